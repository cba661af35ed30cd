/*
 * Binds R.layout.activity_edite_text, which holds an EditText with a count label, four action
 * TextViews (clear, confirm, copy, generate) and an included title bar. Both inflate overloads
 * delegate to bind. bind resolves each ID in turn and builds the binding only once all of them are
 * found.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for activity_edite_text.
 */
public final class ActivityEditeTextBinding implements ViewBinding {
  /**
   * Private, so callers get the root through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView generateBtn;

  /**
   * Nested binding for the included title, built in bind from the view found under include_title.
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  private ActivityEditeTextBinding(@NonNull LinearLayout rootView, @NonNull TextView clearBtn,
      @NonNull TextView confirmBtn, @NonNull TextView copyBtn, @NonNull TextView countText,
      @NonNull EditText editText, @NonNull TextView generateBtn,
      @NonNull IncludeTitleBinding includeTitle) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.confirmBtn = confirmBtn;
    this.copyBtn = copyBtn;
    this.countText = countText;
    this.editText = editText;
    this.generateBtn = generateBtn;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edite_text, parent, false);
    // When attachToParent is true, the view is added exactly once, here, and parent must not be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditeTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go clear_btn, confirm_btn, copy_btn, count_text, edit_text, generate_btn,
    // include_title. A break at any step leaves id on that view's ID.
    missingId: {
      id = R.id.clear_btn;
      TextView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      TextView copyBtn = rootView.findViewById(id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.generate_btn;
      TextView generateBtn = rootView.findViewById(id);
      if (generateBtn == null) {
        break missingId;
      }

      // include_title is the last lookup, so IncludeTitleBinding.bind runs only after the six
      // other views have been found.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      return new ActivityEditeTextBinding((LinearLayout) rootView, clearBtn, confirmBtn, copyBtn, countText,
          editText, generateBtn, binding_includeTitle);
    }
    // Converts the numeric ID recorded at the break into its resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
