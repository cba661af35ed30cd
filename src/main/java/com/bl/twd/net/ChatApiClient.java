/*
 * Sends chat requests to the server and streams back the replies as server-sent events. Each
 * public request method builds a fresh envelope with buildParams, sets a command name and the
 * caller's param, and serializes it with Gson. It encrypts the result with Base64DES, using the
 * endpoint's c code as the key, and then connectStream posts it. Incoming events are parsed as
 * ChatInfo: flagged content is reported to the listener as "400" and the request is remembered in
 * IllegalRequestCache, while any other event clears that cache and is forwarded. The singleton
 * shares the lazily created OkHttp client and the latest EventSource, and ensureChatSession must
 * run before connectStream.
 */
package com.bl.twd.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bl.twd.BaseApplication;
import com.bl.twd.DeviceInfoManager;
import com.bl.twd.common.IToast;
import com.bl.twd.manager.IllegalRequestCache;
import com.bl.twd.settings.UserManager;
import com.bl.twd.ApiConfig;
import com.bl.twd.net.ApiCallbacks.SocketListener;
import com.bl.twd.network.bean.ChatInfo;
import com.bl.twd.network.bean.IllegalBean;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

import com.bl.twd.utils.Logger;

import okhttp3.sse.EventSource;

/**
 * 封装聊天相关api
 */
public class ChatApiClient implements IToast {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile ChatApiClient instance;
    /**
     * Each request method appends its own query, for example requestBdStream posts to this value
     * plus "c=1012&v=4&a=yjscsp".
     */
    public static final String baseUrl = ApiConfig.host + "/chat/api/";
    /**
     * Holds only the most recent stream, because each connectStream call overwrites it without
     * cancelling the previous one.
     */
    private EventSource webSocket;
    /**
     * Created once by ensureChatSession from ApiConfig.getClient and reused by every later
     * request.
     */
    private okhttp3.OkHttpClient chatSession;
    /**
     * Application context from getInstance, read by buildParams to get a device id when no user is
     * logged in.
     */
    Context context;

    private ChatApiClient() {}

    @NonNull
    private ParamsInfos buildParams() {
        ParamsInfos params = new ParamsInfos();
        params.base = new ParamsInfos();
        params.base.sha1 = "09ad6f7b007f4f2bab768ee2fba43cd30764ee50";

        params.base.userid = UserManager.getInstance().userId;
        String deviceid;
        // A logged-in user sends the device id stored by UserManager; otherwise it is derived from
        // context.
        if (UserManager.getInstance().isLogin()) {
            deviceid = UserManager.getInstance().deviceId;
        } else {
            deviceid = Utils.getDeviceId(context);
        }
        params.base.deviceid = deviceid;
        // Millisecond time as a string, so two requests with identical param still produce
        // different encrypted bodies.
        params.base.timestamp = System.currentTimeMillis() + "";
        params.base.sid = "";
        params.base.osid = "android";
        params.base.lg = "zh_hans";
        params.base.df = Utils.getAppChannel();
        params.base.version = Utils.getVersionName();
        params.base.ua = DeviceInfoManager.getInstance().deviceModelInfo;
        params.base.ap = "wifi";
        params.base.apiVersion = "2";
        params.base.appId = "yjscsp";
        params.base.newFormat = true;
        return params;
    }

    /**
     * 发送加密后的请求体，并以 SSE 方式接收流式结果
     */
    private void connectStream(ParamsInfos param, SocketListener socketListener, String baseUrl, ParamsInfos params, String post) {
        okhttp3.RequestBody requestBody = okhttp3.RequestBody
                .create(okhttp3.MediaType.parse("application/json"), post);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(baseUrl)
                .post(requestBody)
                .build();
        try {
            // The factory needs a non-null chatSession, which is why every caller runs
            // ensureChatSession first.
            webSocket = okhttp3.sse.EventSources.createFactory(chatSession).newEventSource(request,
                    new okhttp3.sse.EventSourceListener() {
                        @Override
                        public void onEvent(EventSource webSocket, String text, String resopnse, String finalContent) {
                            Logger.log(finalContent);
                            // Only payloads that start with "{" are handled; any other event is
                            // logged and dropped.
                            if (finalContent.startsWith("{")) {
                                ChatInfo jsonToBean = GsonUtils.jsonToBean(finalContent, ChatInfo.class);

                                if (jsonToBean != null) {
                                    // Three violation checks run in order: a message containing
                                    // "illegalTexts" is parsed as an IllegalBean, then non-empty
                                    // data.illegalTexts is checked, then code 417 with the
                                    // sensitive-word message. Each match stores the request JSON,
                                    // reports "400", cancels the stream and returns.
                                    if (jsonToBean.message != null && jsonToBean.message.contains("illegalTexts")) {
                                        IllegalRequestCache.getInstance().setCache(GsonUtils.beanToJson(param));
                                        IllegalBean illegalBean = GsonUtils.jsonToBean(jsonToBean.message, IllegalBean.class);
                                        List<String> illegalTexts = illegalBean.getIllegalTexts();
                                        socketListener.onComplete("400", illegalTexts, illegalBean.getResult());
                                        // Cancelling here keeps any later events of this stream
                                        // from reaching onMessage after the violation has been
                                        // reported.
                                        webSocket.cancel();
                                        return;
                                    } else {
                                        if (jsonToBean.data != null && jsonToBean.data.getIllegalTexts() != null && !jsonToBean.data.getIllegalTexts().isEmpty()) {
                                            IllegalRequestCache.getInstance().setCache(GsonUtils.beanToJson(param));
                                            socketListener.onComplete("400", jsonToBean.data.getIllegalTexts(), jsonToBean.message);
                                            webSocket.cancel();
                                            return;
                                        }
                                    }
                                    if (jsonToBean.code == 417 && !StringUtil.isEmpty(jsonToBean.message) && jsonToBean.message.contains("敏感词")) {
                                        IllegalRequestCache.getInstance().setCache(GsonUtils.beanToJson(param));
                                        socketListener.onComplete("400", jsonToBean.data.getIllegalTexts(), jsonToBean.data.outputContent);
                                        webSocket.cancel();
                                        return;
                                    }
                                }
                                // Also reached when the JSON fails to parse as ChatInfo; clearing
                                // the cache lets an identical request go to the server again
                                // later.
                                IllegalRequestCache.getInstance().setCache("");
                                socketListener.onMessage(webSocket, param.content, text, finalContent);
                            }
                        }

                        @Override
                        public void onOpen(EventSource webSocket, okhttp3.Response response) {
                            Logger.log("onOpen");
                            socketListener.onOpen();
                        }

                        @Override
                        public void onFailure(EventSource webSocket, Throwable e, okhttp3.Response response) {
                            Logger.log("onFailure");
                            if (e != null) {
                                Logger.log("onFailure  " + e.getMessage());
                            }
                            if (response != null) {
                                Logger.log("onFailure  " + response.message());
                            }
                            // The listener is notified whether or not a throwable or response was
                            // supplied.
                            socketListener.onFailure();
                        }

                        @Override
                        public void onClosed(EventSource webSocket) {
                            Logger.log("onClosed");
                            if (socketListener != null) {
                                // A normal close uses the no-argument onComplete, which the
                                // listener can tell apart from the three-argument "400" report.
                                socketListener.onComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            // If creating the event source throws, the error is only printed and the listener gets
            // no callback.
            e.printStackTrace();
        }
    }


    private ChatApiClient(Context context) {
        this.context = context;
    }

    public static ChatApiClient getInstance() {
        if (instance == null) {
            synchronized (ChatApiClient.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton does not hold on to a
                    // shorter-lived context.
                    instance = new ChatApiClient(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private void ensureChatSession() {
        if (chatSession == null) {
            chatSession = ApiConfig.getClient();
        }
    }

    public void requestPseudoMaxBd(final ParamsInfos param, final SocketListener socketListener) {
        // Code 1019 appears both in the URL and as the encryption key below; this method does not
        // check the illegal-request cache.
        String baseUrl = ChatApiClient.baseUrl + "c=1019&v=4&a=yjscsp";
        Logger.log(baseUrl);
        ParamsInfos params = buildParams();
        params.cmd = "pseudoMaxBd";
        params.param = param;
        String post = new Gson().toJson(params);
        post = Base64DES.encrypt(post, "1019");
        // Logs the plaintext envelope and then the ciphertext.
        Logger.log(new Gson().toJson(params));
        Logger.log(post);
        ensureChatSession();
        connectStream(param, socketListener, baseUrl,params, post);
    }

    public void requestBdStream(final ParamsInfos param, final SocketListener socketListener) {
        String baseUrl = ChatApiClient.baseUrl + "c=1012&v=4&a=yjscsp";
        Logger.log(baseUrl);
        ParamsInfos params = buildParams();
        params.cmd = "bdStream";
        params.param = param;
        String post = new Gson().toJson(params);
        post = Base64DES.encrypt(post, "1012");
        Logger.log(new Gson().toJson(params));
        Logger.log(post);

        // 与上次被判定违规的请求内容相同时，直接提示而不再请求
        if (IllegalRequestCache.getInstance().hasCache() && GsonUtils.beanToJson(param).equals(IllegalRequestCache.getInstance().getCache())) {
            showToast("请调整文案后重试");
            socketListener.onFailure();
            return;
        }
        ensureChatSession();
        connectStream(param, socketListener, baseUrl, params, post);
    }

    /**
     * Stops the latest stream and every call running or queued on chatSession's dispatcher, and
     * keeps the client for reuse.
     */
    public void cancelRequest() {
        if (webSocket != null) {
            webSocket.cancel();
        }
        if (chatSession !=null){

            chatSession.dispatcher().cancelAll();
        }
    }
    /**
     * 魔术聊天流式接口
     */
    public void requestMagicChatStream(final ParamsInfos param, final SocketListener socketListener) {
        // Code 1038 is used for both the URL and the encryption key.
        String baseUrl = ChatApiClient.baseUrl + "c=1038&v=4&a=yjscsp";
        Logger.log(baseUrl);
        ParamsInfos params = buildParams();
        params.cmd = "magicChatStream";
        params.param = param;
        String post = new Gson().toJson(params);
        post = Base64DES.encrypt(post, "1038");
        Logger.log(new Gson().toJson(params));
        Logger.log(post);
        ensureChatSession();
        connectStream(param, socketListener, baseUrl, params, post);
    }

    public void requestPseudoBd(ParamsInfos param, final SocketListener socketListener) {
        // Code 1020 is used for both the URL and the encryption key; this flow does not check the
        // illegal-request cache.
        String baseUrl = ChatApiClient.baseUrl + "c=1020&v=4&a=yjscsp";
        Logger.log(baseUrl);
        ParamsInfos params = buildParams();
        params.cmd = "pseudoBd";
        params.param = param;
        String post = new Gson().toJson(params);
        post = Base64DES.encrypt(post, "1020");
        Logger.log(new Gson().toJson(params));
        Logger.log(post);
        ensureChatSession();
        connectStream(param, socketListener, baseUrl, params, post);
    }
}
