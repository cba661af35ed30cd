/*
 * Binds the loading dialog layout: a RelativeLayout root holding a progress bar and two text
 * views. Callers either inflate through one of the overloads or pass an existing view to bind.
 * Every path ends in bind, which returns a binding only when all three children are found.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView txtInfo;

  private LoadingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv,
      @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.txtInfo = txtInfo;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the inflater returns the inflated root rather than the
    // parent. When attaching is requested, the root is added below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view. For example, if progress_tv is
    // absent, id still holds R.id.progress_tv at the break, so the message names it and txt_info
    // is never checked.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = rootView.findViewById(id);
      if (txtInfo == null) {
        break missingId;
      }

      // The cast expects bind to receive the layout's RelativeLayout root; any other view type
      // throws ClassCastException.
      return new LoadingDialogBinding((RelativeLayout) rootView, progressBar, progressTv, txtInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
