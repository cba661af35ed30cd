/*
 * Connects the fragment's @BindView fields and its click method to views found under a layout
 * root, and undoes that in unbind. The constructor looks up each required view by id and casts the
 * typed ones into the fragment's fields. It gives the two choice views and the two extract buttons
 * a DebouncingOnClickListener that forwards to onViewClicked. It keeps its own references to those
 * four clickable views so that unbind can clear their listeners after nulling the fragment fields.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class LocalVideoExtractFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private LocalVideoExtractFragment target;

  /**
   * Holds the choice_audio_video view only so that unbind can remove its listener.
   */
  private View view7f090134;

  private View view7f090137;

  private View view7f090050;

  private View view7f090054;

  @UiThread
  public LocalVideoExtractFragment_ViewBinding(final LocalVideoExtractFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing the given field and method names, when source has no view
    // with that id.
    view = Utils.findRequiredView(source, R.id.choice_audio_video, "field 'choiceAudioVideo' and method 'onViewClicked'");
    target.choiceAudioVideo = Utils.castView(view, R.id.choice_audio_video, "field 'choiceAudioVideo'", ViewGroup.class);
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_result, "field 'choiceResult' and method 'onViewClicked'");
    target.choiceResult = Utils.castView(view, R.id.choice_result, "field 'choiceResult'", ViewGroup.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choiceHeadProfile = Utils.findRequiredViewAsType(source, R.id.choice_head_profile, "field 'choiceHeadProfile'", ImageView.class);
    target.choiceTitle = Utils.findRequiredViewAsType(source, R.id.choice_title, "field 'choiceTitle'", TextView.class);
    target.choiceTime = Utils.findRequiredViewAsType(source, R.id.choice_time, "field 'choiceTime'", TextView.class);
    // The extract buttons have no fragment field, so only their listener is set; view7f090054
    // keeps the text button and view7f090050 keeps the audio button.
    view = Utils.findRequiredView(source, R.id.extract_txt_btn, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_audio_btn, "method 'onViewClicked'");
    view7f090050 = view;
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
    LocalVideoExtractFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceAudioVideo = null;
    target.choiceResult = null;
    target.choiceHeadProfile = null;
    target.choiceTitle = null;
    target.choiceTime = null;

    // Listeners are removed so the released views can no longer call back into the fragment.
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090050.setOnClickListener(null);
    view7f090050 = null;
  }
}
