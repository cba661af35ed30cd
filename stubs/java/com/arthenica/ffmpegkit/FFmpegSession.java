// Replaces ffmpeg-kit's FFmpegSession: one run of the ffmpeg program, with its exit code and output.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong sessionIds = new AtomicLong(1);

    private final long sessionId = sessionIds.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final StringBuffer output = new StringBuffer();
    private volatile ReturnCode returnCode;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }

    /** Runs ffmpeg to its end on the calling thread, then calls the completion callback. */
    void run() {
        try {
            List<String> command = new ArrayList<>();
            command.add(FFmpegKitConfig.getFFmpegPath());
            for (String a : arguments) {
                command.add(a);
            }
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No terminal: an overwrite prompt reads end-of-input and ffmpeg stops, as in the library
            process.getOutputStream().close();
            if (cancelled) {
                process.destroy();
            }
            readOutput(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            int exit = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exit);
        } catch (IOException | InterruptedException e) {
            if (cancelled) {
                // destroy() also closes the output stream that was being read
                returnCode = new ReturnCode(ReturnCode.CANCEL);
            } else {
                // No return code: ffmpeg could not be run
                output.append(e).append('\n');
            }
        }
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
    }

    // ffmpeg ends its progress lines with '\r', the others with '\n'
    private void readOutput(Reader reader) throws IOException {
        int c;
        while ((c = reader.read()) != -1) {
            output.append(c == '\r' ? '\n' : (char) c);
        }
    }

    void cancel() {
        cancelled = true;
        if (process != null) {
            process.destroy();
        }
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Null while running and when ffmpeg could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything ffmpeg printed (its log and progress lines). */
    public String getOutput() {
        return output.toString();
    }
}
