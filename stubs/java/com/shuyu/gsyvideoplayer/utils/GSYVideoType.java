// Replaces GSYVideoPlayer's global display settings: how the picture fills the player (show type) and what it
// is drawn on (render type: a TextureView, or a SurfaceView for the surface types).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Whole picture inside the player, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Player filled, keeping the aspect ratio; the overflow is cut off. */
    public static final int SCREEN_TYPE_FULL = 4;

    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }
}
