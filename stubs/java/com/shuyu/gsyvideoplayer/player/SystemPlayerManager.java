// Replaces GSYVideoPlayer's system player manager: one android.media.MediaPlayer at a time, with mute.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class SystemPlayerManager {
    private MediaPlayer mediaPlayer;
    private boolean needMute;

    /**
     * Drops the earlier media and starts preparing url (a path or a URI) in the background; the
     * listener hears prepared, completion, error, info, buffering and video size.
     */
    public <L extends MediaPlayer.OnPreparedListener & MediaPlayer.OnCompletionListener & MediaPlayer.OnErrorListener
            & MediaPlayer.OnInfoListener & MediaPlayer.OnBufferingUpdateListener & MediaPlayer.OnVideoSizeChangedListener>
    void initVideoPlayer(Context context, String url, boolean looping, L listener) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setLooping(looping);
        // No request headers are passed here, unlike GSYVideoPlayer's system manager, which hands
        // the url's header map to setDataSource.
        mediaPlayer.setDataSource(context, Uri.parse(url));
        applyMute();
        mediaPlayer.prepareAsync();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) time);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
