package com.bl.twd.settings;

/**
 * Result of a DownloadManager or ApiService download, delivered on the main thread.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onError(String msg);
}
