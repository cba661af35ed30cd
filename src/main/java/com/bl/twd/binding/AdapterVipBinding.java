/*
 * Binds the children of the adapter_vip layout to typed final fields, with a ConstraintLayout as
 * root. Both inflate methods inflate that layout and pass the result to bind. bind resolves seven
 * required children by id in a fixed order. It either returns a filled instance or throws an
 * exception naming the first id it could not find.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class AdapterVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView discountsIv;

  /**
   * The field is named linearLayout but is looked up with the id R.id.layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The text fields drop the m_ prefix and _tv suffix of their ids; for example, oldPrice comes
   * from m_old_price_tv.
   */
  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView unit;

  private AdapterVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView discountsIv,
      @NonNull LinearLayout linearLayout, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull TextView time, @NonNull TextView tip, @NonNull TextView unit) {
    this.rootView = rootView;
    this.discountsIv = discountsIv;
    this.linearLayout = linearLayout;
    this.oldPrice = oldPrice;
    this.price = price;
    this.time = time;
    this.tip = tip;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, the same view passed to bind.
    return rootView;
  }

  @NonNull
  public static AdapterVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row's own root rather than the parent; when
    // attachToParent is true, the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.adapter_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVipBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.discounts_iv;
      // findViewById also matches the root itself, so an id on the top-level view would be found
      // too.
      ImageView discountsIv = rootView.findViewById(id);
      if (discountsIv == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPrice = rootView.findViewById(id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.m_unit_tv;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with ClassCastException.
      return new AdapterVipBinding((ConstraintLayout) rootView, discountsIv, linearLayout, oldPrice,
          price, time, tip, unit);
    }
    // Example: if m_time_tv is absent but the views before it exist, id holds R.id.m_time_tv and
    // the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
