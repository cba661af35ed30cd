package com.bl.twd.ffmpeg;

/**
 * Callbacks of the ffmpeg tasks.
 */
public final class FfmpegCallbacks {

    private FfmpegCallbacks() {
    }

    /** Outcome of an ffmpeg task: onSuccess(0, output path) or onError(ffmpeg return code, last line of its log). */
    public interface AudioRemoveCallback {
        void onSuccess(int code, String output);

        default void onError(int code, String message) {
        }
    }
}
