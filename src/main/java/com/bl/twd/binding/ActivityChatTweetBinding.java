/*
 * Binds R.layout.activity_chat_tweet, collecting thirteen required child views and the included
 * title bar into public final fields. inflate creates the tree and always delegates to bind. bind
 * looks up fourteen IDs in a fixed order and builds the title bar's own IncludeTitleBinding. It
 * then either returns a fully populated binding or throws NullPointerException naming the first
 * missing ID.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * Binding for activity_chat_tweet.
 */
public final class ActivityChatTweetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it by casting the View it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox assistantCb;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView bgTv;

  @NonNull
  public final TextView bgmTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView modeTv;

  @NonNull
  public final FrameLayout previewLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sendTv;

  /**
   * The included title bar is exposed as its own binding, so its inner views are reached through
   * this field rather than looked up here.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final EditText titleEt;

  /**
   * The parameters follow the same order as bind's lookups. The constructor is private, so nothing
   * outside bind can build a partial binding.
   */
  private ActivityChatTweetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox assistantCb,
      @NonNull ImageView bgIv, @NonNull TextView bgTv, @NonNull TextView bgmTv,
      @NonNull LinearLayout bottomLayout, @NonNull EditText contentEt, @NonNull TextView hintTv,
      @NonNull TextView modeTv, @NonNull FrameLayout previewLayout,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView, @NonNull TextView sendTv,
      @NonNull IncludeTitleBinding titleBar, @NonNull EditText titleEt) {
    this.rootView = rootView;
    this.assistantCb = assistantCb;
    this.bgIv = bgIv;
    this.bgTv = bgTv;
    this.bgmTv = bgmTv;
    this.bottomLayout = bottomLayout;
    this.contentEt = contentEt;
    this.hintTv = hintTv;
    this.modeTv = modeTv;
    this.previewLayout = previewLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.sendTv = sendTv;
    this.titleBar = titleBar;
    this.titleEt = titleEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams for that parent
    // without adding the view; the next step adds it when asked.
    View root = inflater.inflate(R.layout.activity_chat_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatTweetBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the view that was not
    // found. With assistant_cb missing, nothing after it is searched and the message names
    // assistant_cb.
    missingId: {
      id = R.id.assistant_cb;
      CheckBox assistantCb = rootView.findViewById(id);
      if (assistantCb == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bg_tv;
      TextView bgTv = rootView.findViewById(id);
      if (bgTv == null) {
        break missingId;
      }

      id = R.id.bgm_tv;
      TextView bgmTv = rootView.findViewById(id);
      if (bgmTv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.mode_tv;
      TextView modeTv = rootView.findViewById(id);
      if (modeTv == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants and returns the first match, so an ID
      // reused inside the tree resolves to whichever view that traversal reaches first.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = rootView.findViewById(id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound before title_et is checked, so a missing title_et is reported only
      // after this nested binding has been built.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      id = R.id.title_et;
      EditText titleEt = rootView.findViewById(id);
      if (titleEt == null) {
        break missingId;
      }

      // All fourteen views have been found by this point. The cast to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new ActivityChatTweetBinding((LinearLayout) rootView, assistantCb, bgIv, bgTv, bgmTv,
          bottomLayout, contentEt, hintTv, modeTv, previewLayout, recyclerView, scrollView, sendTv,
          binding_titleBar, titleEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
