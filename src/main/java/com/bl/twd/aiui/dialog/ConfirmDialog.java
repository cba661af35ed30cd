/*
 * Builds a DialogStyle dialog from dialog_confirm and wires it entirely in the constructor, so
 * callers only call show(). Each button dismisses the dialog before calling the listener, so a
 * listener that opens another dialog or screen does not find this one still up; with a null
 * listener both buttons just close it.
 */
package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * Title, message and up to two buttons; the choice goes to the OnConfirmListener. A null cancel
 * text leaves only the confirm button.
 */
public class ConfirmDialog extends Dialog {

    /**
     * One of the two calls is made per button press; closing by back or an outside touch calls
     * neither.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(@NonNull Context context, String title, String message, String okText, String cancelText, OnConfirmListener listener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_confirm);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(title);
        // A null title hides the title row instead of leaving an empty line.
        titleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.content_tv)).setText(message);
        TextView okTv = findViewById(R.id.ok_tv);
        okTv.setText(okText);
        okTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setText(cancelText);
        // Hiding cancel leaves the confirm button alone, as the one-button notices in DialogHelper
        // use.
        cancelTv.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancelTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
