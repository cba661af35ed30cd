/*
 * Binds the views of ShowHistoryRecordsActivity into its fields and routes clicks on two of them
 * to the activity's onViewClicked. The constructor looks up each required view under a root view,
 * casts it to the field's type and attaches a debounced click listener. It keeps the clicked views
 * so that unbind can detach their listeners. Unbind clears the activity's fields, and a second
 * call throws because the target is already gone.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

/**
 * ShowHistoryRecordsActivity bind
 */

public class ShowHistoryRecordsActivity_ViewBinding implements Unbinder {
  private ShowHistoryRecordsActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewShowHistoryRecordsBtn;

  private View viewBack;

  @UiThread
  public ShowHistoryRecordsActivity_ViewBinding(ShowHistoryRecordsActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHistoryRecordsActivity_ViewBinding(final ShowHistoryRecordsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.showHistoryRecordsText = Utils.findRequiredViewAsType(source, R.id.show_history_records_text, "field 'showHistoryRecordsText'", TextView.class);
    // The button is both stored in a field and given a click handler, so it is fetched as a plain
    // View first and cast afterwards; the lookup fails if the id is not under the source view.
    view = Utils.findRequiredView(source, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn' and method 'onViewClicked'");
    target.showHistoryRecordsBtn = Utils.castView(view, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn'", Button.class);
    viewShowHistoryRecordsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    // The back icon gets a click handler but no field, so only the listener has to be undone
    // later.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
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
    ShowHistoryRecordsActivity target = this.target;
    // Clearing target first makes any later unbind call land here, so bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.showHistoryRecordsText = null;
    target.showHistoryRecordsBtn = null;
    target.mTitle = null;

    // Detaching the listeners drops the anonymous classes that reference the activity.
    viewShowHistoryRecordsBtn.setOnClickListener(null);
    viewShowHistoryRecordsBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
