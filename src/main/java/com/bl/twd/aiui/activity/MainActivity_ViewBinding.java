/*
 * Binds MainActivity's views from a root view and wires their clicks, then undoes both on unbind.
 * The constructor looks up the pager, four icon and label pairs and four container views by id. It
 * assigns the pager and the pairs into the activity's fields, and keeps the containers here so
 * their listeners can be removed later. Each container forwards clicks to the activity's single
 * onViewClicked through a debouncing listener. unbind runs once after construction: it nulls the
 * activity's fields and detaches every container listener.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.NoSlideViewPager;
import com.bl.twd.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null afterwards marks the binding
   * as released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach this container's listener; the other three container fields
   * work the same way.
   */
  private View viewHomeLl;

  private View viewMineLl;

  private View viewToolsLl;

  private View viewWorksLl;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source,R.id.viewpager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mHomeIv = Utils.findRequiredViewAsType(source,R.id.m_home_iv, "field 'mHomeIv'", ImageView.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source,R.id.m_home_tv, "field 'mHomeTv'", TextView.class);
    target.mWorkIv = Utils.findRequiredViewAsType(source,R.id.m_work_iv, "field 'mWorkIv'", ImageView.class);
    target.mWorkTv = Utils.findRequiredViewAsType(source,R.id.m_work_tv, "field 'mWorkTv'", TextView.class);
    target.mToolsIv = Utils.findRequiredViewAsType(source,R.id.tools_iv, "field 'mToolsIv'", ImageView.class);
    target.mToolsTv = Utils.findRequiredViewAsType(source,R.id.tools_tv, "field 'mToolsTv'", TextView.class);
    target.mMineIv = Utils.findRequiredViewAsType(source,R.id.m_mine_iv, "field 'mMineIv'", ImageView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source,R.id.m_mine_tv, "field 'mMineTv'", TextView.class);
    // Containers are not stored in the activity; the shared view variable is reused for each
    // lookup and copied into a field before it is overwritten.
    view = Utils.findRequiredView(source,R.id.m_home_ll, "method 'onViewClicked'");
    viewHomeLl = view;
    // The debouncing listener drops clicks arriving in quick succession before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.works_ll, "method 'onViewClicked'");
    viewWorksLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.m_mine_ll, "method 'onViewClicked'");
    viewMineLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tools_ll, "method 'onViewClicked'");
    viewToolsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail here instead of working on
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mWorkIv = null;
    target.mWorkTv = null;
    target.mToolsIv = null;
    target.mToolsTv = null;
    target.mMineIv = null;
    target.mMineTv = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable.
    viewHomeLl.setOnClickListener(null);
    viewHomeLl = null;
    viewWorksLl.setOnClickListener(null);
    viewWorksLl = null;
    viewMineLl.setOnClickListener(null);
    viewMineLl = null;
    viewToolsLl.setOnClickListener(null);
    viewToolsLl = null;
  }
}
