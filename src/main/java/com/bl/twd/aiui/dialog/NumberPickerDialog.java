/*
 * Shows a wheel over a fixed list of word counts and, on confirm, hands the picked entry to an
 * optional listener. Index 0 is reported as an empty string instead of its label, so picking "200"
 * sends "200" while picking the first entry sends "".
 */
package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * Word-count picker; "自动" (first entry) is reported as an empty value.
 */
public class NumberPickerDialog extends Dialog {

    public interface OnSelectListener {
        void onNumberSelected(String value);
    }

    /**
     * The picker keeps only an index into this array, so the order here is the order on screen,
     * and only index 0 is mapped to "".
     */
    private static final String[] VALUES = {"自动", "100", "200", "300", "500", "800", "1000", "1500", "2000"};
    private OnSelectListener listener;

    public NumberPickerDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_number_picker);
        NumberPicker picker = findViewById(R.id.number_picker);
        picker.setMinValue(0);
        picker.setMaxValue(VALUES.length - 1);
        picker.setDisplayedValues(VALUES);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        // Dismisses first, then reports; with no listener set the pick is dropped.
        findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onNumberSelected(picker.getValue() == 0 ? "" : VALUES[picker.getValue()]);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
