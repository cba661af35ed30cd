package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.network.bean.CouponInfos;

/**
 * Offers a coupon on a charge: shows the coupon amount and the price after it. "Use" only reports
 * the choice (position 0) to the caller, which starts the payment itself.
 */
public class CouponDialog extends Dialog {

    private ItemClickListener listener;
    private CouponInfos coupon;

    public CouponDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        setContentView(R.layout.dialog_coupon);
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        findViewById(R.id.use_tv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onItemsClick(0);
            }
        });
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
        ((TextView) findViewById(R.id.coupon_price_tv)).setText(coupon.price);
    }

    /** Call after setCoupon: the price shown is the charge's price minus the coupon. */
    public void setChargeInfo(ChargeInfo chargeInfo) {
        float price = Float.parseFloat(chargeInfo.getPromotionPrice()) - Float.parseFloat(coupon.price);
        ((TextView) findViewById(R.id.price_tv)).setText(String.valueOf(price));
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
