/*
 * Binds the three child views of the dialog_preview_video_9_16 layout to typed fields under a
 * ConstraintLayout root. The inflate methods inflate that layout and delegate to bind. bind finds
 * a GradientView, a TransparentSampleCoverVideo player and a tips TextView by id, in that order.
 * It stops at the first one that is missing and throws an exception naming it.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;
import com.bl.twd.video.TransparentSampleCoverVideo;

public final class DialogPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientView downloadPreviewVideoBtn;

  @NonNull
  public final TransparentSampleCoverVideo previewVideoPlayer;

  @NonNull
  public final TextView previewVideoTips;

  private DialogPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientView downloadPreviewVideoBtn,
      @NonNull TransparentSampleCoverVideo previewVideoPlayer, @NonNull TextView previewVideoTips) {
    this.rootView = rootView;
    this.downloadPreviewVideoBtn = downloadPreviewVideoBtn;
    this.previewVideoPlayer = previewVideoPlayer;
    this.previewVideoTips = previewVideoTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static DialogPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is dialog_preview_video_9_16, so the root type and ids checked in bind must
    // match that file.
    View root = inflater.inflate(R.layout.dialog_preview_video_9_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewVideoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.download_preview_video_btn;
      GradientView downloadPreviewVideoBtn = rootView.findViewById(id);
      if (downloadPreviewVideoBtn == null) {
        break missingId;
      }

      id = R.id.preview_video_player;
      // The generic result of findViewById is cast to TransparentSampleCoverVideo on assignment,
      // so a view of another class under this id throws ClassCastException rather than reaching
      // the null check.
      TransparentSampleCoverVideo previewVideoPlayer = rootView.findViewById(id);
      if (previewVideoPlayer == null) {
        break missingId;
      }

      id = R.id.preview_video_tips;
      TextView previewVideoTips = rootView.findViewById(id);
      if (previewVideoTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found.
      return new DialogPreviewVideoBinding((ConstraintLayout) rootView, downloadPreviewVideoBtn,
          previewVideoPlayer, previewVideoTips);
    }
    // Example: with preview_video_tips missing, id holds R.id.preview_video_tips, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
