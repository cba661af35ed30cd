/*
 * Connects the activity_video_format layout to typed fields. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up six required child views by id
 * and stores them, along with the root, in one holder of final references. The title area is bound
 * through IncludeTitleBinding2, so it becomes a nested holder. If a required view is absent, bind
 * throws rather than returning a partial holder.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

/**
 * Callers read views from these fields instead of repeating findViewById calls. Every field is set
 * once, and only bind creates instances.
 */
public final class ActivityVideoFormatBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as RelativeLayout, which relies on the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeTitleBinding2 includeTitle;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView switchTv;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final TextView videoTv;

  /**
   * Private, so every instance comes from bind after each lookup has succeeded.
   */
  private ActivityVideoFormatBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeTitleBinding2 includeTitle, @NonNull FrameLayout playerContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView switchTv,
      @NonNull SampleCoverVideo videoPlayer, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.playerContainer = playerContainer;
    this.recyclerView = recyclerView;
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
  public static ActivityVideoFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachToRoot is false so inflate
    // returns the layout's own root rather than the parent. bind needs that root.
    View root = inflater.inflate(R.layout.activity_video_format, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFormatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below while id still holds the view that was missing.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included view is found; if a later lookup
      // fails, it is simply dropped.
      IncludeTitleBinding2 binding_includeTitle = IncludeTitleBinding2.bind(includeTitle);

      id = R.id.player_container;
      FrameLayout playerContainer = (FrameLayout) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_tv;
      TextView switchTv = (TextView) rootView.findViewById(id);
      if (switchTv == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = (SampleCoverVideo) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = (TextView) rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityVideoFormatBinding((RelativeLayout) rootView, binding_includeTitle,
          playerContainer, recyclerView, switchTv, videoPlayer, videoTv);
    }
    // For example, if switch_tv is absent, id holds R.id.switch_tv here and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
