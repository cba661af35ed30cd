package com.bl.twd.settings;

import android.os.Handler;
import android.os.Looper;

import com.bl.twd.network.bean.DBWorkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files with OkHttp on the shared pool. A url that is not http(s) is a local file and
 * is copied.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Saves url as dir/name; a name without an extension gets the url's one, e.g. ("…/a.png",
     * "/x/", "3") gives "/x/3.png" and ("…/a.mp3", "/x/song", "") gives "/x/song.mp3".
     */
    public void download(String url, String dir, String name, DownloadCallback callback) {
        String path = name.isEmpty() || dir.endsWith("/") ? dir + name : dir + "/" + name;
        if (!name.contains(".")) {
            path += extension(url);
        }
        String target = path;
        ThreadPoolHelper.getInstance().execute(() -> {
            try {
                fetch(url, new File(target));
                mainHandler.post(() -> callback.onSuccess(target));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * The work's images into its image directory as "i.jpg" (a gif keeps ".gif", which sends the
     * work down the emoji path); reports the directory.
     */
    public void downloadImages(DBWorkInfo info, DownloadCallback callback) {
        List<String> images = info.getImages();
        String dir = info.getSaveImagePath();
        ThreadPoolHelper.getInstance().execute(() -> {
            try {
                for (int i = 0; i < images.size(); i++) {
                    String ext = ".gif".equalsIgnoreCase(extension(images.get(i))) ? ".gif" : ".jpg";
                    fetch(images.get(i), new File(dir, i + ext));
                }
                mainHandler.post(() -> callback.onSuccess(dir));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * The work's voice and subtitles, where it has them; reports the voice file. A work without
     * images skipped downloadImages: its image directory is still the one the emoji check looks in.
     */
    public void downloadTts(DBWorkInfo info, DownloadCallback callback) {
        info.imageSavePath = info.getSaveImagePath();
        ThreadPoolHelper.getInstance().execute(() -> {
            try {
                if (info.mp3Url != null && !info.mp3Url.isEmpty()) {
                    fetch(info.mp3Url, new File(info.getSaveTtsMp3Path()));
                }
                if (info.srtUrl != null && !info.srtUrl.isEmpty()) {
                    fetch(info.srtUrl, new File(info.getSaveTtsSrtPath()));
                }
                mainHandler.post(() -> callback.onSuccess(info.getSaveTtsMp3Path()));
            } catch (IOException e) {
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    // Written to a temporary file first, so an interrupted download never looks complete.
    private void fetch(String url, File target) throws IOException {
        target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                copy(response.body().byteStream(), part);
            }
        } else {
            copy(new FileInputStream(url), part);
        }
        Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (InputStream input = in) {
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String extension(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }
}
