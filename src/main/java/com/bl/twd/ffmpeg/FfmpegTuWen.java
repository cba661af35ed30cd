package com.bl.twd.ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;

import java.util.List;

/**
 * The ffmpeg steps of the automatic video generation. Each step waits for ffmpeg on the calling thread and then
 * calls its callback there; callers pass null where they only need the output file.
 */
public class FfmpegTuWen extends BaseFfmpegTask {

    private FfmpegTuWen() {
    }

    private static void exec(String cmd, String output, AudioRemoveCallback callback) {
        FfmpegTuWen task = new FfmpegTuWen();
        task.command = cmd;
        task.run(report(callback, output), cmd);
    }

    static int even(double value) {
        return (int) value / 2 * 2;
    }

    /** Scales the picture to fit w x h and centres it on black. */
    static String fit(int w, int h) {
        return "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad=" + w + ":" + h + ":(ow-iw)/2:(oh-ih)/2,setsar=1";
    }

    /** Length of a media file in ms, 0 when ffmpeg cannot read it. */
    public static long getDuration(String path) {
        return probe(path).durationMs;
    }

    /** The frames 0.jpg, 1.jpg … of imageDir at fps, cut to duration seconds, fitted to resolution ("720x1280"). */
    public static void composeVideoFromImages(int fps, String imageDir, double duration, String resolution, String output,
                                              AudioRemoveCallback callback) {
        String[] size = resolution.split("x");
        exec("-y -framerate " + fps + " -i " + q(imageDir + "%d.jpg") + " -t " + duration + " -vf "
                + fit(Integer.parseInt(size[0]), Integer.parseInt(size[1])) + " -r " + fps + " -c:v libx264 -pix_fmt yuv420p "
                + q(output), output, callback);
    }

    /** A gif as an mp4 without sound, in a frame of the work's ratio (width / height) that holds the whole picture. */
    public static void resizeVideo(String input, String output, int width, int height, float ratio, AudioRemoveCallback callback) {
        double frameWidth = Math.max(width, height * ratio);
        exec("-y -i " + q(input) + " -vf " + fit(even(frameWidth), even(frameWidth / ratio)) + " -an -c:v libx264 -pix_fmt yuv420p "
                + q(output), output, callback);
    }

    /** Stretches or squeezes a clip to the given length in seconds; keepAudio keeps its sound at the new tempo. */
    public static void changeSpeed(String input, String output, float seconds, boolean keepAudio, AudioRemoveCallback callback) {
        double factor = seconds * 1000.0 / getDuration(input);
        exec("-y -i " + q(input) + " -vf setpts=" + factor + "*PTS " + (keepAudio ? "-af " + atempo(1 / factor) : "-an") + " "
                + q(output), output, callback);
    }

    /** atempo takes 0.5 to 100 per filter, so slower tempos are chained. */
    static String atempo(double tempo) {
        StringBuilder chain = new StringBuilder();
        for (; tempo < 0.5; tempo /= 0.5) {
            chain.append("atempo=0.5,");
        }
        return chain.append("atempo=").append(tempo).toString();
    }

    public static void cutVideo(String input, String start, float duration, String output, AudioRemoveCallback callback) {
        exec(VideoCutter.trimCmd(input, start, duration, output), output, callback);
    }

    /** The clips one after the other, each fitted to the size of the first, without sound. */
    public static void concatFiles(List<String> files, String output, AudioRemoveCallback callback) {
        exec(VideoCutter.concatCmd(files, output, false), output, callback);
    }

    /** The video, looped or cut to the audio's length, with the audio file as its sound track of the given channels. */
    public static void mixAudio(String video, String audio, String output, int channels, AudioRemoveCallback callback) {
        exec(mixAudioCmd(video, audio, output, channels, true), output, callback);
    }

    /**
     * The video with the audio file as its sound track, with the given number of channels; fitToAudio loops or cuts
     * the video to the audio's length.
     */
    static String mixAudioCmd(String video, String audio, String output, int channels, boolean fitToAudio) {
        return "-y " + (fitToAudio ? "-stream_loop -1 " : "") + "-i " + q(video) + " -i " + q(audio)
                + " -map 0:v -map 1:a -c:v copy -c:a aac -ac " + channels + (fitToAudio ? " -shortest " : " ") + q(output);
    }

    public static void convertToMp3(String input, String output, AudioRemoveCallback callback) {
        new Mp3ConvertTask(input, output, callback == null ? null : new HttpCallback() {
            @Override
            public void onSuccess(String out) {
                callback.onSuccess(0, out);
            }

            @Override
            public void onFailed(String message) {
                callback.onError(-1, message);
            }
        });
    }

    /** The audio files, joined with "|" in inputs, one after the other. */
    public static void concatAudio(String inputs, String output, AudioRemoveCallback callback) {
        String[] files = inputs.split("\\|");
        StringBuilder cmd = new StringBuilder("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < files.length; i++) {
            cmd.append(" -i ").append(q(files[i]));
            filter.append('[').append(i).append(":a]");
        }
        cmd.append(" -filter_complex \"").append(filter).append("concat=n=").append(files.length).append(":v=0:a=1[a]\" -map \"[a]\" ")
                .append(q(output));
        exec(cmd.toString(), output, callback);
    }

    /**
     * Music under the voice: the music at the volume expression bgmVolume (evaluated per frame, so it can dip under
     * the voice), the voice at voiceVolume, mixed to duration seconds. Music shorter than the voice (bgmCoversVoice
     * false) is looped.
     */
    public static void mixAudioTracks(String bgm, String voice, String duration, String bgmVolume, String voiceVolume, String output,
                                      boolean bgmCoversVoice, AudioRemoveCallback callback) {
        exec("-y " + (bgmCoversVoice ? "" : "-stream_loop -1 ") + "-i " + q(bgm) + " -i " + q(voice) + " -filter_complex \"[0:a]volume="
                + bgmVolume + ":eval=frame[b];[1:a]volume=" + voiceVolume + "[v];[b][v]amix=inputs=2:duration=longest[a]\" -map \"[a]\" -t "
                + duration + " " + q(output), output, callback);
    }

    /**
     * Burns the srt subtitles into the video in the given font and colour. subtitleSize is the user's subtitle size
     * (scaled for the aspect) and fontSize the aspect's base size; their product / 100 is the font size on libass's
     * 288-line script (a line about 4% of the frame's height with the defaults), at most the frame's shorter side.
     */
    public static void burnSubtitle(String video, String srt, String font, String color, String subtitleSize, String fontSize,
                                    String output, AudioRemoveCallback callback) {
        MediaInfo info = probe(video);
        double most = 288.0 * Math.min(info.width, info.height) / info.height;
        long size = Math.max(1, Math.round(Math.min(most, Double.parseDouble(subtitleSize) * Double.parseDouble(fontSize) / 100)));
        List<String> fontDirs = FFmpegKitConfig.getFontDirectoryList();
        String subtitles = "filename=" + escape(srt) + (fontDirs.isEmpty() ? "" : ":fontsdir=" + escape(fontDirs.get(0)))
                + ":force_style=FontName=" + font + ",FontSize=" + size + ",PrimaryColour=" + assColour(color);
        exec("-y -i " + q(video) + " -vf \"subtitles='" + subtitles + "'\" -c:a copy " + q(output), output, callback);
    }

    /** A value inside a filter option, where ':' and '\' are special. */
    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace(":", "\\:");
    }

    /** "#RRGGBB", "#AARRGGBB" or a colour int as text, to libass's &HAABBGGRR (alpha 00 is opaque). */
    static String assColour(String color) {
        int argb = color.startsWith("#")
                ? (int) Long.parseLong(color.substring(1), 16) | (color.length() == 7 ? 0xff000000 : 0)
                : Integer.parseInt(color);
        return String.format("&H%02X%02X%02X%02X", 255 - (argb >>> 24), argb & 0xff, (argb >> 8) & 0xff, (argb >> 16) & 0xff);
    }

    public static void overlayBackdrop(String video, String backdrop, String output, int audioInput, AudioRemoveCallback callback) {
        exec(backdropCmd(video, backdrop, output, audioInput), output, callback);
    }

    /**
     * The video fitted and centred on the backdrop, which is looped and cropped to the video's size; the sound is
     * taken from input audioInput (0 the video, 1 the backdrop), if it has any.
     */
    static String backdropCmd(String video, String backdrop, String output, int audioInput) {
        MediaInfo info = probe(video);
        int w = even(info.width);
        int h = even(info.height);
        return "-y -i " + q(video) + " -stream_loop -1 -i " + q(backdrop) + " -filter_complex \"[1:v]scale=" + w + ":" + h
                + ":force_original_aspect_ratio=increase,crop=" + w + ":" + h + ",setsar=1[bg];[0:v]scale=" + w + ":" + h
                + ":force_original_aspect_ratio=decrease,setsar=1[fg];[bg][fg]overlay=(W-w)/2:(H-h)/2:shortest=1,format=yuv420p[v]\""
                + " -map \"[v]\" -map " + audioInput + ":a? -shortest -c:v libx264 -c:a aac " + q(output);
    }
}
