/*
 * Inflates item_cartoom_copy_sample and wraps its LinearLayoutCompat root and its single TextView
 * tv in one object. inflate delegates to bind, which looks up tv once and fails fast if the layout
 * lacks it.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ItemCartoomCopySampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tv;

  private ItemCartoomCopySampleBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoomCopySampleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root takes no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoomCopySampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cartoom_copy_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoomCopySampleBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the block exits early only when tv is absent, and the root cast
    // is then skipped as well.
    missingId: {
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new ItemCartoomCopySampleBinding((LinearLayoutCompat) rootView, tv);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
