/*
 * Looks up AIDrawInfoActivity's six annotated views in the given root, assigns them to its fields,
 * and clears them again on unbind. It binds fields only; the activity attaches its own click
 * listeners.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;

public class AIDrawInfoActivity_ViewBinding implements Unbinder {
  private AIDrawInfoActivity target;

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target) {
    // Searches from the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is absent or the view is not of the
    // stated class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
    target.mCallWordTitleTv = Utils.findRequiredViewAsType(source, R.id.call_word_title_tv, "field 'mCallWordTitleTv'", TextView.class);
    target.mSubmitTextGv = Utils.findRequiredViewAsType(source, R.id.submit_gv, "field 'mSubmitTextGv'", GradientView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawInfoActivity target = this.target;
    // target is nulled on the first call, so unbind works once and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
    target.mCallWordTitleTv = null;
    target.mSubmitTextGv = null;
  }
}
