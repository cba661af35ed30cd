/*
 * Binds the views of the fragment_home_jane layout to typed public fields, giving fragment code
 * direct references to its image tiles, lists, labels and containers. Instances come only from
 * bind, reached either through one of the inflate overloads or by passing an already inflated
 * root. bind searches for each required id in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names it. A returned binding therefore holds a non-null view in
 * every field, all taken from the same root.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class FragmentHomeJaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiDraw;

  @NonNull
  public final ImageView courseGuidanceIv;

  @NonNull
  public final RecyclerView createRv;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final ImageView declarationDialogIv;

  @NonNull
  public final FrameLayout exampleLayout;

  @NonNull
  public final TextView exampleTv;

  @NonNull
  public final ImageView explosiveSecondCreation;

  /**
   * A ConstraintLayout nested inside the root, looked up separately under R.id.home_menu_ll, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout homeMenuLl;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ImageView homeVipTag;

  @NonNull
  public final RecyclerView hotToolsRv;

  @NonNull
  public final TextView hotToolsTv;

  @NonNull
  public final ImageView mixedCutting;

  @NonNull
  public final ImageView oneClickSlicing;

  @NonNull
  public final ImageView picTextSlicing;

  /**
   * Typed as plain View, so any widget class carrying R.id.title_view satisfies the lookup.
   */
  @NonNull
  public final View titleView;

  /**
   * Private so that a binding exists only after bind has checked every view; the arguments are
   * stored one to one in the fields of the same name.
   */
  private FragmentHomeJaneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiDraw,
      @NonNull ImageView courseGuidanceIv, @NonNull RecyclerView createRv, @NonNull TextView createTv,
      @NonNull ImageView declarationDialogIv, @NonNull FrameLayout exampleLayout,
      @NonNull TextView exampleTv, @NonNull ImageView explosiveSecondCreation,
      @NonNull ConstraintLayout homeMenuLl, @NonNull TextView homeTitle,
      @NonNull ImageView homeVipTag, @NonNull RecyclerView hotToolsRv, @NonNull TextView hotToolsTv,
      @NonNull ImageView mixedCutting, @NonNull ImageView oneClickSlicing,
      @NonNull ImageView picTextSlicing, @NonNull View titleView) {
    this.rootView = rootView;
    this.aiDraw = aiDraw;
    this.courseGuidanceIv = courseGuidanceIv;
    this.createRv = createRv;
    this.createTv = createTv;
    this.declarationDialogIv = declarationDialogIv;
    this.exampleLayout = exampleLayout;
    this.exampleTv = exampleTv;
    this.explosiveSecondCreation = explosiveSecondCreation;
    this.homeMenuLl = homeMenuLl;
    this.homeTitle = homeTitle;
    this.homeVipTag = homeVipTag;
    this.hotToolsRv = hotToolsRv;
    this.hotToolsTv = hotToolsTv;
    this.mixedCutting = mixedCutting;
    this.oneClickSlicing = oneClickSlicing;
    this.picTextSlicing = picTextSlicing;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, the outermost ConstraintLayout of the layout, which a
    // fragment can hand back as its content view.
    return rootView;
  }

  @NonNull
  public static FragmentHomeJaneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeJaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attaching is
    // left to the addView step, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_jane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeJaneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding exactly the failing id;
    // for example, if create_tv is absent, the lookups for ai_draw, course_guidance_iv and
    // create_rv succeed and id ends as R.id.create_tv.
    missingId: {
      id = R.id.ai_draw;
      ImageView aiDraw = rootView.findViewById(id);
      if (aiDraw == null) {
        break missingId;
      }

      id = R.id.course_guidance_iv;
      ImageView courseGuidanceIv = rootView.findViewById(id);
      if (courseGuidanceIv == null) {
        break missingId;
      }

      id = R.id.create_rv;
      RecyclerView createRv = rootView.findViewById(id);
      if (createRv == null) {
        break missingId;
      }

      id = R.id.create_tv;
      TextView createTv = rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.declaration_dialog_iv;
      ImageView declarationDialogIv = rootView.findViewById(id);
      if (declarationDialogIv == null) {
        break missingId;
      }

      id = R.id.example_layout;
      FrameLayout exampleLayout = rootView.findViewById(id);
      if (exampleLayout == null) {
        break missingId;
      }

      id = R.id.example_tv;
      TextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.explosive_second_creation;
      ImageView explosiveSecondCreation = rootView.findViewById(id);
      if (explosiveSecondCreation == null) {
        break missingId;
      }

      id = R.id.home_menu_ll;
      ConstraintLayout homeMenuLl = rootView.findViewById(id);
      if (homeMenuLl == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = rootView.findViewById(id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.home_vip_tag;
      ImageView homeVipTag = rootView.findViewById(id);
      if (homeVipTag == null) {
        break missingId;
      }

      id = R.id.hot_tools_rv;
      RecyclerView hotToolsRv = rootView.findViewById(id);
      if (hotToolsRv == null) {
        break missingId;
      }

      id = R.id.hot_tools_tv;
      TextView hotToolsTv = rootView.findViewById(id);
      if (hotToolsTv == null) {
        break missingId;
      }

      id = R.id.mixed_cutting;
      ImageView mixedCutting = rootView.findViewById(id);
      if (mixedCutting == null) {
        break missingId;
      }

      id = R.id.one_click_slicing;
      ImageView oneClickSlicing = rootView.findViewById(id);
      if (oneClickSlicing == null) {
        break missingId;
      }

      id = R.id.pic_text_slicing;
      ImageView picTextSlicing = rootView.findViewById(id);
      if (picTextSlicing == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Only presence is checked here; because the local is a View, no type constraint applies
      // beyond that.
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new FragmentHomeJaneBinding((ConstraintLayout) rootView, aiDraw, courseGuidanceIv,
          createRv, createTv, declarationDialogIv, exampleLayout, exampleTv, explosiveSecondCreation,
          homeMenuLl, homeTitle, homeVipTag, hotToolsRv, hotToolsTv, mixedCutting, oneClickSlicing,
          picTextSlicing, titleView);
    }
    // The numeric id is converted to its resource name so the NullPointerException message
    // identifies the view, for example ending in ":id/create_tv" in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
