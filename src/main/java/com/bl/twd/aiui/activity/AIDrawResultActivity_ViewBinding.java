/*
 * Fills the four view fields of AIDrawResultActivity by resource id and clears them on unbind. The
 * one-argument constructor looks the views up in the activity's decor view.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AIDrawResultActivity_ViewBinding implements Unbinder {
  private AIDrawResultActivity target;

  @UiThread
  public AIDrawResultActivity_ViewBinding(AIDrawResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawResultActivity_ViewBinding(AIDrawResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, and the quoted field
    // name appears in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawResultActivity target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mCallWordTv = null;
  }
}
