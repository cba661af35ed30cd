/*
 * Rotates the canvas by angle degrees about the view's centre, lets the text view draw, then
 * restores the canvas. Only the drawing turns; layout and touch bounds stay upright.
 */
package com.bl.twd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn rotated about its centre, e.g. a diagonal watermark.
 */
public class RotateTextView extends AppCompatTextView {
    private int angle;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Degrees, clockwise.
     */
    public void setAngle(int angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore stop the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
