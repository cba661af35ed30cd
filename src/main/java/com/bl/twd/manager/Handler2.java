package com.bl.twd.manager;

/**
 * The last streamed request the server flagged as containing illegal text (its JSON), so that an
 * identical resend is refused without a request.
 */
public class Handler2 {
    private static final Handler2 instance = new Handler2();
    private String cache = "";

    public static Handler2 getInstance() {
        return instance;
    }

    public void setCache(String json) {
        cache = json;
    }

    public boolean hasCache() {
        return cache != null && !cache.isEmpty();
    }

    public String getCache() {
        return cache;
    }
}
