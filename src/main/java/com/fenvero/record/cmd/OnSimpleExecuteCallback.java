package com.fenvero.record.cmd;

/**
 * An OnExecuteCallback that ignores both outcomes; subclasses override what they need.
 */
public class OnSimpleExecuteCallback implements OnExecuteCallback {
    @Override
    public void onExecuteSuccess(long executionId) {
    }

    @Override
    public void onExecuteFailure(long executionId, int errorCode) {
    }
}
