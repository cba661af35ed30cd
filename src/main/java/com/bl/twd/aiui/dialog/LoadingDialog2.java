package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.binding.LoadingDialogBinding;

/**
 * Spinner with a message line; callers write progress into the message ("下载中:30%").
 */
public class LoadingDialog2 extends Dialog {

    private final LoadingDialogBinding binding;

    public LoadingDialog2(@NonNull Context context) {
        this(context, "");
    }

    public LoadingDialog2(@NonNull Context context, String message) {
        super(context, R.style.DialogStyle);
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.progressTv.setVisibility(View.GONE);
        binding.txtInfo.setText(message);
        setCancelable(false);
    }

    /** Updates the message; a progress message also brings the dialog up if it is not showing. */
    public void setMessage(String message) {
        binding.txtInfo.setText(message);
        showLoading();
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }
}
