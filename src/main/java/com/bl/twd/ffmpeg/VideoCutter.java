package com.bl.twd.ffmpeg;

import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;

import java.util.List;

import static com.bl.twd.ffmpeg.FfmpegTuWen.even;
import static com.bl.twd.ffmpeg.FfmpegTuWen.fit;

/**
 * Video tools: convert, trim, crop, join and put on a backdrop. Each runs in the background and reports on the
 * main thread; the returned task can be cancelled.
 */
public class VideoCutter extends BaseFfmpegTask {

    private VideoCutter(String cmd, String output, AudioRemoveCallback callback) {
        command = cmd;
        runWithCallback(report(callback, output), cmd);
    }

    /** Converts the video to the format of the output's extension. */
    public static VideoCutter cut(String input, String output, AudioRemoveCallback callback) {
        return new VideoCutter("-y -i " + q(input) + " " + q(output), output, callback);
    }

    /** The part of the given length from start, both in seconds. */
    public static VideoCutter cut(String input, String start, float duration, String output, AudioRemoveCallback callback) {
        return new VideoCutter(trimCmd(input, start, duration, output), output, callback);
    }

    static String trimCmd(String input, String start, float duration, String output) {
        return "-y -ss " + start + " -i " + q(input) + " -t " + duration + " " + q(output);
    }

    /** The width x height area at x, y of the picture, in video pixels. */
    public static VideoCutter cut(String input, float width, float height, float x, float y, String output, AudioRemoveCallback callback) {
        return new VideoCutter("-y -i " + q(input) + " -vf crop=" + even(width) + ":" + even(height) + ":" + (int) x + ":" + (int) y
                + " -c:a copy " + q(output), output, callback);
    }

    /** The videos one after the other, each fitted to the size of the first. */
    public static VideoCutter stitch(List<String> inputs, String output, AudioRemoveCallback callback) {
        return new VideoCutter(concatCmd(inputs, output, true), output, callback);
    }

    /** Joins the inputs with the concat filter, at 25 fps; with sound, an input without sound gets silence of its length. */
    static String concatCmd(List<String> inputs, String output, boolean withAudio) {
        MediaInfo first = probe(inputs.get(0));
        String fit = fit(even(first.width), even(first.height));
        StringBuilder cmd = new StringBuilder("-y");
        StringBuilder silence = new StringBuilder();
        StringBuilder filter = new StringBuilder();
        StringBuilder segments = new StringBuilder();
        int silentInput = inputs.size();
        for (int i = 0; i < inputs.size(); i++) {
            cmd.append(" -i ").append(q(inputs.get(i)));
            filter.append('[').append(i).append(":v]").append(fit).append(",fps=25,format=yuv420p[v").append(i).append("];");
            segments.append("[v").append(i).append(']');
            if (withAudio) {
                MediaInfo info = probe(inputs.get(i));
                int source = i;
                if (!info.hasAudio) {
                    silence.append(" -f lavfi -t ").append(info.durationMs / 1000.0).append(" -i anullsrc=r=44100:cl=stereo");
                    source = silentInput++;
                }
                filter.append('[').append(source).append(":a]aresample=44100,aformat=channel_layouts=stereo[a").append(i).append("];");
                segments.append("[a").append(i).append(']');
            }
        }
        return cmd.append(silence).append(" -filter_complex \"").append(filter).append(segments).append("concat=n=").append(inputs.size())
                .append(":v=1:a=").append(withAudio ? 1 : 0).append("[v]").append(withAudio ? "[a]" : "").append("\" -map \"[v]\" ")
                .append(withAudio ? "-map \"[a]\" -c:a aac " : "").append("-c:v libx264 ").append(q(output)).toString();
    }

    /**
     * Puts an area of the video on a backdrop. The frame is the backdrop (looped, cropped to 9:16) at the video's
     * width videoWidth; the area at cropX, cropY (fractions of the video) of width x height frame pixels is placed
     * at left, top (fractions of the frame). The sound is taken from input audioInput (0 the video, 1 the backdrop).
     */
    public static VideoCutter cutVideo(String video, String backdrop, String output, float left, float top, float cropX, float cropY,
                                       float width, float height, float videoWidth, float videoHeight, int audioInput,
                                       AudioRemoveCallback callback) {
        int w = even(videoWidth);
        int h = even(w * 16 / 9f);
        int x = (int) (cropX * videoWidth);
        int y = (int) (cropY * videoHeight);
        String cmd = "-y -i " + q(video) + " -stream_loop -1 -i " + q(backdrop) + " -filter_complex \"[1:v]scale=" + w + ":" + h
                + ":force_original_aspect_ratio=increase,crop=" + w + ":" + h + ",setsar=1[bg];[0:v]crop="
                + even(Math.min(width, videoWidth - x)) + ":" + even(Math.min(height, videoHeight - y)) + ":" + x + ":" + y
                + ",setsar=1[fg];[bg][fg]overlay=" + (int) (left * w) + ":" + (int) (top * h) + ":shortest=1,format=yuv420p[v]\""
                + " -map \"[v]\" -map " + audioInput + ":a? -shortest -c:v libx264 -c:a aac " + q(output);
        return new VideoCutter(cmd, output, callback);
    }
}
