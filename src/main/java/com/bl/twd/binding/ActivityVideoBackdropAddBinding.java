/*
 * Binds the views of the activity_video_backdrop_add layout to typed public fields so callers can
 * reach them without their own findViewById calls. Both inflate overloads end in bind, and bind
 * also accepts a root that was inflated elsewhere. bind looks up each required id in a fixed order
 * and, on the first absent one, throws an exception naming that id. The nested title view is
 * wrapped in its own IncludeTitleBinding before the remaining lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.video.TransparentSampleCoverVideo;
import com.bl.twd.widget.CutView;

public final class ActivityVideoBackdropAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyTv;

  /**
   * Holds the view found under R.id.bg_iv, as the constructor assigns the bgIv argument here.
   */
  @NonNull
  public final ImageView coverView;

  /**
   * Holds the view found under R.id.bg_video_iv, from the constructor's bgVideoIv argument.
   */
  @NonNull
  public final ImageView bgView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final CutView cutView;

  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final TransparentSampleCoverVideo videoPlayer;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is left
   * null.
   */
  private ActivityVideoBackdropAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyTv, @NonNull ImageView bgIv, @NonNull ImageView bgVideoIv,
      @NonNull LinearLayout bottomLl, @NonNull CutView cutView,
      @NonNull IncludeTitleBinding includeTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectTv, @NonNull TransparentSampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.applyTv = applyTv;
    this.coverView = bgIv;
    this.bgView = bgVideoIv;
    this.bottomLl = bottomLl;
    this.cutView = cutView;
    this.includeTitle = includeTitle;
    this.recyclerView = recyclerView;
    this.selectTv = selectTv;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBackdropAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no parent to resolve against and
    // are dropped by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBackdropAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build layout params
    // for that parent, and leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_video_backdrop_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBackdropAddBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id just searched, so the
    // code after the block can report it; falling through to the return means every view was
    // found.
    missingId: {
      id = R.id.apply_tv;
      TextView applyTv = rootView.findViewById(id);
      if (applyTv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bg_video_iv;
      ImageView bgVideoIv = rootView.findViewById(id);
      if (bgVideoIv == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.cut_view;
      CutView cutView = rootView.findViewById(id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = rootView.findViewById(id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.video_player;
      TransparentSampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // all ids are present beneath it.
      return new ActivityVideoBackdropAddBinding((ConstraintLayout) rootView, applyTv, bgIv,
          bgVideoIv, bottomLl, cutView, binding_includeTitle, recyclerView, selectTv, videoPlayer);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so a missing select_tv
    // yields a message ending in ":id/select_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
