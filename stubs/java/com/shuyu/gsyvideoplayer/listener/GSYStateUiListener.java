// Replaces GSYVideoPlayer's state listener: told each player state change (StandardGSYVideoPlayer.CURRENT_STATE_*).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
