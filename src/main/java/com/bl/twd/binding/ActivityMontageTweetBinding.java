/*
 * Holds typed references to the views of the activity_montage_tweet layout: six button TextViews,
 * a ChineseNumberEditText, a material RecyclerView, an included title layout and five label
 * TextViews. inflate builds the tree and passes it to bind. bind searches for each required view
 * in a fixed order and throws on the first one missing, naming its ID. The included title layout
 * is bound in the middle of that sequence. Every field of a constructed instance is non-null,
 * because construction happens only after all fourteen lookups succeed.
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
 * Binding for activity_montage_tweet.
 */
public final class ActivityMontageTweetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAiCopy;

  @NonNull
  public final TextView btnBgm;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDubbing;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnVideoSetting;

  /**
   * Typed as the custom ChineseNumberEditText, so the view at et_text must be that class or a
   * subclass.
   */
  @NonNull
  public final ChineseNumberEditText etText;

  @NonNull
  public final RecyclerView rvMaterial;

  /**
   * Nested binding for the included title layout, not a View. Callers reach its children through
   * this object.
   */
  @NonNull
  public final IncludeTitleBinding titleBar;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvAnchorSpeed;

  @NonNull
  public final TextView tvBgmName;

  @NonNull
  public final TextView tvTextCount;

  @NonNull
  public final TextView tvVideoRatio;

  /**
   * Private so that bind is the only caller, and it passes arguments only after every null check.
   */
  private ActivityMontageTweetBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAiCopy,
      @NonNull TextView btnBgm, @NonNull TextView btnClear, @NonNull TextView btnDubbing,
      @NonNull TextView btnSubmit, @NonNull TextView btnVideoSetting,
      @NonNull ChineseNumberEditText etText, @NonNull RecyclerView rvMaterial,
      @NonNull IncludeTitleBinding titleBar, @NonNull TextView tvAnchorName,
      @NonNull TextView tvAnchorSpeed, @NonNull TextView tvBgmName, @NonNull TextView tvTextCount,
      @NonNull TextView tvVideoRatio) {
    this.rootView = rootView;
    this.btnAiCopy = btnAiCopy;
    this.btnBgm = btnBgm;
    this.btnClear = btnClear;
    this.btnDubbing = btnDubbing;
    this.btnSubmit = btnSubmit;
    this.btnVideoSetting = btnVideoSetting;
    this.etText = etText;
    this.rvMaterial = rvMaterial;
    this.titleBar = titleBar;
    this.tvAnchorName = tvAnchorName;
    this.tvAnchorSpeed = tvAnchorSpeed;
    this.tvBgmName = tvBgmName;
    this.tvTextCount = tvTextCount;
    this.tvVideoRatio = tvVideoRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMontageTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMontageTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent triggers a manual addView, so a null parent with true fails there.
    View root = inflater.inflate(R.layout.activity_montage_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMontageTweetBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups run in sequence, and each writes id before it searches. The label-break
    // pattern sends any failure straight to the error lines with id still set. For example, if
    // btn_dubbing is missing after the first three buttons are found, the exception names
    // btn_dubbing, and nothing after it is searched.
    missingId: {
      id = R.id.btn_ai_copy;
      TextView btnAiCopy = rootView.findViewById(id);
      if (btnAiCopy == null) {
        break missingId;
      }

      id = R.id.btn_bgm;
      TextView btnBgm = rootView.findViewById(id);
      if (btnBgm == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_dubbing;
      TextView btnDubbing = rootView.findViewById(id);
      if (btnDubbing == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_video_setting;
      TextView btnVideoSetting = rootView.findViewById(id);
      if (btnVideoSetting == null) {
        break missingId;
      }

      id = R.id.et_text;
      ChineseNumberEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.rv_material;
      RecyclerView rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Unlike the other files, this bind happens partway through the sequence. If a later view
      // such as tv_anchor_name is missing, this nested binding has already been created but is
      // simply discarded when bind throws.
      IncludeTitleBinding binding_titleBar = IncludeTitleBinding.bind(titleBar);

      // The five label lookups run after the title binding, so their failures are reported only
      // once every earlier view has been found.
      id = R.id.tv_anchor_name;
      TextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_anchor_speed;
      TextView tvAnchorSpeed = rootView.findViewById(id);
      if (tvAnchorSpeed == null) {
        break missingId;
      }

      id = R.id.tv_bgm_name;
      TextView tvBgmName = rootView.findViewById(id);
      if (tvBgmName == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = rootView.findViewById(id);
      if (tvTextCount == null) {
        break missingId;
      }

      id = R.id.tv_video_ratio;
      TextView tvVideoRatio = rootView.findViewById(id);
      if (tvVideoRatio == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. The order of the
      // arguments must match the constructor's parameter order, not the order of the lookups.
      return new ActivityMontageTweetBinding((LinearLayout) rootView, btnAiCopy, btnBgm, btnClear,
          btnDubbing, btnSubmit, btnVideoSetting, etText, rvMaterial, binding_titleBar,
          tvAnchorName, tvAnchorSpeed, tvBgmName, tvTextCount, tvVideoRatio);
    }
    // Maps the ID of the failed lookup to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
