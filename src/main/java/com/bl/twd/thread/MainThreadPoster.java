package com.bl.twd.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Lets a non-UI class run code on the main thread.
 */
public interface MainThreadPoster {
    Handler MAIN = new Handler(Looper.getMainLooper());

    default void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
