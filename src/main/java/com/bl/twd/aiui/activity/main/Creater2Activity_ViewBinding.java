/*
 * Binds Creater2Activity's views from a source view into the activity's fields and sends clicks on
 * three views to its single onViewClicked(View), which must tell them apart by the view it
 * receives. The constructor looks views up in order and throws on the first one that is missing or
 * of the wrong type. unbind() undoes both steps once, clearing the activity's fields and detaching
 * the listeners held in this class's three view fields.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;

public class Creater2Activity_ViewBinding implements Unbinder {
  private Creater2Activity target;

  /**
   * These three fields hold the clickable views only so unbind() can remove their listeners; the
   * back and create views are stored nowhere else.
   */
  private View rightTvView;

  private View backIvView;

  private View createTvView;

  @UiThread
  public Creater2Activity_ViewBinding(Creater2Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Creater2Activity_ViewBinding(final Creater2Activity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // A debouncing listener drops any click that follows an accepted one until a re-enable posted
    // to the main thread has run, so a fast double tap reaches onViewClicked once.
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
    Creater2Activity target = this.target;
    // Because this.target is nulled before anything is cleared, a second unbind() fails fast here
    // instead of calling methods on view fields that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mLayout = null;
    target.mExampleRv = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
  }
}
