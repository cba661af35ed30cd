/*
 * Holds typed references to the views of the activity_graphic_picture layout: buttons, text views,
 * two RecyclerViews, a FrameLayout preview container and an included title layout. The inflate
 * overloads create the tree, and bind resolves each view by ID in a fixed order, then passes them
 * all to the private constructor. If any required view is absent, bind throws a
 * NullPointerException that names the first missing ID. Once an instance is created, none of its
 * fields can be null, and the root is guaranteed to be a LinearLayout.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for activity_graphic_picture.
 */
public final class ActivityGraphicPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backgroundButton;

  @NonNull
  public final TextView positionButton;

  @NonNull
  public final TextView presetView;

  @NonNull
  public final RecyclerView previewRecycler;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final FrameLayout previewView;

  @NonNull
  public final TextView styleButton;

  @NonNull
  public final TextView textArea;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final RecyclerView thumbnailRecycler;

  /**
   * Despite its name, this is not a widget. It is the nested IncludeTitleBinding that bind builds
   * from the view with ID toolbar.
   */
  @NonNull
  public final IncludeTitleBinding toolbar;

  /**
   * Private so that only bind can create instances. All twelve arguments are already non-null by
   * the time they get here.
   */
  private ActivityGraphicPictureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundButton, @NonNull TextView positionButton,
      @NonNull TextView presetView, @NonNull RecyclerView previewRecycler,
      @NonNull TextView previewText, @NonNull FrameLayout previewView,
      @NonNull TextView styleButton, @NonNull TextView textArea, @NonNull TextView textButton,
      @NonNull RecyclerView thumbnailRecycler, @NonNull IncludeTitleBinding toolbar) {
    this.rootView = rootView;
    this.backgroundButton = backgroundButton;
    this.positionButton = positionButton;
    this.presetView = presetView;
    this.previewRecycler = previewRecycler;
    this.previewText = previewText;
    this.previewView = previewView;
    this.styleButton = styleButton;
    this.textArea = textArea;
    this.textButton = textButton;
    this.thumbnailRecycler = thumbnailRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGraphicPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller attaches getRoot()
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGraphicPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, and attaching is done by hand on the next lines. A
    // non-null parent still supplies LayoutParams to the root. When attachToParent is true, a null
    // parent makes addView fail.
    View root = inflater.inflate(R.layout.activity_graphic_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGraphicPictureBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in the order the fields are declared. Each overwrites id before
    // searching, so a break carries the ID of the view that was not found. For example, if
    // preview_recycler is missing, the first three lookups succeed, and the error names
    // preview_recycler, not any later view.
    missingId: {
      id = R.id.background_button;
      TextView backgroundButton = rootView.findViewById(id);
      if (backgroundButton == null) {
        break missingId;
      }

      id = R.id.position_button;
      TextView positionButton = rootView.findViewById(id);
      if (positionButton == null) {
        break missingId;
      }

      id = R.id.preset_view;
      TextView presetView = rootView.findViewById(id);
      if (presetView == null) {
        break missingId;
      }

      id = R.id.preview_recycler;
      RecyclerView previewRecycler = rootView.findViewById(id);
      if (previewRecycler == null) {
        break missingId;
      }

      id = R.id.preview_text;
      TextView previewText = rootView.findViewById(id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.preview_view;
      FrameLayout previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.style_button;
      TextView styleButton = rootView.findViewById(id);
      if (styleButton == null) {
        break missingId;
      }

      id = R.id.text_area;
      TextView textArea = rootView.findViewById(id);
      if (textArea == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = rootView.findViewById(id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_recycler;
      RecyclerView thumbnailRecycler = rootView.findViewById(id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included layout is never bound from a null
      // view. It is the last lookup, so a failure in any earlier view skips this call entirely.
      IncludeTitleBinding binding_toolbar = IncludeTitleBinding.bind(toolbar);

      // The root is cast to LinearLayout, which throws ClassCastException if the layout's root
      // element is some other type.
      return new ActivityGraphicPictureBinding((LinearLayout) rootView, backgroundButton,
          positionButton, presetView, previewRecycler, previewText, previewView, styleButton,
          textArea, textButton, thumbnailRecycler, binding_toolbar);
    }
    // Reached only through a break. getResourceName gives the full resource name of the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
