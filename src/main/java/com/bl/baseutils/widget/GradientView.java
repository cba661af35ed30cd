/*
 * Shows centred text on a horizontal two-colour gradient whose corners round to half the height,
 * which gives a pill shape at any size.
 */
package com.bl.baseutils.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A pill-shaped button text on a left-to-right purple gradient.
 */
public class GradientView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0xFF9B6BFF, 0xFF7D48FF});

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackground(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius follows the height on each size change: h = 40 gives 20, so the short ends
        // become full semicircles.
        background.setCornerRadius(h / 2f);
    }
}
