/*
 * Holds typed references to the views of the activity_video_backdrop_setting layout: a save
 * button, an included title layout, a cover ImageView, a RecyclerView and a SampleCoverVideo
 * player. The inflate overloads create the tree, and bind resolves the views in order, then
 * constructs the instance. A missing view stops bind with a NullPointerException that names the
 * first absent ID, so a returned instance has all fields set.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

/**
 * Binding for activity_video_backdrop_setting.
 */
public final class ActivityVideoBackdropSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Nested binding for the included title layout, built from the view with ID include_title.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  private ActivityVideoBackdropSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull IncludeTitleBinding includeTitle,
      @NonNull ImageView ivCover, @NonNull RecyclerView recyclerView,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.includeTitle = includeTitle;
    this.ivCover = ivCover;
    this.recyclerView = recyclerView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBackdropSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBackdropSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; a true attach flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_backdrop_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBackdropSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the shared error path reports the view
    // that was not found. For example, if iv_cover is missing, btn_save and include_title have
    // already resolved, and the message names iv_cover.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs only after include_title is found, so the nested bind never sees a null view from
      // this method.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, or it throws
      // ClassCastException.
      return new ActivityVideoBackdropSettingBinding((LinearLayout) rootView, btnSave,
          binding_includeTitle, ivCover, recyclerView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
