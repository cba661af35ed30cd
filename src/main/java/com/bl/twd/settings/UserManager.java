package com.bl.twd.settings;

import com.bl.twd.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, from the server's sign-in reply (kept in SharedPreferences):
 * {"userid", "deviceid", "nickname", "account", "mobile", "headimg", "coins", "source",
 * "sensitiveNotice", "isNewUser", "isFirstLogin"}. Signed in = a user id is known.
 */
public class UserManager {
    private static final String KEY_USER = "user_info";
    public static String userId = "";
    // Push token of this device; no push service is part of the app.
    public static String deviceToken = "";
    private static UserInfo userInfo = new UserInfo();

    public String deviceId = "";
    // Display name, then the account name and the phone number as fallbacks.
    public String nickname = "";
    public String account = "";
    public String mobile = "";
    // Avatar url.
    public String avatarUrl = "";
    // Where a recharge was asked for, passed to the recharge dialog.
    public String source = "";
    public String sensitiveNotice = "";
    private String coins = "0";

    private static final UserManager manager = new UserManager();

    public static class UserInfo {
        // Set for the first sign-in of the account, which is reported once.
        public boolean firstLogin;
        private boolean newUser;

        public boolean isNewUser() {
            return newUser;
        }
    }

    private UserManager() {
        read((String) SPUtils.get(KEY_USER, ""));
    }

    public static UserManager getInstance() {
        return manager;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLogin() {
        return !userId.isEmpty();
    }

    public String getCoins() {
        return coins;
    }

    public void login(String reply) {
        SPUtils.put(KEY_USER, reply);
        read(reply);
    }

    public void logout() {
        SPUtils.put(KEY_USER, "");
        read("");
    }

    private void read(String json) {
        JSONObject user;
        try {
            user = new JSONObject(json);
        } catch (JSONException e) {
            user = new JSONObject();
        }
        userId = user.optString("userid");
        deviceId = user.optString("deviceid");
        nickname = user.optString("nickname");
        account = user.optString("account");
        mobile = user.optString("mobile");
        avatarUrl = user.optString("headimg");
        coins = user.optString("coins", "0");
        source = user.optString("source");
        sensitiveNotice = user.optString("sensitiveNotice");
        userInfo = new UserInfo();
        userInfo.newUser = user.optBoolean("isNewUser");
        userInfo.firstLogin = user.optBoolean("isFirstLogin");
    }
}
