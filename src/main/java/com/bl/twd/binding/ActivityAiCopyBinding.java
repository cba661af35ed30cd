/*
 * Binds the views of the activity_ai_help_write layout to typed fields. inflate() builds the view
 * tree and hands it to bind(), which looks up each required view by id and passes it to the
 * private constructor. A lookup that fails stops bind() with a NullPointerException naming the
 * missing id. The field names differ from the layout ids; for example del_tv becomes clearButton
 * and text_num_tv becomes countText.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public final class ActivityAiCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeTitleBinding2 titleBar;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final ConstraintLayout helpInputLayout;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final ChineseNumberEditText inputEdit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText wordsSize;

  /**
   * Private, so only bind() creates instances, and it passes only views it found. That makes every
   * field non-null.
   */
  private ActivityAiCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeTitleBinding2 aiHelpTitle,
      @NonNull TextView delTv,
      @NonNull ConstraintLayout helpInputLayout,
      @NonNull RecyclerView helpOptionList,
      @NonNull TextView helpWriteGenerate,
      @NonNull ChineseNumberEditText inputEt,
      @NonNull TextView textNumTv,
      @NonNull EditText wordsSize) {
    this.rootView = rootView;
    this.titleBar = aiHelpTitle;
    this.clearButton = delTv;
    this.helpInputLayout = helpInputLayout;
    this.optionsList = helpOptionList;
    this.generateButton = helpWriteGenerate;
    this.inputEdit = inputEt;
    this.countText = textNumTv;
    this.wordsSize = wordsSize;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent shape the root's layout params
    // without adding it. The root is then added only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_ai_help_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiCopyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for.
    // For example, if del_tv is absent, id is R.id.del_tv when the code after the block builds the
    // message.
    missingId: {
      id = R.id.ai_help_title;
      View aiHelpTitle = rootView.findViewById(id);
      if (aiHelpTitle == null) {
        break missingId;
      }
      // The title bar is an included layout, so it gets its own binding here. That binding is
      // stored in place of the raw view.
      IncludeTitleBinding2 binding2 = IncludeTitleBinding2.bind(aiHelpTitle);

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.help_input_layout;
      ConstraintLayout helpInputLayout = rootView.findViewById(id);
      if (helpInputLayout == null) {
        break missingId;
      }

      id = R.id.help_option_list;
      RecyclerView helpOptionList = rootView.findViewById(id);
      if (helpOptionList == null) {
        break missingId;
      }

      id = R.id.help_write_generate;
      TextView helpWriteGenerate = rootView.findViewById(id);
      if (helpWriteGenerate == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.text_num_tv;
      TextView textNumTv = rootView.findViewById(id);
      if (textNumTv == null) {
        break missingId;
      }

      id = R.id.words_size;
      EditText wordsSize = rootView.findViewById(id);
      if (wordsSize == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityAiCopyBinding((ConstraintLayout) rootView, binding2, delTv, helpInputLayout, helpOptionList,
          helpWriteGenerate, inputEt, textNumTv, wordsSize);
    }
    // getResourceName returns the "package:id/name" form, so the message reads, for example,
    // "Missing required view with ID: com.bl.twd:id/del_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
