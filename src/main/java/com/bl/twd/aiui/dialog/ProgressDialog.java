package com.bl.twd.aiui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * A spinner the user can dismiss by tapping outside it.
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(@NonNull Activity activity) {
        super(activity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
