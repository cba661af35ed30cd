/*
 * ButterKnife binding for EquityDialog. It finds the image view and the close button in the
 * dialog's view tree. Close clicks reach EquityDialog.onClick through a debouncing listener.
 * unbind clears both again.
 */
package com.bl.twd.aiui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class EquityDialog_ViewBinding implements Unbinder {
  private EquityDialog target;

  private View closeView;

  @UiThread
  public EquityDialog_ViewBinding(EquityDialog target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityDialog_ViewBinding(final EquityDialog target, View source) {
    this.target = target;

    View view;
    target.showEquityPic = Utils.findRequiredViewAsType(source, R.id.show_equity_pic, "field 'showEquityPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_equity_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityDialog target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showEquityPic = null;

    // The listener's anonymous class holds the dialog, so removing it drops that reference.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
