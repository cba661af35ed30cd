/*
 * Gives typed access to the views of the fragment_ai_draw layout, whose root is a
 * CoordinatorLayout holding an AppBarLayout with a collapsing toolbar, a ViewPager, a
 * MagicIndicator and several ImageViews. The inflate overloads create the tree from that layout
 * and delegate to bind. bind resolves nine required children by ID in a fixed order and returns a
 * binding only if all nine exist. Otherwise it throws a NullPointerException naming the first ID
 * it could not find.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAiDrawBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and typed as CoordinatorLayout because bind
   * casts the supplied view to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final CollapsingToolbarLayout creationCollapsingToolBar;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final Toolbar homeToolBar;

  @NonNull
  public final ViewPager homeViewPager;

  @NonNull
  public final ImageView ivImgToImg;

  @NonNull
  public final ImageView ivTextToImg;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView titleIv;

  private FragmentAiDrawBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView bgIv,
      @NonNull CollapsingToolbarLayout creationCollapsingToolBar,
      @NonNull AppBarLayout homeAppBarLayout, @NonNull Toolbar homeToolBar,
      @NonNull ViewPager homeViewPager, @NonNull ImageView ivImgToImg,
      @NonNull ImageView ivTextToImg, @NonNull MagicIndicator magicIndicator,
      @NonNull ImageView titleIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.creationCollapsingToolBar = creationCollapsingToolBar;
    this.homeAppBarLayout = homeAppBarLayout;
    this.homeToolBar = homeToolBar;
    this.homeViewPager = homeViewPager;
    this.ivImgToImg = ivImgToImg;
    this.ivTextToImg = ivTextToImg;
    this.magicIndicator = magicIndicator;
    this.titleIv = titleIv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is created without parent-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root. Attaching is done
    // manually below, so the returned view is the layout root rather than the parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ai_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiDrawBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break out of the labeled block it
    // identifies the missing view.
    int id;
    missingId: {
      // Lookups run in this order, and each one breaks out on null. If both bg_iv and title_iv
      // were absent, only bg_iv would be reported.
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.creation_collapsing_tool_bar;
      CollapsingToolbarLayout creationCollapsingToolBar = rootView.findViewById(id);
      if (creationCollapsingToolBar == null) {
        break missingId;
      }

      id = R.id.home_app_bar_layout;
      AppBarLayout homeAppBarLayout = rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.home_tool_bar;
      Toolbar homeToolBar = rootView.findViewById(id);
      if (homeToolBar == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      ViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.iv_img_to_img;
      ImageView ivImgToImg = rootView.findViewById(id);
      if (ivImgToImg == null) {
        break missingId;
      }

      id = R.id.iv_text_to_img;
      ImageView ivTextToImg = rootView.findViewById(id);
      if (ivTextToImg == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIv = rootView.findViewById(id);
      if (titleIv == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. A root that is not a CoordinatorLayout
      // makes this cast throw ClassCastException.
      return new FragmentAiDrawBinding((CoordinatorLayout) rootView, bgIv,
          creationCollapsingToolBar, homeAppBarLayout, homeToolBar, homeViewPager, ivImgToImg,
          ivTextToImg, magicIndicator, titleIv);
    }
    // Builds the exception message from the resource name of the failed ID instead of its raw
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
