/*
 * Binds the three required children of the item_ai_draw_style layout, a ConstraintLayout, a
 * TextView and an ImageView, under a LinearLayout root. inflate creates the tree and calls bind,
 * which checks each child by ID in order. It throws a NullPointerException naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ItemAiDrawStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iv;

  private ItemAiDrawStyleBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull TextView contentTv, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.cl = cl;
    this.contentTv = contentTv;
    this.iv = iv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiDrawStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiDrawStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root rather than the parent is handed to bind. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_ai_draw_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiDrawStyleBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID whose lookup returned null. That ID is used for the
    // exception message below.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // Only reached when all three views exist. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemAiDrawStyleBinding((LinearLayout) rootView, cl, contentTv, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
