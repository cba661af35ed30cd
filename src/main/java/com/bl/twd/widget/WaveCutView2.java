/*
 * Draws a horizontal bar for a clip of totalDur ms, with a tinted selected range between two white
 * handles, and lets a drag move whichever handle is nearer the touch. Times map to pixels through
 * toX and back through toDur, on a track inset by one handle width at each end. Every change, from
 * a drag or from setStartDur and setEndDur, is clamped so that 0 <= startDur <= endDur <=
 * totalDur, then redrawn and reported. setTotalDur should come first: until totalDur is positive,
 * touches are declined and every time maps to x = 0.
 */
package com.bl.twd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A time bar over a clip of totalDur ms with a start and an end handle. Dragging a handle or
 * setting its time keeps start <= end within the clip and reports the range in ms.
 */
public class WaveCutView2 extends View {

    /**
     * Called with the range in ms after each setStartDur or setEndDur, so once per move event
     * while dragging; setTotalDur redraws without calling it.
     */
    public interface DragListener {
        void onRangeChanged(int leftDur, int rightDur);
    }

    private final Paint trackPaint = new Paint();
    private final Paint rangePaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve dp in pixels. The time track is inset by this width on both sides so that each
     * handle, drawn outside its edge of the range, stays inside the view.
     */
    private final float handleWidth;
    private long totalDur;
    private int startDur;
    private int endDur;
    /**
     * The handle being dragged: -1 none, 0 start, 1 end.
     */
    private int dragHandle = -1;
    private DragListener dragListener;

    public WaveCutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FFFFFF);
        rangePaint.setColor(0x667D48FF);
        handlePaint.setColor(Color.WHITE);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    /**
     * Selects the whole clip.
     */
    public void setTotalDur(long totalDur) {
        this.totalDur = totalDur;
        startDur = 0;
        endDur = (int) totalDur;
        invalidate();
    }

    public void setStartDur(int startDur) {
        // The start is clamped to [0, endDur]; with endDur 5000, a request of 7000 gives 5000 and
        // -10 gives 0.
        this.startDur = Math.max(0, Math.min(startDur, endDur));
        onRangeChanged();
    }

    public void setEndDur(int endDur) {
        // The end is clamped to [startDur, totalDur], so order matters when a range moves right.
        // From 0..1000, setStartDur(3000) is clamped to 1000 and a later setEndDur(4000) leaves
        // 1000..4000; setting the end first gives 3000..4000.
        this.endDur = Math.max(startDur, Math.min(endDur, (int) totalDur));
        onRangeChanged();
    }

    private void onRangeChanged() {
        invalidate();
        if (dragListener != null) {
            dragListener.onRangeChanged(startDur, endDur);
        }
    }

    private float toX(int dur) {
        // Linear map of ms onto [handleWidth, width - handleWidth]; with width 1000 px,
        // handleWidth 36 px and totalDur 10000, 5000 ms gives 36 + 928 * 0.5 = 500.
        return totalDur <= 0 ? 0 : handleWidth + (getWidth() - 2 * handleWidth) * dur / totalDur;
    }

    private int toDur(float x) {
        // The inverse of toX. The ratio is clamped to 0..1, so a touch past either end of the
        // track snaps to 0 or totalDur, and the result is truncated to whole ms: with the numbers
        // above, x = 500 gives 5000.
        float ratio = (x - handleWidth) / (getWidth() - 2 * handleWidth);
        return (int) (Math.max(0, Math.min(1, ratio)) * totalDur);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX = toX(startDur);
        float endX = toX(endDur);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(startX, 0, endX, getHeight(), rangePaint);
        // The start handle lies left of startX and the end handle right of endX, so neither covers
        // the range; at 0 ms the start handle spans 0 to handleWidth.
        canvas.drawRect(startX - handleWidth, 0, startX, getHeight(), handlePaint);
        canvas.drawRect(endX, 0, endX + handleWidth, getHeight(), handlePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            // When the handles coincide, both distances are equal, so the side decides: a touch
            // left of them takes the start and any other the end, letting a collapsed range open
            // either way. Otherwise a tie goes to the start.
            case MotionEvent.ACTION_DOWN:
                // Returning false on down means the view gets no later events of this gesture.
                if (totalDur <= 0) {
                    return false;
                }
                // The nearer handle is taken.
                dragHandle = startDur == endDur ? (x < toX(startDur) ? 0 : 1)
                        : Math.abs(x - toX(startDur)) <= Math.abs(x - toX(endDur)) ? 0 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragHandle == 0) {
                    // Moves go through the clamping setters, so a start dragged past the end stops
                    // at the end instead of crossing it.
                    setStartDur(toDur(x));
                } else if (dragHandle == 1) {
                    setEndDur(toDur(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that moves do nothing until the next down picks a handle.
                dragHandle = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
