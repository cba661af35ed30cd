/*
 * Binds the views of fragment_extract_copy_link, whose root is a ScrollView, into one holder with
 * six named children. inflate builds the tree and hands it to bind. bind resolves each child by ID
 * in order and throws on the first one not found, so a built instance always has every field set.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public final class ExtractCopyLinkBinding implements ViewBinding {
  /**
   * bind casts the root view to ScrollView, so a layout with a different top element fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout clearLinkLayout;

  @NonNull
  public final GradientView copyText;

  @NonNull
  public final GradientView extractText;

  @NonNull
  public final EditText linkInput;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipText;

  private ExtractCopyLinkBinding(@NonNull ScrollView root,
      @NonNull LinearLayout clearLinkLayout, @NonNull GradientView copyText,
      @NonNull GradientView extractText, @NonNull EditText linkInput,
      @NonNull LinearLayout tipLayout, @NonNull TextView tipText) {
    this.root = root;
    this.clearLinkLayout = clearLinkLayout;
    this.copyText = copyText;
    this.extractText = extractText;
    this.linkInput = linkInput;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the returned view the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_extract_copy_link, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtractCopyLinkBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that failed, and that ID becomes the exception
    // message.
    int id;
    missingId: {
      id = R.id.m_clear_link_ll;
      LinearLayout clearLinkLayout = rootView.findViewById(id);
      if (clearLinkLayout == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      GradientView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.m_extract_tv;
      GradientView extractText = rootView.findViewById(id);
      if (extractText == null) {
        break missingId;
      }

      id = R.id.m_link_et;
      EditText linkInput = rootView.findViewById(id);
      if (linkInput == null) {
        break missingId;
      }

      id = R.id.m_tip_ll;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only when all six lookups above returned non-null views.
      return new ExtractCopyLinkBinding((ScrollView) rootView, clearLinkLayout, copyText,
          extractText, linkInput, tipLayout, tipText);
    }
    // Reaching this point means the layout and this class disagree. The reported name is the first
    // missing ID in lookup order, so m_copy_tv would be reported before m_tip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
