package com.bl.twd.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that reports its character count (every character, Chinese or not, counts one) on
 * each change and can cap its length.
 */
public class ChineseNumberEditText extends AppCompatEditText {

    public interface EditCountListener {
        void onCountChanged(int count);
    }

    private EditCountListener editCountListener;

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editCountListener != null) {
                    editCountListener.onCountChanged(s.length());
                }
            }
        });
    }

    /**
     * null stops the reports.
     */
    public void setOnEditListener(EditCountListener listener) {
        editCountListener = listener;
    }

    /**
     * Replaces the input filters with a length cap.
     */
    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
