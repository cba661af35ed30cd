/*
 * Binds a StoryboardFrameActivity layout's views into the activity's fields and sends clicks from
 * three views to its single onViewClicked handler. All lookups run once in the constructor, and a
 * missing or mistyped id fails there. The click views are kept here so unbind can detach their
 * listeners. unbind then clears the bound fields and the target, and may run only once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;

public class StoryboardFrameActivity_ViewBinding implements Unbinder {
  private StoryboardFrameActivity target;

  private View saveView;

  private View roleSettingView;

  private View rightTvView;

  @UiThread
  public StoryboardFrameActivity_ViewBinding(StoryboardFrameActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryboardFrameActivity_ViewBinding(final StoryboardFrameActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    View view;
    // save_tv is both a field and a click target, so it is fetched untyped, then cast, and the raw
    // View is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", GradientView.class);
    saveView = view;
    // The debouncing wrapper ignores further clicks until the main thread has handled this one, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
    target.mPromptEt = Utils.findRequiredViewAsType(source, R.id.et_prompt, "field 'mPromptEt'", EditText.class);
    target.mRoleRv = Utils.findRequiredViewAsType(source, R.id.role_rv, "field 'mRoleRv'", RecyclerView.class);
    target.mFrameRiv = Utils.findRequiredViewAsType(source, R.id.frame_riv, "field 'mFrameRiv'", RoundImageView.class);
    // The field comes from m_right_tv2, but the listener below goes on m_right_tv, which is a
    // separate view.
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv2, "field 'mRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_role_setting, "method 'onViewClicked'");
    roleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_tv, "method 'onViewClicked'");
    rightTvView = view;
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
    StoryboardFrameActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mSaveTv = null;
    target.mContentEt = null;
    target.mPromptEt = null;
    target.mRoleRv = null;
    target.mFrameRiv = null;
    target.mRightTv = null;

    // Removing listeners drops each anonymous listener's captured reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    roleSettingView.setOnClickListener(null);
    roleSettingView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
