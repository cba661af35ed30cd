package com.bl.twd.widget.colorpicker;

import com.bl.twd.aiui.dialog.ColorPickerDialog;

/**
 * Events of a ColorPickerDialog: a colour tapped, a colour confirmed, the dialog closed.
 */
public interface ColorPickListener {
    void onColorSelected(ColorPickerDialog dialog, int color);

    void onColorChanged(ColorPickerDialog dialog, int color);

    void onDismiss(ColorPickerDialog dialog);
}
