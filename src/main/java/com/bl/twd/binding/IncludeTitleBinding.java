/*
 * Binds the include_title layout, a reusable title bar with a back image, right-side text, an
 * inner bar container and a title text. Eight other bindings in this package call its bind on
 * their included view, so a change to its required ids affects every one of them.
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
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for include_title.
 */
public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleText;

  private IncludeTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView rightTv, @NonNull LinearLayout titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rightTv = rightTv;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in a fixed order: back image, right text, bar, then title. The first one
      // absent decides which id appears in the exception.
      id = R.id.m_back_iv;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView rightTv = rootView.findViewById(id);
      if (rightTv == null) {
        break missingId;
      }

      // This LinearLayout is stored apart from rootView. include_title_bar and m_title_tv are the
      // same ids that IncludeTitleBinding2 requires.
      id = R.id.include_title_bar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast applies to the view passed in, which for nested use is the included view
      // found by the outer binding, so the include must resolve to a LinearLayout.
      return new IncludeTitleBinding((LinearLayout) rootView, backButton, rightTv, titleBar,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
