/*
 * Binds the views and click handlers of an AllCreateActivity layout into the activity's fields,
 * using ButterKnife's generated-binding pattern. The constructor looks up each required view in
 * the source hierarchy, stores it on the target and, for clickable views, keeps a reference so
 * unbind() can detach the listener later. Eight views route their clicks to the single
 * target.onViewClicked(View), which is expected to branch on the view id. unbind() must be called
 * at most once, after which the target's view fields are null.
 */
package com.bl.twd.aiui.activity.main;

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

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public class AllCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a second unbind()
   * call is detected.
   */
  private AllCreateActivity target;

  /**
   * Views with click listeners are kept here only so unbind() can remove those listeners; mRightTv
   * is both a field and one of these views.
   */
  private View rightTvView;

  private View backIvView;

  private View deleteLlView;

  private View photoFetchLlView;

  private View createTvView;

  private View numberLlView;

  private View targetLlView;

  private View markLlView;

  @UiThread
  public AllCreateActivity_ViewBinding(AllCreateActivity target) {
    // With no source view given, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCreateActivity_ViewBinding(final AllCreateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has the wrong type, so a layout change surfaces here rather than as a later null.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The same view serves both as the mRightTv field and as a click target, so it is looked up
    // once and then cast.
    View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener forwards to doClick while filtering out rapid repeated taps, so
    // the activity does not receive bursts of duplicate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.m_content_et, "field 'mContentEt'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    target.mTargetTv = Utils.findRequiredViewAsType(source, R.id.m_target_tv, "field 'mTargetTv'", TextView.class);
    target.mMarkTv = Utils.findRequiredViewAsType(source, R.id.m_mark_tv, "field 'mMarkTv'", TextView.class);
    target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
    // The remaining views are click targets only: no activity field receives them, and they are
    // held here just for unbinding.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    photoFetchLlView = view;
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
    view = Utils.findRequiredView(source, R.id.m_number_ll, "method 'onViewClicked'");
    numberLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_target_ll, "method 'onViewClicked'");
    targetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_mark_ll, "method 'onViewClicked'");
    markLlView = view;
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
    AllCreateActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that this binding no longer holds the activity.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mInputEt = null;
    target.mSizeTv = null;
    target.mContentEt = null;
    target.mNumberTv = null;
    target.mTargetTv = null;
    target.mMarkTv = null;
    target.mExampleRv = null;

    // Each listener is removed before the reference is dropped, because the anonymous listeners
    // capture the activity and would keep it reachable through the views.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    deleteLlView.setOnClickListener(null);
    deleteLlView = null;
    photoFetchLlView.setOnClickListener(null);
    photoFetchLlView = null;
    createTvView.setOnClickListener(null);
    createTvView = null;
    numberLlView.setOnClickListener(null);
    numberLlView = null;
    targetLlView.setOnClickListener(null);
    targetLlView = null;
    markLlView.setOnClickListener(null);
    markLlView = null;
  }
}
