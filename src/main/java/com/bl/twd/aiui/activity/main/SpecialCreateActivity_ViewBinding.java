/*
 * Connects a SpecialCreateActivity to its layout: the constructor looks up required views by id,
 * stores five of them on the activity and routes clicks on three views to the activity's single
 * onViewClicked handler. unbind later clears those fields and detaches the listeners.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class SpecialCreateActivity_ViewBinding implements Unbinder {
  private SpecialCreateActivity target;

  /**
   * Click-target views are kept here so unbind can detach their listeners; the back and create
   * views exist only here, not on the activity.
   */
  private View backIvView;

  private View createTvView;

  private View rightTvView;

  @UiThread
  public SpecialCreateActivity_ViewBinding(SpecialCreateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCreateActivity_ViewBinding(final SpecialCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another class, so layout
    // edits must keep these ids and types.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops rapid repeated clicks before passing the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.m_example_rv, "field 'mExampleRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createTvView = view;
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
    SpecialCreateActivity target = this.target;
    // A second unbind call fails here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mLayout = null;
    target.mExampleRv = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
  }
}
