/*
 * Connects AIDrawCursesActivity's fields to views in its layout and routes clicks on the save and
 * back views to the activity's onViewClicked method. The constructor must run after the layout is
 * set, because every lookup is required. unbind then clears the fields and listeners, and it can
 * succeed only once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public class AIDrawCursesActivity_ViewBinding implements Unbinder {
  private AIDrawCursesActivity target;

  private View viewSaveTv;

  private View viewBackIv;

  @UiThread
  public AIDrawCursesActivity_ViewBinding(AIDrawCursesActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawCursesActivity_ViewBinding(final AIDrawCursesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view is
    // not of the stated class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    target.mRvTitleTv = Utils.findRequiredViewAsType(source, R.id.rv_title_tv, "field 'mRvTitleTv'", TextView.class);
    // The save view is both a field and a click source, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", GradientView.class);
    viewSaveTv = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
    // finished being handled, so the shared handler is not triggered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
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
    AIDrawCursesActivity target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mRightRv = null;
    target.mRvTitleTv = null;
    target.mSaveTv = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
