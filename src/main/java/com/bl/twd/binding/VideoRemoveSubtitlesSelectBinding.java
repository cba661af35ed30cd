/*
 * Binds the activity_video_remove_subtitles_select layout: a RelativeLayout root holding a video
 * player, a cut view, a progress seek bar, several image and text views and an included title bar.
 * Either inflate overload inflates the layout and hands its root to bind, which looks up fifteen
 * children in a fixed order and passes them to the private constructor. The included title is
 * stored as its own IncludeTitleBinding rather than a raw view. Because bind stops at the first
 * absent id, a constructed instance never holds a null field.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.CutView;

public final class VideoRemoveSubtitlesSelectBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast; bind supplies it by casting
   * the view it is given, which must therefore be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final CutView cutView;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final ImageView fullscreenButton;

  /**
   * Wraps the included title bar instead of referencing its root view; it is built in bind from
   * the view found under include_title.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ConstraintLayout playerContainer;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final TextView videoText;

  private VideoRemoveSubtitlesSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgImage, @NonNull TextView currentText, @NonNull CutView cutView,
      @NonNull TextView exportText, @NonNull ImageView fullscreenButton,
      @NonNull IncludeTitleBinding includeTitle, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView playButton, @NonNull ConstraintLayout playerContainer,
      @NonNull LinearLayout progressLayout, @NonNull SeekBar progressBar,
      @NonNull TextView switchText, @NonNull TextView tipText,
      @NonNull SampleCoverVideo videoPlayer, @NonNull TextView videoText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.currentText = currentText;
    this.cutView = cutView;
    this.exportText = exportText;
    this.fullscreenButton = fullscreenButton;
    this.includeTitle = includeTitle;
    this.bottomLayout = bottomLayout;
    this.playButton = playButton;
    this.playerContainer = playerContainer;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.switchText = switchText;
    this.tipText = tipText;
    this.videoPlayer = videoPlayer;
    this.videoText = videoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRemoveSubtitlesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRemoveSubtitlesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent contributes only layout parameters; when attachToParent
    // is set the root is added by addView instead, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_video_remove_subtitles_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRemoveSubtitlesSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and the first null one breaks here, so only the first
    // missing view is reported; for example, if both play_iv and video_tv were absent the message
    // would name play_iv.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.current_tv;
      TextView currentText = rootView.findViewById(id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.cut_view;
      CutView cutView = rootView.findViewById(id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.export_tv;
      TextView exportText = rootView.findViewById(id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The include's root is fetched as a plain View and checked for null before
      // IncludeTitleBinding.bind wraps it, so that bind never receives null; the wrapped binding,
      // not this view, is what the constructor gets.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.layout_bottom_ll;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_container;
      ConstraintLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progress_ll;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_sb;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switch_tv;
      TextView switchText = rootView.findViewById(id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoText = rootView.findViewById(id);
      if (videoText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded; a view of
      // another type throws ClassCastException at this point.
      return new VideoRemoveSubtitlesSelectBinding((RelativeLayout) rootView, bgImage, currentText,
          cutView, exportText, fullscreenButton, binding_includeTitle, bottomLayout, playButton,
          playerContainer, progressLayout, progressBar, switchText, tipText, videoPlayer,
          videoText);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the package-qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
