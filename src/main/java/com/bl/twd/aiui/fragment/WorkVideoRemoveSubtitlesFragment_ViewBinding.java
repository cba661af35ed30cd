/*
 * Wires three views of WorkVideoRemoveSubtitlesFragment from a source view into the fragment's
 * fields in the constructor. unbind clears those fields again and may succeed only once.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WorkVideoRemoveSubtitlesFragment_ViewBinding implements Unbinder {
  private WorkVideoRemoveSubtitlesFragment target;

  @UiThread
  public WorkVideoRemoveSubtitlesFragment_ViewBinding(WorkVideoRemoveSubtitlesFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field given here.
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipTv'", TextView.class);
    target.mWorkRv = Utils.findRequiredViewAsType(source, R.id.work_rv, "field 'mWorkRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkVideoRemoveSubtitlesFragment target = this.target;
    // A second unbind fails here, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is stopped by the check above.
    this.target = null;

    target.mTipTv = null;
    target.mWorkRv = null;
    target.mSmartRefreshLayout = null;
  }
}
