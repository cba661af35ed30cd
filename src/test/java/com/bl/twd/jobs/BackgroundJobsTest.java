/*
 * Runs two background flows under Robolectric, with all-files access granted before each test. One
 * takes a picture-text job from entered text, through the work list, to a composed video checked
 * with ffprobe. The other resets the AnchorManager singleton as on a new start, loads the voice
 * catalogue and inspects the cached catalogue and type files.
 */
package com.bl.twd.jobs;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmActivity;
import com.bl.twd.aiui.adapter.rv.WorkListAdapter;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.CommonConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BackgroundJobsTest extends AppTestBase {

    @Before
    public void device() {
        // Grants MANAGE_EXTERNAL_STORAGE before each test; bindWorkService from the base class
        // runs after it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        bindWorkService();
    }

    /** What ffprobe reads from a media file: "codec_type=video", "duration=12.3", one entry a line. */
    static String probe(String path) throws Exception {
        // default=nw=1 prints plain key=value lines with no section wrappers around them.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "default=nw=1", path).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        return out;
    }

    static double duration(String probe) {
        // Takes the text after the first "duration=" (9 characters) up to the end of that line:
        // "codec_type=video\nduration=12.3\n" gives 12.3.
        return Double.parseDouble(probe.substring(probe.indexOf("duration=") + 9).trim().split("\n")[0]);
    }

    @Test
    public void workIsPolledDownloadedAndComposedIntoVideo() throws Exception {
        login("13800000011");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.pic_text_slicing).performClick();
        GalleryFilmActivity a = start(GalleryFilmActivity.class, nextStarted());
        ((EditText) a.findViewById(R.id.et)).setText("清晨的湖面很安静。一只白鹭飞过水面。");
        // Applying starts the job and returns to MainActivity, built here from the recorded
        // intent, whose work list shows the job.
        a.findViewById(R.id.tv_apply).performClick();
        main = start(MainActivity.class, nextStarted());
        WorkListAdapter works = (WorkListAdapter) ((RecyclerView) main.findViewById(R.id.work_rv)).getAdapter();
        // Waits for the one new row before following its status.
        waitFor(() -> works.getData().size() == 1);
        // polled after 10 s, then every 3 s: "running" twice, then done (4); pictures, voice and subtitles are
        // downloaded and the video composed (9)
        waitFor(() -> !"1".equals(works.getData().get(0).status));
        // The row stops generating once the downloads and the compose have finished.
        waitFor(() -> !works.getData().get(0).isGenerating());
        DBWorkInfo w = works.getData().get(0);
        // 9 is the status of a finished, composed work.
        assertEquals("9", w.status);
        assertEquals(2, w.getImages().size());
        // The final file is the subtitled video.
        assertTrue(w.mp4CachePath.endsWith("video_srt.mp4"));
        String video = probe(w.mp4CachePath);
        assertTrue(video, video.contains("codec_type=video") && video.contains("codec_type=audio"));
        // as long as the voice, plus up to 2.5 s (the pictures run for the voice's whole seconds + 1.5)
        double voice = duration(probe(w.getSaveTtsMp3Path()));
        // With whole seconds rounded up, a 3.01 s voice gives 4 + 1.5 = 5.5 s of pictures, 2.49 s
        // over; the bound adds 0.1 s of slack at each end.
        assertTrue(video, duration(video) >= voice - 0.1 && duration(video) <= voice + 2.6);
    }

    @Test
    public void voiceCatalogueFromServerCachedAndAssetFallback() throws Exception {
        // a new start of the app: no catalogue in memory
        Field instance = AnchorManager.class.getDeclaredField("instance");
        // Clearing the singleton makes getInstance build a new manager with no list loaded.
        instance.setAccessible(true);
        instance.set(null, null);
        start(MainActivity.class);
        // The list arrives later from the server, so the test waits for it.
        waitFor(() -> AnchorManager.getInstance().getAnchorList() != null);
        List<String> names = new ArrayList<>();
        for (AnchorInfo anchor : AnchorManager.getInstance().getAnchorList()) {
            names.add(anchor.getDetail().getAnchor().getName());
        }
        assertTrue(names.toString(), names.contains("思悦") && names.contains("Lydia"));
        // The type file is written separately from the list, so it is waited for too; its text is
        // then checked for one category name.
        waitFor(() -> new File(CommonConfig.getAnchorsTypesFilePath()).isFile());
        assertTrue(new String(Files.readAllBytes(new File(CommonConfig.getAnchorsTypesFilePath()).toPath()), StandardCharsets.UTF_8).contains("抖音"));
        // the catalogue file holds one encrypted line an anchor
        List<String> lines = Files.readAllLines(new File(CommonConfig.getAnchorsFilePath()).toPath());
        // One encrypted line per loaded anchor.
        assertEquals(names.size(), lines.size());
        // Each line decrypts with Base64DES and the key given here to JSON; the first one is
        // checked for its id.
        assertTrue(Base64DES.decrypt(lines.get(0), "CHANGEME").contains("\"id\":\"al_siyue\""));
        // a type no loaded anchor has: the downloaded catalogue stays, not replaced by the shipped anchors.data
        assertTrue(AnchorManager.getInstance().getAnchorsByType("7").isEmpty());
        assertEquals(lines, Files.readAllLines(new File(CommonConfig.getAnchorsFilePath()).toPath()));
        // The first anchor is unchanged too, so the order survived the type lookup.
        assertEquals("思悦", AnchorManager.getInstance().getAnchorList().get(0).getDetail().getAnchor().getName());
    }
}
