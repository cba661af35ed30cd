package com.bl.twd.settings;

import android.app.Activity;
import android.widget.Toast;

import com.bl.twd.utils.Logger;

/**
 * Stand-in for the Alipay payment of a server order: no payment service is part of the app, so
 * every payment ends unpaid.
 */
public class AlipayHelper {
    private static final AlipayHelper instance = new AlipayHelper();

    public static AlipayHelper getInstance() {
        return instance;
    }

    public void pay(Activity activity, String fee, String outTradeNo, String productName) {
        Logger.log("alipay order " + outTradeNo + " " + productName + " " + fee + ": not paid");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    public void reportPaySuccess(Activity activity, String payFee) {
        Logger.log("pay success reported, fee " + payFee);
    }
}
