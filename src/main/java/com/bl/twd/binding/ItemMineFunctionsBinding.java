/*
 * Inflates item_mine_functions and binds its ConstraintLayout root with the ImageView
 * mine_functions_arrow, the plain View mine_functions_line and the TextView mine_functions_title.
 * inflate passes the new root to bind, which checks the three children in a fixed order. It builds
 * the binding only when all three are present and otherwise throws, naming the first absent ID.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ItemMineFunctionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mineFunctionsArrow;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View mineFunctionsLine;

  @NonNull
  public final TextView mineFunctionsTitle;

  private ItemMineFunctionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mineFunctionsArrow, @NonNull View mineFunctionsLine,
      @NonNull TextView mineFunctionsTitle) {
    this.rootView = rootView;
    this.mineFunctionsArrow = mineFunctionsArrow;
    this.mineFunctionsLine = mineFunctionsLine;
    this.mineFunctionsTitle = mineFunctionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineFunctionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow, line, title; if arrow and line resolve but title does not, id ends as
    // R.id.mine_functions_title and only that name appears in the message.
    missingId: {
      id = R.id.mine_functions_arrow;
      ImageView mineFunctionsArrow = rootView.findViewById(id);
      if (mineFunctionsArrow == null) {
        break missingId;
      }

      id = R.id.mine_functions_line;
      View mineFunctionsLine = rootView.findViewById(id);
      if (mineFunctionsLine == null) {
        break missingId;
      }

      id = R.id.mine_functions_title;
      TextView mineFunctionsTitle = rootView.findViewById(id);
      if (mineFunctionsTitle == null) {
        break missingId;
      }

      return new ItemMineFunctionsBinding((ConstraintLayout) rootView, mineFunctionsArrow,
          mineFunctionsLine, mineFunctionsTitle);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
