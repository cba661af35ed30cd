package com.bl.twd.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One ffmpeg run. run() waits for ffmpeg on the calling thread; runWithCallback() runs it in the background
 * and reports on the main thread. The task can be cancelled while it runs.
 */
public abstract class BaseFfmpegTask {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern SIZE = Pattern.compile("Video: .*?, (\\d{2,5})x(\\d{2,5})");

    /** The command line of the task. */
    protected String command;
    private FFmpegSession session;

    /** Result of a run: ffmpeg's return code (0 success) and its log. */
    public interface ResultCallback {
        void onResult(int returnCode, String output);
    }

    protected void run(ResultCallback callback, String cmd) {
        session = FFmpegKit.execute(cmd);
        if (callback != null) {
            callback.onResult(returnCode(session), session.getOutput());
        }
    }

    protected void runWithCallback(ResultCallback callback, String cmd) {
        Handler main = new Handler(Looper.getMainLooper());
        session = FFmpegKit.executeAsync(cmd, s -> main.post(() -> callback.onResult(returnCode(s), s.getOutput())));
    }

    public void cancel() {
        if (session != null) {
            FFmpegKit.cancel(session.getSessionId());
        }
    }

    private static int returnCode(FFmpegSession session) {
        return session.getReturnCode() == null ? -1 : session.getReturnCode().getValue();
    }

    /** Reports a run to an AudioRemoveCallback (which may be null) with the output path on success. */
    static ResultCallback report(AudioRemoveCallback callback, String output) {
        return (code, log) -> {
            if (callback == null) {
                return;
            }
            if (code == ReturnCode.SUCCESS) {
                callback.onSuccess(code, output);
            } else {
                String[] lines = log.trim().split("\n");
                callback.onError(code, lines[lines.length - 1]);
            }
        };
    }

    /** A path as one argument of the command line; its directory is made first, for outputs. */
    static String q(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return "\"" + path + "\"";
    }

    /** What ffmpeg reports about a media file. */
    static class MediaInfo {
        long durationMs;
        int width;
        int height;
        boolean hasAudio;
    }

    static MediaInfo probe(String path) {
        String log = FFmpegKit.execute("-hide_banner -i \"" + path + "\"").getOutput();
        MediaInfo info = new MediaInfo();
        Matcher d = DURATION.matcher(log);
        if (d.find()) {
            info.durationMs = (long) ((Integer.parseInt(d.group(1)) * 3600 + Integer.parseInt(d.group(2)) * 60
                    + Double.parseDouble(d.group(3))) * 1000);
        }
        for (String line : log.split("\n")) {
            Matcher s = SIZE.matcher(line);
            // the cover art of an audio file is no picture track
            if (info.width == 0 && s.find() && !line.contains("attached pic")) {
                info.width = Integer.parseInt(s.group(1));
                info.height = Integer.parseInt(s.group(2));
            }
            info.hasAudio |= line.contains(": Audio: ");
        }
        return info;
    }
}
