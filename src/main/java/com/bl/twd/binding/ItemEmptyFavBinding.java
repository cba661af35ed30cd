/*
 * Inflates item_empty_fav and binds its ConstraintLayout root plus the ImageView
 * ic_empty_collect_record. Both inflate overloads end in bind, so a view built elsewhere can be
 * wrapped the same way, as long as it is a ConstraintLayout and contains that ID.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ItemEmptyFavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icEmptyCollectRecord;

  private ItemEmptyFavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icEmptyCollectRecord) {
    this.rootView = rootView;
    this.icEmptyCollectRecord = icEmptyCollectRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_fav, parent, false);
    // Attachment happens only after inflation, so with attachToParent false the caller adds the
    // root itself, and with it true a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyFavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_empty_collect_record;
      ImageView icEmptyCollectRecord = rootView.findViewById(id);
      if (icEmptyCollectRecord == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemEmptyFavBinding((ConstraintLayout) rootView, icEmptyCollectRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
