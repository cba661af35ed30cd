// Replaces FlycoTabLayout's SlidingTabLayout: a scrollable row of tab texts bound to a ViewPager, with a line
// under the current tab that slides with the pager; tapping a tab turns the pager to it.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0xAAFFFFFF;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to the superclass; unlike FlycoTabLayout, which reads its own XML
     * attributes for text colours and indicator size, this stub always uses white text, a white
     * 2dp line under the current tab and 20dp side padding per tab.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Titles come from the pager adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        int count = viewPager.getAdapter().getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = String.valueOf(viewPager.getAdapter().getPageTitle(i));
        }
        setViewPager(viewPager, titles);
    }

    /**
     * Unlike FlycoTabLayout, which throws an IllegalStateException when the pager or its adapter
     * is null or when the number of titles differs from the page count, this stub makes none of
     * these checks.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (20 * density), 0, (int) (20 * density), 0);
            int index = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(index));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentOffset = 0;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
