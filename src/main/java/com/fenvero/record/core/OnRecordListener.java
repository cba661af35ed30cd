package com.fenvero.record.core;

/**
 * Told where a finished recording was saved (an mp3 file), on the main thread.
 */
public interface OnRecordListener {
    void onResult(String path);
}
