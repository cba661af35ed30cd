/*
 * Fetches a URL asynchronously with the app's shared OkHttp client and streams the body to
 * dir/fileName, reporting whole-percent progress and then success or failure. Every callback runs
 * on OkHttp's worker thread, so UI work must be posted elsewhere. A failed or non-2xx download
 * deletes the partly written file before the failure is reported.
 */
package com.bl.twd.utils;

import androidx.annotation.NonNull;

import com.bl.twd.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file. The listener is called on the download thread.
 */
public class DownloadUtil {
    private static final DownloadUtil instance = new DownloadUtil();

    public static DownloadUtil get() {
        return instance;
    }

    public void download(URL url, String dir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        ApiConfig.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network failure happens before any file is opened, so nothing is deleted here.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Turning a bad status into an IOException sends it through the same
                        // catch, which deletes the file and reports the failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Progress is reported only when the server sent a length; 50000 of
                            // 200000 bytes gives 25. The product stays a long, so large files do
                            // not overflow.
                            if (total > 0) {
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** Percent done. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
