/*
 * Binds the expend_record_activity layout, whose only required child is an included title bar with
 * id root, wrapped as an IncludeTitleBinding. Both inflate paths end in bind.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for expend_record_activity.
 */
public final class ExpendRecordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field is the nested title-bar binding, not the layout root; the root
   * view comes from getRoot.
   */
  @NonNull
  public final IncludeTitleBinding root;

  private ExpendRecordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpendRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpendRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expend_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpendRecordActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id searched is R.id.root, the include's id, not the outer LinearLayout. If the include
      // is absent, the exception message names root.
      id = R.id.root;
      View root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }
      // The nested bind checks the title bar's own children and throws on the first missing one.
      IncludeTitleBinding binding_root = IncludeTitleBinding.bind(root);

      return new ExpendRecordActivityBinding((LinearLayout) rootView, binding_root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
