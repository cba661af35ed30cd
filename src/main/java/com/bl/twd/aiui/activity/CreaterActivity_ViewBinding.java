/*
 * Binds the creator screen's root, title, setup and layout containers and its right-hand text view
 * into CreaterActivity fields. Clicks on the right text, the back icon and the create text all go
 * to one onViewClicked method. The back and create views have no field in the activity, so the
 * binding keeps the only references to them and uses them in unbind to remove their listeners.
 * Unbind runs once: it nulls the target and its fields, then detaches all three listeners.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class CreaterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CreaterActivity target;

  private View rightView;

  private View backView;

  private View createView;

  @UiThread
  public CreaterActivity_ViewBinding(CreaterActivity target) {
    // The decor view is the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBuildSetupLl = Utils.findRequiredViewAsType(source, R.id.build_setup_ll, "field 'mBuildSetupLl'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The description names only the method, because this view is looked up just to attach a
    // listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All three clickable views share this handler, which must branch on the view's id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of running again on cleared
    // references.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBuildSetupLl = null;
    target.mLayout = null;
    target.mRightTv = null;

    // Detaching the listeners releases the captured activity; the back and create views are
    // reachable here only through this binding.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
