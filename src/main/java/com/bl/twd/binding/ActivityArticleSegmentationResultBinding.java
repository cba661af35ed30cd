/*
 * Binds R.layout.activity_article_segmentation_result, whose only required children are a
 * RecyclerView and an included title bar. inflate builds the view tree and hands it to bind, which
 * either returns both views or throws naming the missing ID.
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

/**
 * Binding for activity_article_segmentation_result.
 */
public final class ActivityArticleSegmentationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeTitleBinding titleBar;

  private ActivityArticleSegmentationResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv, @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleSegmentationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleSegmentationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams. Attaching happens in the next step and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_article_segmentation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleSegmentationResultBinding bind(@NonNull View rootView) {
    int id;
    // If rv is absent, id stays R.id.rv and the title bar is never looked up, so only rv appears
    // in the error.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar View becomes a nested IncludeTitleBinding, and the raw View is not kept.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      return new ActivityArticleSegmentationResultBinding((LinearLayout) rootView, rv,
          binding_titleBar);
    }
    // This point is reached only through a break; the normal path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
