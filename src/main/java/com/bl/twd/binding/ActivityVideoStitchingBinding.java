/*
 * Holds typed references to the views of the activity_video_stitching layout: a LinearLayout root,
 * two TextView buttons, a RecyclerView and an included title bar wrapped in its own
 * IncludeTitleBinding. Both inflate overloads end in bind, which looks up the four children by id.
 * The constructor only stores what bind found, so an instance exists only when every view is
 * present.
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

/**
 * Binding for activity_video_stitching.
 */
public final class ActivityVideoStitchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addVideoButton;

  @NonNull
  public final IncludeTitleBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startButton;

  private ActivityVideoStitchingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addVideoButton, @NonNull IncludeTitleBinding header,
      @NonNull RecyclerView recyclerView, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.addVideoButton = addVideoButton;
    this.header = header;
    this.recyclerView = recyclerView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoStitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoStitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_stitching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoStitchingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. Breaking out of this labeled block on the first null
    // leaves id naming that view, and the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.add_video_button;
      TextView addVideoButton = rootView.findViewById(id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      IncludeTitleBinding binding_header = IncludeTitleBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      return new ActivityVideoStitchingBinding((LinearLayout) rootView, addVideoButton,
          binding_header, recyclerView, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
