/*
 * Binds PaintingSettingActivity's annotated fields and click handler against a root view, and
 * undoes that on unbind. The two tab views both fill activity fields and get click listeners, so
 * each is found once and then cast. The iv view only gets a listener. All three listeners forward
 * to the activity's onViewClicked through debouncing listeners. The three click views are kept
 * here so that unbind can detach them after nulling the activity's fields.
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

public class PaintingSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private PaintingSettingActivity target;

  private View viewAiDrawTv;

  private View viewUploadTv;

  /**
   * Kept only to detach its listener, because the activity has no field for this view.
   */
  private View viewIv;

  @UiThread
  public PaintingSettingActivity_ViewBinding(PaintingSettingActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaintingSettingActivity_ViewBinding(final PaintingSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source,R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source,R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The description names both uses, so a missing view reports the field and the method in one
    // error.
    view = Utils.findRequiredView(source,R.id.ai_draw_tv, "field 'mAiDrawTv' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView, naming the field in the message.
    target.mAiDrawTv = Utils.castView(view, R.id.ai_draw_tv, "field 'mAiDrawTv'", TextView.class);
    viewAiDrawTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
    target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
    viewUploadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPaintingStyleLl = Utils.findRequiredViewAsType(source,R.id.painting_style_ll, "field 'mPaintingStyleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source,R.id.iv, "method 'onViewClicked'");
    viewIv = view;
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
    PaintingSettingActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mAiDrawTv = null;
    target.mUploadTv = null;
    target.mPaintingStyleLl = null;

    // Clearing the listeners drops the anonymous listeners that hold the activity.
    viewAiDrawTv.setOnClickListener(null);
    viewAiDrawTv = null;
    viewUploadTv.setOnClickListener(null);
    viewUploadTv = null;
    viewIv.setOnClickListener(null);
    viewIv = null;
  }
}
