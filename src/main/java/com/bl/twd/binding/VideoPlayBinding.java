/*
 * Binds video_play, a LinearLayout root with a cartoon TextView, a SampleCoverVideo player and an
 * included title bar. bind resolves them in that order, wraps the include in IncludeTitleBinding,
 * and returns a binding only if all three are present.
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
 * Binding for video_play.
 */
public final class VideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cartoonButton;

  @NonNull
  public final SampleCoverVideo playerView;

  @NonNull
  public final IncludeTitleBinding titleBar;

  private VideoPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView cartoonButton,
      @NonNull SampleCoverVideo playerView, @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.cartoonButton = cartoonButton;
    this.playerView = playerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-based layout params and is not
    // attached; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable is reassigned before each lookup so that, after a break, it still
      // identifies the view that was missing.
      id = R.id.cartoon_button;
      TextView cartoonButton = rootView.findViewById(id);
      if (cartoonButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      SampleCoverVideo playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Unlike the direct lookups, this step can throw on its own: IncludeTitleBinding.bind fails
      // if the title bar lacks any of its four required children.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      return new VideoPlayBinding((LinearLayout) rootView, cartoonButton, playerView,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
