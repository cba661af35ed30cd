/*
 * Binds a VideoSettingActivity layout's caption size controls, radio and font lists, video player
 * and action views to the activity's fields, and sends clicks from four views to its one
 * onViewClicked method. Lookups run once in the constructor against a root view, by default the
 * window decor view, and a missing or mistyped view fails there. Only the switch icon is both a
 * field and a click target. Preview, save and caption color are click-only and are kept just in
 * this binder. unbind nulls the nine fields, detaches the four listeners and clears the target,
 * and a second call throws.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

public class VideoSettingActivity_ViewBinding implements Unbinder {
  private VideoSettingActivity target;

  /**
   * Click views are held here so unbind can still reach them once the target has been dropped.
   */
  private View switchView;

  private View previewView;

  private View saveView;

  private View captionColorView;

  @UiThread
  public VideoSettingActivity_ViewBinding(VideoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSettingActivity_ViewBinding(final VideoSettingActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeSb = Utils.findRequiredViewAsType(source, R.id.caption_size_sb, "field 'mSizeSb'", SeekBar.class);
    target.mRadioRv = Utils.findRequiredViewAsType(source, R.id.rv_radio, "field 'mRadioRv'", RecyclerView.class);
    target.mFontRv = Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'mFontRv'", RecyclerView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.caption_size_tv, "field 'mSizeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_switch_iv, "field 'mSwitchIv' and method 'onViewClicked'");
    target.mSwitchIv = Utils.castView(view, R.id.m_switch_iv, "field 'mSwitchIv'", ImageView.class);
    switchView = view;
    // Every listener calls the same handler, so onViewClicked must branch on v's id. A second tap
    // within one main-thread cycle is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCaptionLl = Utils.findRequiredViewAsType(source, R.id.caption_ll, "field 'mCaptionLl'", LinearLayout.class);
    // The layout's video_player must be a SampleCoverVideo, or the typed lookup throws.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // caption_color_ll acts as a button and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.caption_color_ll, "method 'onViewClicked'");
    captionColorView = view;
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
    VideoSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binder already counts as unbound while the remaining
    // fields are being nulled.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeSb = null;
    target.mRadioRv = null;
    target.mFontRv = null;
    target.mSizeTv = null;
    target.mSwitchIv = null;
    target.mCaptionLl = null;
    target.mVideoPlayer = null;

    // Detaching each listener releases its captured reference to the activity.
    switchView.setOnClickListener(null);
    switchView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    captionColorView.setOnClickListener(null);
    captionColorView = null;
  }
}
