/*
 * Binds SelectDubbingActivity's four view fields and its back-button click to the layout. The
 * constructor finds each required view by id, throwing if one is missing or of the wrong type, and
 * routes the back button to onViewClicked through a debouncing listener. unbind clears those
 * fields and that listener and can run only once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class SelectDubbingActivity_ViewBinding implements Unbinder {
  private SelectDubbingActivity target;

  private View backView;

  @UiThread
  public SelectDubbingActivity_ViewBinding(SelectDubbingActivity target) {
    // Looks views up under the decor view, the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDubbingActivity_ViewBinding(final SelectDubbingActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSpeedSb = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSpeedSb'", SeekBar.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeedTv'", TextView.class);
    View view;
    // The back view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDubbingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSpeedSb = null;
    target.mSpeedTv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
