package com.bl.twd.settings;

import android.app.Activity;
import android.app.AlertDialog;

import com.bl.twd.utils.Logger;
import com.bl.twd.utils.Utils;

/**
 * Tells the user their credits ran out and offers the top-up page of the VIP centre.
 */
public class CreditHelper {
    private static final CreditHelper instance = new CreditHelper();

    public static CreditHelper getInstance() {
        return instance;
    }

    public void showRechargeDialog(Activity activity, String source) {
        Logger.log("recharge asked from " + source);
        new AlertDialog.Builder(activity)
                .setMessage("剩余次数不足，请充值后再试")
                .setNegativeButton("取消", null)
                .setPositiveButton("去充值", (dialog, which) -> Utils.goVipCenter(activity, 1))
                .show();
    }
}
