/*
 * Inflates the dialog_more layout and holds typed references to its root LinearLayout and four
 * TextViews, so callers reach the views through fields instead of repeated lookups. Both inflate
 * overloads funnel into bind, which resolves every child by ID once and builds the instance; a
 * missing child aborts with an exception naming its ID.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final TextView renameTv;

  @NonNull
  public final TextView retryTv;

  private DialogMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView delTv, @NonNull TextView renameTv, @NonNull TextView retryTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.delTv = delTv;
    this.renameTv = renameTv;
    this.retryTv = retryTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // while holding off attachment; when attachToParent is true the parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the first
    // missing view; for example, if cancel_tv is found but del_tv is not, the later lookups are
    // skipped and the error names del_tv.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.rename_tv;
      TextView renameTv = rootView.findViewById(id);
      if (renameTv == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = rootView.findViewById(id);
      if (retryTv == null) {
        break missingId;
      }

      return new DialogMoreBinding((LinearLayout) rootView, cancelTv, delTv, renameTv, retryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
