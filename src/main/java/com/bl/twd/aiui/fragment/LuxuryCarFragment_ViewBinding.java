/*
 * Fills the fragment's two bound view fields from an inflated layout and clears them again. The
 * constructor looks up each id through findRequiredViewAsType, which fails when the view is absent
 * or of another type. unbind nulls both fields and the stored target.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LuxuryCarFragment_ViewBinding implements Unbinder {
  private LuxuryCarFragment target;

  @UiThread
  public LuxuryCarFragment_ViewBinding(LuxuryCarFragment target, View source) {
    this.target = target;

    target.luxuryCarList = Utils.findRequiredViewAsType(source, R.id.luxury_car_list, "field 'luxuryCarList'", RecyclerView.class);
    target.luxuryCarRefresh = Utils.findRequiredViewAsType(source, R.id.luxury_car_refresh, "field 'luxuryCarRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuxuryCarFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.luxuryCarList = null;
    target.luxuryCarRefresh = null;
  }
}
