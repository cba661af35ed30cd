/*
 * Shows a DialogStyle dialog with title, content and one button, filled in after construction
 * through setTitle, setContent and setConfirmButton. Until setConfirmButton is called the button
 * only dismisses; afterwards it also carries the given text, background and colour and runs the
 * listener once the dialog is gone.
 */
package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bl.twd.R;

/**
 * A titled text with one button (consumer-rights notice on the pay pages).
 */
public class ConsumerRightsDialog extends Dialog {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView okTv;

    public ConsumerRightsDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_consumer_rights);
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        okTv = findViewById(R.id.ok_tv);
        // Default action, so the dialog can be closed even if setConfirmButton is never called.
        okTv.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's window title so the text lands in the layout's title_tv instead.
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /** The button dismisses the dialog, then runs the listener if there is one. */
    public void setConfirmButton(String text, int backgroundRes, int textColorRes, View.OnClickListener listener) {
        okTv.setText(text);
        okTv.setBackgroundResource(backgroundRes);
        // textColorRes is a colour resource id resolved through ContextCompat, not a colour value.
        okTv.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        // Replaces the dismiss-only listener set in the constructor.
        okTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
