// Replaces the KLog logging library: forwards to android.util.Log under the tag given to init, when logging is on.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static boolean showLog = true;
    private static String tag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        KLog.tag = tag;
    }

    public static void d(String msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
