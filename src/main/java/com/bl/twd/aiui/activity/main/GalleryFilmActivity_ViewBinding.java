/*
 * Binds GalleryFilmActivity's views from a source view into its fields and sends clicks on seven
 * views to the activity's one onViewClicked(View) method, which has to branch on the view it
 * receives. Ten views are stored on the activity, and two of them, the one-click and apply text
 * views, are also clickable. The other five clickable views are kept only in this class's fields.
 * unbind() reverses both steps once and throws on any later call.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public class GalleryFilmActivity_ViewBinding implements Unbinder {
  private GalleryFilmActivity target;

  /**
   * These seven fields exist so unbind() can detach each click listener; five of them point at
   * views the activity has no field for.
   */
  private View oneClickTvView;

  private View applyTvView;

  private View delTvView;

  private View aiGenerateTvView;

  private View selectDubbingLlView;

  private View audioLlView;

  private View videoLlView;

  @UiThread
  public GalleryFilmActivity_ViewBinding(GalleryFilmActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryFilmActivity_ViewBinding(final GalleryFilmActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The et view is cast to ChineseNumberEditText, so a layout that declares a plain EditText
    // under that id makes this lookup throw.
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mInputMenuRl = Utils.findRequiredViewAsType(source, R.id.rl_intput_menu, "field 'mInputMenuRl'", ConstraintLayout.class);
    target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTextNumTv'", TextView.class);
    // Lookups run top to bottom, so if a required id is missing, the exception leaves in place the
    // fields and listeners that were set before it.
    View view = Utils.findRequiredView(source, R.id.tv_one_click, "field 'mTvOneClick' and method 'onViewClicked'");
    target.mTvOneClick = Utils.castView(view, R.id.tv_one_click, "field 'mTvOneClick'", TextView.class);
    oneClickTvView = view;
    // Each debouncing listener drops clicks that follow an accepted one until a re-enable posted
    // to the main thread runs, so a double tap on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    applyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mVideoTv'", TextView.class);
    target.mAudioTv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'mAudioTv'", TextView.class);
    target.mDubbingTv = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'mDubbingTv'", TextView.class);
    target.mPaceTv = Utils.findRequiredViewAsType(source, R.id.pace_tv, "field 'mPaceTv'", TextView.class);
    // From here on, views are only wired for clicks; the description names just the method because
    // no activity field receives them.
    view = Utils.findRequiredView(source, R.id.del_tv, "method 'onViewClicked'");
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ai_generate_tv, "method 'onViewClicked'");
    aiGenerateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_dubbing_ll, "method 'onViewClicked'");
    selectDubbingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_ll, "method 'onViewClicked'");
    audioLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ll, "method 'onViewClicked'");
    videoLlView = view;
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
    GalleryFilmActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.target first makes a repeated unbind() throw above instead of calling methods
    // on the listener views that are set to null below.
    this.target = null;

    target.mTitleTv = null;
    target.mInputEt = null;
    target.mInputMenuRl = null;
    target.mTextNumTv = null;
    target.mTvOneClick = null;
    target.mTvApply = null;
    target.mVideoTv = null;
    target.mAudioTv = null;
    target.mDubbingTv = null;
    target.mPaceTv = null;

    // Removing the listeners matters because each anonymous listener holds the activity, so a view
    // that outlives it would otherwise keep the activity reachable.
    oneClickTvView.setOnClickListener(null);
    oneClickTvView = null;
    applyTvView.setOnClickListener(null);
    applyTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
    aiGenerateTvView.setOnClickListener(null);
    aiGenerateTvView = null;
    selectDubbingLlView.setOnClickListener(null);
    selectDubbingLlView = null;
    audioLlView.setOnClickListener(null);
    audioLlView = null;
    videoLlView.setOnClickListener(null);
    videoLlView = null;
  }
}
