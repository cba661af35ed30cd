/*
 * Converts an input file to mono 16 kHz MP3 with ffmpeg, optionally reporting the output path or a
 * failure through a callback.
 */
package com.bl.twd.ffmpeg;

import com.bl.twd.net.ApiCallbacks.HttpCallback;

/**
 * 转MP3
 */
public class Mp3ConvertTask extends BaseFfmpegTask {
    public Mp3ConvertTask(String input, String out, HttpCallback callback) {
        // Paths are quoted to allow spaces; -y overwrites any existing output.
        String cmd = " -i \"" + input + "\" -f mp3 -ac 1 -ar 16000 -acodec libmp3lame -y \"" + out + "\"";
        command = cmd;
        if (callback == null) {
            run(null, cmd);
        } else {
            runWithCallback((back, status) -> {
                if (back == 0) {
                    callback.onSuccess(out);
                } else {
                    callback.onFailed("导出MP4文件失败");
                }
            }, cmd);
        }
    }
}
