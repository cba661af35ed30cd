package com.bl.twd.utils;

import android.content.res.Resources;

/**
 * Unit conversion with the display density.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
