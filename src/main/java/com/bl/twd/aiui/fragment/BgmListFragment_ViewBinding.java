/*
 * Finds the required RecyclerView in the inflated view and writes it into the fragment's
 * mRecyclerView field. unbind clears both that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class BgmListFragment_ViewBinding implements Unbinder {
  private BgmListFragment target;

  @UiThread
  public BgmListFragment_ViewBinding(BgmListFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing from the layout or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgmListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
