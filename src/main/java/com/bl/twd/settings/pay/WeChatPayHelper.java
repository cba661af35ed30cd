package com.bl.twd.settings.pay;

import android.app.Activity;
import android.widget.Toast;

import com.bl.twd.utils.Logger;

/**
 * Stand-in for WeChat Pay checkout: no payment service is part of the app, so every payment ends
 * unpaid.
 */
public class WeChatPayHelper {
    private static final WeChatPayHelper instance = new WeChatPayHelper();

    public static WeChatPayHelper getInstance(Activity activity) {
        return instance;
    }

    public void pay(String productId, String payType, double fee, double originPrice, int count, Activity activity) {
        Logger.log("wechat pay " + productId + " type " + payType + " fee " + fee + "/" + originPrice + " x" + count + ": not paid");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
