/*
 * Turns the activity_gallery_film layout into an object of typed view references. inflate builds
 * the view tree, attaches it to a parent if asked, and passes its root to bind. bind looks up each
 * required child by id and passes them all to the private constructor, so an instance exists only
 * when every view was found. The include_title subtree is wrapped in its own IncludeTitleBinding2
 * rather than kept as a plain View. If any lookup fails, bind throws and names the missing id.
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
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

/**
 * Each public field is final and set once in the constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ActivityGalleryFilmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiGenerateTv;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView audioTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final TextView dubbingTv;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final ChineseNumberEditText et;

  /**
   * This is a nested binding, not a View, so the views inside the included title layout are
   * reached through it.
   */
  @NonNull
  public final IncludeTitleBinding2 includeTitle;

  @NonNull
  public final TextView paceTv;

  @NonNull
  public final ConstraintLayout rlIntputMenu;

  @NonNull
  public final LinearLayout selectDubbingLl;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvOneClick;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final LinearLayout videoLl;

  @NonNull
  public final TextView videoTv;

  /**
   * Only bind calls this, after a null check on every argument, which is what lets the fields be
   * marked NonNull.
   */
  private ActivityGalleryFilmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiGenerateTv,
      @NonNull LinearLayout audioLl, @NonNull TextView audioTv, @NonNull LinearLayout bottomLl,
      @NonNull TextView delTv, @NonNull LinearLayout dubbingPaceLl, @NonNull TextView dubbingTv,
      @NonNull LinearLayout editLl, @NonNull ChineseNumberEditText et,
      @NonNull IncludeTitleBinding2 includeTitle, @NonNull TextView paceTv,
      @NonNull ConstraintLayout rlIntputMenu, @NonNull LinearLayout selectDubbingLl,
      @NonNull TextView tvApply, @NonNull TextView tvOneClick, @NonNull TextView tvTextNum,
      @NonNull LinearLayout videoLl, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.aiGenerateTv = aiGenerateTv;
    this.audioLl = audioLl;
    this.audioTv = audioTv;
    this.bottomLl = bottomLl;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.dubbingTv = dubbingTv;
    this.editLl = editLl;
    this.et = et;
    this.includeTitle = includeTitle;
    this.paceTv = paceTv;
    this.rlIntputMenu = rlIntputMenu;
    this.selectDubbingLl = selectDubbingLl;
    this.tvApply = tvApply;
    this.tvOneClick = tvOneClick;
    this.tvTextNum = tvTextNum;
    this.videoLl = videoLl;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // rootView is the inflated root, not a separate child view.
    return rootView;
  }

  @NonNull
  public static ActivityGalleryFilmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryFilmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the layout's own root rather than the
    // parent, and bind receives that root. Passing the parent still lets its layout params be
    // applied.
    View root = inflater.inflate(R.layout.activity_gallery_film, parent, false);
    // If attachToParent is true, parent must be non-null, because the next line calls it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryFilmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the error.
    int id;
    // Every lookup failure breaks out of this labeled block. The only successful path returns from
    // inside it, so any code after the block runs only on failure, with id holding the lookup that
    // failed.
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

      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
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

      id = R.id.edit_ll;
      LinearLayout editLl = rootView.findViewById(id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.et;
      ChineseNumberEditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The included view is first checked as a plain View, then handed to
      // IncludeTitleBinding2.bind to resolve its own children.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      IncludeTitleBinding2 binding_includeTitle = IncludeTitleBinding2.bind(includeTitle);

      id = R.id.pace_tv;
      TextView paceTv = rootView.findViewById(id);
      if (paceTv == null) {
        break missingId;
      }

      id = R.id.rl_intput_menu;
      ConstraintLayout rlIntputMenu = rootView.findViewById(id);
      if (rlIntputMenu == null) {
        break missingId;
      }

      id = R.id.select_dubbing_ll;
      LinearLayout selectDubbingLl = rootView.findViewById(id);
      if (selectDubbingLl == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_one_click;
      TextView tvOneClick = rootView.findViewById(id);
      if (tvOneClick == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = rootView.findViewById(id);
      if (tvTextNum == null) {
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

      // The cast requires rootView to be the layout's ConstraintLayout root. Passing any other
      // view fails here with a ClassCastException, after all the lookups have already succeeded.
      return new ActivityGalleryFilmBinding((ConstraintLayout) rootView, aiGenerateTv, audioLl, audioTv, bottomLl,
          delTv, dubbingPaceLl, dubbingTv, editLl, et, binding_includeTitle, paceTv, rlIntputMenu,
          selectDubbingLl, tvApply, tvOneClick, tvTextNum, videoLl, videoTv);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing video_tv is reported
    // with id/video_tv in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
