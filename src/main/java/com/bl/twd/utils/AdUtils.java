package com.bl.twd.utils;

import android.content.Context;

/**
 * Stand-in for the ad-attribution SDK: no ad campaign is tracked, so there is no track id.
 */
public class AdUtils {

    public static String getTrackId(Context context, String packageName) {
        return "";
    }
}
