/*
 * Outcome of an ffmpeg run by session id; on failure, its return code, or -1 when there is none.
 */
package com.fenvero.record.cmd;

public interface OnExecuteCallback {
    void onExecuteSuccess(long executionId);

    void onExecuteFailure(long executionId, int errorCode);
}
