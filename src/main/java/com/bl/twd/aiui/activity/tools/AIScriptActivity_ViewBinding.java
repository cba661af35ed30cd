/*
 * Connects AIScriptActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each required view under the source view, failing if one is missing or
 * has the wrong type. Clicks on ll go through a debouncing listener to onViewClicked, and unbind
 * releases all of these references.
 */
package com.bl.twd.aiui.activity.tools;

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

public class AIScriptActivity_ViewBinding implements Unbinder {
  private AIScriptActivity target;

  private View llView;

  @UiThread
  public AIScriptActivity_ViewBinding(AIScriptActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIScriptActivity_ViewBinding(final AIScriptActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    llView = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
    llView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIScriptActivity target = this.target;
    // Unbinding twice fails loudly instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRv = null;

    // Removing the listener drops the anonymous class's hold on target.
    llView.setOnClickListener(null);
    llView = null;
  }
}
