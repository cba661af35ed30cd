/*
 * Sends chat, tuiwen/TTS and status requests through ApiRequest and hands each reply to an
 * HttpCallback on the Android main thread. Each method builds a path from param, a cmd field from
 * an ApiConfig builder and a param field from the cmd string. The chat-style paths drop a repeat
 * of the last cmd inside 800 ms, check network and login, and refuse a cmd that BanManager holds
 * as flagged. They then read code, message and ChatInfo from the reply and check flagged text, a
 * ban (406) and a missing user before reporting code 200 as success. The static lastRequestParam
 * is written by every guarded method, so a cmd sent on one path can block the same cmd on another.
 */
package com.bl.twd.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.bl.twd.utils.Logger;
import com.bl.twd.AppFlags;
import com.bl.twd.DeviceInfoManager;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.manager.bean.BanInfo;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.ApiConfig;
import com.bl.twd.network.bean.ChatInfo;
import com.bl.twd.network.bean.IllegalBean;
import com.bl.twd.network.bean.NetBean;
import com.bl.twd.settings.BanManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import com.bl.twd.http.ApiRequest;

public class ChatApi {

    /**
     * Last cmd that got past the duplicate check. It is shared by requestChatWithRetry,
     * postTuiwenWithRetry, sendChat and requestStatusWithRetry. It is written before the network
     * and login checks, so a request that those checks reject still counts as the last one sent.
     * It starts empty.
     */
    private static String lastRequestParam = "";
    /**
     * Bounds retryCount for the retrying methods. A call starts at 0 and each transport error
     * resends with the count plus one while it is below 5. A request therefore goes out at most
     * six times: the first try plus five resends. When the resend at count 5 also errors, the
     * caller gets "999".
     */
    private static final int maxRetryCount = 5;

    /**
     * Starts at retryCount 0, so the duplicate check at the top of requestChatWithRetry applies to
     * this call.
     */
    public static void requestChat(Context context, String param, String cmd, HttpCallback callback) {
        requestChatWithRetry(context, param, cmd, 0, callback);
    }

    @SuppressLint("CheckResult")
    public static void requestChatWithRetry(Context context, String param, String cmd, int retryCount, HttpCallback callback) {
        // A repeated cmd within 800 ms is dropped without calling the callback at all. Param
        // "1018" and retries are exempt.
        if (retryCount == 0 && !"1018".equals(param) && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastRequestParam) && lastRequestParam.equals(cmd)) {
            Logger.log("系统繁忙：： " + cmd);
            return;
        }

        // Recorded before the network, login and ban checks. A quick resend of a cmd that one of
        // those checks rejected can therefore be dropped silently by the check above.
        lastRequestParam = cmd;

        // With no network the call fails at once with code "500", and no request is built.
        if (!Utils.isHasNet(context)) {
            callback.onFailed("500", "没有网络,请联网");
            return;
        }

        // Every param except "1018" requires a login. Otherwise the callback gets an empty failure
        // and the login screen opens. The login screen call casts context to Activity, so a
        // non-Activity context throws ClassCastException here.
        if (!"1018".equals(param) && !UserManager.getInstance().isLogin()) {
            callback.onFailed("");
            Utils.goLogin((Activity) context);
            return;
        }

        // Only a cmd exactly equal to the stored flagged text is refused, with a toast and an
        // empty failure. Changing any character lets it through, because equals compares whole
        // strings.
        if (BanManager.getInstance().hasIllegalText() && cmd.equals(BanManager.getInstance().getIllegalText())) {
            com.hjq.toast.Toaster.show("请调整文案后重试");
            callback.onFailed("");
            return;
        }
        // The param field is null for an empty cmd and a HashMap parsed from JSON when cmd starts
        // with "{"; any other cmd goes as plain text. For example, {"a":1} is sent as a map and
        // hello is sent as text. The reply is observed on the main thread, so callbacks may touch
        // the UI.
        ApiRequest.newRequest("/chat/api/c=" + param + "&v=4&a=yjscsp")
                .useChatHost()
                .add("cmd", ApiConfig.buildChatCmd(param))
                .add("param", StringUtil.isEmpty(cmd) ? null : cmd.startsWith("{") ? GsonUtils.jsonToBean(cmd, HashMap.class) : cmd)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        // "1018" gets only the NetBean data and "1017" gets the raw reply. Both
                        // return before the ban, flagged-text and code checks below.
                        if ("1018".equals(param)) {
                            callback.onSuccess(GsonUtils.jsonToBean(s, NetBean.class).getData());
                            return;
                        }
                        if ("1017".equals(param)) {
                            callback.onSuccess(s);
                            return;
                        }
                        // message starts as "" and chatInfo as null. In the fallback, if the reply
                        // cannot be mapped onto ChatInfo, only code is filled, and both stay at
                        // these values.
                        ChatInfo chatInfo = null;
                        String message = "";
                        int code;
                        try {
                            // This path expects top-level code, message and data keys. data is
                            // read as a string and parsed again as ChatInfo. A missing key or bad
                            // JSON throws and moves to the fallback below, which skips the 405 and
                            // quota checks.
                            JSONObject jsonObject = new JSONObject(s);
                            code = jsonObject.getInt("code");
                            message = jsonObject.getString("message");
                            chatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                            // This branch returns, so the caller gets no second result from the
                            // code check below.
                            if (405 == code) {
                                callback.onFailed(message);
                                return;
                            }
                            // When image count or video duration has run out, this opens the VIP
                            // center and returns before the code check below.
                            if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                                Utils.goVipCenter(context, 1);
                                callback.onFailed(message);
                                return;
                            }
                        } catch (Exception ignored) {
                            // The fallback maps the whole reply onto ChatInfo, with its own code,
                            // message and nested data. If that mapping yields null, only code is
                            // read from the raw JSON. If that read throws, the outer catch reports
                            // an empty failure. A null message from the bean is allowed for by the
                            // null check below.
                            ChatInfo parsedInfo = GsonUtils.jsonToBean(s, ChatInfo.class);
                            if (parsedInfo == null) {
                                code = new JSONObject(s).getInt("code");
                            } else {
                                code = parsedInfo.code;
                                message = parsedInfo.message;
                                chatInfo = parsedInfo.data;
                            }
                        }
                        // A flagged reply stores this cmd, so an identical resend is blocked at
                        // the top. Any other reply clears the stored text. A flagged reply never
                        // reaches onSuccess below; the code check reports it as a failure.
                        if (message != null && message.contains("illegalTexts")) {
                            BanManager.getInstance().setIllegalText(cmd);
                            IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                            callback.onFailed("200", illegalBean.getIllegalTexts());
                        } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                            BanManager.getInstance().setIllegalText(cmd);
                            callback.onFailed("200", chatInfo.getIllegalTexts());
                        } else {
                            BanManager.getInstance().setIllegalText("");
                        }
                        // A 406 reply reports an empty failure and then shows the ban dialog for
                        // the current user id. This again needs context to be an Activity.
                        if (code == 406) {
                            callback.onFailed("");
                            BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                        } else if ("用户id不存在".equals(message)) {
                            Utils.goLogin((Activity) context);
                            callback.onFailed("您尚未登录，请先登录!");
                        } else {
                            // AppFlags.loginRequired is cleared by the first reply that reaches
                            // here. If a stored ban record exists for the user at that point, it
                            // is removed and a "refresh" RxBus event carrying "userinfo" is posted
                            // so user info can be reloaded.
                            if (AppFlags.loginRequired) {
                                BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                AppFlags.loginRequired = false;
                                if (null != info) {
                                    BanManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                                }
                            }
                            // hasIllegalText reflects what the flagged-text block above has just
                            // stored for this reply. Success therefore needs both code 200 and a
                            // reply that was not flagged.
                            if (code == 200 && !BanManager.getInstance().hasIllegalText()) {
                                callback.onSuccess(s);
                            } else {
                                callback.onFailed(message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply ends as an empty failure. That
                        // includes bad JSON in the fallback, a failed IllegalBean parse or a
                        // non-Activity context.
                        callback.onFailed("");
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // A transport error resends the same arguments with retryCount plus one.
                    // Because the count is no longer 0, the resend skips the duplicate check. With
                    // maxRetryCount 5, a fifth failed resend reports "999".
                    if (retryCount < maxRetryCount) {
                        requestChatWithRetry(context, param, cmd, retryCount + 1, callback);
                    } else {
                        callback.onFailed("999", "数据获取失败");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void requestApiWithRetry(Context context, String param, String cmd, int retryCount, HttpCallback callback) {
        // No duplicate, network, login or ban checks are made here, and context is only passed on
        // to resends. cmd must be JSON object text, because it is parsed into a HashMap. The query
        // carries the device timestamp.
        ApiRequest.newRequest("/api/api.php?c=" + param + "&v=3.0&t=" + DeviceInfoManager.getInstance().getTimestamp() + "&a=yjscsp")
                .add("cmd", ApiConfig.buildApiCmd(param))
                .add("param", GsonUtils.jsonToBean(cmd, HashMap.class))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        // code is read with getString, which turns a numeric 200 into "200", so
                        // both forms count as success. On failure, the whole raw reply is passed
                        // to onFailed, not just a message.
                        if (new JSONObject(s).getString("code").equals("200")) {
                            callback.onSuccess(s);
                        } else {
                            callback.onFailed(s);
                        }
                    } catch (JSONException e) {
                        callback.onFailed("");
                        e.printStackTrace();
                    }
                }, throwable -> {
                    if (retryCount < maxRetryCount) {
                        requestApiWithRetry(context, param, cmd, retryCount + 1, callback);
                    } else {
                        callback.onFailed("999", "数据获取失败");
                    }
                });
    }

    /**
     * Serializes the object to JSON with GsonUtils and posts it at retryCount 0.
     */
    public static void postTuiwenObject(Context context, String param, Object cmd, HttpCallback callback) {
        postTuiwenWithRetry(context, param, GsonUtils.beanToJson(cmd), 0, callback);
    }

    @SuppressLint("CheckResult")
    public static void postTuiwenWithRetry(Context context, String param, String cmd, int retryCount, HttpCallback callback) {
        // This check has no retryCount condition, so it applies to every call; only param "1018"
        // is exempt.
        if (!"1018".equals(param) && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastRequestParam) && lastRequestParam.equals(cmd)) {
            Logger.log("系统繁忙：： " + cmd);
            return;
        }

        lastRequestParam = cmd;

        if (!Utils.isHasNet(context)) {
            callback.onFailed("500", "没有网络,请联网");
            return;
        }

        // Except for "1018", a login is required. For params "1036", "1034", "1041" and "1042", a
        // user who is not a VIP and has a remainVideoDuration below 1 is sent to the VIP center
        // (page 0). That user gets a failure before any request is sent.
        if (!"1018".equals(param)) {
            if (!UserManager.getInstance().isLogin()) {
                callback.onFailed("");
                Utils.goLogin((Activity) context);
                return;
            }

            if (("1036".equals(param) || "1034".equals(param) || "1041".equals(param) || "1042".equals(param)) && !VipManager.getInstance().isVip() && MineFragment.remainVideoDuration < 1) {
                Utils.goVipCenter(context, 0);
                callback.onFailed("请开通会员");
                return;
            }
        }

        if (BanManager.getInstance().hasIllegalText() && cmd.equals(BanManager.getInstance().getIllegalText())) {
            com.hjq.toast.Toaster.show("请调整文案后重试");
            callback.onFailed("");
            return;
        }
        // Same request shape as requestChatWithRetry, but on the TTS host with the tuiwen cmd
        // builder. The reply handling mirrors the chat path, including the 405, quota,
        // flagged-text and ban checks. A transport error is reported once as "999", and no resend
        // is made.
        ApiRequest.newRequest("/tuiwen/tts/api/c=" + param + "&v=3.0&t=" + DeviceInfoManager.getInstance().getTimestamp() + "&a=yjscsp")
                .useTtsHost()
                .add("cmd", ApiConfig.buildTuiwenCmd(param))
                .add("param", StringUtil.isEmpty(cmd) ? null : cmd.startsWith("{") ? GsonUtils.jsonToBean(cmd, HashMap.class) : cmd)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        if ("1018".equals(param)) {
                            callback.onSuccess(GsonUtils.jsonToBean(s, NetBean.class).getData());
                            return;
                        }
                        if ("1017".equals(param)) {
                            callback.onSuccess(s);
                            return;
                        }
                        // Same parsing and fallback as in requestChatWithRetry. The 405 and quota
                        // early returns only apply when the first, top-level parse succeeds.
                        ChatInfo chatInfo = null;
                        String message = "";
                        int code;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            code = jsonObject.getInt("code");
                            message = jsonObject.getString("message");
                            chatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                            if (405 == code) {
                                callback.onFailed(message);
                                return;
                            }
                            if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                                Utils.goVipCenter(context, 1);
                                callback.onFailed(message);
                                return;
                            }
                        } catch (Exception ignored) {
                            ChatInfo parsedInfo = GsonUtils.jsonToBean(s, ChatInfo.class);
                            if (parsedInfo == null) {
                                code = new JSONObject(s).getInt("code");
                            } else {
                                code = parsedInfo.code;
                                message = parsedInfo.message;
                                chatInfo = parsedInfo.data;
                            }
                        }
                        if (message != null && message.contains("illegalTexts")) {
                            BanManager.getInstance().setIllegalText(cmd);
                            IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                            callback.onFailed("200", illegalBean.getIllegalTexts());
                        } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                            BanManager.getInstance().setIllegalText(cmd);
                            callback.onFailed("200", chatInfo.getIllegalTexts());
                        } else {
                            BanManager.getInstance().setIllegalText("");
                        }
                        if (code == 406) {
                            callback.onFailed("");
                            BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                        } else if ("用户id不存在".equals(message)) {
                            Utils.goLogin((Activity) context);
                            callback.onFailed("您尚未登录，请先登录!");
                        } else {
                            if (AppFlags.loginRequired) {
                                BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                AppFlags.loginRequired = false;
                                if (null != info) {
                                    BanManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                                }
                            }
                            if (code == 200 && !BanManager.getInstance().hasIllegalText()) {
                                callback.onSuccess(s);
                            } else {
                                callback.onFailed(message);
                            }
                        }
                    } catch (Exception e) {
                        callback.onFailed("");
                        e.printStackTrace();
                    }
                }, throwable -> callback.onFailed("999", "数据获取失败"));
    }

    @SuppressLint("CheckResult")
    public static void requestTtsWithRetry(String param, String cmd, int retryCount, HttpCallback callback) {
        // Posts to the TTS host but builds cmd with the plain API builder and needs no context.
        // Success is judged by a "status" field equal to "0", not by code. cmd must be JSON object
        // text for the HashMap parse.
        ApiRequest.newRequest("/tuiwen/tts/api/c=" + param + "&v=3.0&t=" + DeviceInfoManager.getInstance().getTimestamp() + "&a=yjscsp")
                .useTtsHost()
                .add("cmd", ApiConfig.buildApiCmd(param))
                .add("param", GsonUtils.jsonToBean(cmd, HashMap.class))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        // A reply without a status field throws JSONException and is reported as
                        // an empty failure. It is not reported as the raw reply.
                        if (new JSONObject(s).getString("status").equals("0")) {
                            callback.onSuccess(s);
                        } else {
                            callback.onFailed(s);
                        }
                    } catch (JSONException e) {
                        callback.onFailed("");
                        e.printStackTrace();
                    }
                }, throwable -> {
                    if (retryCount < maxRetryCount) {
                        requestTtsWithRetry(param, cmd, retryCount + 1, callback);
                    } else {
                        callback.onFailed("999", "数据获取失败");
                    }
                });
    }

    /**
     * Forwards to postTuiwenWithRetry at retryCount 0, so the duplicate, login and VIP checks
     * there all apply.
     */
    public static void postTuiwenOnce(Context context, String param, String cmd, HttpCallback callback) {
        postTuiwenWithRetry(context, param, cmd, 0, callback);
    }

    /**
     * Forwards to postTuiwenWithRetry at retryCount 0, exactly as postTuiwenOnce does.
     */
    public static void postTuiwenNoRetry(Context context, String param, String cmd, HttpCallback callback) {
        postTuiwenWithRetry(context, param, cmd, 0, callback);
    }

    @Deprecated
    @SuppressLint("CheckResult")
    public static void sendChat(Context context, String param, String cmd, HttpCallback callback) {
        // No param is exempt here, and login is always required below. cmd must not be null, since
        // startsWith is called on it when the request is built.
        if (Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastRequestParam) && lastRequestParam.equals(cmd)) {
            Logger.log("系统繁忙：： " + cmd);
            return;
        }

        lastRequestParam = cmd;

        if (!Utils.isHasNet(context)) {
            callback.onFailed("500", "没有网络,请联网");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            callback.onFailed("");
            Utils.goLogin((Activity) context);
            return;
        }

        if (BanManager.getInstance().hasIllegalText() && cmd.equals(BanManager.getInstance().getIllegalText())) {
            com.hjq.toast.Toaster.show("请调整文案后重试");
            callback.onFailed("");
            return;
        }
        ApiRequest.newRequest("/tuiwen/tts/api/c=" + param + "&v=3.0&t=" + DeviceInfoManager.getInstance().getTimestamp() + "&a=yjscsp")
                .useSendChatHost()
                .add("cmd", ApiConfig.buildSendChatCmd(param))
                .add("param", cmd.startsWith("{") ? GsonUtils.jsonToBean(cmd, HashMap.class) : cmd)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Unlike the other chat paths, this one has no "1018"/"1017" shortcuts and no
                    // 405 or quota early returns. A failed fallback parse reports an empty failure
                    // inside its own try and returns, so it never reaches the checks below.
                    ChatInfo chatInfo = null;
                    String message = "";
                    int code;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        code = jsonObject.getInt("code");
                        message = jsonObject.getString("message");
                        chatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                    } catch (Exception ignored) {
                        try {
                            ChatInfo parsedInfo = GsonUtils.jsonToBean(s, ChatInfo.class);
                            if (parsedInfo == null) {
                                code = new JSONObject(s).getInt("code");
                            } else {
                                code = parsedInfo.code;
                                message = parsedInfo.message;
                                chatInfo = parsedInfo.data;
                            }
                        } catch (Exception e) {
                            callback.onFailed("");
                            e.printStackTrace();
                            return;
                        }
                    }
                    try {
                        if (message != null && message.contains("illegalTexts")) {
                            BanManager.getInstance().setIllegalText(cmd);
                            IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                            callback.onFailed("200", illegalBean.getIllegalTexts());
                        } else if (chatInfo != null && chatInfo.getIllegalTexts() != null && !chatInfo.getIllegalTexts().isEmpty()) {
                            BanManager.getInstance().setIllegalText(cmd);
                            callback.onFailed("200", chatInfo.getIllegalTexts());
                        } else {
                            BanManager.getInstance().setIllegalText("");
                        }
                        if (code == 406) {
                            callback.onFailed("");
                            BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                        } else if ("用户id不存在".equals(message)) {
                            Utils.goLogin((Activity) context);
                            callback.onFailed("您尚未登录，请先登录!");
                        } else {
                            if (AppFlags.loginRequired) {
                                BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                AppFlags.loginRequired = false;
                                if (null != info) {
                                    BanManager.getInstance().clearBanInfo(UserManager.getInstance().userId);
                                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                                }
                            }
                            if (code == 200 && !BanManager.getInstance().hasIllegalText()) {
                                callback.onSuccess(s);
                            } else {
                                callback.onFailed(message);
                            }
                        }
                    } catch (Exception e) {
                        callback.onFailed("");
                        e.printStackTrace();
                    }
                }, throwable -> callback.onFailed("999", "数据获取失败"));
    }

    /**
     * Serializes the object to JSON and enters the chat path at retryCount 0, so the duplicate
     * check applies.
     */
    public static void requestChatObject(Context context, String param, Object cmd, HttpCallback callback) {
        requestChatWithRetry(context, param, GsonUtils.beanToJson(cmd), 0, callback);
    }

    /**
     * Serializes the object to JSON and sends it through the deprecated sendChat path.
     */
    public static void sendChatObject(Context context, String param, Object cmd, HttpCallback callback) {
        sendChat(context, param, GsonUtils.beanToJson(cmd), callback);
    }

    /**
     * Starts at retryCount 0, so the duplicate check applies unless param is exempt.
     */
    public static void requestStatus(Context context, String param, String cmd, HttpCallback callback) {
        requestStatusWithRetry(context, param, cmd, 0, callback);
    }

    @SuppressLint("CheckResult")
    public static void requestStatusWithRetry(Context context, String param, String cmd, int retryCount, HttpCallback callback) {
        // "1180", "1018" and retries skip the duplicate check. This path has no network or login checks.
        if (retryCount == 0 && !"1180".equals(param) && !"1018".equals(param) && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(lastRequestParam) && lastRequestParam.equals(cmd)) {
            Logger.log("系统繁忙：： " + cmd);
            return;
        }

        lastRequestParam = cmd;

        // cmd must be JSON object text, because it is parsed into a HashMap. This path also skips
        // the flagged-text check.
        ApiRequest.newRequest("/api/api.php?c=" + param + "&v=3.0&a=yjscsp&t=" + DeviceInfoManager.getInstance().getTimestamp())
                .add("cmd", ApiConfig.buildApiCmd(param))
                .add("param", GsonUtils.jsonToBean(cmd, HashMap.class))
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    try {
                        // "1106" always gets the raw reply. For other params, a reply without a
                        // status field is also treated as success. Status "0" succeeds. Any other
                        // status fails with the descinfo text; if descinfo is missing, the outer
                        // catch reports a generic failure.
                        if (param.equals("1106")) {
                            callback.onSuccess(s);
                        } else {
                            String status;
                            JSONObject jsonObject = new JSONObject(s);
                            try {
                                status = jsonObject.getString("status");
                            } catch (JSONException e) {
                                callback.onSuccess(s);
                                return;
                            }
                            if (status.equals("0")) {
                                callback.onSuccess(s);
                            } else {
                                callback.onFailed(jsonObject.getString("descinfo"));
                            }
                        }
                    } catch (JSONException e) {
                        // Catches bad JSON in the reply and a missing descinfo. Both report a
                        // fixed failure message without a code.
                        callback.onFailed("数据获取失败");
                        e.printStackTrace();
                    }
                }, throwable -> {
                    // A transport error resends with retryCount plus one. The resend skips the
                    // duplicate check. After the fifth resend fails, "999" is reported.
                    if (retryCount < maxRetryCount) {
                        requestStatusWithRetry(context, param, cmd, retryCount + 1, callback);
                    } else {
                        callback.onFailed("999", "数据获取失败");
                    }
                });
    }

}
