/*
 * Animates a ring from 0 up to a target value on a fixed 0..100 scale. setDuration starts a linear
 * ValueAnimator whose updates store the value in progress, redraw the view and call the listener.
 * onDraw turns progress into a clockwise arc from the top, drawn over a faint full track. A new
 * setDuration call cancels the running animation, and so does the view stopping being visible.
 */
package com.bl.twd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * A ring that fills up over a given time, reporting its progress at each step. Hiding it stops
 * the filling.
 */
public class CircleProgressView extends View {

    public interface OnProgressListener {
        void onProgress(float value, float max);
    }

    /**
     * Fixed scale for progress: the listener and getMax report it, and onDraw maps it to a full
     * 360° turn.
     */
    private static final float MAX = 100f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float progress;
    private OnProgressListener onChangeListener;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels (e.g. 12 px at density 3), shared by both paints so that the arc lies
        // exactly on the track.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public float getMax() {
        return MAX;
    }

    public void setOnChangeListener(OnProgressListener listener) {
        onChangeListener = listener;
    }

    /**
     * Fills the ring from 0 to value in duration ms.
     */
    public void setDuration(float value, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Each call starts again from 0, whatever progress was showing; value is taken as is, on
        // the 0..MAX scale.
        animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
            if (onChangeListener != null) {
                onChangeListener.onProgress(progress, MAX);
            }
        });
        animator.start();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cancelling leaves progress at its last animated value, so the ring stays partly filled
        // rather than resetting.
        if (visibility != VISIBLE && animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke, because a stroke is centred on its path and would
        // otherwise be cut at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        ringRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ringRect, trackPaint);
        // Starts at -90° (the top) and sweeps clockwise; e.g. progress 25 gives 360 * 25 / 100 =
        // 90°, a quarter of the ring.
        canvas.drawArc(ringRect, -90, 360 * progress / MAX, false, progressPaint);
    }
}
