/*
 * Fills titleLayout on AIDrawTextToImageActivity from the title_layout view and clears it on
 * unbind. The single-argument constructor looks the view up in the activity's decor view.
 */
package com.bl.twd.aiui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AIDrawTextToImageActivity_ViewBinding implements Unbinder {
  private AIDrawTextToImageActivity target;

  @UiThread
  public AIDrawTextToImageActivity_ViewBinding(AIDrawTextToImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawTextToImageActivity_ViewBinding(AIDrawTextToImageActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIDrawTextToImageActivity target = this.target;
    // Nulling target before clearing the field makes a repeated unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
  }
}
