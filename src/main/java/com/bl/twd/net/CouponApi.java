package com.bl.twd.net;

import android.app.Activity;

/**
 * The user's coupons (server code "1212"), replied as {"coupo":[{"price","end_time"}]}.
 */
public class CouponApi {
    private final Activity activity;

    public CouponApi(Activity activity) {
        this.activity = activity;
    }

    public void requestCoupons(ApiCallbacks.HttpCallback callback) {
        ChatApi.requestStatus(activity, "1212", "{}", callback);
    }
}
