package com.bl.twd.ffmpeg;

import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;

/**
 * Sound and picture tools: remove or extract the sound, change the speed, set a cover, add music, put on a
 * backdrop. Each runs in the background and reports on the main thread; the returned task can be cancelled.
 */
public class AudioRemover extends BaseFfmpegTask {

    private AudioRemover(String cmd, String output, AudioRemoveCallback callback) {
        command = cmd;
        runWithCallback(report(callback, output), cmd);
    }

    /** The video without its sound; a file without a picture is converted to the format of the output's extension. */
    public static AudioRemover removeAudio(String input, String output, AudioRemoveCallback callback) {
        String streams = probe(input).width > 0 ? "-map 0:v:0 -c:v copy -an " : "-vn ";
        return new AudioRemover("-y -i " + q(input) + " " + streams + q(output), output, callback);
    }

    /** The sound of the video as mp3. */
    public static AudioRemover extractAudio(String input, String output, AudioRemoveCallback callback) {
        return new AudioRemover("-y -i " + q(input) + " -vn -c:a libmp3lame -q:a 2 " + q(output), output, callback);
    }

    /** Plays the video speed times as fast (0.5 to 2), sound included. */
    public static AudioRemover changeSpeed(String input, String output, String speed, AudioRemoveCallback callback) {
        return new AudioRemover("-y -i " + q(input) + " -vf setpts=PTS/" + speed + " -af " + FfmpegTuWen.atempo(Double.parseDouble(speed))
                + " " + q(output), output, callback);
    }

    /** Sets the image as the video's cover picture. */
    public static AudioRemover process(String video, String cover, String output, AudioRemoveCallback callback) {
        return new AudioRemover("-y -i " + q(video) + " -i " + q(cover) + " -map 0 -map 1 -c copy -c:v:1 mjpeg -disposition:v:1 attached_pic "
                + q(output), output, callback);
    }

    /** The video with the music as its sound track, with the given number of channels. */
    public static AudioRemover mixBgm(String video, String bgm, String output, int channels, AudioRemoveCallback callback) {
        return new AudioRemover(FfmpegTuWen.mixAudioCmd(video, bgm, output, channels, false), output, callback);
    }

    public static AudioRemover addBackdrop(String video, String backdrop, String output, int audioInput, AudioRemoveCallback callback) {
        return new AudioRemover(FfmpegTuWen.backdropCmd(video, backdrop, output, audioInput), output, callback);
    }
}
