// Replaces the hjq Toaster library: shows a short system Toast on the main thread with the application context.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class Toaster {
    private static Application application;
    private static boolean debugMode;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        Toaster.application = application;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void show(CharSequence text) {
        if (debugMode) {
            Log.d("Toaster", String.valueOf(text));
        }
        mainHandler.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
