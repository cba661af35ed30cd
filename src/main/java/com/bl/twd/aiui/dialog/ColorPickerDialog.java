package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bl.twd.R;
import com.bl.twd.widget.colorpicker.ColorPickListener;

/**
 * Colour swatches from the app palette; a tap changes the colour, confirm selects it.
 * show() returns the picker itself, so callers keep it to read getColor() later.
 */
public class ColorPickerDialog {

    private final Dialog dialog;
    private int color;

    /** The palette colours are opaque, so showAlpha has nothing to show. */
    public ColorPickerDialog(Context context, int initialColor, boolean showAlpha, ColorPickListener listener) {
        color = initialColor;
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_color_picker);
        View preview = dialog.findViewById(R.id.color_preview);
        preview.setBackgroundColor(color);
        TextStyleDialog.addColorSwatches(dialog.findViewById(R.id.color_ll), colorStr -> {
            color = Color.parseColor(colorStr);
            preview.setBackgroundColor(color);
            listener.onColorChanged(this, color);
        });
        dialog.findViewById(R.id.ok_tv).setOnClickListener(v -> {
            listener.onColorSelected(this, color);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
    }

    public ColorPickerDialog show() {
        dialog.show();
        return this;
    }

    public int getColor() {
        return color;
    }
}
