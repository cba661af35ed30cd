package com.bl.twd.settings;

import android.app.Activity;
import android.app.AlertDialog;

import com.bl.twd.AppFlags;
import com.bl.twd.manager.bean.BanInfo;
import com.bl.twd.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Account bans the server reported (kept per user id) and the last request text it flagged as
 * illegal.
 */
public class BanManager {
    private static final String KEY_BANS = "ban_info";
    private static final BanManager instance = new BanManager();
    private String illegalText = "";

    public static BanManager getInstance() {
        return instance;
    }

    public BanInfo getBanInfo(String userId) {
        return bans().get(userId);
    }

    public void clearBanInfo(String userId) {
        Map<String, BanInfo> bans = bans();
        bans.remove(userId);
        SPUtils.put(KEY_BANS, new Gson().toJson(bans));
    }

    // Whether ban checks apply: a user is signed in (MineFragment then shows the flag and asks the server).
    public boolean banChecksApply() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * Stores the ban for the user and tells them. The first accepted reply after this lifts it
     * again (ChatApi checks AppFlags.loginRequired).
     */
    public void showBanDialog(Activity activity, String userId) {
        Map<String, BanInfo> bans = bans();
        BanInfo info = new BanInfo();
        info.state = "1";
        bans.put(userId, info);
        SPUtils.put(KEY_BANS, new Gson().toJson(bans));
        AppFlags.loginRequired = true;
        new AlertDialog.Builder(activity)
                .setMessage("您的账号因违规已被限制使用")
                .setPositiveButton("确定", null)
                .show();
    }

    public void setIllegalText(String text) {
        illegalText = text;
    }

    public boolean hasIllegalText() {
        return illegalText != null && !illegalText.isEmpty();
    }

    public String getIllegalText() {
        return illegalText;
    }

    private Map<String, BanInfo> bans() {
        Map<String, BanInfo> bans = new Gson().fromJson((String) SPUtils.get(KEY_BANS, "{}"),
                new TypeToken<HashMap<String, BanInfo>>() {
                }.getType());
        return bans == null ? new HashMap<>() : bans;
    }
}
