/*
 * Holds typed references to the views of the activity_variable_speed layout: an included title
 * layout, a SampleCoverVideo player, pick and process buttons, a speed label and a SeekBar.
 * inflate creates the tree, and bind resolves each view by ID, starting with the included layout.
 * bind throws on the first view that is absent and otherwise builds the instance, so no field is
 * null afterwards.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

/**
 * Binding for activity_variable_speed.
 */
public final class ActivityVariableSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the name, this holds the nested IncludeTitleBinding built from the view with ID
   * content_layout, not a plain container.
   */
  @NonNull
  public final IncludeTitleBinding contentLayout;

  @NonNull
  public final TextView pickButton;

  /**
   * Typed as the custom SampleCoverVideo, so the view found at player_view must be that class or a
   * subclass.
   */
  @NonNull
  public final SampleCoverVideo playerView;

  @NonNull
  public final TextView processButton;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final SeekBar speedSeekBar;

  private ActivityVariableSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding contentLayout, @NonNull TextView pickButton,
      @NonNull SampleCoverVideo playerView, @NonNull TextView processButton,
      @NonNull TextView speedLabel, @NonNull SeekBar speedSeekBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pickButton = pickButton;
    this.playerView = playerView;
    this.processButton = processButton;
    this.speedLabel = speedLabel;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVariableSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVariableSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. It is used for attaching only when
    // attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.activity_variable_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVariableSpeedBinding bind(@NonNull View rootView) {
    int id;
    // The included layout is checked first here, so if both content_layout and pick_button are
    // missing, the error names content_layout.
    missingId: {
      id = R.id.content_layout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      // Binding the included layout happens right after its null check. A later failure discards
      // this nested binding along with everything else.
      IncludeTitleBinding binding_contentLayout = IncludeTitleBinding.bind(contentLayout);

      id = R.id.pick_button;
      TextView pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      SampleCoverVideo playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.process_button;
      TextView processButton = rootView.findViewById(id);
      if (processButton == null) {
        break missingId;
      }

      id = R.id.speed_label;
      TextView speedLabel = rootView.findViewById(id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.speed_seek_bar;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityVariableSpeedBinding((LinearLayout) rootView, binding_contentLayout,
          pickButton, playerView, processButton, speedLabel, speedSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
