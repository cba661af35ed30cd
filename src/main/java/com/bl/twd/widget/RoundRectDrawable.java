/*
 * Draws one rounded-rectangle path, filled and stroked with a single paint, so the outline takes
 * the fill colour. Each draw call chooses the four radii, swapping left and right for
 * Gravity.RIGHT, and insets the bounds by half the stroke so the thickened edge stays inside them.
 * It then rebuilds the path. Alpha and the colour filter go straight to the paint.
 */
package com.bl.twd.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.Gravity;

import androidx.annotation.NonNull;

/**
 * A chat bubble background: a filled rectangle with its own radius per corner. The radii are
 * given for a bubble on the left (Gravity.LEFT); a Gravity.RIGHT bubble mirrors them, so the
 * distinct corner faces its speaker. The stroke width thickens the outline in the fill colour.
 */
public class RoundRectDrawable extends android.graphics.drawable.Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int gravity;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundRectDrawable(int gravity, int radius) {
        this.gravity = gravity;
        // All four corners start with the same radius; the setters then change single corners, in
        // left-bubble terms.
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Like the radius setters, this does not request a redraw; the new value is used at the next
     * draw.
     */
    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public void setTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Only Gravity.RIGHT mirrors; any other gravity uses the radii as given. E.g. topLeft 0
        // with the others at 20 gives a square top-right corner when mirrored.
        boolean mirror = gravity == Gravity.RIGHT;
        float tl = mirror ? topRightRadius : topLeftRadius;
        float tr = mirror ? topLeftRadius : topRightRadius;
        float br = mirror ? bottomLeftRadius : bottomRightRadius;
        float bl = mirror ? bottomRightRadius : bottomLeftRadius;
        float inset = paint.getStrokeWidth() / 2;
        rect.set(getBounds());
        rect.inset(inset, inset);
        path.reset();
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left.
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the rounded corners leave transparent pixels inside the
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
