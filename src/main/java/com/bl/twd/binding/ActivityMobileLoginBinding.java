/*
 * Holds typed references to the views of the activity_mobile_login layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each required child by ID in a fixed order. It then either builds the holder
 * or throws, naming the first ID it could not find. Once built, an instance is immutable, and its
 * fields keep pointing at the views found at bind time.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public final class ActivityMobileLoginBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to LinearLayout, so the layout's top
   * element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View statusBarAssistant;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final GradientView loginButton;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final TextView userStatementText;

  @NonNull
  public final LinearLayout wxLayout;

  @NonNull
  public final LinearLayout xiaomiLayout;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private ActivityMobileLoginBinding(@NonNull LinearLayout root,
      @NonNull View statusBarAssistant, @NonNull RelativeLayout accountLayout,
      @NonNull ImageView choiceImage, @NonNull EditText codeInput, @NonNull TextView codeText,
      @NonNull GradientView loginButton, @NonNull LinearLayout mobileLayout,
      @NonNull EditText phoneInput, @NonNull TextView privacyText, @NonNull LinearLayout qqLayout,
      @NonNull TextView userStatementText, @NonNull LinearLayout wxLayout,
      @NonNull LinearLayout xiaomiLayout) {
    this.root = root;
    this.statusBarAssistant = statusBarAssistant;
    this.accountLayout = accountLayout;
    this.choiceImage = choiceImage;
    this.codeInput = codeInput;
    this.codeText = codeText;
    this.loginButton = loginButton;
    this.mobileLayout = mobileLayout;
    this.phoneInput = phoneInput;
    this.privacyText = privacyText;
    this.qqLayout = qqLayout;
    this.userStatementText = userStatementText;
    this.wxLayout = wxLayout;
    this.xiaomiLayout = xiaomiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; attaching is done separately below so the returned view is always
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_mobile_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileLoginBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so after a break it still holds the first one that
    // was not found.
    int id;
    // Each lookup breaks out of this block on null, and passing every check reaches the return, so
    // the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.hide_status_bar_assistant;
      // findViewById searches rootView and all its descendants, so a view with this ID anywhere
      // below the root satisfies the check.
      View statusBarAssistant = rootView.findViewById(id);
      if (statusBarAssistant == null) {
        break missingId;
      }

      id = R.id.m_account_rl;
      RelativeLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceImage = rootView.findViewById(id);
      if (choiceImage == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.m_login_tv;
      GradientView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.m_mobile_ll;
      LinearLayout mobileLayout = rootView.findViewById(id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qqLayout = rootView.findViewById(id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementText = rootView.findViewById(id);
      if (userStatementText == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wxLayout = rootView.findViewById(id);
      if (wxLayout == null) {
        break missingId;
      }

      id = R.id.xiaomi;
      LinearLayout xiaomiLayout = rootView.findViewById(id);
      if (xiaomiLayout == null) {
        break missingId;
      }

      // The lookups run in the order above, so if both m_code_et and wx were absent, the exception
      // would name m_code_et.
      return new ActivityMobileLoginBinding((LinearLayout) rootView, statusBarAssistant,
          accountLayout, choiceImage, codeInput, codeText, loginButton, mobileLayout, phoneInput,
          privacyText, qqLayout, userStatementText, wxLayout, xiaomiLayout);
    }
    // getResourceName gives the full package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
