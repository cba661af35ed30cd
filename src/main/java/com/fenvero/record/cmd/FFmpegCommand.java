package com.fenvero.record.cmd;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

/**
 * An ffmpeg command line: set it with executeCommand, then run it with execute or executeAsync.
 */
public class FFmpegCommand implements ICommand {
    private String command;
    private long executionId;

    protected void executeCommand(String command) {
        this.command = command;
    }

    @Override
    public FFmpegSession execute() {
        FFmpegSession session = FFmpegKit.execute(command);
        executionId = session.getSessionId();
        return session;
    }

    /** Runs in the background; the callback is called on ffmpeg's worker thread. */
    public void executeAsync(OnExecuteCallback callback) {
        executionId = FFmpegKit.executeAsync(command, session -> {
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                callback.onExecuteSuccess(session.getSessionId());
            } else {
                callback.onExecuteFailure(session.getSessionId(), session.getReturnCode() == null ? -1 : session.getReturnCode().getValue());
            }
        }).getSessionId();
    }

    @Override
    public void cancel() {
        cancelSession(executionId);
    }

    @Override
    public void cancelSession(long executionId) {
        FFmpegKit.cancel(executionId);
    }
}
