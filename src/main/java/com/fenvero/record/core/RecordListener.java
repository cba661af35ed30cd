package com.fenvero.record.core;

/**
 * Also told when recording starts or is cancelled (the capture prompt refused).
 */
public interface RecordListener extends OnRecordListener {
    default void onRecordStart() {
    }

    default void onRecordCancel() {
    }
}
