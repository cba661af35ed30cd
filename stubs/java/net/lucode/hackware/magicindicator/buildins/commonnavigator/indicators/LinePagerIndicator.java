// Replaces MagicIndicator's LinePagerIndicator: a (rounded) line under the selected tab that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth wide, centred under the tab. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<PositionData> positions;
    private Integer[] colors = {0xFFFFFFFF};

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float left = mode == MODE_EXACTLY ? current.horizontalCenter() - lineWidth / 2 : current.mLeft;
        float right = mode == MODE_EXACTLY ? current.horizontalCenter() + lineWidth / 2 : current.mRight;
        float nextLeft = mode == MODE_EXACTLY ? next.horizontalCenter() - lineWidth / 2 : next.mLeft;
        float nextRight = mode == MODE_EXACTLY ? next.horizontalCenter() + lineWidth / 2 : next.mRight;
        // Takes the current page's colour alone, where MagicIndicator's line blends it toward the
        // next page's colour by positionOffset.
        paint.setColor(colors[position % colors.length]);
        line.set(left + (nextLeft - left) * positionOffset, getHeight() - lineHeight,
                right + (nextRight - right) * positionOffset, getHeight());
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    /**
     * Any value is stored, and every mode but MODE_EXACTLY draws as match-edge; the library's
     * setMode throws IllegalArgumentException for a mode it does not support.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** One colour per tab, repeating. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }
}
