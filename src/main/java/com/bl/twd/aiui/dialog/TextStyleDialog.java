/*
 * Builds a full-width bottom sheet with a text field, three sliders and a palette row, and reports
 * edits as they happen by two routes. An OnStyleChangeListener, set through Builder, receives the
 * actual values. Three ItemClickListeners receive only a signal: 0 for text and colour, and the
 * raw slider progress for style. After that signal the caller reads getText or getTextColor. Each
 * slider change goes to the typed listener first and then to the style listener.
 */
package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Bottom panel for a text overlay: the text, its size, letter and line spacing, and a colour.
 * Changes are reported as they happen, through an OnStyleChangeListener (Builder form) or the listeners.
 */
public class TextStyleDialog extends Dialog {

    public interface OnStyleChangeListener {
        void onFontSizeChanged(int size);

        void onTextChanged(String text);

        void onFontIntervalChanged(int interval);

        void onLineIntervalChanged(int interval);
    }

    private final EditText textEt;
    private OnStyleChangeListener changeListener;
    private ItemClickListener textListener;
    private ItemClickListener styleListener;
    private ItemClickListener colorListener;
    /**
     * Stays white until a swatch is tapped; getTextColor returns it.
     */
    private String textColor = "#ffffff";

    public TextStyleDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_text_style);
        textEt = findViewById(R.id.text_et);
        // afterTextChanged also fires for setText, so setDefaultText is reported to both text
        // listeners.
        textEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null) {
                    changeListener.onTextChanged(s.toString());
                }
                if (textListener != null) {
                    // The 0 is only a signal; the caller reads the new text through getText.
                    textListener.onItemsClick(0);
                }
            }
        });
        // Font size runs from 12 to 100 and starts at 30; both spacing bars run from 0 to 100 and
        // start at 0.
        onSeek(R.id.font_size_sb, 12, 30, value -> {
            if (changeListener != null) {
                changeListener.onFontSizeChanged(value);
            }
        });
        onSeek(R.id.font_interval_sb, 0, 0, value -> {
            if (changeListener != null) {
                changeListener.onFontIntervalChanged(value);
            }
        });
        onSeek(R.id.line_interval_sb, 0, 0, value -> {
            if (changeListener != null) {
                changeListener.onLineIntervalChanged(value);
            }
        });
        addColorSwatches(findViewById(R.id.color_ll), color -> {
            // Stored before the signal, so a listener that calls getTextColor sees the new colour.
            textColor = color;
            if (colorListener != null) {
                colorListener.onItemsClick(0);
            }
        });
        findViewById(R.id.ok_tv).setOnClickListener(v -> dismiss());
    }

    /** A SeekBar up to 100 whose user changes go to the listener, then to the style listener. */
    private void onSeek(int seekBarId, int min, int start, IntConsumer listener) {
        // Unlike PositionDialog's static helper, this one needs the instance so it can also notify
        // styleListener.
        SeekBar seekBar = findViewById(seekBarId);
        seekBar.setMax(100);
        // With min 12, the font size bar cannot report anything below 12.
        seekBar.setMin(min);
        // Progress is set before the listener is attached, so the start value is not reported.
        seekBar.setProgress(start);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.accept(progress);
                    // One style listener serves all three bars and gets only the progress, so it
                    // cannot tell which bar moved.
                    if (styleListener != null) {
                        styleListener.onItemsClick(progress);
                    }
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

    /** One swatch per colour of the app palette; a tap reports its "#rrggbb" value. */
    static void addColorSwatches(LinearLayout colorLl, Consumer<String> listener) {
        // Converts 32 dp to pixels; at density 3 each swatch is 96 by 96 px.
        int size = (int) (32 * colorLl.getResources().getDisplayMetrics().density);
        for (TextBean bean : DataManager.getInstance().getColorPalette()) {
            View view = new View(colorLl.getContext());
            // Color.parseColor accepts forms such as "#rrggbb", "#aarrggbb" or a colour name and
            // throws IllegalArgumentException otherwise, so every palette title must be in one of
            // those forms.
            view.setBackgroundColor(Color.parseColor(bean.title));
            // Reports the same string that painted the swatch.
            view.setOnClickListener(v -> listener.accept(bean.title));
            colorLl.addView(view, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), when the window exists, so the sheet is full width and
        // pinned to the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnTextChangeListener(ItemClickListener listener) {
        textListener = listener;
    }

    public void setOnStyleChangeListener(ItemClickListener listener) {
        styleListener = listener;
    }

    public void setOnColorChangeListener(ItemClickListener listener) {
        colorListener = listener;
    }

    public String getText() {
        return textEt.getText().toString();
    }

    /** "#rrggbb" of the last picked colour. */
    public String getTextColor() {
        return textColor;
    }

    /**
     * Goes through the text watcher, so both text listeners fire as for typed input.
     */
    public void setDefaultText(String text) {
        textEt.setText(text);
    }

    /** Keeps one dialog that reports to an OnStyleChangeListener. */
    public static class Builder {
        /**
         * Created in the Builder constructor; the setters change this same instance.
         */
        private final TextStyleDialog dialog;

        public Builder(Activity activity) {
            dialog = new TextStyleDialog(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setStyleListener(OnStyleChangeListener changeListener) {
            // The nested class assigns the private field directly; until then the lambdas skip the
            // typed callbacks.
            dialog.changeListener = changeListener;
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
