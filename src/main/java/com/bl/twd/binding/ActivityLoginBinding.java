/*
 * Holds typed references to the views of the activity_login layout, so callers reach them without
 * repeated lookups. Either inflate method builds the view tree from that layout and passes its
 * root to bind. bind looks up each required child by ID in a fixed order and builds the binding
 * only when every lookup succeeds. The first missing child stops the lookups and raises a
 * NullPointerException carrying that ID's resource name. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. The child views are
   * public final fields, set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View hideStatusBarAssistant;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final LinearLayout oneLoginLl;

  @NonNull
  public final LinearLayout mobile;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final LinearLayout qq;

  @NonNull
  public final TextView userStatement;

  @NonNull
  public final GradientView wx;

  @NonNull
  public final LinearLayout xiaomi;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull View hideStatusBarAssistant,
      @NonNull RelativeLayout accountRl, @NonNull ImageView choiceIv, @NonNull LinearLayout oneLoginLl,
      @NonNull LinearLayout mobile, @NonNull TextView privacy, @NonNull LinearLayout qq,
      @NonNull TextView userStatement, @NonNull GradientView wx, @NonNull LinearLayout xiaomi) {
    this.rootView = rootView;
    this.hideStatusBarAssistant = hideStatusBarAssistant;
    this.accountRl = accountRl;
    this.choiceIv = choiceIv;
    this.oneLoginLl = oneLoginLl;
    this.mobile = mobile;
    this.privacy = privacy;
    this.qq = qq;
    this.userStatement = userStatement;
    this.wx = wx;
    this.xiaomi = xiaomi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the layout's root, and bind needs that root. Passing parent still lets the
    // root's layout params be generated from it. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID of the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.hide_status_bar_assistant;
      View hideStatusBarAssistant = rootView.findViewById(id);
      if (hideStatusBarAssistant == null) {
        break missingId;
      }

      id = R.id.m_account_rl;
      RelativeLayout accountRl = rootView.findViewById(id);
      if (accountRl == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_one_login_ll;
      LinearLayout oneLoginLl = rootView.findViewById(id);
      if (oneLoginLl == null) {
        break missingId;
      }

      id = R.id.mobile;
      LinearLayout mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatement = rootView.findViewById(id);
      if (userStatement == null) {
        break missingId;
      }

      id = R.id.wx;
      GradientView wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.xiaomi;
      LinearLayout xiaomi = rootView.findViewById(id);
      if (xiaomi == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The cast throws ClassCastException
      // if the given root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, hideStatusBarAssistant, accountRl,
          choiceIv, oneLoginLl, mobile, privacy, qq, userStatement, wx, xiaomi);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry, so the
    // exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
