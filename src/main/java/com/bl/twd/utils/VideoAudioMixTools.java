package com.bl.twd.utils;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

/**
 * Mixes a recorded voice over the sound of a video (or audio) file with ffmpeg.
 */
public class VideoAudioMixTools {

    /**
     * Writes outputDir/mix_<time>.<ext of video>: the video's own sound at originalVolume and the
     * audio at dubVolume (gains 0..1), the picture copied. The listener is called on the main
     * thread, only when the mix succeeded.
     */
    public static void audioMix(String video, String audio, float originalVolume, float dubVolume, String outputDir, OnVideoAudioMixListener listener) {
        String output = new File(outputDir, "mix_" + System.currentTimeMillis() + "." + FileUtil.getExtensionName(video)).getAbsolutePath();
        String command = "-y -i \"" + video + "\" -i \"" + audio + "\" -filter_complex "
                + "\"[0:a]volume=" + originalVolume + "[a0];[1:a]volume=" + dubVolume + "[a1];[a0][a1]amix=inputs=2:duration=first[a]\" "
                + "-map 0:v? -map [a] -c:v copy \"" + output + "\"";
        FFmpegKit.executeAsync(command, session -> {
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(ReturnCode.SUCCESS, video, output));
            }
        });
    }

    public interface OnVideoAudioMixListener {
        void onSuccess(int code, String inputVideo, String outputPath);
    }
}
