/*
 * Connects LuxuryCarDubActivity's fields and click handling to its layout. The constructor looks
 * up each required view under the source view, stores the ones the activity declares as fields,
 * and routes clicks on six views to target.onViewClicked through debounced listeners. unbind
 * reverses this: it nulls the activity's view fields and detaches every listener. It may run only
 * once per binding.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.CircleProgressView;

public class LuxuryCarDubActivity_ViewBinding implements Unbinder {
  private LuxuryCarDubActivity target;

  /**
   * These six views are kept only so unbind can detach their click listeners. recordingProgress
   * and recordingBtn are also stored on the activity, while back, restart, try and preview are
   * bound for clicks alone.
   */
  private View recordingProgressView;

  private View recordingBtnView;

  private View backView;

  private View restartView;

  private View tryView;

  private View previewView;

  @UiThread
  public LuxuryCarDubActivity_ViewBinding(LuxuryCarDubActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuxuryCarDubActivity_ViewBinding(final LuxuryCarDubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source view or the view is not
    // the given class. The quoted description names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.recording_progress, "field 'recordingProgress' and method 'onViewClicked'");
    target.recordingProgress = Utils.castView(view, R.id.recording_progress, "field 'recordingProgress'", CircleProgressView.class);
    recordingProgressView = view;
    // The debouncing listener ignores clicks that arrive before its reset is posted back, so a
    // quick double tap calls onViewClicked once. Every click target here goes to the same
    // onViewClicked, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
    target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_layout, "field 'recordingLayout'", ConstraintLayout.class);
    target.recordingResultLayout = Utils.findRequiredViewAsType(source, R.id.luxury_car_recording_result_layout, "field 'recordingResultLayout'", ConstraintLayout.class);
    target.recordingTitle = Utils.findRequiredViewAsType(source, R.id.recording_title, "field 'recordingTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recording_btn, "field 'recordingBtn' and method 'onViewClicked'");
    target.recordingBtn = Utils.castView(view, R.id.recording_btn, "field 'recordingBtn'", ImageView.class);
    recordingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mixingSeekBar = Utils.findRequiredViewAsType(source, R.id.mixing_ratio_seek_bar, "field 'mixingSeekBar'", AppCompatSeekBar.class);
    target.mixingValue = Utils.findRequiredViewAsType(source, R.id.mixing_value, "field 'mixingValue'", TextView.class);
    // Back, restart, try and preview have no field on the activity. Only the local view reference
    // lets unbind remove their listeners later.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_restart, "method 'onViewClicked'");
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_try, "method 'onViewClicked'");
    tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luxury_car_dub_preview, "method 'onViewClicked'");
    previewView = view;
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
    LuxuryCarDubActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views of a layout it no longer uses.
    target.mRootLl = null;
    target.recordingProgress = null;
    target.mVideoPlayer = null;
    target.recordingLayout = null;
    target.recordingResultLayout = null;
    target.recordingTitle = null;
    target.recordingBtn = null;
    target.mixingSeekBar = null;
    target.mixingValue = null;

    // Removing each listener drops the anonymous class, which captures target, so the views no
    // longer keep the activity reachable.
    recordingProgressView.setOnClickListener(null);
    recordingProgressView = null;
    recordingBtnView.setOnClickListener(null);
    recordingBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    tryView.setOnClickListener(null);
    tryView = null;
    previewView.setOnClickListener(null);
    previewView = null;
  }
}
