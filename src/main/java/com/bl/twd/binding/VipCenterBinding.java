/*
 * Holds typed references to the views of the vip_center layout: a banner, an included title, an
 * indicator and a view pager. inflate creates the layout and hands its root to bind. bind finds
 * each view by id in turn and builds the binding, or throws a NullPointerException carrying the
 * resource name of the first id that is missing.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bl.twd.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for vip_center.
 */
public final class VipCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConvenientBanner banner;

  /**
   * The view with id content_layout is an included title layout, so it is kept as an
   * IncludeTitleBinding and its children are reached through that.
   */
  @NonNull
  public final IncludeTitleBinding contentLayout;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private VipCenterBinding(@NonNull LinearLayout rootView, @NonNull ConvenientBanner banner,
      @NonNull IncludeTitleBinding contentLayout, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to addView so that the
    // returned root is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming that view, skipping the constructor
    // and reaching the exception below.
    missingId: {
      id = R.id.banner;
      ConvenientBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }
      IncludeTitleBinding binding_contentLayout = IncludeTitleBinding.bind(contentLayout);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is made only after all four lookups succeed.
      return new VipCenterBinding((LinearLayout) rootView, banner, binding_contentLayout,
          magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
