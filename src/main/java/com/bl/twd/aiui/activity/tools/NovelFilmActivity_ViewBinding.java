/*
 * Binds the views of NovelFilmActivity's layout into the activity's fields and sends clicks on
 * seven of them to its single onViewClicked handler, and unbind undoes all of it. The constructor
 * looks each view up under one root view and stores it on the target. For each clickable view it
 * also keeps a private reference, so unbind can remove the listener without a second lookup.
 * Construct it once the layout is set; unbind may run only once, because a second call throws.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public class NovelFilmActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private NovelFilmActivity target;

  /**
   * Kept so unbind can detach this view's click listener; the six View fields below serve the same
   * purpose for their views.
   */
  private View viewSelectDubbing;

  private View viewBgm;

  private View viewAudioSettings;

  private View viewPaintSettings;

  private View viewEdit;

  private View viewLinkDrop;

  private View viewAudioDrop;

  @UiThread
  public NovelFilmActivity_ViewBinding(NovelFilmActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelFilmActivity_ViewBinding(final NovelFilmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mAiTextTv = Utils.findRequiredViewAsType(source, R.id.tv_ai_text, "field 'mAiTextTv'", TextView.class);
    target.mInputTextTv = Utils.findRequiredViewAsType(source, R.id.tv_input_text, "field 'mInputTextTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mInputMenuRl = Utils.findRequiredViewAsType(source, R.id.rl_intput_menu, "field 'mInputMenuRl'", RelativeLayout.class);
    target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTextNumTv'", TextView.class);
    // Looked up as a plain View first because the same view feeds both a field and a click
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.select_dubbing_ll, "field 'mSelectDubbingLl' and method 'onViewClicked'");
    target.mSelectDubbingLl = Utils.castView(view, R.id.select_dubbing_ll, "field 'mSelectDubbingLl'", LinearLayout.class);
    viewSelectDubbing = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so a quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler, which has to tell the views apart by the view
        // it is passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgm_ll, "field 'mBgmLl' and method 'onViewClicked'");
    target.mBgmLl = Utils.castView(view, R.id.bgm_ll, "field 'mBgmLl'", LinearLayout.class);
    viewBgm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_settings_ll, "field 'mAudioSettingsLl' and method 'onViewClicked'");
    target.mAudioSettingsLl = Utils.castView(view, R.id.audio_settings_ll, "field 'mAudioSettingsLl'", LinearLayout.class);
    viewAudioSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_settings_ll, "field 'mPaintSettingsLl' and method 'onViewClicked'");
    target.mPaintSettingsLl = Utils.castView(view, R.id.paint_settings_ll, "field 'mPaintSettingsLl'", LinearLayout.class);
    viewPaintSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mMenuLl'", LinearLayout.class);
    target.mOneClickTv = Utils.findRequiredViewAsType(source, R.id.tv_one_click, "field 'mOneClickTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditTv' and method 'onViewClicked'");
    target.mEditTv = Utils.castView(view, R.id.tv_edit, "field 'mEditTv'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDubbingTv = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'mDubbingTv'", TextView.class);
    target.mMusicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'mMusicTv'", TextView.class);
    target.mSrtTv = Utils.findRequiredViewAsType(source, R.id.srt_tv, "field 'mSrtTv'", TextView.class);
    target.mPaintSettingsTv = Utils.findRequiredViewAsType(source, R.id.paint_settings_tv, "field 'mPaintSettingsTv'", TextView.class);
    // Link-drop and audio-drop get click handling but no field on the activity, so only the
    // listener reference is kept here.
    view = Utils.findRequiredView(source, R.id.tv_link_drop, "method 'onViewClicked'");
    viewLinkDrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_drop, "method 'onViewClicked'");
    viewAudioDrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NovelFilmActivity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    // Once these are null the activity must not touch its bound views, and the views no longer
    // stay reachable through it.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mAiTextTv = null;
    target.mInputTextTv = null;
    target.mInputEt = null;
    target.mInputMenuRl = null;
    target.mTextNumTv = null;
    target.mSelectDubbingLl = null;
    target.mBgmLl = null;
    target.mAudioSettingsLl = null;
    target.mPaintSettingsLl = null;
    target.mMenuLl = null;
    target.mOneClickTv = null;
    target.mEditTv = null;
    target.mDubbingTv = null;
    target.mMusicTv = null;
    target.mSrtTv = null;
    target.mPaintSettingsTv = null;

    // Each listener is detached before its reference is dropped, so a late click cannot call into
    // the released activity.
    viewSelectDubbing.setOnClickListener(null);
    viewSelectDubbing = null;
    viewBgm.setOnClickListener(null);
    viewBgm = null;
    viewAudioSettings.setOnClickListener(null);
    viewAudioSettings = null;
    viewPaintSettings.setOnClickListener(null);
    viewPaintSettings = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewLinkDrop.setOnClickListener(null);
    viewLinkDrop = null;
    viewAudioDrop.setOnClickListener(null);
    viewAudioDrop = null;
  }
}
