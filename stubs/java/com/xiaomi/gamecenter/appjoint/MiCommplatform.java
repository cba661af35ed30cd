// Stand-in for the Xiaomi game-center SDK (sign-in and pay): no game-center service exists here, so init and
// sign-in report failure, no account is ever signed in, and pay always answers "failed" (unpaid).
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public class MiCommplatform {
    // Result codes of the SDK's callbacks
    static final int INIT_FAILED = -2002;
    static final int LOGIN_FAILED = -102;
    static final int PAY_FAILED = -4000;

    private static final MiCommplatform instance = new MiCommplatform();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void setApplication(Application application) {
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        mainHandler.post(() -> listener.finishInitProcess(INIT_FAILED, "game-center service not available"));
    }

    public void setToastDisplay(boolean display) {
    }

    public void setAlertDialogDisplay(boolean display) {
    }

    public void setOnAlertListener(OnAlertListener listener) {
    }

    /** Null: nobody is signed in. */
    public MiAccountInfo getLoginInfo() {
        return null;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String accountType, String extra) {
        mainHandler.post(() -> listener.finishLoginProcess(LOGIN_FAILED, null));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, String payChannel, Bundle extras) {
        mainHandler.post(() -> listener.finishPayProcess(PAY_FAILED, "payment not available"));
    }
}
