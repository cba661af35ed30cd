/*
 * Holds typed references to the views of the fragment_creater layout: a ConstraintLayout root
 * containing a LinearLayout, a DraggableImageView, a MagicIndicator, an EditText, a GridView and a
 * ViewPager. inflate builds the layout without attaching it, adds it to a parent only when asked,
 * and passes the root to bind. bind looks up six children by id and throws, naming the first one
 * missing. The container field is not looked up; it is the root itself, so getRoot and container
 * return the same view.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.R;
import com.bl.twd.widget.DraggableImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentCreaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final DraggableImageView creativeSuggestionIv;

  /**
   * This is the same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final GridView searchSortGv;

  @NonNull
  public final ViewPager viewpager;

  private FragmentCreaterBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLl,
      @NonNull DraggableImageView creativeSuggestionIv, @NonNull ConstraintLayout container,
      @NonNull MagicIndicator magicIndicator, @NonNull EditText searchEt,
      @NonNull GridView searchSortGv, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.creativeSuggestionIv = creativeSuggestionIv;
    this.container = container;
    this.magicIndicator = magicIndicator;
    this.searchEt = searchEt;
    this.searchSortGv = searchSortGv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects. The
    // parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_creater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreaterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each null result breaks out to the exception below, with id still set to the view that was
    // absent.
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.creative_suggestion_iv;
      DraggableImageView creativeSuggestionIv = rootView.findViewById(id);
      if (creativeSuggestionIv == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. A root that is not a ConstraintLayout
      // therefore fails with a ClassCastException rather than a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_sort_gv;
      GridView searchSortGv = rootView.findViewById(id);
      if (searchSortGv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same view, so it cannot fail at this point.
      return new FragmentCreaterBinding((ConstraintLayout) rootView, contentLl,
          creativeSuggestionIv, container, magicIndicator, searchEt, searchSortGv, viewpager);
    }
    // Turns the numeric id into its resource name for the message. This runs only after a break,
    // because the success path returns first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
