package com.bl.twd.utils;

import android.util.Log;

/**
 * The app's debug log: static one-line sinks that write to logcat under one tag.
 */
public class Logger {

    private static final String TAG = "twd";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    // Without a message the caller's place in the code is logged.
    public static void log() {
        Log.d(TAG, String.valueOf(new Throwable().getStackTrace()[1]));
    }

    public static void warn(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
