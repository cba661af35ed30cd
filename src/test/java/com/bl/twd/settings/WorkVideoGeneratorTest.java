/*
 * These tests run WorkVideoGenerator on a bound work service. Works come either from a 1036 server
 * reply or are built by hand with their media rendered by the ffmpeg command line. Tests wait for
 * status "8" on failure or check "9" after success. Failure is checked for an unknown task key, a
 * shortened timeout and an empty music file. The success case checks the mixed sound's length,
 * read by ffprobe, and the picture track's length against it. ffmpeg and ffprobe must be on the
 * PATH. timeOut is changed on the shared generator, so it is restored in finally.
 */
package com.bl.twd.settings;


import com.bl.twd.AppTestBase;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkVideoGeneratorTest extends AppTestBase {
    private WorkVideoGenerator generator;

    @Before
    public void device() {
        bindWorkService();
        generator = WorkVideoGenerator.getInstance();
    }

    /** A work task made on the server by 1036 and stored the way the creation screens store it. */
    private static DBWorkInfo serverWork(String text) {
        // The request is sent as a signed-in VIP user.
        login("13800000021");
        setVip();
        Map<String, Object> body = new HashMap<>();
        body.put("anchor", "al_siyue");
        body.put("buildType", 1);
        body.put("text", text);
        body.put("speed", "50");
        // Only onSuccess is overridden, so the helper depends on 1036 succeeding.
        String[] reply = new String[1];
        ChatApi.postTuiwenObject(RuntimeEnvironment.getApplication(), "1036", body, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }
        });
        waitFor(() -> reply[0] != null);
        // The TypeToken keeps the generic DBWorkInfo type, so getData returns a typed object.
        BaseNetBean<DBWorkInfo> bean = GsonUtils.buildGson().fromJson(reply[0], new TypeToken<BaseNetBean<DBWorkInfo>>() {
        }.getType());
        DBWorkInfo w = bean.getData();
        w.txt = text;
        w.type = 1;
        w.resolution = "720x1280";
        // 0.5625 is 720/1280, matching the resolution above.
        w.videoRatio = 0.5625f;
        w.videoSubtitle = "DejaVu Sans";
        w.videoSubtitleColor = "-1";
        w.videoSubtitleSize = "30";
        DBManager.getInstance().saveWork(w);
        return w;
    }

    @Test
    public void anUnknownTaskOrATimeoutFailsTheWork() throws Exception {
        DBWorkInfo lost = serverWork("这个任务会丢失。");
        // The key is replaced so the server knows no such task.
        lost.key = "no-such-task";
        generator.setWorkInfo(lost);
        waitFor(() -> "8".equals(lost.status) && !generator.hasWork());
        Field timeOut = WorkVideoGenerator.class.getDeclaredField("timeOut");
        timeOut.setAccessible(true);
        // The private timeOut is cut to 10000 ms, so the slow task fails within the test with the
        // timeout status text.
        timeOut.set(generator, 10000L);
        try {
            DBWorkInfo slow = serverWork("这个任务太慢了。");
            generator.setWorkInfo(slow);
            waitFor(() -> "8".equals(slow.status));
            assertEquals("生成失败:超时", WorkVideoGenerator.statusText);
        } finally {
            // It is restored to 10×60×1000 = 600000 ms, because the generator is a shared instance
            // that later tests reuse.
            timeOut.set(generator, 10 * 60 * 1000L);
        }
    }

    @Test
    public void shortMusicIsLoopedUnderTheWholeVoiceAndThePicturesCoverTheMix() throws Exception {
        DBWorkInfo w = new DBWorkInfo();
        w.key = "k-music";
        // The work is built by hand with status "5", and its media is rendered locally below.
        w.status = "5";
        w.type = 1;
        w.resolution = "720x1280";
        w.videoRatio = 0.5625f;
        w.imagesUrl = "a.jpg,b.jpg";
        w.bgmVolume = "50";
        // These are the local paths where the generator expects a.jpg and b.jpg.
        List<String> images = w.getSaveImagePathAsList();
        // One landscape and one portrait frame are both fed into the 720x1280 video.
        ffmpeg(images.get(0), "-f", "lavfi", "-i", "testsrc=size=640x360", "-frames:v", "1");
        ffmpeg(images.get(1), "-f", "lavfi", "-i", "testsrc=size=360x640", "-frames:v", "1");
        // 3 seconds of voice against 1 second of music, so the music has to be looped.
        ffmpeg(w.getSaveTtsMp3Path(), "-f", "lavfi", "-i", "sine=frequency=300:duration=3", "-c:a", "libmp3lame");
        w.bgmPath = ffmpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "music.mp3").getPath(),
                "-f", "lavfi", "-i", "sine=frequency=600:duration=1", "-c:a", "libmp3lame");
        DBManager.getInstance().saveWork(w);
        generator.setWorkInfo(w);
        waitFor(() -> !w.isGenerating());
        assertEquals("9", w.status);
        double mix = seconds(w.getMixPath());
        // The mix follows the voice's 3 seconds, not the 1-second music, within 0.15 s.
        assertEquals(3.0, mix, 0.15);
        // the pictures run for the mix's whole seconds + 1.5 (truncated), under the mixed sound
        double video = seconds(w.getWorksCachePath());
        // For a 3.0 s mix, the video must last from 2.9 s up to floor(3.0)+1.6 = 4.6 s, which is
        // 4.5 s with 0.1 s slack.
        assertTrue(video + " " + mix, video >= mix - 0.1 && video <= Math.floor(mix) + 1.6);
    }

    @Test
    public void unreadableMusicFailsTheWork() throws Exception {
        DBWorkInfo w = new DBWorkInfo();
        w.key = "k-bad-music";
        w.status = "5";
        w.type = 1;
        w.resolution = "720x1280";
        w.videoRatio = 0.5625f;
        w.imagesUrl = "a.jpg";
        w.bgmVolume = "50";
        ffmpeg(w.getSaveImagePathAsList().get(0), "-f", "lavfi", "-i", "testsrc=size=640x360", "-frames:v", "1");
        ffmpeg(w.getSaveTtsMp3Path(), "-f", "lavfi", "-i", "sine=frequency=300:duration=2", "-c:a", "libmp3lame");
        File music = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.mp3");
        // This creates an empty file, and asserts it did not exist before.
        assertTrue(music.createNewFile());
        w.bgmPath = music.getPath();
        DBManager.getInstance().saveWork(w);
        generator.setWorkInfo(w);
        // The work must fail and the generator must let go of it.
        waitFor(() -> "8".equals(w.status) && !generator.hasWork());
    }

    private static String ffmpeg(String out, String... args) throws Exception {
        // The parent directories are created first. "-y" overwrites an existing output, "-v error"
        // keeps only errors, and a non-zero exit fails the test.
        new File(out).getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        // The output path is returned so it can be assigned in the same expression, as with
        // bgmPath.
        return out;
    }

    private static double seconds(String path) throws Exception {
        // ffprobe prints only the duration, as a bare number, because csv=p=0 drops the section
        // name.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        // Standard output is read fully before waitFor, so the process can't block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(0, p.waitFor());
        return Double.parseDouble(out);
    }
}
