/*
 * Keeps one crop rectangle in view pixels and draws it as a white border with a dimmed mask around
 * it. A touch down chooses the gesture: near a corner resizes from that corner, inside the box
 * moves it, and elsewhere the touch is not taken. Moves are clamped to the view, and resizes keep
 * the aspect and a minimum side. Only resetCutRect reshapes the box to a new aspect, and it runs
 * on every size change, so the box is rebuilt centred whenever the view is resized.
 */
package com.bl.twd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop box over a video frame. The box is moved by dragging inside it and resized by dragging
 * a corner; with an aspect (width / height) above 0 it keeps that shape, otherwise it is free.
 * getCutArr gives the box as {left, top, right, bottom} in this view's pixels.
 */
public class CutView extends View {
    /**
     * Chosen above the corner indices 0..3, so the test dragMode >= 0 covers both a move and a
     * resize.
     */
    private static final int MOVE = 4;
    private final RectF cutRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * cornerSlop (24 dp) is how close, in both x and y, a touch must be to a corner to grab it;
     * minSize (48 dp) is the smallest side a corner drag may leave.
     */
    private final float cornerSlop;
    private final float minSize;
    /**
     * Any value of 0 or below means a free shape; setAspect changes it.
     */
    private float aspect = -1;
    /**
     * 0 to 3: the corner being dragged (left-top, right-top, right-bottom, left-bottom); MOVE: the
     * whole box; -1: nothing.
     */
    private int dragMode = -1;
    private float lastX;
    private float lastY;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerSlop = 24 * density;
        minSize = 48 * density;
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public float[] getCutArr() {
        return new float[]{cutRect.left, cutRect.top, cutRect.right, cutRect.bottom};
    }

    /**
     * Reports the whole view's size, not the box's; this is the frame that getCutArr's coordinates
     * are measured in.
     */
    public float getRectWidth() {
        return getWidth();
    }

    public float getRectHeight() {
        return getHeight();
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    /**
     * Sets the box to the largest one of the aspect centred in the view (the whole view when
     * free).
     */
    public void resetCutRect() {
        float w = getWidth();
        float h = getHeight();
        if (aspect > 0) {
            // A view wider than the aspect keeps its full height and has its width cut, otherwise
            // the width is kept. E.g. a 1080x1920 view with aspect 1: 1080/1920 < 1, so h = 1080,
            // giving a 1080x1080 box with top (1920 - 1080) / 2 = 420.
            if (w / h > aspect) {
                w = h * aspect;
            } else {
                h = w / aspect;
            }
        }
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        cutRect.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetCutRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Full-width bands above and below the box, then left and right pieces only between top
        // and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), cutRect.top, maskPaint);
        canvas.drawRect(0, cutRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, cutRect.top, cutRect.left, cutRect.bottom, maskPaint);
        canvas.drawRect(cutRect.right, cutRect.top, getWidth(), cutRect.bottom, maskPaint);
        canvas.drawRect(cutRect, borderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested first, so a touch just inside a corner resizes rather than
                // moves.
                dragMode = findCorner(x, y);
                if (dragMode < 0 && cutRect.contains(x, y)) {
                    dragMode = MOVE;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the box leaves the gesture to other views,
                // so no MOVE events arrive for it here.
                return dragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    // Clamps the step so the box stops at the edges: dx lies between -left (left
                    // edge reaches 0) and width - right (right edge reaches the view's edge); dy
                    // works the same way vertically.
                    float dx = Math.max(-cutRect.left, Math.min(x - lastX, getWidth() - cutRect.right));
                    float dy = Math.max(-cutRect.top, Math.min(y - lastY, getHeight() - cutRect.bottom));
                    cutRect.offset(dx, dy);
                } else if (dragMode >= 0) {
                    // The finger position is clamped to the view first, so a resized box cannot
                    // extend past it.
                    dragCorner(Math.max(0, Math.min(x, getWidth())), Math.max(0, Math.min(y, getHeight())));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int findCorner(float x, float y) {
        // Indexed like dragMode; if two corners are both within the slop, the lowest index wins.
        float[] xs = {cutRect.left, cutRect.right, cutRect.right, cutRect.left};
        float[] ys = {cutRect.top, cutRect.top, cutRect.bottom, cutRect.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - xs[i]) < cornerSlop && Math.abs(y - ys[i]) < cornerSlop) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The dragged corner follows the finger while the opposite corner stays put.
     */
    private void dragCorner(float x, float y) {
        // Corners 0 and 3 are on the left, so their anchor is the right edge; corners 0 and 1 are
        // on top, so their anchor is the bottom.
        float anchorX = dragMode == 0 || dragMode == 3 ? cutRect.right : cutRect.left;
        float anchorY = dragMode < 2 ? cutRect.bottom : cutRect.top;
        // The corner may not pass the opposite one.
        if ((dragMode == 0 || dragMode == 3) != (x < anchorX) || (dragMode < 2) != (y < anchorY)) {
            // A move that would cross the anchor is dropped entirely, leaving the box as it was
            // instead of flipping it.
            return;
        }
        float w = Math.abs(x - anchorX);
        float h = Math.abs(y - anchorY);
        if (aspect > 0) {
            // Shrinks the side that is too long for the aspect, so the box stays inside the
            // finger's rectangle. E.g. aspect 16/9 with w 400 and h 300: 400/300 < 1.78, so h
            // becomes 400 / 1.78 = 225.
            if (w / h > aspect) {
                w = h * aspect;
            } else {
                h = w / aspect;
            }
        }
        // A step that would make a side smaller than the minimum is ignored, so the box keeps its
        // last valid size.
        if (w < minSize || h < minSize) {
            return;
        }
        // Builds the box outward from the anchor on the finger's side, so the anchor corner stays
        // fixed.
        float left = x < anchorX ? anchorX - w : anchorX;
        float top = y < anchorY ? anchorY - h : anchorY;
        cutRect.set(left, top, left + w, top + h);
    }
}
