package com.bl.twd.settings;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Lifecycle of the video players of a screen.
 */
public class VideoPlayerManager {

    // True when a player (key "null" = none) was in full screen and has left it.
    public static boolean exitFullScreen(Activity activity, String key) {
        return !"null".equals(key) && GSYVideoManager.backFromWindowFull(activity);
    }

    public static void pause() {
        GSYVideoManager.onPause();
    }

    public static void resume() {
        GSYVideoManager.onResume();
    }

    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
