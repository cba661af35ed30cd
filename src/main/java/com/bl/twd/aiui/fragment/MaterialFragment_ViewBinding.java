/*
 * Fills the tab strip and pager fields of MaterialFragment from an inflated layout and clears them
 * on unbind. Each lookup goes through findRequiredViewAsType, which fails on a missing or mistyped
 * view. A second unbind throws because the target was already set to null.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideTab = null;
    target.mViewPager = null;
  }
}
