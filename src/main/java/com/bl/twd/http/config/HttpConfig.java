package com.bl.twd.http.config;

import com.bl.twd.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client of the request layer and the device id every request carries.
 */
public class HttpConfig {

    public static OkHttpClient getProtocolType() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    // The encrypted OAID (or device id) once known, empty before.
    public static String getOaid() {
        String oaid = BaseApplication.getEncryptedOaid();
        return oaid == null ? "" : oaid;
    }
}
