/*
 * Binds TripleCoverActivity's view fields and click handler with Butterknife helpers and releases
 * them again. The two-argument constructor finds each required view under the given root and casts
 * it into the activity's field. For the seven clickable ids it installs a
 * DebouncingOnClickListener that forwards to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. Clickable views are also kept in private fields so that unbind
 * can detach their listeners.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class TripleCoverActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private TripleCoverActivity target;

  /**
   * Clickable views are stored only so unbind can remove their listeners; views that are only
   * fields need no reference here.
   */
  private View uploadView;
  private View switchIconView;
  private View addTxtView;
  private View txtView;
  private View changeView;
  private View saveView;
  private View closeView;

  @UiThread
  public TripleCoverActivity_ViewBinding(TripleCoverActivity activity) {
    // Searches the whole decor view, so this must run after the layout is set, because each
    // required lookup throws when an id is absent.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TripleCoverActivity_ViewBinding(final TripleCoverActivity activity, View source) {
    target = activity;

    // If the id is missing or the view has the wrong type, the lookup throws with the quoted
    // description in its message; that message is the only use of the description strings.
    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    activity.mIndexLl = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mIndexLl'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, stored,
    // and given a listener; the local view variable is reused for each of them.
    View view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
    activity.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
    uploadView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.m_switch_rl, "field 'mSwitchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.m_switch_iv, "field 'mSwitchIv' and method 'onViewClicked'");
    activity.mSwitchIv = Utils.castView(view, R.id.m_switch_iv, "field 'mSwitchIv'", ImageView.class);
    switchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_txt, "field 'mAddTxtTv' and method 'onViewClicked'");
    activity.mAddTxtTv = Utils.castView(view, R.id.tv_add_txt, "field 'mAddTxtTv'", TextView.class);
    addTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mMenuLl = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'mMenuLl'", LinearLayout.class);
    activity.mTxtRl = Utils.findRequiredViewAsType(source, R.id.rl_txt, "field 'mTxtRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_txt, "field 'mTxtTv' and method 'onViewClicked'");
    activity.mTxtTv = Utils.castView(view, R.id.tv_txt, "field 'mTxtTv'", TextView.class);
    txtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // tv_change, tv_save and iv_close have no field in the activity; they are looked up only to
    // attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and its field nulled first, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    TripleCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding the activity no longer references any bound view; touching these fields
    // afterwards throws NullPointerException.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mIv = null;
    target.mIndexLl = null;
    target.mUploadTv = null;
    target.mSwitchRl = null;
    target.mSwitchIv = null;
    target.mAddTxtTv = null;
    target.mMenuLl = null;
    target.mTxtRl = null;
    target.mTxtTv = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity and would otherwise keep it reachable from the views.
    uploadView.setOnClickListener(null);
    uploadView = null;
    switchIconView.setOnClickListener(null);
    switchIconView = null;
    addTxtView.setOnClickListener(null);
    addTxtView = null;
    txtView.setOnClickListener(null);
    txtView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
