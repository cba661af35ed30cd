/*
 * Connects MaterialListFragment to its layout. The constructor looks up the recycler view and the
 * apply button in source and fails if either is missing. It routes apply clicks through a
 * debouncing listener to onViewClicked. unbind clears these references and detaches the click
 * listener.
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

public class MaterialListFragment_ViewBinding implements Unbinder {
  private MaterialListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View applyView;

  @UiThread
  public MaterialListFragment_ViewBinding(final MaterialListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
    applyView = view;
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
    MaterialListFragment target = this.target;
    // Only one unbind is allowed; target is nulled on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
