/*
 * Binds the views of the activity_audio_format layout to typed final fields, so callers reach them
 * without repeated lookups. A caller can inflate the layout through either inflate method, or hand
 * an existing root to bind. Both paths end in bind, which looks up each required child by id in a
 * fixed order. It builds the instance only when every lookup succeeds. The included title section
 * is kept as its own IncludeTitleBinding2 rather than as a raw view.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class ActivityAudioFormatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioFormatAdd;

  @NonNull
  public final ConstraintLayout audioFormatAddLayout;

  @NonNull
  public final TextView audioName;

  /**
   * Holds the nested binding built from the view with id include_title, so that section's children
   * are reached through this object.
   */
  @NonNull
  public final IncludeTitleBinding2 includeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView switchTv;

  private ActivityAudioFormatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audioFormatAdd, @NonNull ConstraintLayout audioFormatAddLayout,
      @NonNull TextView audioName, @NonNull IncludeTitleBinding2 includeTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView submitTv,
      @NonNull TextView switchTv) {
    this.rootView = rootView;
    this.audioFormatAdd = audioFormatAdd;
    this.audioFormatAddLayout = audioFormatAddLayout;
    this.audioName = audioName;
    this.includeTitle = includeTitle;
    this.recyclerView = recyclerView;
    this.submitTv = submitTv;
    this.switchTv = switchTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is created detached and receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_audio_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioFormatBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.audio_format_add;
      ImageView audioFormatAdd = rootView.findViewById(id);
      if (audioFormatAdd == null) {
        break missingId;
      }

      id = R.id.audio_format_add_layout;
      ConstraintLayout audioFormatAddLayout = rootView.findViewById(id);
      if (audioFormatAddLayout == null) {
        break missingId;
      }

      id = R.id.audio_name;
      TextView audioName = rootView.findViewById(id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The found include root is passed to IncludeTitleBinding2.bind, and only the resulting
      // binding is kept.
      IncludeTitleBinding2 binding_includeTitle = IncludeTitleBinding2.bind(includeTitle);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.switch_tv;
      TextView switchTv = rootView.findViewById(id);
      if (switchTv == null) {
        break missingId;
      }

      // The cast expects the layout's top-level view to be a RelativeLayout; a root of any other
      // type fails here with ClassCastException.
      return new ActivityAudioFormatBinding((RelativeLayout) rootView, audioFormatAdd,
          audioFormatAddLayout, audioName, binding_includeTitle, recyclerView, submitTv, switchTv);
    }
    // Example: if audio_name is absent, id still holds R.id.audio_name, so the message ends with a
    // name of the form "<package>:id/audio_name"; lookups stop at the first gap, so only that view
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
