/*
 * Inflates R.layout.a_i_copy_generation_unify and gathers its seven required child views, plus the
 * included title bar as a nested IncludeTitleBinding, into one immutable object. Both inflate
 * overloads end in bind. bind looks each view up by ID in a fixed order and either returns a
 * complete binding or throws, naming the first ID it could not find.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

/**
 * Binding for a_i_copy_generation_unify.
 */
public final class AICopyGenerationUnifyBinding implements ViewBinding {
  /**
   * The inflated root itself is kept private and reached only through getRoot, which returns it
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final ChineseNumberEditText inputEditText;

  @NonNull
  public final RecyclerView sampleRecyclerView;

  @NonNull
  public final RecyclerView styleRecyclerView;

  @NonNull
  public final TextView submitButton;

  /**
   * The title bar is held as a nested binding rather than a View, because it comes from an
   * included layout whose children are reached through this object.
   */
  @NonNull
  public final IncludeTitleBinding titleBarLayout;

  @NonNull
  public final RecyclerView wordRecyclerView;

  /**
   * The constructor is private, so a binding can only come from bind after every lookup has
   * succeeded, and no field is ever left null.
   */
  private AICopyGenerationUnifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearButton, @NonNull TextView counterTextView,
      @NonNull ChineseNumberEditText inputEditText, @NonNull RecyclerView sampleRecyclerView,
      @NonNull RecyclerView styleRecyclerView, @NonNull TextView submitButton,
      @NonNull IncludeTitleBinding titleBarLayout, @NonNull RecyclerView wordRecyclerView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.counterTextView = counterTextView;
    this.inputEditText = inputEditText;
    this.sampleRecyclerView = sampleRecyclerView;
    this.styleRecyclerView = styleRecyclerView;
    this.submitButton = submitButton;
    this.titleBarLayout = titleBarLayout;
    this.wordRecyclerView = wordRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AICopyGenerationUnifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root's layout_ attributes are not turned into LayoutParams until
    // the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AICopyGenerationUnifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and attaching is done below, so parent only supplies
    // LayoutParams and the root is added at most once. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.a_i_copy_generation_unify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AICopyGenerationUnifyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first view not found. For
    // example, a layout without counter_text_view stops with id equal to R.id.counter_text_view,
    // and the six later lookups never run.
    missingId: {
      id = R.id.clear_button;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.counter_text_view;
      TextView counterTextView = rootView.findViewById(id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      ChineseNumberEditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.sample_recycler_view;
      RecyclerView sampleRecyclerView = rootView.findViewById(id);
      if (sampleRecyclerView == null) {
        break missingId;
      }

      id = R.id.style_recycler_view;
      RecyclerView styleRecyclerView = rootView.findViewById(id);
      if (styleRecyclerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      View titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before word_recycler_view is checked.
      IncludeTitleBinding binding_titleBarLayout = IncludeTitleBinding.bind(titleBarLayout);

      id = R.id.word_recycler_view;
      RecyclerView wordRecyclerView = rootView.findViewById(id);
      if (wordRecyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AICopyGenerationUnifyBinding((LinearLayout) rootView, clearButton, counterTextView,
          inputEditText, sampleRecyclerView, styleRecyclerView, submitButton,
          binding_titleBarLayout, wordRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
