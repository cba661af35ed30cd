package com.fenvero.record.recorder;

import com.fenvero.record.core.RecordListener;

/**
 * A record listener that only needs the result.
 */
public abstract class SimpleRecordListener implements RecordListener {
}
