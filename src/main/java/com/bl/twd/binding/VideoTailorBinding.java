/*
 * Holds typed references to the views of the video_tailor layout so callers need no repeated
 * lookups. A caller either inflates the layout through inflate, which passes the new root to bind,
 * or hands an already inflated root straight to bind. bind looks up all twelve views by id, wraps
 * the included title in IncludeTitleBinding, and throws a NullPointerException naming the first id
 * it cannot find. Only when every lookup succeeds does it call the private constructor.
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
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.WaveCutView2;

/**
 * Binding for video_tailor.
 */
public final class VideoTailorBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the view it receives to LinearLayout after all lookups succeed,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cutBtn;

  @NonNull
  public final TextView decreaseEndBtn;

  @NonNull
  public final TextView decreaseStartBtn;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView endText;

  /**
   * Kept as the binding of the included title layout rather than as a plain view, so its own
   * children are reached through it; it is built from the view with id header.
   */
  @NonNull
  public final IncludeTitleBinding header;

  @NonNull
  public final TextView increaseEndBtn;

  @NonNull
  public final TextView increaseStartBtn;

  @NonNull
  public final TextView startText;

  @NonNull
  public final RecyclerView thumbRecycler;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public final WaveCutView2 waveCut;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; none of the public fields is ever null.
   */
  private VideoTailorBinding(@NonNull LinearLayout rootView, @NonNull TextView cutBtn,
      @NonNull TextView decreaseEndBtn, @NonNull TextView decreaseStartBtn,
      @NonNull TextView durationText, @NonNull TextView endText,
      @NonNull IncludeTitleBinding header, @NonNull TextView increaseEndBtn,
      @NonNull TextView increaseStartBtn, @NonNull TextView startText,
      @NonNull RecyclerView thumbRecycler, @NonNull SampleCoverVideo videoPlayer,
      @NonNull WaveCutView2 waveCut) {
    this.rootView = rootView;
    this.cutBtn = cutBtn;
    this.decreaseEndBtn = decreaseEndBtn;
    this.decreaseStartBtn = decreaseStartBtn;
    this.durationText = durationText;
    this.endText = endText;
    this.header = header;
    this.increaseEndBtn = increaseEndBtn;
    this.increaseStartBtn = increaseStartBtn;
    this.startText = startText;
    this.thumbRecycler = thumbRecycler;
    this.videoPlayer = videoPlayer;
    this.waveCut = waveCut;
  }

  /**
   * Returns the same view that bind received, which inflate has already attached when asked to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static VideoTailorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTailorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets it supply layout parameters for the root;
    // attaching is left to the explicit addView below, so the root handed to bind is the layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.video_tailor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTailorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup leaves the block with id still set to that
    // view's id, which the message below turns into its resource name.
    int id;
    missingId: {
      id = R.id.cut_btn;
      TextView cutBtn = rootView.findViewById(id);
      if (cutBtn == null) {
        break missingId;
      }

      id = R.id.decrease_end_btn;
      TextView decreaseEndBtn = rootView.findViewById(id);
      if (decreaseEndBtn == null) {
        break missingId;
      }

      id = R.id.decrease_start_btn;
      TextView decreaseStartBtn = rootView.findViewById(id);
      if (decreaseStartBtn == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.end_text;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      // header is an included layout, so it is found as a plain View and then passed to
      // IncludeTitleBinding.bind, which does its own lookups inside it.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      IncludeTitleBinding binding_header = IncludeTitleBinding.bind(header);

      id = R.id.increase_end_btn;
      TextView increaseEndBtn = rootView.findViewById(id);
      if (increaseEndBtn == null) {
        break missingId;
      }

      id = R.id.increase_start_btn;
      TextView increaseStartBtn = rootView.findViewById(id);
      if (increaseStartBtn == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.thumb_recycler;
      RecyclerView thumbRecycler = rootView.findViewById(id);
      if (thumbRecycler == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.wave_cut;
      WaveCutView2 waveCut = rootView.findViewById(id);
      if (waveCut == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new VideoTailorBinding((LinearLayout) rootView, cutBtn, decreaseEndBtn,
          decreaseStartBtn, durationText, endText, binding_header, increaseEndBtn, increaseStartBtn,
          startText, thumbRecycler, videoPlayer, waveCut);
    }
    // Example: if wave_cut is absent, id is R.id.wave_cut here and the message ends with that id's
    // full resource name in the form package:id/wave_cut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
