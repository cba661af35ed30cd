// Replaces ffmpeg-kit's FFmpegKit: runs the ffmpeg program (see FFmpegKitConfig) with the command's arguments,
// synchronously or on a worker thread, and cancels running sessions.
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Map<Long, FFmpegSession> running = new ConcurrentHashMap<>();

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command), null);
        running.put(session.getSessionId(), session);
        run(session);
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command), completeCallback);
        // Registered before it is queued, so it can be cancelled while it waits
        running.put(session.getSessionId(), session);
        executor.execute(() -> run(session));
        return session;
    }

    private static void run(FFmpegSession session) {
        try {
            session.run();
        } finally {
            running.remove(session.getSessionId());
        }
    }

    /** Cancels every running session. */
    public static void cancel() {
        for (FFmpegSession session : running.values()) {
            session.cancel();
        }
    }

    public static void cancel(long sessionId) {
        FFmpegSession session = running.get(sessionId);
        if (session != null) {
            session.cancel();
        }
    }
}
