/*
 * Wraps the inflated activity_show_history_records layout with direct references to its button and
 * text view. Both inflate overloads and a direct call to bind end in bind, which finds each child
 * by id and throws if one is absent. A constructed instance therefore never holds a null field.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ShowHistoryRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button showHistoryButton;

  @NonNull
  public final TextView showHistoryText;

  private ShowHistoryRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull Button showHistoryButton, @NonNull TextView showHistoryText) {
    this.rootView = rootView;
    this.showHistoryButton = showHistoryButton;
    this.showHistoryText = showHistoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHistoryRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout parameters; attaching is
    // done by the explicit addView below, and bind then receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_show_history_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHistoryRecordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id still set to the
    // failed lookup; for example, a missing text view yields a message naming
    // show_history_records_text.
    missingId: {
      id = R.id.show_history_records_btn;
      Button showHistoryButton = rootView.findViewById(id);
      if (showHistoryButton == null) {
        break missingId;
      }

      id = R.id.show_history_records_text;
      TextView showHistoryText = rootView.findViewById(id);
      if (showHistoryText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the LinearLayout root of this layout.
      return new ShowHistoryRecordsBinding((LinearLayout) rootView, showHistoryButton,
          showHistoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
