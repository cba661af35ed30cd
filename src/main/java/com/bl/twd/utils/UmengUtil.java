/*
 * Each method writes one debug line to logcat under TAG, with a word naming the event kind
 * followed by its arguments. The two useEventMapUserUse overloads differ only in whether a code
 * and a reason are logged.
 */
package com.bl.twd.utils;

import android.util.Log;

/**
 * Usage events. The analytics service is a stand-in, so events only go to the log.
 */
public class UmengUtil {
    private static final String TAG = "UmengUtil";

    public static void useEventMapUserUse(String user, String result, String label) {
        Log.d(TAG, "use " + label + ": " + result + " (" + user + ")");
    }

    /**
     * Arguments are joined as strings, so a null one is logged as null.
     */
    public static void useEventMapUserUse(String code, String user, String reason, String label) {
        Log.d(TAG, "use " + label + ": " + code + " " + reason + " (" + user + ")");
    }

    public static void useEvent(String user, String detail) {
        Log.d(TAG, "event " + detail + " (" + user + ")");
    }

    public static void exportEvent(String name, String detail) {
        Log.d(TAG, "export " + name + ": " + detail);
    }

    public static void enterEvent(String page, String entry) {
        Log.d(TAG, "enter " + page + ": " + entry);
    }

    public static void extractEvent(String detail) {
        Log.d(TAG, "extract " + detail);
    }
}
