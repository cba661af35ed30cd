/*
 * Binds video_detail: a LinearLayout root with pick and start TextViews, a SampleCoverVideo player
 * and an included title bar bound as IncludeTitleBinding. Both inflate overloads end in bind,
 * which looks up the four children in turn and constructs the binding only when all of them exist.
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
 * Binding for video_detail.
 */
public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickButton;

  @NonNull
  public final SampleCoverVideo player;

  /**
   * Although named like a layout, this is the nested title-bar binding for the include with id
   * player_layout, separate from the player field.
   */
  @NonNull
  public final IncludeTitleBinding playerLayout;

  @NonNull
  public final TextView startButton;

  private VideoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView pickButton,
      @NonNull SampleCoverVideo player, @NonNull IncludeTitleBinding playerLayout,
      @NonNull TextView startButton) {
    this.rootView = rootView;
    this.pickButton = pickButton;
    this.player = player;
    this.playerLayout = playerLayout;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pick_button;
      TextView pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.player;
      SampleCoverVideo player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // The include is resolved and bound before start_button is looked up, so a broken title bar
      // is reported even when start_button is also missing.
      id = R.id.player_layout;
      View playerLayout = rootView.findViewById(id);
      if (playerLayout == null) {
        break missingId;
      }
      IncludeTitleBinding binding_playerLayout = IncludeTitleBinding.bind(playerLayout);

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      return new VideoDetailBinding((LinearLayout) rootView, pickButton, player,
          binding_playerLayout, startButton);
    }
    // Reached only through a break, with id holding the resource of the first missing view;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
