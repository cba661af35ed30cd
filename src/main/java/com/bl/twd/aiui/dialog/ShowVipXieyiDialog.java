package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;

/**
 * Asks the user to accept the membership agreement before paying; agreeing is reported through
 * the callback, declining just closes.
 */
public class ShowVipXieyiDialog extends Dialog {

    private UserToolsCallback callback;

    public ShowVipXieyiDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_vip_xieyi);
        findViewById(R.id.agree_tv).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onAllowed();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
    }

    public void setOnAgreeListener(UserToolsCallback callback) {
        this.callback = callback;
    }
}
