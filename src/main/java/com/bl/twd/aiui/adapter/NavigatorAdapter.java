/*
 * Builds the tab titles and the underline indicator of a CommonNavigator from a list of strings,
 * and switches a ViewPager to the tapped tab. setTitles copies the strings and makes the navigator
 * rebuild. Subclasses fix only the normal and selected colour resources and the text size.
 */
package com.bl.twd.aiui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One tab title per pager page; tapping a title shows its page. Subclasses choose the colours and
 * the text size of their tab bar.
 */
public abstract class NavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * A private copy, so later changes to the caller's list do not show until setTitles is called
     * again.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private final int normalColorRes;
    private final int selectedColorRes;
    /**
     * Passed to the one-argument setTextSize, so it is read as sp.
     */
    private final float textSizeSp;

    protected NavigatorAdapter(int normalColorRes, int selectedColorRes, float textSizeSp) {
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
        this.textSizeSp = textSizeSp;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setTextSize(textSizeSp);
        titleView.setNormalColor(ContextCompat.getColor(context, normalColorRes));
        titleView.setSelectedColor(ContextCompat.getColor(context, selectedColorRes));
        // The pager field is read when the tap happens, so setViewPager may be called after the
        // titles are built but must come before the first tap.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are dp converted to pixels. At density 3.0 the line is 48 px wide and 9 px high,
        // with a 4.5 px corner radius.
        indicator.setLineWidth(16 * density);
        indicator.setLineHeight(3 * density);
        indicator.setRoundRadius(1.5f * density);
        indicator.setColors(ContextCompat.getColor(context, selectedColorRes));
        return indicator;
    }
}
