/*
 * Runs FfmpegTuWen's compose steps against real ffmpeg and ffprobe processes, with inputs
 * generated from lavfi sources in a temporary folder. Each step reports through an
 * AudioRemoveCallback, which run turns into a string. The tests then probe each output for its
 * stream types, frame size and length. For subtitles they also decode one grey frame to measure
 * where the burnt-in text lies.
 */
package com.bl.twd.ffmpeg;

import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The compose steps of the automatic video generation, run with Debian's ffmpeg on media made by lavfi. */
public class FfmpegTuWenTest {
    /**
     * A fresh folder for each test holds every input and output and is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds "ffmpeg -y -v error <args> <output>" with the output path last, fails the test on a
     * non-zero exit code and returns that path.
     */
    private String make(String name, String... args) throws Exception {
        File out = new File(tmp.getRoot(), name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out.getPath();
    }

    /** ffprobe's view: "video 720x1280" / "audio" a stream, then the length in seconds. */
    private static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", path).redirectErrorStream(true).start();
        // The whole output is read before waitFor; with redirectErrorStream, any error text
        // becomes part of that output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // The probe text is the failure message, so a failed probe shows ffprobe's error.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static double seconds(String probe) {
        String[] lines = probe.split("\n");
        // The duration row comes after the stream rows, e.g. "video,720,1280\n2.000000" gives 2.0.
        return Double.parseDouble(lines[lines.length - 1]);
    }

    /** The first and last rows of the frame at 1 s that hold a light pixel. */
    private static int[] litRows(String video) throws Exception {
        // Seeks to 1 s and writes a single frame to stdout as raw 8-bit grey, one byte per pixel.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video, "-frames:v", "1", "-f", "rawvideo",
                "-pix_fmt", "gray", "-").start();
        byte[] gray = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        // The callers' videos are 640 pixels high, so the width is the byte count over 640: a
        // 360x640 frame is 230400 bytes, giving a width of 360.
        int width = gray.length / 640;
        int[] rows = {-1, -1};
        for (int i = 0; i < gray.length; i++) {
            // Masking with 0xff reads the signed byte as 0 to 255; anything above 128 counts as
            // light.
            if ((gray[i] & 0xff) > 128) {
                // The first light pixel sets rows[0] and every later one overwrites rows[1], so
                // the result is the first and last lit rows; {-1, -1} means no light pixel, and
                // with a single one rows[1] stays -1.
                rows[rows[0] < 0 ? 0 : 1] = i / width;
            }
        }
        return rows;
    }

    /** Runs a step and returns what it reported: "ok:<output>" or "error:<code>". */
    private static String run(Consumer<AudioRemoveCallback> step) {
        // A one-element array lets the anonymous callback store its result; run returns whatever
        // was stored by the time accept returns, which is null if the step had not called back
        // yet.
        String[] result = new String[1];
        step.accept(new AudioRemoveCallback() {
            @Override
            public void onSuccess(int code, String output) {
                result[0] = "ok:" + output;
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error:" + code;
            }
        });
        return result[0];
    }

    @Test
    public void framesBecomeVideoOfTheResolutionAndLengthAndAMissingInputFails() throws Exception {
        File frames = tmp.newFolder("img");
        // Writes 60 test frames as 0.jpg to 59.jpg into img, which is 2.4 s at 25 frames a second,
        // while the compose step is asked for 2.0 s.
        make("img/%d.jpg", "-f", "lavfi", "-i", "testsrc=size=400x300:rate=25", "-frames:v", "60", "-start_number", "0");
        String out = new File(tmp.getRoot(), "frames.mp4").getPath();
        // The folder is passed with a trailing slash; the 400x300 frames must come out as 720x1280
        // video.
        assertEquals("ok:" + out, run(cb -> FfmpegTuWen.composeVideoFromImages(25, frames.getPath() + "/", 2.0, "720x1280", out, cb)));
        String p = probe(out);
        assertTrue(p, p.startsWith("video,720,1280"));
        assertEquals(2.0, seconds(p), 0.1);
        // Mixing in an audio file that does not exist must report through onError.
        String lost = run(cb -> FfmpegTuWen.mixAudio(out, new File(tmp.getRoot(), "none.mp3").getPath(), out + ".mp4", 2, cb));
        assertTrue(lost, lost.startsWith("error:"));
        // The code reported with the error must not be 0.
        assertNotEquals("error:0", lost);
    }

    @Test
    public void subtitlesAreBurntInAndTheBackdropKeepsTheVideoSize() throws Exception {
        String video = make("v.mp4", "-f", "lavfi", "-i", "color=c=black:size=360x640:rate=25:duration=2", "-f", "lavfi", "-i",
                "sine=duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest");
        File srt = tmp.newFile("t.srt");
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:02,000\n第一句字幕\n".getBytes(StandardCharsets.UTF_8));
        String burnt = new File(tmp.getRoot(), "srt.mp4").getPath();
        // the 9:16 defaults (size 30 * 9 / 16, base 70): one white line near the bottom, a few percent of the height
        assertEquals("ok:" + burnt, run(cb -> FfmpegTuWen.burnSubtitle(video, srt.getPath(), "DejaVu Sans", "-1", "16", "70", burnt, cb)));
        // Burning subtitles keeps the 360x640 size and keeps the audio stream.
        assertTrue(probe(burnt).startsWith("video,360,640\naudio"));
        int[] line = litRows(burnt);
        // Expects the text to start below three quarters of the 640-row height and to span more
        // than 12 and fewer than 64 rows (640 / 50 and 640 / 10 in integer division).
        assertTrue(line[0] + ".." + line[1], line[0] > 640 * 3 / 4 && line[1] - line[0] > 640 / 50 && line[1] - line[0] < 640 / 10);
        String larger = new File(tmp.getRoot(), "large.mp4").getPath();
        // The same subtitle with the size argument raised from 16 to 32.
        run(cb -> FfmpegTuWen.burnSubtitle(video, srt.getPath(), "DejaVu Sans", "-1", "32", "70", larger, cb));
        int[] big = litRows(larger);
        // The doubled size must make the lit band more than 1.5 times as tall.
        assertTrue(big[1] - big[0] > (line[1] - line[0]) * 3 / 2);
        // a smaller, shorter backdrop is looped and scaled up behind the whole video
        String backdrop = make("bg.mp4", "-f", "lavfi", "-i", "color=c=blue:s=320x240:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        String over = new File(tmp.getRoot(), "over.mp4").getPath();
        // Puts the 320x240, 1 s blue clip behind the subtitled video.
        assertEquals("ok:" + over, run(cb -> FfmpegTuWen.overlayBackdrop(burnt, backdrop, over, 0, cb)));
        String p = probe(over);
        assertTrue(p, p.startsWith("video,360,640\naudio"));
        // The length stays at the front video's 2 s, although the backdrop lasts only 1 s.
        assertEquals(2.0, seconds(p), 0.15);
    }
}
