/*
 * Binds the dialog_select_storyboard_frame_draw_mode layout: an image view and three linear
 * layouts under a LinearLayout root. inflate builds the tree and passes it to bind, or a caller
 * can run bind on an existing tree. bind checks the four children by ID in turn and constructs the
 * binding only once all are found. The first absent ID makes bind throw a NullPointerException
 * that names it.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class SelectStoryboardFrameDrawModeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  private SelectStoryboardFrameDrawModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3) {
    this.rootView = rootView;
    this.iv = iv;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectStoryboardFrameDrawModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectStoryboardFrameDrawModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, if requested, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_storyboard_frame_draw_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectStoryboardFrameDrawModeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and is reported.
    int id;
    // id is reassigned before every lookup, so the reporting code after the block knows which one
    // failed. For example, if only ll3 is missing, iv, ll1 and ll2 are found, the break comes at
    // ll3, and the message names ll3.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed; otherwise
      // ClassCastException is thrown after all four lookups pass.
      return new SelectStoryboardFrameDrawModeBinding((LinearLayout) rootView, iv, ll1, ll2, ll3);
    }
    // Reached only after a break; the numeric ID is turned into its resource name so the exception
    // message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
