// Stands in for GSYVideoPlayer's ExoPlayer source settings.
package tv.danmaku.ijk.media.exo2;

public class ExoSourceManager {
    /** MediaPlayer always checks https certificates, which is what false asks for. */
    public static void setSkipSSLChain(boolean skip) {
    }
}
