package com.bl.twd.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bl.twd.BaseApplication;

/**
 * Lets a non-UI class show a toast from any thread.
 */
public interface IToast {
    default void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }
}
