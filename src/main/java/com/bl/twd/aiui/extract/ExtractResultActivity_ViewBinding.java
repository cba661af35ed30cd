/*
 * Binds ExtractResultActivity's layout to it: the constructor fills the root, title and result
 * fields and routes clicks on the back, copy and extract views to the activity's onClick(View).
 * Those three views are kept so that unbind() can detach their listeners. unbind() clears
 * everything and may be called only once.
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

import com.bl.twd.R;

public class ExtractResultActivity_ViewBinding implements Unbinder {
  private ExtractResultActivity target;

  private View backIvView;

  private View copyTvView;

  private View extractTvView;

  @UiThread
  public ExtractResultActivity_ViewBinding(ExtractResultActivity target) {
    // The window's decor view is used as the root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractResultActivity_ViewBinding(final ExtractResultActivity target, View source) {
    this.target = target;

    View view;
    // All three fields are required; a layout without one of these ids fails here, when the
    // activity is bound.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    // The back, copy and extract views get listeners but no fields on the activity, so only this
    // class keeps them.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onClick'");
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onClick'");
    extractTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractResultActivity target = this.target;
    // Bindings can be cleared only once; a second call throws rather than acting on nulled
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mResultEt = null;

    // Listeners are removed before the references are dropped, so later clicks do not reach the
    // activity after unbinding.
    backIvView.setOnClickListener(null);
    backIvView = null;
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    extractTvView.setOnClickListener(null);
    extractTvView = null;
  }
}
