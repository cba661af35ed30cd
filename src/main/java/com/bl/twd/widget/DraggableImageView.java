/*
 * Moves the view through translationX/Y while a finger drags it. The offset is measured in raw
 * screen coordinates from the touch down, so the view sliding under the finger does not skew it.
 * Movement within the system touch slop counts as none, and a gesture that never passed the slop
 * is reported as a click on release.
 */
package com.bl.twd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating image that can be dragged around inside its parent; a touch that does not move is
 * a click.
 */
public class DraggableImageView extends AppCompatImageView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are needed because getX/getY are relative to this view, which
                // itself shifts while it is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging starts it stays on for the rest of the gesture, so later small
                // moves still move the view.
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                View parent = (View) getParent();
                // Keeps the laid-out position plus the offset inside the parent: the lowest value,
                // -getLeft, puts the left edge at 0, and the highest, parent width - getRight,
                // puts the right edge at the parent's edge.
                setTranslationX(Math.max(-getLeft(), Math.min(startTranslationX + dx, parent.getWidth() - getRight())));
                setTranslationY(Math.max(-getTop(), Math.min(startTranslationY + dy, parent.getHeight() - getBottom())));
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
