package com.bl.twd.aiui.activity;

import android.content.pm.ActivityInfo;

import com.bl.twd.ffmpeg.BaseFfmpegTask;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the screens built around one video player: the subclass hands over the player and the
 * option builder, setupVideoPlayer() applies the options, and the base follows the activity
 * lifecycle (pause, resume, release, back out of full screen).
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity {

    /** The ffmpeg job this screen runs, if any. */
    protected BaseFfmpegTask ffmpegTask;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Whether the screen turns to landscape when the player goes full screen. */
    public abstract boolean getDetailOrientationRotateAuto();

    /** Called after the player's full-screen button has opened the full-screen window. */
    public abstract void clickForFullScreen();

    /** Applies the subclass's options to its player; overrides call super and then start playing. */
    public void setupVideoPlayer() {
        T player = getGSYVideoPlayer();
        getGSYVideoOptionBuilder().build(player);
        player.getFullscreenButton().setOnClickListener(v -> {
            if (getDetailOrientationRotateAuto()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            player.startWindowFullscreen(this, true, true);
            clickForFullScreen();
        });
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
