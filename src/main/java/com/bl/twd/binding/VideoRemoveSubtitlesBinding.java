/*
 * Binds video_remove_subtitles: a LinearLayout root with an included title bar, select and work
 * TextViews and two MultiSampleVideo players. inflate produces the tree, and bind resolves the
 * five children in field-name order, binding the include through IncludeTitleBinding first. The
 * constructor only stores the results, so every public field is non-null once an instance exists.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.MultiSampleVideo;

/**
 * Binding for video_remove_subtitles.
 */
public final class VideoRemoveSubtitlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding playerLayout;

  @NonNull
  public final TextView selectButton;

  /**
   * The first of two players of the same type; the two are told apart only by their ids,
   * video_player_one and video_player_two.
   */
  @NonNull
  public final MultiSampleVideo videoPlayerOne;

  @NonNull
  public final MultiSampleVideo videoPlayerTwo;

  @NonNull
  public final TextView workButton;

  private VideoRemoveSubtitlesBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding playerLayout, @NonNull TextView selectButton,
      @NonNull MultiSampleVideo videoPlayerOne, @NonNull MultiSampleVideo videoPlayerTwo,
      @NonNull TextView workButton) {
    this.rootView = rootView;
    this.playerLayout = playerLayout;
    this.selectButton = selectButton;
    this.videoPlayerOne = videoPlayerOne;
    this.videoPlayerTwo = videoPlayerTwo;
    this.workButton = workButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_remove_subtitles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRemoveSubtitlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is checked first here, so a title bar missing any inner view fails binding
      // before any of the buttons or players are looked up.
      id = R.id.player_layout;
      View playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }
      IncludeTitleBinding binding_playerLayout = IncludeTitleBinding.bind(playerLayout);

      id = R.id.select_button;
      TextView selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      // Each player has its own id. If video_player_one is absent, the lookup for video_player_two
      // never runs and the exception names only the first.
      id = R.id.video_player_one;
      MultiSampleVideo videoPlayerOne = rootView.findViewById(id);
      if (videoPlayerOne == null) {
        break missingId;
      }

      id = R.id.video_player_two;
      MultiSampleVideo videoPlayerTwo = rootView.findViewById(id);
      if (videoPlayerTwo == null) {
        break missingId;
      }

      id = R.id.work_button;
      TextView workButton = rootView.findViewById(id);
      if (workButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters: both players are MultiSampleVideo
      // and both buttons are TextView, so swapping either pair would still compile but bind the
      // wrong views.
      return new VideoRemoveSubtitlesBinding((LinearLayout) rootView, binding_playerLayout,
          selectButton, videoPlayerOne, videoPlayerTwo, workButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
