/*
 * Holds typed references to the views of the activity_make_money layout: a content FrameLayout, a
 * poster ImageView, a save button and an included title layout. inflate builds the tree and hands
 * it to bind. bind looks up all four children in order and throws as soon as one is missing.
 * Otherwise it constructs the instance, so every field is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for activity_make_money.
 */
public final class ActivityMakeMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView posterIv;

  @NonNull
  public final TextView saveBtn;

  /**
   * Nested binding for the included title layout, created by bind from the view with ID
   * title_layout.
   */
  @NonNull
  public final IncludeTitleBinding titleLayout;

  private ActivityMakeMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView posterIv, @NonNull TextView saveBtn,
      @NonNull IncludeTitleBinding titleLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.posterIv = posterIv;
    this.saveBtn = saveBtn;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_make_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeMoneyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the missing view's ID to the error path below.
    // For example, if poster_iv is absent, the exception names poster_iv, and save_btn and
    // title_layout are never searched.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.poster_iv;
      ImageView posterIv = rootView.findViewById(id);
      if (posterIv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Binds the included layout only after its view is confirmed non-null.
      IncludeTitleBinding binding_titleLayout = IncludeTitleBinding.bind(titleLayout);

      // Requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityMakeMoneyBinding((LinearLayout) rootView, contentLayout, posterIv, saveBtn,
          binding_titleLayout);
    }
    // Reached only when a lookup fails; converts the stored ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
