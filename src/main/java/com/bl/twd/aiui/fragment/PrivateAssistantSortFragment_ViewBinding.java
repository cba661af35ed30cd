/*
 * Binds the fragment's RecyclerView field to the view with id recycler_view in the inflated layout
 * and fails if that view is missing. unbind sets the field back to null and may be called only
 * once.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class PrivateAssistantSortFragment_ViewBinding implements Unbinder {
  private PrivateAssistantSortFragment target;

  @UiThread
  public PrivateAssistantSortFragment_ViewBinding(PrivateAssistantSortFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantSortFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
