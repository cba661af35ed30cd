package com.bl.twd;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Server address and request-wide values.
 */
public class ApiConfig {

    /**
     * Base URL of the server (chat, TTS and api paths all live under it). A setting: the system
     * property "twd.server", by default this machine.
     */
    public static String host = System.getProperty("twd.server", "http://127.0.0.1:18080");

    // App channel (market name); cachedToken is filled lazily by the screens that need it.
    public static String cachedToken;
    public static String dataKey;
    public static String oaid;
    public static String trackId;
    // The signed-in user is banned (MineFragment follows the ban record).
    public static boolean banned;

    private static OkHttpClient client;

    /** The one HTTP client of the app; long read timeouts for streamed replies. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    // The "cmd" field of a request names its API family and command id, e.g. "api.1180".
    public static String buildApiCmd(String cmdId) {
        return "api." + cmdId;
    }

    public static String buildChatCmd(String cmdId) {
        return "chat." + cmdId;
    }

    public static String buildSendChatCmd(String cmdId) {
        return "sendChat." + cmdId;
    }

    public static String buildTuiwenCmd(String cmdId) {
        return "tuiwen." + cmdId;
    }
}
