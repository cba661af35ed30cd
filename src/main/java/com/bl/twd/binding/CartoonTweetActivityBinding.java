/*
 * Binds the views of the activity_cartoon_tweet layout to typed fields so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new tree to bind, or calls bind directly on a tree inflated elsewhere.
 * bind finds every required child by ID and wraps the included title block in its own
 * IncludeTitleBinding. Only after all of that does it build the instance, so a constructed object
 * holds a non-null reference in every field. A layout missing any of these IDs fails inside bind
 * with a NullPointerException naming that ID, not later at first use.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public final class CartoonTweetActivityBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiGenerateTv;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView audioTv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final TextView dubbingTv;

  @NonNull
  public final RecyclerView exampleRv;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final ConstraintLayout inputCl;

  @NonNull
  public final ChineseNumberEditText inputEdit;

  @NonNull
  public final TextView paceTv;

  @NonNull
  public final LinearLayout selectDubbingLl;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final TextView textNumTv;

  @NonNull
  public final TextView titleStyleTv;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final TextView videoTv;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameters follow the same order as the lookups in bind.
   */
  private CartoonTweetActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiGenerateTv, @NonNull LinearLayout audioLl,
      @NonNull TextView audioTv, @NonNull TextView delTv,
      @NonNull LinearLayout dubbingPaceLl, @NonNull TextView dubbingTv,
      @NonNull RecyclerView exampleRv, @NonNull TextView exampleTv,
      @NonNull IncludeTitleBinding includeTitle, @NonNull ConstraintLayout inputCl,
      @NonNull ChineseNumberEditText inputEt, @NonNull TextView paceTv,
      @NonNull LinearLayout selectDubbingLl, @NonNull RecyclerView styleRv,
      @NonNull TextView textNumTv, @NonNull TextView titleStyleTv,
      @NonNull TextView tvApply, @NonNull LinearLayout videoLl,
      @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.aiGenerateTv = aiGenerateTv;
    this.audioLl = audioLl;
    this.audioTv = audioTv;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.dubbingTv = dubbingTv;
    this.exampleRv = exampleRv;
    this.exampleTv = exampleTv;
    this.includeTitle = includeTitle;
    this.inputCl = inputCl;
    this.inputEdit = inputEt;
    this.paceTv = paceTv;
    this.selectDubbingLl = selectDubbingLl;
    this.styleList = styleRv;
    this.textNumTv = textNumTv;
    this.titleStyleTv = titleStyleTv;
    this.tvApply = tvApply;
    this.videoLl = videoLl;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartoonTweetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-specific layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartoonTweetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters suited to it;
    // attaching is left to the addView step below, whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_cartoon_tweet, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartoonTweetActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one ends the block and is reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found; each check either falls through to the next lookup or jumps past the return.
    missingId: {
      id = R.id.ai_generate_tv;
      TextView aiGenerateTv = rootView.findViewById(id);
      if (aiGenerateTv == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(id);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.audio_tv;
      TextView audioTv = rootView.findViewById(id);
      if (audioTv == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.dubbing_pace_ll;
      LinearLayout dubbingPaceLl = rootView.findViewById(id);
      if (dubbingPaceLl == null) {
        break missingId;
      }

      id = R.id.dubbing_tv;
      TextView dubbingTv = rootView.findViewById(id);
      if (dubbingTv == null) {
        break missingId;
      }

      id = R.id.example_rv;
      RecyclerView exampleRv = rootView.findViewById(id);
      if (exampleRv == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // Wraps the included subtree in its own binding at this point, before the lookups that
      // follow it.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.input_cl;
      ConstraintLayout inputCl = rootView.findViewById(id);
      if (inputCl == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.pace_tv;
      TextView paceTv = rootView.findViewById(id);
      if (paceTv == null) {
        break missingId;
      }

      id = R.id.select_dubbing_ll;
      LinearLayout selectDubbingLl = rootView.findViewById(id);
      if (selectDubbingLl == null) {
        break missingId;
      }

      id = R.id.style_rv;
      RecyclerView styleRv = rootView.findViewById(id);
      if (styleRv == null) {
        break missingId;
      }

      id = R.id.text_num_tv;
      TextView textNumTv = rootView.findViewById(id);
      if (textNumTv == null) {
        break missingId;
      }

      id = R.id.title_style_tv;
      TextView titleStyleTv = rootView.findViewById(id);
      if (titleStyleTv == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      // Even when every child is found, a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new CartoonTweetActivityBinding((ConstraintLayout) rootView, aiGenerateTv, audioLl,
          audioTv, delTv, dubbingPaceLl, dubbingTv, exampleRv, exampleTv, binding_includeTitle,
          inputCl, inputEt, paceTv, selectDubbingLl, styleRv, textNumTv, titleStyleTv, tvApply,
          videoLl, videoTv);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name; if audio_tv were the first absent view, the message would name audio_tv, and the views
    // after it would never be looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
