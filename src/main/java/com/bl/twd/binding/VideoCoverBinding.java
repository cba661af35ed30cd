/*
 * Wraps the activity_video_cover layout's views, a background image, an included title bar, a
 * player container, two text views and a StandardGSYVideoPlayer, in typed final fields. inflate
 * builds the view tree and calls bind. bind resolves each view by ID in declaration order. It
 * turns the included title into a nested IncludeTitleBinding through that class's own bind, so the
 * title bar's children come through includeTitle rather than through fields here. The first
 * missing ID aborts with a NullPointerException naming it.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class VideoCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView switchTv;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  @NonNull
  public final TextView videoTv;

  /**
   * Reached only from bind once all six views resolve; the nested title binding is stored as
   * given, not rebuilt.
   */
  private VideoCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull IncludeTitleBinding includeTitle, @NonNull FrameLayout playerContainer,
      @NonNull TextView switchTv, @NonNull StandardGSYVideoPlayer videoPlayer,
      @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.includeTitle = includeTitle;
    this.playerContainer = playerContainer;
    this.switchTv = switchTv;
    this.videoPlayer = videoPlayer;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching is requested, then added below, so a
    // non-null parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCoverBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the throw below, and id identifies the view that
    // failed.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included root is only checked for null here; the nested bind must return before the
      // player container and later views are looked up.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.player_container;
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.switch_tv;
      TextView switchTv = rootView.findViewById(id);
      if (switchTv == null) {
        break missingId;
      }

      id = R.id.video_player;
      StandardGSYVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast to succeed, so bind rejects roots
      // from other layouts.
      return new VideoCoverBinding((RelativeLayout) rootView, bgIv, binding_includeTitle,
          playerContainer, switchTv, videoPlayer, videoTv);
    }
    // The ID is turned into its resource name so the message reads as a name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
