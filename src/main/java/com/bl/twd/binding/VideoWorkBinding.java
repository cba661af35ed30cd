/*
 * Wraps the activity_video_work layout's views in typed final fields: a bottom LinearLayout, an
 * included title bar, three text views and a SampleCoverVideo player. inflate builds the tree and
 * calls bind. bind resolves each view by ID in declaration order and wraps the include_title root
 * in an IncludeTitleBinding2 through that class's bind. The first ID that resolves to null ends
 * the search, and its resource name is reported in a NullPointerException.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

public final class VideoWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final IncludeTitleBinding2 includeTitle;

  @NonNull
  public final TextView modifyVideoTv;

  @NonNull
  public final TextView tvSetFrame;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  /**
   * Callers cannot construct this directly; bind supplies every argument after checking each
   * lookup for null.
   */
  private VideoWorkBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLl,
      @NonNull IncludeTitleBinding2 includeTitle, @NonNull TextView modifyVideoTv,
      @NonNull TextView tvSetFrame, @NonNull TextView tvVideo,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.includeTitle = includeTitle;
    this.modifyVideoTv = modifyVideoTv;
    this.tvSetFrame = tvSetFrame;
    this.tvVideo = tvVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater use parent's layout params without attaching; the
    // manual addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labeled block acts as an early exit: any null result skips the constructor call, leaving
    // id at the ID that failed.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so any failure it raises
      // surfaces before modify_video_tv is checked.
      IncludeTitleBinding2 binding_includeTitle = IncludeTitleBinding2.bind(includeTitle);

      id = R.id.modify_video_tv;
      TextView modifyVideoTv = rootView.findViewById(id);
      if (modifyVideoTv == null) {
        break missingId;
      }

      id = R.id.tv_set_frame;
      TextView tvSetFrame = rootView.findViewById(id);
      if (tvSetFrame == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, matching getRoot's return type, or this cast
      // throws ClassCastException.
      return new VideoWorkBinding((ConstraintLayout) rootView, bottomLl, binding_includeTitle,
          modifyVideoTv, tvSetFrame, tvVideo, videoPlayer);
    }
    // For example, if video_player is absent, the message ends with the full resource name of
    // video_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
