/*
 * Inflates R.layout.activity_article_segmentation and binds its submit button, content editor,
 * length field, count label and included title bar. A binding can only be built through bind,
 * which checks each ID in turn and throws NullPointerException naming the first missing one. A
 * returned binding therefore never holds a null view.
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
import com.bl.twd.widget.ChineseNumberEditText;

/**
 * Binding for activity_article_segmentation.
 */
public final class ActivityArticleSegmentationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Declared as ChineseNumberEditText, so the view under et_content must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChineseNumberEditText etContent;

  @NonNull
  public final EditText etLength;

  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final TextView tvCount;

  private ActivityArticleSegmentationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ChineseNumberEditText etContent,
      @NonNull EditText etLength, @NonNull IncludeTitleBinding titleBar,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etLength = etLength;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleSegmentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleSegmentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_article_segmentation, parent, false);
    // Attaching is done after inflation rather than by the inflater, so a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleSegmentationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting. If both et_length and tv_count are missing, the message
    // names et_length, because its lookup comes first and ends the block.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      ChineseNumberEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_length;
      EditText etLength = rootView.findViewById(id);
      if (etLength == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityArticleSegmentationBinding((LinearLayout) rootView, btnSubmit, etContent,
          etLength, binding_titleBar, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
