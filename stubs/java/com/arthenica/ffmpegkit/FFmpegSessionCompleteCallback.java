// Replaces ffmpeg-kit's completion callback, called on the thread that ran ffmpeg.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
