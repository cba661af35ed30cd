/*
 * Offers two pay-channel buttons that close the dialog and pass a code, 1 or 2, to the listener
 * set by setOnPayTypeListener. The close icon only dismisses and reports nothing.
 */
package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * Lets the user pick the pay channel (1 WeChat, 2 Alipay) and hands it to the caller; it pays
 * nothing itself.
 */
public class PayTypeDialog extends Dialog {

    public interface OnPayTypeListener {
        void onPayType(int payType);
    }

    private OnPayTypeListener listener;

    public PayTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_pay_type);
        findViewById(R.id.wechat_tv).setOnClickListener(v -> select(1));
        findViewById(R.id.alipay_tv).setOnClickListener(v -> select(2));
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
    }

    /**
     * Shared by both channel buttons; the dialog is dismissed before the callback, and with no
     * listener set the code is dropped.
     */
    private void select(int payType) {
        dismiss();
        if (listener != null) {
            listener.onPayType(payType);
        }
    }

    public void setOnPayTypeListener(OnPayTypeListener listener) {
        this.listener = listener;
    }
}
