/*
 * Holds typed references to the seven views of the vip_refuel_bag layout so callers reach them
 * without lookups. inflate creates the layout, optionally attaches it, and passes the root to
 * bind. bind checks each id in a fixed order and either builds the binding or throws a
 * NullPointerException with the resource name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

/**
 * Binding for vip_refuel_bag.
 */
public final class VipRefuelBagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementText;

  /**
   * A GradientView from the shared widget library, not a Button; bind looks it up with that type.
   */
  @NonNull
  public final GradientView btnPay;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remainAiImgNum;

  @NonNull
  public final TextView remainVideoDuration;

  @NonNull
  public final TextView tvRules;

  /**
   * Only bind calls this, after checking that every view is present, so none of the public fields
   * is ever null.
   */
  private VipRefuelBagBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementText,
      @NonNull GradientView btnPay, @NonNull ImageView checkIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView remainAiImgNum,
      @NonNull TextView remainVideoDuration, @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.btnPay = btnPay;
    this.checkIcon = checkIcon;
    this.recyclerView = recyclerView;
    this.remainAiImgNum = remainAiImgNum;
    this.remainVideoDuration = remainVideoDuration;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root gets no layout parameters from a container and is
   * left detached.
   */
  @NonNull
  public static VipRefuelBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipRefuelBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below does the attaching, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.vip_refuel_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRefuelBagBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still naming the missing view; the lookup order
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.agreement_text;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      GradientView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remain_ai_img_num;
      TextView remainAiImgNum = rootView.findViewById(id);
      if (remainAiImgNum == null) {
        break missingId;
      }

      id = R.id.remain_video_duration;
      TextView remainVideoDuration = rootView.findViewById(id);
      if (remainVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      TextView tvRules = rootView.findViewById(id);
      if (tvRules == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new VipRefuelBagBinding((LinearLayout) rootView, agreementText, btnPay, checkIcon,
          recyclerView, remainAiImgNum, remainVideoDuration, tvRules);
    }
    // The id is turned into its full resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
