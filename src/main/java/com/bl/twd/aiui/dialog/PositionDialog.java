/*
 * Builds a full-width bottom sheet holding seven sliders, a palette row and a font row, and sends
 * every user change straight to one OnPositionChangeListener. The three margin sliders share one
 * consumer that reports all of their values together, while each other control reports only its
 * own value. Builder creates the dialog up front and fills in the listener. The control lambdas
 * call changeListener without checking it, so it has to be set, normally through
 * Builder.setPositionListener, before the user touches anything.
 */
package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.TextFontManager;

import java.util.function.IntConsumer;

/**
 * Bottom panel for a text overlay's layout: margins (top, left, right), size, opacity, spacing,
 * colour and font. Each change goes to the OnPositionChangeListener at once.
 */
public class PositionDialog extends Dialog {

    public interface OnPositionChangeListener {
        void onPositionChanged(int top, int left, int right);

        void onFontSizeChanged(int size);

        void onOpacityChanged(int opacity);

        void onColorChanged(String color);

        void onFontChanged(TextBean bean);

        void onFontIntervalChanged(int interval);

        void onLineIntervalChanged(int interval);
    }

    /**
     * Read at event time, so assigning a new listener later redirects all further changes.
     */
    private OnPositionChangeListener changeListener;
    /**
     * The three margin bars are kept as fields so the shared position consumer can read all of
     * them at once.
     */
    private final SeekBar topSb;
    private final SeekBar leftSb;
    private final SeekBar rightSb;

    public PositionDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_position);
        topSb = findViewById(R.id.top_sb);
        leftSb = findViewById(R.id.left_sb);
        rightSb = findViewById(R.id.right_sb);
        // Ignores the value it is given and reads all three bars, so dragging left to 40 with top
        // at 10 and right at 0 reports (10, 40, 0).
        IntConsumer position = value -> changeListener.onPositionChanged(topSb.getProgress(), leftSb.getProgress(), rightSb.getProgress());
        onSeek(topSb, 0, position);
        onSeek(leftSb, 0, position);
        onSeek(rightSb, 0, position);
        // Font size starts at 30 and opacity at 100; the margin and spacing bars start at 0.
        onSeek(findViewById(R.id.font_size_sb), 30, value -> changeListener.onFontSizeChanged(value));
        onSeek(findViewById(R.id.opacity_sb), 100, value -> changeListener.onOpacityChanged(value));
        onSeek(findViewById(R.id.font_interval_sb), 0, value -> changeListener.onFontIntervalChanged(value));
        onSeek(findViewById(R.id.line_interval_sb), 0, value -> changeListener.onLineIntervalChanged(value));
        // Reuses TextStyleDialog's swatch builder, so both panels offer the same palette colours.
        TextStyleDialog.addColorSwatches(findViewById(R.id.color_ll), color -> changeListener.onColorChanged(color));
        LinearLayout fontLl = findViewById(R.id.font_ll);
        // Adds one plain TextView per cached font entry, in list order; an empty cache leaves the
        // row empty. A tap passes the whole TextBean, not just its title.
        for (TextBean font : TextFontManager.getInstance().getCachedTexts()) {
            TextView fontTv = new TextView(activity);
            fontTv.setText(font.title);
            fontTv.setPadding(24, 12, 24, 12);
            fontTv.setOnClickListener(v -> changeListener.onFontChanged(font));
            fontLl.addView(fontTv);
        }
        // Only closes the sheet; every change has already been reported as it happened.
        findViewById(R.id.ok_tv).setOnClickListener(v -> dismiss());
    }

    /** A 0-100 SeekBar starting at the given value, reporting changes made by the user. */
    private static void onSeek(SeekBar seekBar, int start, IntConsumer listener) {
        // Every bar gets the range 0-100 whatever the layout says. The start value is set before
        // the listener is attached, so it is never reported.
        seekBar.setMax(100);
        seekBar.setProgress(start);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress calls made by code arrive with fromUser false and are filtered out
                // here.
                if (fromUser) {
                    listener.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    @Override
    public void show() {
        // Layout and gravity are applied after super.show(), when the window is attached, so the
        // sheet spans the screen width at the bottom.
        super.show();
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Keeps one dialog that reports to an OnPositionChangeListener. */
    public static class Builder {
        /**
         * Created in the Builder constructor; each setter changes this same instance, and show()
         * can be called on it more than once.
         */
        private final PositionDialog dialog;

        public Builder(Activity activity) {
            dialog = new PositionDialog(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * The nested class writes the dialog's private field directly.
         */
        public Builder setPositionListener(OnPositionChangeListener changeListener) {
            dialog.changeListener = changeListener;
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
