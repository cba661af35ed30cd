package com.bl.twd.http;

import com.bl.twd.ApiConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Dispatcher;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.Param;

/**
 * Request builder of the server API: a JSON POST of the added fields to a path on the server,
 * e.g. ApiRequest.newRequest("/api/api.php?c=1180").add("cmd", c).add("param", p).asString(). It runs
 * through RxHttpPlugins, with the client, reply cache and parameter hook that BaseApplication sets.
 */
public class ApiRequest {
    private final Param<?> param;

    private ApiRequest(String path) {
        param = Param.postJson(ApiConfig.host + path);
    }

    public static ApiRequest newRequest(String path) {
        return new ApiRequest(path);
    }

    /** Cancels the queued and running requests whose tag is tag. */
    public static void cancel(Object tag) {
        Dispatcher dispatcher = RxHttpPlugins.getOkHttpClient().dispatcher();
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
    public ApiRequest useChatHost() {
        return this;
    }

    public ApiRequest useTtsHost() {
        return this;
    }

    public ApiRequest useSendChatHost() {
        return this;
    }

    public ApiRequest add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /** Runs the request on the IO scheduler; emits the reply body, or an error for HTTP failures. */
    public Observable<String> asString() {
        return Observable.fromCallable(() -> RxHttpPlugins.execute(param)).subscribeOn(Schedulers.io());
    }
}
