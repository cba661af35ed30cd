package com.bl.twd.settings.pay;

import android.app.Activity;
import android.widget.Toast;

import com.bl.twd.utils.Logger;

/**
 * Stand-in for Alipay checkout: no payment service is part of the app, so every payment ends
 * unpaid.
 */
public class AliPayHelper {
    private static final AliPayHelper instance = new AliPayHelper();

    public static AliPayHelper getInstance(Activity activity) {
        return instance;
    }

    public void pay(String productId, String payType, double fee, double originPrice, int count, Activity activity) {
        Logger.log("alipay " + productId + " type " + payType + " fee " + fee + "/" + originPrice + " x" + count + ": not paid");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
