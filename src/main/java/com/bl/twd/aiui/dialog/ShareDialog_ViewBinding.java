/*
 * ButterKnife binding for ShareDialog. It looks up the three share rows and the close icon in the
 * dialog's view tree and stores the rows in the dialog's fields. All four views get debouncing
 * click listeners that call onViewClicked. Each view is also kept here so unbind can detach its
 * listener and clear the dialog's fields.
 */
package com.bl.twd.aiui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wxView;

  private View posterView;

  private View linkView;

  private View closeView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The decor view is the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. castView checks the type
    // before the row is stored in the dialog.
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "field 'mWxLl' and method 'onViewClicked'");
    target.mWxLl = Utils.castView(view, R.id.m_wx_ll, "field 'mWxLl'", LinearLayout.class);
    wxView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_poster_ll, "field 'mPosterLl' and method 'onViewClicked'");
    target.mPosterLl = Utils.castView(view, R.id.m_poster_ll, "field 'mPosterLl'", LinearLayout.class);
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_link_ll, "field 'mLinkLl' and method 'onViewClicked'");
    target.mLinkLl = Utils.castView(view, R.id.m_link_ll, "field 'mLinkLl'", LinearLayout.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon has no field in the dialog, so it is only found and kept here for its
    // listener.
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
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
    ShareDialog target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxLl = null;
    target.mPosterLl = null;
    target.mLinkLl = null;

    // Each listener holds the dialog, so clearing them ends those references.
    wxView.setOnClickListener(null);
    wxView = null;
    posterView.setOnClickListener(null);
    posterView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
