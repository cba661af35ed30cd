/*
 * Assigns LocalMaterialActivity's title layout, tab strip and pager from the inflated layout, and
 * sets them to null on unbind. Each lookup throws when its id is absent or the view has a
 * different type, so the layout must contain all three views.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LocalMaterialActivity_ViewBinding implements Unbinder {
  private LocalMaterialActivity target;

  @UiThread
  public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target) {
    // When no source view is given, the lookups search the whole decor view of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMaterialActivity_ViewBinding(LocalMaterialActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mRootLl'", LinearLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMaterialActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of setting the
    // fields to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mSlideTab = null;
    target.mViewPager = null;
  }
}
