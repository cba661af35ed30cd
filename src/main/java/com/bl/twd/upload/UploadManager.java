/*
 * Sends a local file as a raw PUT body that is streamed from disk, reporting progress per 64 KiB
 * chunk and then the result. The request runs synchronously on a new thread. Progress and finish
 * callbacks are posted to the main thread through a shared Handler, and one OkHttpClient serves
 * every upload.
 */
package com.bl.twd.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bl.twd.ApiConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads a file to the server's file store with an HTTP PUT to
 * "<host>/upload/<dir>/<name>.<ext>"; that url is the remote path. Callbacks come on the main
 * thread.
 */
public class UploadManager {
    private static final UploadManager instance = new UploadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The activity is ignored; every caller gets the same instance.
     */
    public static UploadManager getInstance(Activity activity) {
        return instance;
    }

    // headers: extra request headers, or null.
    public void upload(String localPath, String dir, String name, String ext, Map<String, String> headers, UploadCallback callback) {
        String url = ApiConfig.host + "/upload/" + dir + "/" + name + "." + ext;
        File file = new File(localPath);
        Request.Builder builder = new Request.Builder().url(url).put(new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Declaring the length lets the request carry a Content-Length rather than a
                // chunked body.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        // For a 200 KiB file the reported values are 0.32, 0.64, 0.96 and 1.0; an
                        // empty file reports no progress.
                        float progress = (float) sent / file.length();
                        mainHandler.post(() -> callback.onProgress(progress));
                    }
                }
            }
        });
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        new Thread(() -> {
            boolean success;
            // Any non-2xx status or IOException counts as a failure.
            try (Response response = client.newCall(builder.build()).execute()) {
                success = response.isSuccessful();
            } catch (IOException e) {
                success = false;
            }
            // success is assigned in both try and catch, so it is not effectively final; this copy
            // lets the lambda capture it.
            boolean done = success;
            mainHandler.post(() -> callback.onUploadFinish(done, localPath, url));
        }).start();
    }
}
