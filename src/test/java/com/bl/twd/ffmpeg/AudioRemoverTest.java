package com.bl.twd.ffmpeg;

import com.bl.twd.AppTestBase;

import org.junit.Test;

import java.io.File;

import static com.bl.twd.ffmpeg.VideoCutterTest.outcome;
import static com.bl.twd.jobs.VideoToolsJobsTest.DIR;
import static com.bl.twd.jobs.VideoToolsJobsTest.assertMedia;
import static com.bl.twd.jobs.VideoToolsJobsTest.ffmpeg;
import static com.bl.twd.jobs.VideoToolsJobsTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AudioRemoverTest extends AppTestBase {

    @Test
    public void soundIsDroppedConvertedExtractedOrSpedUp() throws Exception {
        String clip = video("ar-in.mp4", 2, true).getPath();
        File silent = new File(DIR, "ar-silent.mp4");
        assertEquals("ok:" + silent, outcome(cb -> AudioRemover.removeAudio(clip, silent.getPath(), cb)));
        assertMedia(silent, "h264|video|320|240\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
        // an mp3 whose cover art shows as a picture stream is still sound: it is converted, the cover left out
        String song = ffmpeg("ar-song.mp3", "-f", "lavfi", "-i", "sine=duration=2", "-f", "lavfi", "-i",
                "color=size=64x64:duration=0.04", "-map", "0", "-map", "1", "-c:v", "mjpeg", "-disposition:v", "attached_pic").getPath();
        File wav = new File(DIR, "ar-song.wav");
        assertEquals("ok:" + wav, outcome(cb -> AudioRemover.removeAudio(song, wav.getPath(), cb)));
        assertMedia(wav, "pcm_s16le|audio|44100|1\nwav", 2.0);
        File mp3 = new File(DIR, "ar-sound.mp3");
        assertEquals("ok:" + mp3, outcome(cb -> AudioRemover.extractAudio(clip, mp3.getPath(), cb)));
        assertMedia(mp3, "mp3|audio|44100|1\nmp3", 2.0);
        File fast = new File(DIR, "ar-fast.mp4");
        assertEquals("ok:" + fast, outcome(cb -> AudioRemover.changeSpeed(clip, fast.getPath(), "2.0", cb)));
        assertMedia(fast, "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 1.0);
    }

    @Test
    public void aMissingInputReportsTheError() {
        File out = new File(DIR, "ar-never.mp3");
        String result = outcome(cb -> AudioRemover.removeAudio(new File(DIR, "ar-missing.mp4").getPath(), out.getPath(), cb));
        assertTrue(result, result.startsWith("error:1:") && result.contains("No such file or directory"));
        assertFalse(out.exists());
    }
}
