/*
 * Binds the activity's three annotated views, looking each up by id in a root view and casting it
 * to the field's type, then clears them again on unbind. unbind may run only once; a second call
 * throws because target is already null.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class FavoriteRecordsActivity_ViewBinding implements Unbinder {
  private FavoriteRecordsActivity target;

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target) {
    // With no explicit root, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or of another type; the quoted field name goes into
    // that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    target.recordsList = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'recordsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitle = null;
    target.recordsList = null;
  }
}
