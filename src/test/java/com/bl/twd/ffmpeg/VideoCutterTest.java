package com.bl.twd.ffmpeg;

import com.bl.twd.AppTestBase;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.function.Consumer;

import static com.bl.twd.jobs.VideoToolsJobsTest.DIR;
import static com.bl.twd.jobs.VideoToolsJobsTest.assertMedia;
import static com.bl.twd.jobs.VideoToolsJobsTest.ffmpeg;
import static com.bl.twd.jobs.VideoToolsJobsTest.video;
import static org.junit.Assert.assertEquals;

public class VideoCutterTest extends AppTestBase {

    /** Runs an ffmpeg task and waits for what it reports: "ok:<output>" or "error:<code>:<message>". */
    static String outcome(Consumer<AudioRemoveCallback> task) {
        String[] result = new String[1];
        task.accept(new AudioRemoveCallback() {
            @Override
            public void onSuccess(int code, String output) {
                result[0] = "ok:" + output;
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error:" + code + ":" + message;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void trimKeepsTheLengthFromStartAndCropRoundsToEvenPixels() throws Exception {
        String in = video("cut-in.mp4", 2, true).getPath();
        File trimmed = new File(in.replace("cut-in", "cut-trim"));
        assertEquals("ok:" + trimmed, outcome(cb -> VideoCutter.cut(in, "0.5", 1.2f, trimmed.getPath(), cb)));
        assertMedia(trimmed, "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 1.2);
        // an odd box (x264 takes even sizes only) is cut to the even size below it
        File cropped = new File(in.replace("cut-in", "cut-crop"));
        assertEquals("ok:" + cropped, outcome(cb -> VideoCutter.cut(in, 101f, 75f, 10f, 21f, cropped.getPath(), cb)));
        assertMedia(cropped, "h264|video|100|74\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void stitchFitsToTheFirstAndGivesSilenceToAnInputWithoutSound() throws Exception {
        String mute = ffmpeg("st-a.mp4", "-f", "lavfi", "-i", "testsrc=size=176x144:rate=30:duration=1", "-c:v", "libx264",
                "-pix_fmt", "yuv420p").getPath();
        String sound = video("st-b.mp4", 2, true).getPath();
        File out = new File(DIR, "st-out.mp4");
        assertEquals("ok:" + out, outcome(cb -> VideoCutter.stitch(Arrays.asList(mute, sound), out.getPath(), cb)));
        assertMedia(out, "h264|video|176|144\naac|audio|44100|2\nmov,mp4,m4a,3gp,3g2,mj2", 3.0);
    }
}
