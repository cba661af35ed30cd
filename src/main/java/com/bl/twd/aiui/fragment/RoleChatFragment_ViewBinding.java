/*
 * Binds the right_rv RecyclerView to the fragment's field and routes clicks on add_role_iv to
 * onViewClicked. Each lookup fails if its view is missing from the layout. unbind clears the
 * field, removes the click listener and may be called only once.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class RoleChatFragment_ViewBinding implements Unbinder {
  private RoleChatFragment target;

  private View addRoleView;

  @UiThread
  public RoleChatFragment_ViewBinding(final RoleChatFragment target, View source) {
    this.target = target;

    View view;
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_role_iv, "method 'onViewClicked'");
    addRoleView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onViewClicked only once.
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
    RoleChatFragment target = this.target;
    // Calling unbind a second time throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightRv = null;

    // Removing the listener drops the click handler's hold on the fragment, and the view field is
    // then released.
    addRoleView.setOnClickListener(null);
    addRoleView = null;
  }
}
