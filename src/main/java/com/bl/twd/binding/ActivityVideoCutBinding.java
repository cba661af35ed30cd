/*
 * Holds typed references to the views of the activity_video_cut layout: a CutView crop overlay,
 * cut and pick buttons, a ratio RecyclerView, an included title layout and a SampleCoverVideo
 * player. inflate builds the tree, and bind looks up each required view in declaration order,
 * binding the included layout in the middle. If any lookup fails, bind throws a
 * NullPointerException that names that ID. Otherwise it returns an instance whose fields are all
 * non-null.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.CutView;

/**
 * Binding for activity_video_cut.
 */
public final class ActivityVideoCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom CutView, so the view at crop_view must be that class or a subclass.
   */
  @NonNull
  public final CutView cropView;

  @NonNull
  public final TextView cutButton;

  @NonNull
  public final TextView pickButton;

  @NonNull
  public final RecyclerView ratioRecycler;

  /**
   * Despite the name, this holds the nested IncludeTitleBinding that bind builds from the view
   * with ID tools_container.
   */
  @NonNull
  public final IncludeTitleBinding toolsContainer;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  private ActivityVideoCutBinding(@NonNull LinearLayout rootView, @NonNull CutView cropView,
      @NonNull TextView cutButton, @NonNull TextView pickButton,
      @NonNull RecyclerView ratioRecycler, @NonNull IncludeTitleBinding toolsContainer,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.cutButton = cutButton;
    this.pickButton = pickButton;
    this.ratioRecycler = ratioRecycler;
    this.toolsContainer = toolsContainer;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams if present; it must be non-null when attachToParent is
    // true, because addView runs on it.
    View root = inflater.inflate(R.layout.activity_video_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id records each one before it searches. For example, if
    // crop_view is present and ratio_recycler is missing, the exception names ratio_recycler.
    missingId: {
      id = R.id.crop_view;
      CutView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.cut_button;
      TextView cutButton = rootView.findViewById(id);
      if (cutButton == null) {
        break missingId;
      }

      id = R.id.pick_button;
      TextView pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.ratio_recycler;
      RecyclerView ratioRecycler = rootView.findViewById(id);
      if (ratioRecycler == null) {
        break missingId;
      }

      id = R.id.tools_container;
      View toolsContainer = rootView.findViewById(id);
      if (toolsContainer == null) {
        break missingId;
      }
      // Created only after the null check. If video_player is missing afterwards, this nested
      // binding is discarded when bind throws.
      IncludeTitleBinding binding_toolsContainer = IncludeTitleBinding.bind(toolsContainer);

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityVideoCutBinding((LinearLayout) rootView, cropView, cutButton, pickButton,
          ratioRecycler, binding_toolsContainer, videoPlayer);
    }
    // Turns the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
