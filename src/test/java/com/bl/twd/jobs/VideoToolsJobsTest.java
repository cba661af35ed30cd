/*
 * Runs the app's video tools on real media. Each test makes input videos or images with an
 * external ffmpeg process, hands them to a tool screen as the picker's answer, taps through the
 * screen, and then reads the produced file with ffprobe. assertMedia compares ffprobe's compact
 * output with an expected string of stream lines and container names, and checks the duration
 * within 0.3 s. Output is found by waiting on the works folder, the temp folder, a fixed path or
 * the media store, holding until ffprobe reports what is expected. Generated inputs go into DIR.
 */
package com.bl.twd.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.PCActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.activity.tools.LuxuryCarDubActivity;
import com.bl.twd.aiui.activity.tools.LuxuryCarListActivity;
import com.bl.twd.aiui.activity.tools.MakeMoneyStrategyActivity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.activity.tools.VideoBackdropAddActivity;
import com.bl.twd.aiui.activity.tools.VideoCoverActivity;
import com.bl.twd.aiui.activity.tools.VideoCutActivity;
import com.bl.twd.aiui.activity.tools.VideoCutNextActivity;
import com.bl.twd.aiui.activity.tools.VideoFormatActivity;
import com.bl.twd.aiui.activity.tools.VideoRemoveAudioActivity;
import com.bl.twd.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.bl.twd.aiui.activity.tools.VideoRemoveSubtitlesSelectActivity;
import com.bl.twd.aiui.activity.tools.VideoRemoveSubtitlesWorkActivity;
import com.bl.twd.aiui.activity.tools.VideoStitchingActivity;
import com.bl.twd.aiui.activity.tools.VideoTailorActivity;
import com.bl.twd.aiui.activity.tools.VideoVariableSpeedActivity;
import com.bl.twd.aiui.adapter.rv.WorkListAdapter2;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.MediaPlayerUtil;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.SPUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.fenvero.record.service.RecordingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoToolsJobsTest extends AppTestBase {
    /** Test media of this run (a directory per JVM: runs at the same time do not share files). */
    public static final File DIR = new File(System.getProperty("java.io.tmpdir"), "twd-media-" + ProcessHandle.current().pid());

    @Test
    public void removeWatermarkSavesTheLinkedVideo() throws Exception {
        login("13151000051");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tools_ll).performClick();
        // The tools tab is opened first, and row 2 of its AI tools list opens the watermark
        // remover.
        click(main.findViewById(R.id.ai_tools_rv), 2);
        RemoveWatermarkFromLinkActivity act = start(RemoveWatermarkFromLinkActivity.class, nextStarted());
        ((EditText) act.findViewById(R.id.m_link_et)).setText("看看这个 https://v.example.com/s/abc123/ 复制此链接");
        act.findViewById(R.id.m_extract_tv).performClick();
        // The export finishes after the tap returns; the toast is the signal, and onlyWork() then
        // expects exactly one file in the works folder.
        waitFor(() -> "成功导出到相册".equals(toast()));
        // Expected output: a 360x640 H.264 stream, a mono 44.1 kHz AAC stream, the MP4 family of
        // format names, and a length of about 6 s.
        assertMedia(onlyWork(), "h264|video|360|640\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 6.0);
    }

    @Test
    public void videoFormatConvertsToAvi() throws Exception {
        login("13151000052");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tools_ll).performClick();
        // Row 1 of the format list opens the converter, and row 1 of the converter's own
        // recycler_view picks the target format.
        click(main.findViewById(R.id.format_convert_rv), 1);
        VideoFormatActivity act = start(VideoFormatActivity.class, nextStarted());
        pick(act, video("in.mp4", 2, true));
        click(act.findViewById(R.id.recycler_view), 1);
        act.findViewById(R.id.video_tv).performClick();
        waitFor(() -> toast() != null && toast().startsWith("视频格式转换成功:"));
        // The toast ends with the output path after its first ':'. The file must be an AVI with
        // MPEG-4 video and MP3 audio, 2 s long like the input.
        assertMedia(new File(toast().substring(toast().indexOf(':') + 1)), "mpeg4|video|320|240\nmp3|audio|44100|1\navi", 2.0);
    }

    @Test
    public void cropKeepsTheBoxedArea() throws Exception {
        login("13151000053");
        VideoCutActivity act = start(VideoCutActivity.class);
        pick(act, video("crop.mp4", 2, true));
        // Lets the screen handle the picker result before the ratio list is tapped.
        ShadowLooper.idleMainLooper();
        // Row 3 of the ratio list; the 320x240 input is expected to come out as 240x240, keeping
        // the full height.
        click(act.findViewById(R.id.ratio_recycler), 3);
        act.findViewById(R.id.cut_button).performClick();
        // finishedWork waits for ffprobe to read a duration, because the crop writes its output
        // after the tap returns.
        assertMedia(finishedWork(), "h264|video|240|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void backdropPutsTheCroppedVideoOnAFrame() throws Exception {
        login("13151000054");
        VideoCutNextActivity cut = start(VideoCutNextActivity.class);
        pick(cut, video("bd.mp4", 2, true));
        ShadowLooper.idleMainLooper();
        // The cut screen starts VideoBackdropAddActivity, and apply writes to the fixed
        // background-video path from CommonConfig.
        cut.findViewById(R.id.cut_button).performClick();
        Intent next = nextStarted();
        VideoBackdropAddActivity act = start(VideoBackdropAddActivity.class, next);
        waitFor(() -> ((RecyclerView) act.findViewById(R.id.recycler_view)).getAdapter() != null);
        act.findViewById(R.id.apply_tv).performClick();
        File out = new File(CommonConfig.getCacheTempImageBackgroundVideoFilePath());
        // The file exists before it is complete, so the wait holds until ffprobe lists an audio
        // stream in it.
        waitFor(() -> out.exists() && probe(out).contains("|audio"));
        assertMedia(out, "h264|video|320|568\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void stitchJoinsTwoVideosOneSilent() throws Exception {
        login("13151000055");
        VideoStitchingActivity act = start(VideoStitchingActivity.class);
        act.findViewById(R.id.add_video_button).performClick();
        // One 2 s video with a tone and one 1 s silent video, picked together in that order.
        pick(act, video("a.mp4", 2, true), video("b.mp4", 1, false));
        act.findViewById(R.id.start_button).performClick();
        waitFor(() -> toast() != null && toast().startsWith("视频拼接转换成功"));
        // Expected total 3.0 s with one AAC track of 2 channels, so the silent part is joined with
        // audio in the output.
        assertMedia(onlyWork(), "h264|video|320|240\naac|audio|44100|2\nmov,mp4,m4a,3gp,3g2,mj2", 3.0);
    }

    @Test
    public void speedTwiceHalvesTheLength() throws Exception {
        login("13151000056");
        VideoVariableSpeedActivity act = start(VideoVariableSpeedActivity.class);
        pick(act, video("speed.mp4", 2, true));
        SeekBar speed = act.findViewById(R.id.speed_seek_bar);
        // Progress 100 is expected to double the speed: the 2 s input must come out at about 1 s.
        speed.setProgress(100);
        // setProgress does not call the stop-tracking callback, so the test calls it to commit the
        // value.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        // the speed is no background music volume
        assertEquals(50, CommonSetting.instance().getBackgroundMusicVolume());
        act.findViewById(R.id.process_button).performClick();
        assertMedia(finishedWork(), "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 1.0);
    }

    @Test
    public void untouchedSpeedSliderIsTheMiddleSpeed() throws Exception {
        login("13151000064");
        VideoVariableSpeedActivity act = start(VideoVariableSpeedActivity.class);
        pick(act, video("speed2.mp4", 2, true));
        act.findViewById(R.id.process_button).performClick();
        // Left untouched, the slider gives about 1.6 s from a 2 s input, roughly 1.25 times speed,
        // within the 0.3 s tolerance.
        assertMedia(finishedWork(), "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 1.6);
    }

    @Test
    public void removeAudioAsksForAVideoThenDropsTheSound() throws Exception {
        login("13151000057");
        VideoRemoveAudioActivity act = start(VideoRemoveAudioActivity.class);
        // The screen opens the picker on start, and that intent is kept so it can be answered
        // after the first tap.
        Intent picker = nextStarted();
        // Remove before any pick only toasts.
        act.findViewById(R.id.remove_button).performClick();
        waitFor(() -> "请选择视频".equals(toast()));
        pick(act, picker, video("mute.mp4", 2, true));
        act.findViewById(R.id.remove_button).performClick();
        // The expected string has one video stream and no audio line.
        assertMedia(finishedWork(), "h264|video|320|240\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void trimKeepsTheChosenRange() throws Exception {
        login("13151000058");
        VideoTailorActivity act = start(VideoTailorActivity.class);
        pick(act, video("trim.mp4", 2, true));
        // Two taps on increase_start_btn and one on decrease_end_btn shrink the 2 s range, and the
        // output is expected at about 1.1 s.
        act.findViewById(R.id.increase_start_btn).performClick();
        act.findViewById(R.id.increase_start_btn).performClick();
        act.findViewById(R.id.decrease_end_btn).performClick();
        SPUtils.put("TOOLS_RESTRICT", 3);  // today's free uses are spent: only a VIP goes on
        act.findViewById(R.id.cut_btn).performClick();
        // With the count at 3, the cut tap shows this alert instead of cutting; after setVip, the
        // same tap cuts.
        assertEquals("今日免费使用次数已用完，开通VIP会员可无限使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        setVip();
        act.findViewById(R.id.cut_btn).performClick();
        assertMedia(finishedWork(), "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 1.1);
    }

    @Test
    public void coverIsAttachedToTheVideo() throws Exception {
        login("13151000059");
        VideoCoverActivity act = start(VideoCoverActivity.class);
        pick(act, video("cover.mp4", 2, true));
        // After switch_tv, the next pick answers with a 64x64 red PNG as the cover.
        act.findViewById(R.id.switch_tv).performClick();
        pick(act, ffmpeg("cover.png", "-f", "lavfi", "-i", "color=c=red:size=64x64", "-frames:v", "1"));
        act.findViewById(R.id.video_tv).performClick();
        waitFor(() -> toast() != null && toast().startsWith("设置成功:"));
        // The cover is expected as a further video stream, a 64x64 MJPEG, after the audio line.
        assertMedia(onlyWork(), "h264|video|320|240\naac|audio|44100|1\nmjpeg|video|64|64\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void coverPickedAfterACancelledVideoPickAsksForAVideo() throws Exception {
        VideoCoverActivity act = start(VideoCoverActivity.class);
        // The cancelled answer leaves the screen without a video, so setting a cover still asks
        // for one.
        shadowOf(act).receiveResult(nextStarted(), Activity.RESULT_CANCELED, new Intent());
        act.findViewById(R.id.switch_tv).performClick();
        pick(act, ffmpeg("cover2.png", "-f", "lavfi", "-i", "color=c=red:size=64x64", "-frames:v", "1"));
        act.findViewById(R.id.video_tv).performClick();
        assertEquals("请选择视频", toast());
    }

    @Test
    public void removeSubtitlesRunsAsAServerTaskThenExportsForVip() throws Exception {
        login("13151000060");
        VideoRemoveSubtitlesActivity samples = start(VideoRemoveSubtitlesActivity.class);
        samples.findViewById(R.id.select_button).performClick();
        VideoRemoveSubtitlesSelectActivity select = start(VideoRemoveSubtitlesSelectActivity.class, nextStarted());
        pick(select, video("subs.mp4", 2, true));
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.video_tv).performClick();
        // The confirm dialog appears later; the wait holds until it is the latest dialog and has
        // ok_tv.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        VideoRemoveSubtitlesWorkActivity works = start(VideoRemoveSubtitlesWorkActivity.class, nextStarted());
        RecyclerView list = works.findViewById(R.id.work_rv);
        // A one-element array so the lambda below can count its calls.
        int[] polls = {0};
        // the user pulls the list again until the server's task is done
        waitFor(() -> {
            WorkListAdapter2 a = (WorkListAdapter2) list.getAdapter();
            // Done when the list has exactly one task and its status is 3.
            if (a.getData().size() == 1 && a.getItem(0).getStatus() == 3) return true;
            // Every twentieth failed check taps refresh_iv. Worked example: checks 0 to 18 only
            // look, check 19 taps, and then checks 39, 59 and so on tap.
            if (polls[0]++ % 20 == 19) works.findViewById(R.id.refresh_iv).performClick();
            return false;
        });
        // Tapping the finished task opens the select screen again, this time with the result.
        click(list, 0);
        VideoRemoveSubtitlesSelectActivity result = start(VideoRemoveSubtitlesSelectActivity.class, nextStarted());
        // Export before VIP opens VipCenterActivity1; after setVip, the same tap exports.
        result.findViewById(R.id.export_tv).performClick();
        assertEquals(VipCenterActivity1.class.getName(), nextStarted().getComponent().getClassName());
        setVip();
        result.findViewById(R.id.export_tv).performClick();
        File[] out = new File[1];
        // The export counts as complete when the temp folder holds exactly one .mp4 and ffprobe's
        // output contains "|2.0", a length starting with 2.0.
        waitFor(() -> (out[0] = only(new File(CommonConfig.getTmpPath()), ".mp4")) != null && probe(out[0]).contains("|2.0"));
        assertMedia(out[0], "h264|video|320|240\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 2.0);
    }

    @Test
    public void carDubbingMixesTheRecordingIntoTheTemplate() throws Exception {
        login("13151000061");
        // RECORD_AUDIO is granted on the application before the dub screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordingService service = AudioToolsJobsTest.recordingService();
        LuxuryCarListActivity cars = start(LuxuryCarListActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the list view exists, has an adapter and holds at least one car; the array
        // carries the view out of the lambda.
        waitFor(() -> (list[0] = cars.findViewById(R.id.luxury_car_list)) != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        item(list[0], 0).findViewById(R.id.luxury_car_create).performClick();
        LuxuryCarDubActivity dub = start(LuxuryCarDubActivity.class, nextStarted());
        dub.findViewById(R.id.recording_btn).performClick();
        // the looper's clock runs the ring through the template's 6 s at once: the recording starts and is asked to stop
        AudioToolsJobsTest.deliverNext(service);
        assertEquals(View.VISIBLE, dub.findViewById(R.id.luxury_car_recording_result_layout).getVisibility());
        // The second deliverNext comes only after waitWriting has returned for the record folder.
        AudioToolsJobsTest.waitWriting(new File(CommonConfig.getFilesRecordPath()));
        AudioToolsJobsTest.deliverNext(service);
        File mixDir = new File(CommonConfig.getFilesAudioMixPath());
        File[] mixed = new File[1];
        // The mix is searched at any depth for a mix_ name and counts as done once ffprobe reports
        // 6.0, the template's length.
        waitFor(() -> (mixed[0] = find(mixDir, "mix_")) != null && probe(mixed[0]).contains("|6.0"));
        assertMedia(mixed[0], "h264|video|360|640\naac|audio|44100|1\nmov,mp4,m4a,3gp,3g2,mj2", 6.0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());  // "生成中..." ends with the mix
        dub.findViewById(R.id.luxury_car_dub_preview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_preview_video_btn).performClick();
        // Download saves the mix to the video media store: exactly one row, with the mix file's
        // name and type video/mp4.
        assertEquals(mixed[0].getName() + "|video/mp4\n", mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        // the player here opens no file (it is given no media info): the try ends and frees the player
        ShadowLooper.idleMainLooper();
        dub.findViewById(R.id.luxury_car_dub_try).performClick();
        assertTrue(MediaPlayerUtil.isReleased());
    }

    @Test
    public void strategyListSavesTheQrCard() {
        login("13151000062");
        MakeMoneyStrategyActivity act = start(MakeMoneyStrategyActivity.class);
        RecyclerView list = act.findViewById(R.id.recycler_view);
        // Waits for all three strategies to load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        item(list, 0).findViewById(R.id.go_make_money_tv).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        waitFor(() -> "成功保存到相册".equals(toast()));
        // Saving the card writes exactly one image row, whose name is digits followed by .jpg.
        assertTrue(mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).matches("\\d+\\.jpg\\|image/jpeg\n"));
    }

    @Test
    public void pcLinkIsCopied() {
        PCActivity act = start(PCActivity.class);
        String link = ((TextView) act.findViewById(R.id.link_tv)).getText().toString();
        act.findViewById(R.id.copy_link_tv).performClick();
        // Copy asks for confirmation in an alert; the positive button copies, and the idle lets
        // the toast show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("复制成功", toast());
        assertEquals(link, ClipboardHelper.getInstance().getClipboardText());
        assertTrue(link, link.startsWith("http://127.0.0.1:"));
    }

    // ---- helpers ----

    public static String toast() {
        // Null when no toast has been shown, so callers either compare with the constant first or
        // check for null before startsWith.
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    public static void click(RecyclerView rv, int position) {
        item(rv, position).performClick();
    }

    /** The view of the list's item at position, laid out on a phone-sized list. */
    public static View item(RecyclerView rv, int position) {
        // Scrolling before the single measure and layout lets that layout place the row at the
        // 1080x2000 size.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        // A row the layout did not place has no view holder and ends in a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The one file among the works (null while there is none). */
    public static File onlyWork() {
        File[] files = new File(CommonConfig.getWorksPath()).listFiles();
        // Null also when the folder is missing (listFiles returns null) or holds two or more
        // files, so callers that wait keep waiting.
        return files == null || files.length != 1 ? null : files[0];
    }

    /** The one file among the works once ffmpeg has finished writing it (ffprobe reads its length). */
    static File finishedWork() {
        // Ready once ffprobe's output ends in |digits.digits, the duration on the format line; any
        // other ending, such as an error text, keeps the wait going.
        waitFor(() -> onlyWork() != null && probe(onlyWork()).matches("(?s).*\\|\\d+\\.\\d+"));
        return onlyWork();
    }

    /** The one file in dir whose name ends with suffix, or null. */
    public static File only(File dir, String suffix) {
        // Null when dir is missing or unreadable, or when there are no matches or several.
        File[] files = dir.listFiles((d, n) -> n.endsWith(suffix));
        return files == null || files.length != 1 ? null : files[0];
    }

    /** A file under dir (at any depth) whose name starts with prefix, or null. */
    public static File find(File dir, String prefix) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            // Depth first: a subfolder is searched fully before the next entry, and the first hit
            // in listFiles order wins, an order the platform does not fix.
            File hit = f.isDirectory() ? find(f, prefix) : f.getName().startsWith(prefix) ? f : null;
            if (hit != null) return hit;
        }
        return null;
    }

    /** The display names and types in a media store collection, a line each. */
    static String mediaStore(Uri uri) {
        StringBuilder sb = new StringBuilder();
        // Asks only for display name and MIME type, with no selection and no sort.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            while (c.moveToNext()) sb.append(c.getString(0)).append('|').append(c.getString(1)).append('\n');
        }
        // One name|type line per row; an empty collection gives an empty string.
        return sb.toString();
    }

    /** The streams (codec|type[|w|h][|rate|channels] lines) and format names are as given, and the length within 0.3 s. */
    public static void assertMedia(File f, String streamsAndFormat, double seconds) {
        String p = probe(f);
        // The duration is the text after the last '|', so the stream lines may contain '|'
        // themselves. Worked example: "h264|video|320|240\nmov,mp4,m4a,3gp,3g2,mj2|2.016000"
        // splits into the part before "2.016000", compared exactly, and 2.016, which is within 0.3
        // of 2.0.
        int cut = p.lastIndexOf('|');
        assertEquals(p, streamsAndFormat, p.substring(0, cut));
        assertEquals(p, seconds, Double.parseDouble(p.substring(cut + 1)), 0.3);
    }

    /**
     * A test video of the given seconds (320x240 test pattern, with or without a 440 Hz tone) made with ffmpeg's
     * lavfi sources.
     */
    public static File video(String name, int seconds, boolean sound) throws Exception {
        // Every source is given the duration, so the output ends after seconds.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds));
        if (sound) {
            // The tone is a second lavfi input encoded as AAC; without it the file has a video
            // stream only.
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p"));
        // Worked example: video("a.mp4", 2, true) runs ffmpeg -y -v error -f lavfi -i
        // testsrc=size=320x240:rate=25:duration=2 -f lavfi -i sine=frequency=440:duration=2 -c:a
        // aac -c:v libx264 -pix_fmt yuv420p DIR/a.mp4.
        return ffmpeg(name, args.toArray(new String[0]));
    }

    public static File ffmpeg(String name, String... args) throws Exception {
        DIR.mkdirs();
        File out = new File(DIR, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        // inheritIO shows ffmpeg's messages, and a non-zero exit code fails the test at once.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    public static String run(String... cmd) {
        try {
            // stderr is merged into stdout, so a tool's error text is part of the returned string,
            // which the assertions print.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // All output is read before waitFor, so a process with much output cannot block on a
            // full pipe; the text is decoded with the platform charset and trimmed.
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            return out;
        } catch (Exception e) {
            // Any failure to start or read the process fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** ffprobe's view of a file: a codec|type[|width|height][|rate|channels] line per stream, then format names|duration. */
    public static String probe(File f) {
        // compact with p=0 and nk=1 prints values only, separated by '|', one line per section: a
        // line per stream, then the format line, whose last value is the duration.
        return run("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration:stream=codec_name,codec_type,width,height,sample_rate,channels",
                "-of", "compact=p=0:nk=1", f.getPath());
    }

    /** Hands the activity the answer of the picker it opened last: the files as the picked Media. */
    public static void pick(Activity act, File... files) {
        // Takes the next started intent as the picker, so it must be called right after the tap or
        // start that opened it.
        pick(act, nextStarted(), files);
    }

    public static void pick(Activity act, Intent picker, File... files) {
        ArrayList<Media> list = new ArrayList<>();
        for (File f : files) {
            list.add(new Media(f.getPath()));
        }
        // Delivered against the same intent the activity started, so the shadow matches the
        // request code.
        shadowOf(act).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", list));
    }
}
