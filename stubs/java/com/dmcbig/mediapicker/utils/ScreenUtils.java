// Replaces the MediaPicker library's ScreenUtils in the app's modified form: dp to px and the screen/window size
// classes (a screen or window is "large" from 600dp smallest width; a window is large from 840dp width).
package com.dmcbig.mediapicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {
    private static final int LARGE_DP = 600;
    private static final int LARGE_WINDOW_WIDTH_DP = 840;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The whole display (not the window) is large. */
    public static boolean isLargeScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density >= LARGE_DP;
    }

    public static boolean isLargeScreen(int widthDp, int heightDp) {
        return Math.min(widthDp, heightDp) >= LARGE_DP;
    }

    /** The activity's window (e.g. in split screen) is wide. */
    public static boolean isLargeWindow(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp >= LARGE_WINDOW_WIDTH_DP;
    }

    public static boolean isTablet(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        return isLargeScreen(config.screenWidthDp, config.screenHeightDp);
    }
}
