/*
 * Looks up the seven views CreaterFragment uses by id under the given root and stores each one in
 * the fragment's field. findRequiredViewAsType throws, with the quoted field name in its message,
 * if a view is missing or has another type. unbind clears the same fields, so the fragment no
 * longer holds views that have been destroyed.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class CreaterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private CreaterFragment target;

    @UiThread
    public CreaterFragment_ViewBinding(final CreaterFragment target, View source) {
        this.target = target;

        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mCreativeSuggestionIv = Utils.findRequiredViewAsType(source, R.id.creative_suggestion_iv, "field 'mCreativeSuggestionIv'", ImageView.class);
        target.mSearchSortGv = Utils.findRequiredViewAsType(source, R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ConstraintLayout.class);
        target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'homeTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreaterFragment target = this.target;
        // A second unbind throws instead of silently passing, because the target was cleared on
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mCreativeSuggestionIv = null;
        target.mSearchSortGv = null;
        target.mContentLl = null;
        target.mRootLl = null;
        target.homeTabLayout = null;
        target.mViewPager = null;
    }
}
