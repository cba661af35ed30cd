/*
 * Binds video_remove_audio: a LinearLayout root with pick and remove TextViews, a SampleCoverVideo
 * player and an included title bar. Both inflate overloads delegate to bind, which checks the four
 * children in order and hands them to the private constructor, so callers cannot build an instance
 * with a missing view.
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
import com.bl.twd.video.SampleCoverVideo;

/**
 * Binding for video_remove_audio.
 */
public final class VideoRemoveAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickButton;

  @NonNull
  public final SampleCoverVideo playerView;

  @NonNull
  public final TextView removeButton;

  @NonNull
  public final IncludeTitleBinding titleBar;

  private VideoRemoveAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView pickButton,
      @NonNull SampleCoverVideo playerView, @NonNull TextView removeButton,
      @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.pickButton = pickButton;
    this.playerView = playerView;
    this.removeButton = removeButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_remove_audio, parent, false);
    // Attaching is done by addView after inflation rather than by the inflater, and it needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRemoveAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // remove_button is checked after the player and before the title bar, so if both it and the
      // title bar are missing, the message names remove_button.
      id = R.id.remove_button;
      TextView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // This is the last lookup, so the nested bind runs only after the three direct views were
      // found. Its own failure names an inner id such as m_back_iv.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      return new VideoRemoveAudioBinding((LinearLayout) rootView, pickButton, playerView,
          removeButton, binding_titleBar);
    }
    // Converts the failing id to its resource name. The NullPointerException is thrown from bind,
    // and therefore from either inflate overload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
