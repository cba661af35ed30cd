/*
 * Binds video_cut_next: a LinearLayout root holding a background image and frame, cut and pick
 * TextViews, a CutView, a RecyclerView, a ConstraintLayout, a TransparentSampleCoverVideo player
 * and an included title bar. inflate hands the inflated tree to bind, which resolves the nine
 * children in turn, binds the included title bar through IncludeTitleBinding, and only then
 * constructs the binding. Any absent child aborts binding with a NullPointerException naming that
 * child's id.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Binding for video_cut_next.
 */
public final class VideoCutNextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgIv2;

  @NonNull
  public final FrameLayout bgView;

  @NonNull
  public final TextView cutButton;

  @NonNull
  public final CutView cutter;

  /**
   * Title-bar binding for the include with id format_convert_tools. Its back button and title text
   * are reached as formatConvertTools.backButton and formatConvertTools.titleText.
   */
  @NonNull
  public final IncludeTitleBinding formatConvertTools;

  @NonNull
  public final TextView pickButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout found by id inside the tree, not the LinearLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TransparentSampleCoverVideo videoPlayer;

  private VideoCutNextBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgIv2,
      @NonNull FrameLayout bgView, @NonNull TextView cutButton, @NonNull CutView cutter,
      @NonNull IncludeTitleBinding formatConvertTools, @NonNull TextView pickButton,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull TransparentSampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.bgIv2 = bgIv2;
    this.bgView = bgView;
    this.cutButton = cutButton;
    this.cutter = cutter;
    this.formatConvertTools = formatConvertTools;
    this.pickButton = pickButton;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCutNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCutNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent, while the attach itself waits for the explicit addView below.
    View root = inflater.inflate(R.layout.video_cut_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCutNextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, so when several views are missing, bg_iv2
    // is reported before any later one.
    missingId: {
      id = R.id.bg_iv2;
      ImageView bgIv2 = rootView.findViewById(id);
      if (bgIv2 == null) {
        break missingId;
      }

      id = R.id.bg_view;
      FrameLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.cut_button;
      TextView cutButton = rootView.findViewById(id);
      if (cutButton == null) {
        break missingId;
      }

      id = R.id.cutter;
      CutView cutter = rootView.findViewById(id);
      if (cutter == null) {
        break missingId;
      }

      id = R.id.format_convert_tools;
      View formatConvertTools = rootView.findViewById(id);
      if (formatConvertTools == null) {
        break missingId;
      }
      // The nested bind throws on its own first missing child. A title bar lacking m_title_tv
      // therefore fails here even though format_convert_tools itself was found, and the lookups
      // after it never run.
      IncludeTitleBinding binding_formatConvertTools = IncludeTitleBinding.bind(formatConvertTools);

      id = R.id.pick_button;
      TextView pickButton = rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.video_player;
      TransparentSampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // All nine lookups succeeded, so every field is non-null; the root cast still requires the
      // layout's top view to be a LinearLayout.
      return new VideoCutNextBinding((LinearLayout) rootView, bgIv2, bgView, cutButton, cutter,
          binding_formatConvertTools, pickButton, recyclerView, rootLayout, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
