/*
 * Wraps R.layout.a_i_copy_writing, holding its RecyclerView, its SmartRefreshLayout and its
 * included title bar as typed fields. Both inflate overloads end in bind, which either finds all
 * three by ID or throws.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for a_i_copy_writing.
 */
public final class AICopyWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field is typed as SmartRefreshLayout, so if the view under refresh_layout is some other
   * class, the assignment in bind throws ClassCastException instead of failing the null check.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IncludeTitleBinding titleBarLayout;

  private AICopyWritingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull IncludeTitleBinding titleBarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AICopyWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AICopyWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself. When attachToParent is true the root is added here,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.a_i_copy_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AICopyWritingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recycler_view, refresh_layout, title_bar_layout. The first one that
    // returns null ends the block, with id still holding that ID.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      View titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }
      IncludeTitleBinding binding_titleBarLayout = IncludeTitleBinding.bind(titleBarLayout);

      return new AICopyWritingBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          binding_titleBarLayout);
    }
    // getResourceName turns the int ID into a readable name, such as one ending in
    // id/refresh_layout, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
