package com.bl.twd.upload;

public interface UploadCallback {
    // Fraction sent so far, 0 to 1.
    void onProgress(float progress);

    void onUploadFinish(boolean success, String localPath, String remotePath);
}
