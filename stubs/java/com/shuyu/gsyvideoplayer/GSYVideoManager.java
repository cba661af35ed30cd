// Replaces GSYVideoPlayer's GSYVideoManager: one media player shared by the player views; the view that started
// playback last owns it (the one before is reset), and it gets the media player's events.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.View;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;

public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static GSYVideoManager videoManager;

    private SystemPlayerManager player;
    private StandardGSYVideoPlayer listener;
    private int bufferedPercentage;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public SystemPlayerManager getPlayer() {
        if (player == null) {
            // The player is the stub's SystemPlayerManager, which reports through the MediaPlayer
            // listeners this class implements; GSYVideoPlayer itself uses an IJKPlayer kernel by
            // default unless another player factory is set.
            player = PlayerFactory.getPlayManager();
        }
        return player;
    }

    /** The player view that owns playback, or null. */
    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void prepare(StandardGSYVideoPlayer view, String url, boolean looping) {
        if (listener != null && listener != view) {
            listener.onVideoReset();
        }
        listener = view;
        bufferedPercentage = 0;
        try {
            getPlayer().initVideoPlayer(view.getContext().getApplicationContext(), url, looping, this);
        } catch (IOException | RuntimeException e) {
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
        }
        listener = null;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercentage = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    /** Leaves full-window playback in this activity; false when no player is full-window. */
    public static boolean backFromWindowFull(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View full = ((Activity) context).findViewById(android.R.id.content).findViewWithTag(StandardGSYVideoPlayer.FULLSCREEN_TAG);
        if (full == null) {
            return false;
        }
        ((StandardGSYVideoPlayer) full).exitWindowFullscreen();
        return true;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener != null) {
            manager.listener.onVideoReset();
        }
        manager.releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }
}
