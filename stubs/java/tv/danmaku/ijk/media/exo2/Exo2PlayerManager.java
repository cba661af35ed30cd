// Stands in for GSYVideoPlayer's ExoPlayer-based manager (ExoPlayer is not available): plays through
// android.media.MediaPlayer like the system manager.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class Exo2PlayerManager extends SystemPlayerManager {
}
