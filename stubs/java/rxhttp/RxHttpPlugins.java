// Replaces RxHttp's global set-up (client, debug log, reply cache, parameter hook) and runs a Param on OkHttp.
package rxhttp;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.callback.Consumer;
import rxhttp.wrapper.param.Param;

public class RxHttpPlugins {
    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private OkHttpClient okClient;
    private boolean debug;
    private File cacheDir;
    private long cacheMaxSize;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private Consumer<? super Param<?>> onParamAssembly;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        plugins.okClient = okHttpClient;
        return plugins;
    }

    public static OkHttpClient getOkHttpClient() {
        if (plugins.okClient == null) {
            plugins.okClient = new OkHttpClient();
        }
        return plugins.okClient;
    }

    /**
     * segmentPrint and indentSpaces are ignored here; RxHttp uses them to split long log output
     * into segments and to indent JSON in the log.
     */
    public RxHttpPlugins setDebug(boolean debug, boolean segmentPrint, int indentSpaces) {
        this.debug = debug;
        return this;
    }

    public RxHttpPlugins setCache(File cacheDir, long maxSize, CacheMode cacheMode) {
        this.cacheDir = cacheDir;
        this.cacheMaxSize = maxSize;
        this.cacheMode = cacheMode;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Consumer<? super Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    /**
     * Sends the request (after the parameter hook) and returns the reply body. In
     * REQUEST_NETWORK_FAILED_READ_CACHE mode a good reply is cached and a failed request answers
     * the cached reply when there is one.
     */
    public static String execute(Param<?> param) throws IOException {
        if (plugins.onParamAssembly != null) {
            plugins.onParamAssembly.accept(param);
        }
        Request request = param.buildRequest();
        File cacheFile = plugins.cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ? new File(plugins.cacheDir, md5(param.getCacheKey())) : null;
        try (Response response = getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            String body = response.body().string();
            if (plugins.debug) {
                Log.d("RxHttp", request.url() + " -> " + body);
            }
            if (cacheFile != null) {
                writeCache(cacheFile, body);
            }
            return body;
        } catch (IOException e) {
            if (cacheFile != null && cacheFile.isFile()) {
                try (BufferedSource source = Okio.buffer(Okio.source(cacheFile))) {
                    return source.readUtf8();
                }
            }
            throw e;
        }
    }

    private static void writeCache(File cacheFile, String body) throws IOException {
        plugins.cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile))) {
            sink.writeUtf8(body);
        }
        // Oldest replies go first once the cache is over its size
        File[] files = plugins.cacheDir.listFiles(File::isFile);
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > plugins.cacheMaxSize && i < files.length - 1; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
