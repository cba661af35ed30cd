/*
 * Binds the link-extraction fragment's views into its fields and sends clicks on the extract,
 * clear-link and copy views to the fragment's onClick. The constructor looks up each required view
 * in the source view, throwing if one is missing or of the wrong type. It keeps the three
 * clickable views here so that unbind can detach their listeners later. unbind clears the
 * fragment's fields and may run only once; a second call throws IllegalStateException.
 */
package com.bl.twd.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
  private ExtractCopyLinkFragment target;

  private View clearLinkView;

  private View copyView;

  private View extractView;

  @UiThread
  public ExtractCopyLinkFragment_ViewBinding(final ExtractCopyLinkFragment target, View source) {
    this.target = target;

    View view;
    target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'mLinkEt'", EditText.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The extract view is both a fragment field and a click source, so it is found once and then
    // cast to GradientView.
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "field 'mExtractTv' and method 'onClick'");
    target.mExtractTv = Utils.castView(view, R.id.m_extract_tv, "field 'mExtractTv'", GradientView.class);
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipLl = Utils.findRequiredViewAsType(source, R.id.m_tip_ll, "field 'mTipLl'", LinearLayout.class);
    // The clear-link view is not stored on the fragment; it is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onClick'");
    clearLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onClick'");
    copyView = view;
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
    ExtractCopyLinkFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of dereferencing
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkEt = null;
    target.mTipTv = null;
    target.mExtractTv = null;
    target.mTipLl = null;

    extractView.setOnClickListener(null);
    extractView = null;
    clearLinkView.setOnClickListener(null);
    clearLinkView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
