/*
 * Connects LuxuryCarListActivity's root, indicator and pager fields to the layout and sends
 * back-arrow clicks to onViewClicked with a debounced listener. unbind nulls those fields and
 * detaches the listener, and it may run only once.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LuxuryCarListActivity_ViewBinding implements Unbinder {
  private LuxuryCarListActivity target;

  /**
   * The back arrow has no field on the activity. This reference exists only so unbind can remove
   * its listener.
   */
  private View backView;

  @UiThread
  public LuxuryCarListActivity_ViewBinding(LuxuryCarListActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuxuryCarListActivity_ViewBinding(final LuxuryCarListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    target.classifyIndicator = Utils.findRequiredViewAsType(source, R.id.luxury_car_classify, "field 'classifyIndicator'", MagicIndicator.class);
    target.luxuryCarPager = Utils.findRequiredViewAsType(source, R.id.luxury_car_pager, "field 'luxuryCarPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    LuxuryCarListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.classifyIndicator = null;
    target.luxuryCarPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
