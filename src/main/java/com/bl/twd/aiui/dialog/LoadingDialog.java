/*
 * Shows a progress dialog built from LoadingDialogBinding; setProgress writes the same value to
 * the bar and to the percentage label.
 */
package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.binding.LoadingDialogBinding;

/**
 * Spinner with a percentage.
 */
public class LoadingDialog extends Dialog {

    private final LoadingDialogBinding binding;

    public LoadingDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        // Back presses cannot close it, so it stays until the caller dismisses it.
        setCancelable(false);
    }

    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
        // setProgress(42) sets the bar to 42 and the label to "42%".
        binding.progressTv.setText(progress + "%");
    }
}
