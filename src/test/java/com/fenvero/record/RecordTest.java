/*
 * Tests the recording path on real files. PcmConverter turns a stereo 16-bit 44.1 kHz PCM file,
 * made by the shared ffmpeg helper, into an MP3 and deletes the PCM. A missing or unset input
 * fails with id and code -1. RecordingThread records from Robolectric's AudioRecord: stopped, it
 * reports an MP3 beside its PCM file and removes the PCM; closed, it reports nothing and leaves
 * the PCM. The helpers convert and recording start the asynchronous work and return only after
 * waitFor or waitWriting sees a result or a first write.
 */
package com.fenvero.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bl.twd.AppTestBase;
import com.fenvero.record.cmd.OnExecuteCallback;
import com.fenvero.record.cmd.PcmConverter;
import com.fenvero.record.core.RecordingThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static com.bl.twd.jobs.AudioToolsJobsTest.waitWriting;
import static com.bl.twd.jobs.VideoToolsJobsTest.DIR;
import static com.bl.twd.jobs.VideoToolsJobsTest.assertMedia;
import static com.bl.twd.jobs.VideoToolsJobsTest.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordTest extends AppTestBase {

    /** Converts the pcm file (none when null) and waits for the outcome: "ok" or "failed:<id>,<code>". */
    static String convert(String pcm, String mp3) {
        PcmConverter converter = new PcmConverter();
        if (pcm != null) {
            converter.setInputPath(pcm);
        }
        // A one-element array lets the anonymous callback hand its outcome back to this method.
        String[] result = new String[1];
        converter.convertMp3(mp3, new OnExecuteCallback() {
            @Override
            public void onExecuteSuccess(long executionId) {
                result[0] = "ok";
            }

            @Override
            public void onExecuteFailure(long executionId, int errorCode) {
                result[0] = "failed:" + executionId + "," + errorCode;
            }
        });
        // The result is read only once the callback has set it.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void pcmConverterTurnsStereoS16leIntoMp3AndDropsThePcmOrReportsAMissingInput() throws Exception {
        File pcm = ffmpeg("rec.pcm", "-f", "lavfi", "-i", "sine=frequency=500:duration=1.5", "-ac", "2", "-ar", "44100", "-f", "s16le");
        File mp3 = new File(DIR, "rec.mp3");
        mp3.delete();
        // 1.5 s of a 500 Hz tone as the recorder writes it: 16 bit little-endian, 44.1 kHz, two channels
        assertEquals("ok", convert(pcm.getPath(), mp3.getPath()));
        assertMedia(mp3, "mp3|audio|44100|2\nmp3", 1.5);
        // A successful conversion deletes its PCM input.
        assertFalse(pcm.exists());
        // The PCM was just deleted, so converting the same path fails with id -1 and code -1, as
        // does a converter with no input path set.
        assertEquals("failed:-1,-1", convert(pcm.getPath(), new File(DIR, "rec2.mp3").getPath()));
        assertEquals("failed:-1,-1", convert(null, new File(DIR, "rec2.mp3").getPath()));
        // Neither failed conversion leaves an output file behind.
        assertFalse(new File(DIR, "rec2.mp3").exists());
    }

    @Test
    public void recordingThreadGivesTheMp3OnStopAndNothingOnClose() {
        String[] result = new String[1];
        File stopped = new File(DIR, "stop/thread.pcm");
        RecordingThread thread = recording(stopped, result);
        thread.stopRecording();
        waitFor(() -> result[0] != null);
        // The reported path is the PCM path with its .pcm ending replaced by .mp3.
        assertEquals(new File(DIR, "stop/thread.mp3").getPath(), result[0]);
        assertTrue(new File(result[0]).length() > 0);
        assertFalse(stopped.exists());

        result[0] = null;
        File closed = new File(DIR, "close/thread.pcm");
        RecordingThread closing = recording(closed, result);
        closing.close();
        // close gives no callback to wait for, so the test waits for the thread to end and drains
        // the main looper, in case a result was posted there.
        waitFor(() -> !closing.isAlive());
        ShadowLooper.idleMainLooper();
        assertNull(result[0]);
        assertTrue(closed.exists());
        assertFalse(new File(DIR, "close/thread.mp3").exists());
    }

    /** A RecordingThread on Robolectric's AudioRecord (which reads silence), started and seen writing. */
    static RecordingThread recording(File pcm, String[] result) {
        // Files left by an earlier run are deleted so that the existence checks and waitWriting
        // see only this recording.
        pcm.delete();
        new File(pcm.getPath().replace(".pcm", ".mp3")).delete();
        // The same 4096 is passed as the AudioRecord buffer size and to the thread.
        RecordingThread thread = new RecordingThread(new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096), pcm.getPath(), 4096);
        thread.setOnRecordListener(path -> result[0] = path);
        thread.start();
        // Returning only once the folder shows writing makes sure stop or close acts on a thread
        // that is already recording.
        waitWriting(pcm.getParentFile());
        return thread;
    }
}
