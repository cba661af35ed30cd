// Replaces GSYVideoPlayer's PlayerFactory: which player manager class new playback uses.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    /**
     * Defaults to the MediaPlayer manager; GSYVideoPlayer defaults to its own native player.
     */
    private static Class<? extends SystemPlayerManager> playManager = SystemPlayerManager.class;

    public static void setPlayManager(Class<? extends SystemPlayerManager> playManager) {
        PlayerFactory.playManager = playManager;
    }

    public static SystemPlayerManager getPlayManager() {
        try {
            return playManager.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
