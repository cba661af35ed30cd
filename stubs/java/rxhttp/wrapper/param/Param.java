// Replaces RxHttp's request parameters: url, headers and the added fields, sent as a JSON POST through OkHttp.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Param<P extends Param<P>> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    protected Param(String url) {
        this.url = url;
    }

    public static Param<?> postJson(String url) {
        return new Param<>(url);
    }

    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        params.put(key, value);
        return (P) this;
    }

    @SuppressWarnings("unchecked")
    public P addHeader(String key, String value) {
        headers.add(key, value);
        return (P) this;
    }

    /** Identifies the request for the reply cache: url plus body. */
    public String getCacheKey() {
        return url + "?" + new Gson().toJson(params);
    }

    public Request buildRequest() {
        return new Request.Builder().url(url).headers(headers.build())
                .post(RequestBody.create(JSON, new Gson().toJson(params))).build();
    }
}
