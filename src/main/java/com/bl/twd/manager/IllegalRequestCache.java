package com.bl.twd.manager;

/**
 * The last streamed request the server flagged as containing illegal text (its JSON), so that an
 * identical resend is refused without a request.
 */
public class IllegalRequestCache {
    private static final IllegalRequestCache instance = new IllegalRequestCache();
    private String cache = "";

    public static IllegalRequestCache getInstance() {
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
