package com.bl.twd.http;

import com.bl.twd.ApiConfig;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Request builder of the server API: a JSON POST of the added fields to a path on the server,
 * e.g. Mode.newRequest("/api/api.php?c=1180").add("cmd", c).add("param", p).asString().
 */
public class Mode {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private Mode(String path) {
        this.path = path;
    }

    public static Mode newRequest(String path) {
        return new Mode(path);
    }

    /** Cancels the queued and running requests whose tag is tag. */
    public static void cancel(Object tag) {
        Dispatcher dispatcher = ApiConfig.getSessionProvider().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // The chat, TTS and send-chat domains are all ApiConfig.host (one configured server).
    public Mode useChatHost() {
        return this;
    }

    public Mode useTtsHost() {
        return this;
    }

    public Mode useSendChatHost() {
        return this;
    }

    public Mode add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Runs the request on the IO scheduler; emits the reply body, or an error for HTTP failures. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(ApiConfig.host + path)
                    .post(RequestBody.create(new Gson().toJson(params), JSON))
                    .build();
            try (Response response = ApiConfig.getSessionProvider().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        }).subscribeOn(Schedulers.io());
    }
}
