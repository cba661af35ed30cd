/*
 * Holds typed references to the views of the activity_gallery_film_confirmation layout, so callers
 * do not have to look them up one by one. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each required child by ID, stops at the first one missing and throws, and
 * otherwise creates the instance through the private constructor. The title bar comes from an
 * included layout, so it is exposed as a nested IncludeTitleBinding rather than a plain View.
 * Every field is final and non-null once an instance exists, because bind checks each one before
 * construction.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.twd.R;
import com.bl.twd.widget.StreamEditText;

/**
 * Binding for activity_gallery_film_confirmation.
 */
public final class ActivityGalleryFilmConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final StreamEditText inputEditText;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView regenerateButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the nested binding for the included title layout. bind creates it from the view with ID
   * title_bar before this object is constructed.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has already passed its null check there.
   */
  private ActivityGalleryFilmConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView copyButton,
      @NonNull TextView countText, @NonNull StreamEditText inputEditText,
      @NonNull LottieAnimationView loadingView, @NonNull TextView regenerateButton,
      @NonNull NestedScrollView scrollView, @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.countText = countText;
    this.inputEditText = inputEditText;
    this.loadingView = loadingView;
    this.regenerateButton = regenerateButton;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryFilmConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout params on the root XML element are not
    // resolved against any container until the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryFilmConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. When a parent is given, the inflater still
    // uses it to build the root's LayoutParams. If attachToParent is true, parent must be
    // non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.activity_gallery_film_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryFilmConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one shared error path. id always
    // holds the ID tried last, so the message names the first missing view in lookup order. For
    // example, if copy_button is found but count_text is absent, the break leaves id equal to
    // R.id.count_text.
    missingId: {
      id = R.id.copy_button;
      TextView copyButton = rootView.findViewById(id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      StreamEditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.regenerate_button;
      TextView regenerateButton = rootView.findViewById(id);
      if (regenerateButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityGalleryFilmConfirmationBinding((LinearLayout) rootView, copyButton, countText, inputEditText, loadingView,
          regenerateButton, scrollView, binding_titleBar);
    }
    // Turns the failing numeric ID into its full resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
