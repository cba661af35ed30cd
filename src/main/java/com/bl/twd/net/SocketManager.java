/*
 * Opens streamed (server-sent events) chat requests to ChatApiClient.baseUrl and forwards their
 * events to an ApiCallbacks.SocketListener. Each open builds a ParamsInfos envelope of user,
 * device and app fields plus the prompt, turns it into JSON, passes it through Base64DES.encrypt
 * and posts it as the body of an OkHttp EventSource. One instance, created on first use with the
 * application context, holds a lazily built client that both open methods share and the handle of
 * the last stream opened. close() ends that stream and every call of the shared client.
 */
package com.bl.twd.net;

import android.content.Context;

import com.bl.twd.BaseApplication;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.net.ApiCallbacks.SocketListener;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.Utils;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import com.bl.twd.utils.Logger;

import okhttp3.ConnectionPool;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

/**
 * http请求处理类
 */

public class SocketManager {
    /**
     * Application context from getInstance, read only to get a device id when no user is logged
     * in.
     */
    Context context;
    /**
     * Built by initClient on the first open and reused after; the 180 s timeouts let a long
     * streamed reply stay open, and the pool keeps up to 20 idle connections for 5 minutes.
     */
    private okhttp3.OkHttpClient client;
    /**
     * Handle of the most recently opened stream only; each open overwrites it, so an earlier
     * stream is reached only through the dispatcher in close().
     */
    private EventSource webSocket;

    private void initClient() {
        if (null == client)
            client = new okhttp3.OkHttpClient.Builder().
                    connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
    }

    private SocketManager() {
    }

    private SocketManager(Context context) {
        this.context = context;
    }

    private static volatile SocketManager instance;

    /**
     * Double-checked locking on a volatile field, so at most one instance is built even when
     * threads race on the first call.
     */
    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Request code 1013; unlike openStream it also sends a timestamp, the system text, isNewFormat
     * and appid.
     */
    public void openStreamNew(final String content, String system, final SocketListener listener) {
        String url = ChatApiClient.baseUrl + "c=1013&v=4&a=yjscsp";
        Logger.log(url);
        ParamsInfos params = new ParamsInfos();
        params.cmd = "bdStreamNew";
        params.base = new ParamsInfos();
        params.base.sha1 = "09ad6f7b007f4f2bab768ee2fba43cd30764ee50";
        UserManager.getInstance();
        params.base.userid = UserManager.userId;
        // A logged-in user sends the device id stored on UserManager; otherwise it is read from
        // the device through Utils.
        String deviceid = UserManager.getInstance().isLogin() ? UserManager.getInstance().deviceId : Utils.getDeviceId(context);
        params.base.deviceid = deviceid;
        params.base.timestamp = "" + System.currentTimeMillis();
        params.base.sid = "";
        params.base.osid = "android";
        params.base.lg = "zh_hans";
        params.base.df = Utils.getAppChannel();
        params.base.version = Utils.getVersionName();
        params.base.ua = com.bl.twd.DeviceInfoManager.getInstance().deviceModelInfo;
        params.base.ap = "wifi";
        params.base.apiVersion = "2";
        params.base.appId = "yjscsp";
        params.param = new ParamsInfos();
        params.param.content = content;
        params.param.system = system;
        params.param.isNewFormat = true;
        params.param.appid = "yjscsp";

        Gson gson = new Gson();
        String os = gson.toJson(params);
        // The request code ("1013" here, "1012" in openStream) is the second argument to
        // Base64DES.encrypt, and the encrypted string, not plain JSON, is the body sent as
        // application/json.
        os = Base64DES.encrypt(os, "1013");
        Logger.log(gson.toJson(params));
        Logger.log(os);
        // Must run before the EventSource factory is built, since the factory takes this client.
        initClient();
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), os);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        try {
            webSocket = okhttp3.sse.EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
                @Override
                public void onEvent(EventSource webSocket, String id, String type, String data) {
                    Logger.log(data);
                    // Only event data that begins with '{' reaches the listener; any other data is
                    // only logged.
                    if (data.startsWith("{"))
                        listener.onMessage(webSocket, content, id, data);
                }

                @Override
                public void onOpen(EventSource webSocket, okhttp3.Response response) {
                    Logger.log("onOpen");
                }

                @Override
                public void onFailure(EventSource webSocket, Throwable t, okhttp3.Response response) {
                    Logger.log("onFailure");
                    if (null != t) {
                        Logger.log("onFailure  " + t.getMessage());
                    }
                    if (null != response) {
                        Logger.log("onFailure  " + response.message());
                    }
                    // The listener gets no error details; OkHttp's SSE support ends a stream with
                    // either onFailure or onClosed, so onComplete does not follow a failure.
                    listener.onFailure();
                }

                @Override
                public void onClosed(EventSource webSocket) {
                    Logger.log("onClosed");
                    if (null != listener) {
                        // A normal end of stream calls the no-argument onComplete; the overload
                        // carrying a code and flagged texts is never called from here.
                        listener.onComplete();
                    }
                }
            });
        } catch (Exception e) {
            // If building the event source throws, the error is printed and the listener gets no
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Request code 1012: sends only the prompt content as its parameter, with no timestamp or
     * system text.
     */
    public void openStream(final String content, final SocketListener listener) {
        String url = ChatApiClient.baseUrl + "c=1012&v=4&a=yjscsp";
        Logger.log(url);
        ParamsInfos params = new ParamsInfos();
        params.cmd = "bdStream";
        params.base = new ParamsInfos();
        params.base.sha1 = "09ad6f7b007f4f2bab768ee2fba43cd30764ee50";
        UserManager.getInstance();
        params.base.userid = UserManager.userId;
        String deviceid = UserManager.getInstance().isLogin() ? UserManager.getInstance().deviceId : Utils.getDeviceId(context);
        params.base.deviceid = deviceid;
        params.base.sid = "";
        params.base.osid = "android";
        params.base.lg = "zh_hans";
        params.base.df = Utils.getAppChannel();
        params.base.version = Utils.getVersionName();
        params.base.ua = com.bl.twd.DeviceInfoManager.getInstance().deviceModelInfo;
        params.base.ap = "wifi";
        params.base.apiVersion = "2";
        params.base.appId = "yjscsp";
        params.param = new ParamsInfos();
        params.param.content = content;

        Gson gson = new Gson();
        String os = gson.toJson(params);
        os = Base64DES.encrypt(os, "1012");
        Logger.log(gson.toJson(params));
        Logger.log(os);
        initClient();
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), os);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        try {
            webSocket = okhttp3.sse.EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
                @Override
                public void onEvent(EventSource webSocket, String id, String type, String data) {
                    Logger.log(data);
                    if (data.startsWith("{"))
                        listener.onMessage(webSocket, content, id, data);
                }

                @Override
                public void onOpen(EventSource webSocket, okhttp3.Response response) {
                    Logger.log("onOpen");
                }

                @Override
                public void onFailure(EventSource webSocket, Throwable t, okhttp3.Response response) {
                    Logger.log("onFailure");
                    if (null != t) {
                        Logger.log("onFailure  " + t.getMessage());
                    }
                    if (null != response) {
                        Logger.log("onFailure  " + response.message());
                    }
                    listener.onFailure();
                }

                @Override
                public void onClosed(EventSource webSocket) {
                    Logger.log("onClosed");
                    if (null != listener) {
                        listener.onComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the last stream, then every queued and running call of the shared client, including
     * a stream opened by the other method; the client is kept, so a later open reuses it.
     */
    public void close() {
        if (webSocket != null)
            webSocket.cancel();
        if (client != null)
            client.dispatcher().cancelAll();
    }
}
