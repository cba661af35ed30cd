package com.bl.twd.chat;

import com.bl.twd.common.IToast;

/**
 * Lets a non-UI class show an error to the user from any thread.
 */
public interface ErrorToaster extends IToast {
    default void showError(String msg) {
        showToast(msg);
    }
}
