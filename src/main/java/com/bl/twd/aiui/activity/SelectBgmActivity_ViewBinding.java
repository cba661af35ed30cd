/*
 * Connects SelectBgmActivity's annotated view fields and its click handler to the views of its
 * layout. The constructor finds each required view by id, assigns it to the activity, and routes
 * both the switch image and the back button to onViewClicked through debouncing listeners. It
 * keeps references to those two clickable views only so unbind can detach their listeners; unbind
 * also clears the activity's view fields and may run just once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class SelectBgmActivity_ViewBinding implements Unbinder {
  private SelectBgmActivity target;

  private View bgmView;

  private View backView;

  @UiThread
  public SelectBgmActivity_ViewBinding(SelectBgmActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBgmActivity_ViewBinding(final SelectBgmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSpeedSb = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSpeedSb'", SeekBar.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mSpeedTv'", TextView.class);
    target.mBgmRl = Utils.findRequiredViewAsType(source, R.id.m_bgm_rl, "field 'mBgmRl'", RelativeLayout.class);
    View view;
    // m_bgm_iv is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept in bgmView for unbinding.
    view = Utils.findRequiredView(source, R.id.m_bgm_iv, "field 'mBgmIv' and method 'onViewClicked'");
    target.mBgmIv = Utils.castView(view, R.id.m_bgm_iv, "field 'mBgmIv'", ImageView.class);
    bgmView = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a fast double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is only a click target; no activity field receives it.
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
    SelectBgmActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSpeedSb = null;
    target.mSpeedTv = null;
    target.mBgmRl = null;
    target.mBgmIv = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    bgmView.setOnClickListener(null);
    bgmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
