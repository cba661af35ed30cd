/*
 * ButterKnife view binding for AIHelpWriteActivity. The constructor finds each required view under
 * the given root, assigns it to the activity's fields, and attaches debouncing click listeners to
 * the delete and generate views, both of which call onViewClicked. unbind reverses this by nulling
 * the fields and removing the listeners. It may run only once, because a second call throws.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AIHelpWriteActivity_ViewBinding implements Unbinder {
  private AIHelpWriteActivity target;

  private View delTvView;

  private View helpWriteGenerateView;

  @UiThread
  public AIHelpWriteActivity_ViewBinding(AIHelpWriteActivity target) {
    // Looks the views up under the window's decor view, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIHelpWriteActivity_ViewBinding(final AIHelpWriteActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.ai_help_title, "field 'mRootLl'", LinearLayout.class);
    target.helpOptionList = Utils.findRequiredViewAsType(source, R.id.help_option_list, "field 'helpOptionList'", RecyclerView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    // The delete view is kept in delTvView as well as in the field, so unbind can still detach its
    // listener after target.delTv has been nulled.
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textNumTv = Utils.findRequiredViewAsType(source, R.id.text_num_tv, "field 'textNumTv'", TextView.class);
    target.wordsSize = Utils.findRequiredViewAsType(source, R.id.words_size, "field 'wordsSize'", EditText.class);
    view = Utils.findRequiredView(source, R.id.help_write_generate, "field 'helpWriteGenerate' and method 'onViewClicked'");
    target.helpWriteGenerate = Utils.castView(view, R.id.help_write_generate, "field 'helpWriteGenerate'", TextView.class);
    helpWriteGenerateView = view;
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
    AIHelpWriteActivity target = this.target;
    // target also serves as the bound flag: nulling it first makes any later unbind call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootLl = null;
    target.helpOptionList = null;
    target.inputEt = null;
    target.delTv = null;
    target.textNumTv = null;
    target.wordsSize = null;
    target.helpWriteGenerate = null;

    // Removing the listeners drops their captured reference to the activity.
    delTvView.setOnClickListener(null);
    delTvView = null;
    helpWriteGenerateView.setOnClickListener(null);
    helpWriteGenerateView = null;
  }
}
