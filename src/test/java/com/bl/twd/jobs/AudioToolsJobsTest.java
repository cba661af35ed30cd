/*
 * Drives three audio jobs end to end under Robolectric. A song added to the media store is
 * converted to FLAC, a picked video's sound is extracted to MP3 once the all-files grant is set,
 * and the microphone is recorded through RecordingService into an MP3. The media, pick and probe
 * helpers come from VideoToolsJobsTest. For recording, recordingService binds the app to a single
 * created instance, and deliverNext passes that instance each start command the app queued, so the
 * commands actually reach the service.
 */
package com.bl.twd.jobs;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.tools.AudioFormatActivity;
import com.bl.twd.aiui.activity.tools.VideoAudioExtractionActivity;
import com.bl.twd.aiui.extract.AddMediaActivity;
import com.fenvero.record.core.RecordTools;
import com.fenvero.record.service.RecordingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.bl.twd.jobs.VideoToolsJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioToolsJobsTest extends AppTestBase {

    @Test
    public void audioFormatConvertsAPickedSongToFlac() throws Exception {
        login("13152000071");
        // a song on the device, as the media store lists it
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "song.mp3");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/");
        // Inserting into the external audio collection returns a content Uri; the bytes written
        // next make it a real 2 s stereo MP3 made by ffmpeg.
        Uri song = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(song)) {
            out.write(Files.readAllBytes(ffmpeg("song.mp3", "-f", "lavfi", "-i", "sine=frequency=330:duration=2", "-ac", "2").toPath()));
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tools_ll).performClick();
        // Item 0 of the format-conversion list starts AudioFormatActivity, which is then built
        // from the intent that was recorded.
        click(main.findViewById(R.id.format_convert_rv), 0);
        AudioFormatActivity act = start(AudioFormatActivity.class, nextStarted());
        act.findViewById(R.id.audio_format_add_layout).performClick();
        AddMediaActivity picker = start(AddMediaActivity.class, nextStarted());
        ListView songs = picker.findViewById(R.id.list_view);
        // Picks the first listed song; idling the main looper lets the pick be handled before the
        // next taps.
        songs.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Item 3 of the format list must be the FLAC choice, as the result checked below shows.
        click(act.findViewById(R.id.recycler_view), 3);
        act.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> toast() != null && toast().startsWith("音频格式转换成功:"));
        // The output path is everything after the first colon of the success toast.
        assertMedia(new File(toast().substring(toast().indexOf(':') + 1)), "flac|audio|44100|2\nflac", 2.0);
    }

    @Test
    public void extractAudioWritesTheSoundAsMp3() throws Exception {
        login("13152000072");
        // without the "all files" grant the picker is not opened, the user is asked for it
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        VideoAudioExtractionActivity act = start(VideoAudioExtractionActivity.class);
        // Starting the screen without the grant shows the dialog asking for storage access.
        assertEquals("存储权限用于选择视频素材", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The grant is now allowed, so tapping pick goes on to the file choice.
        act.findViewById(R.id.pick_button).performClick();
        pick(act, video("extract.mp4", 2, true));
        act.findViewById(R.id.start_button).performClick();
        waitFor(() -> toast() != null && toast().startsWith("提取成功:"));
        assertMedia(new File(toast().substring(toast().indexOf(':') + 1)), "mp3|audio|44100|1\nmp3", 2.0);
    }

    @Test
    public void recordingServiceTurnsTheMicrophoneIntoAnMp3() throws Exception {
        // Set up before anything binds, so that the recorder's bind reaches this instance.
        RecordingService service = recordingService();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = new File(host.getFilesDir(), "record");
        String[] result = new String[1];
        // Records into files/record under the host activity; recordListener receives the path of
        // the finished file.
        RecordTools.init(host).startRecording(dir.getPath()).recordListener(path -> result[0] = path);
        // Delivers the start command; the recording thread then begins writing PCM into dir.
        deliverNext(service);
        File pcm = waitWriting(dir);
        // Stopping queues another command to the service, delivered on the next line.
        RecordTools.stopRecording();
        deliverNext(service);
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1024 must show the stop text once the stop command has
        // been handled.
        assertEquals("停止录音", shadowOf(notices).getNotification(1024).extras.getString(Notification.EXTRA_TEXT));
        waitFor(() -> result[0] != null);
        File mp3 = new File(result[0]);
        // The MP3 takes the PCM file's path with its extension swapped.
        assertEquals(pcm.getPath().replace(".pcm", ".mp3"), mp3.getPath());
        // The PCM file must have been removed once the MP3 exists.
        assertFalse(pcm.exists());
        String p = probe(mp3);
        assertTrue(p, p.startsWith("mp3|audio|44100|2\nmp3|"));
        // Robolectric's AudioRecord hands out zeros: the recording is silence
        String volume = run("ffmpeg", "-hide_banner", "-i", mp3.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // volumedetect reports a maximum of -91.0 dB for a track of all-zero samples.
        assertTrue(volume, volume.contains("max_volume: -91.0 dB"));
        // Releases the recorder so that later tests start from a closed RecordTools.
        RecordTools.close();
    }

    /** What the user chose for the app's "all files" access in the system settings. */
    static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Stores the mode for the app's own uid and package in the shadow AppOpsManager, under the
        // manage-external-storage op.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    /** Plays the system's part for RecordingService: one created instance serves the app's binds (with a fresh recorder). */
    static RecordingService recordingService() {
        // Closes any recorder left by an earlier test.
        RecordTools.close();
        Application app = RuntimeEnvironment.getApplication();
        // Forgets earlier started services, so deliverNext sees only this test's commands.
        shadowOf(app).clearStartedServices();
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
        // Every bindService to RecordingService now connects to this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordingService.class), service.onBind(null));
        return service;
    }

    /**
     * Waits until the recording thread has written to the one .pcm file in dir. Robolectric's AudioRecord does not
     * wait for sound as a microphone does, so the file grows at disk speed: this waits without pausing.
     */
    public static File waitWriting(File dir) {
        // The deadline is 10 s ahead in nanoTime, which wall-clock changes do not move.
        long end = System.nanoTime() + 10_000_000_000L;
        File pcm;
        // Stops as soon as the .pcm file exists and has data, or at the deadline, whichever comes
        // first.
        while (((pcm = only(dir, ".pcm")) == null || pcm.length() == 0) && System.nanoTime() < end) {
            // onSpinWait hints a busy wait to the processor instead of sleeping.
            Thread.onSpinWait();
        }
        // On failure the message lists the directory, showing what was written, if anything.
        assertTrue("recording written: " + java.util.Arrays.toString(dir.list()), pcm != null && pcm.length() > 0);
        return pcm;
    }

    /** Runs the main looper, then hands the service the next command the app sent it with startService. */
    static void deliverNext(RecordingService service) {
        // Idling first runs the app's queued main-thread work, which is where it calls
        // startService.
        ShadowLooper.idleMainLooper();
        Intent intent;
        do {  // the binds are listed among the started services as well
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getAction() == null || !RecordingService.class.getName().equals(intent.getComponent().getClassName()));
        // Passes flags 0 and start id 1 with the command.
        service.onStartCommand(intent, 0, 1);
    }
}
