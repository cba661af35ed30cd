// Replaces the hjq toast library's older ToastUtils entry point; it hands on to Toaster.
package com.hjq.toast;

import android.app.Application;

public class ToastUtils {
    public static void init(Application application) {
        Toaster.init(application);
    }

    public static void setDebugMode(boolean debug) {
        Toaster.setDebugMode(debug);
    }

    public static void show(CharSequence text) {
        Toaster.show(text);
    }
}
