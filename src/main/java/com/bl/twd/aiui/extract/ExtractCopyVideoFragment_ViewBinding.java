/*
 * Binds an ExtractCopyVideoFragment's layout to it: the constructor looks up each view under the
 * given root, stores six of them in the fragment's fields and routes clicks on three of them to
 * the fragment's single onClick(View). The three clickable views are also kept here so that
 * unbind() can detach their listeners. The constructor must run before unbind(), and unbind()
 * works only once.
 */
package com.bl.twd.aiui.extract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class ExtractCopyVideoFragment_ViewBinding implements Unbinder {
  private ExtractCopyVideoFragment target;

  /**
   * Held only so unbind() can remove the click listener; the same view is also stored in
   * target.mAddLl.
   */
  private View addLlView;

  private View choiceLlView;

  private View sureTvView;

  @UiThread
  public ExtractCopyVideoFragment_ViewBinding(final ExtractCopyVideoFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is not in the layout, so
    // every view here is mandatory.
    view = Utils.findRequiredView(source, R.id.m_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.m_add_ll, "field 'mAddLl'", LinearLayout.class);
    addLlView = view;
    // Each click is forwarded as-is to the fragment, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_ll, "field 'mChoiceLl' and method 'onClick'");
    target.mChoiceLl = Utils.castView(view, R.id.m_choice_ll, "field 'mChoiceLl'", LinearLayout.class);
    choiceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mSupportTv = Utils.findRequiredViewAsType(source, R.id.support_tv, "field 'mSupportTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The confirm view gets a click listener but no field on the fragment, so sureTvView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCopyVideoFragment target = this.target;
    // A second unbind() fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddLl = null;
    target.mChoiceLl = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mSupportTv = null;
    target.mTipTv = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach a
    // fragment whose fields are null.
    addLlView.setOnClickListener(null);
    addLlView = null;
    choiceLlView.setOnClickListener(null);
    choiceLlView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
