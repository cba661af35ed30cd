/*
 * Exercises the app's video-creation screens end to end under Robolectric: each test opens an
 * activity, usually with the intent the main screen or a previous screen started, fills text
 * fields, taps views or list rows, and then checks the next started intent, toasts, dialogs, saved
 * settings and the newest work in the database. Picker answers are delivered straight to the
 * activity as results, and the picked files are real media made by an external ffmpeg process.
 * `latest` keeps one database observer alive so that the supplier it returns sees later updates.
 * `composed` uses that to wait for a work to finish, then measures its video against its voice
 * track.
 */
package com.bl.twd.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.PaintingSettingActivity;
import com.bl.twd.aiui.activity.RoleManageActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.StoryboardFrameActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.activity.tools.CartoonTweetActivity;
import com.bl.twd.aiui.activity.tools.ChatTweetVBActivity;
import com.bl.twd.aiui.activity.tools.EditeTextActivity;
import com.bl.twd.aiui.activity.tools.EmojiStoryBoardActivity;
import com.bl.twd.aiui.activity.tools.ExtractInnovationActivity;
import com.bl.twd.aiui.activity.tools.GraphicPictureActivity;
import com.bl.twd.aiui.activity.tools.MontageTweetActivity;
import com.bl.twd.aiui.activity.tools.NovelFilmActivity;
import com.bl.twd.aiui.activity.tools.StoryboardActivity;
import com.bl.twd.aiui.activity.tools.TripleCoverActivity;
import com.bl.twd.aiui.activity.tools.VideoBackdropSettingActivity;
import com.bl.twd.aiui.activity.tools.VideoInnovationActivity;
import com.bl.twd.aiui.adapter.rv.EmojiStoryboardRVAdapter;
import com.bl.twd.aiui.adapter.rv.GraphicPictureAdapter;
import com.bl.twd.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.widget.StreamEditText;
import com.dmcbig.mediapicker.entity.Media;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The login, start, nextStarted, waitFor and setVip calls come from AppTestBase. Each start that
 * takes nextStarted() reuses the intent the previous screen launched, so it must follow the tap
 * that launches it.
 */
public class VideoCreationJobsTest extends AppTestBase {

    @Before
    public void device() {
        // Granted on the application's shadow before every test, so every activity a test opens
        // finds the permission already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        bindWorkService();
    }

    /**
     * Signs in and opens the main screen, as a user who has agreed before, and looks at it for a moment: ChatApi
     * drops a request whose parameters equal the last one's (the tabs' "{}") within 800 ms.
     */
    private static MainActivity main() {
        // Tests that ignore the returned activity call this only for the login and for having the
        // main screen up before they start a later screen directly.
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        // The timestamp is taken after start returns, so the 800 ms window counts from when the
        // screen is up, not from the login.
        long shown = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - shown > 800);
        return main;
    }

    /** Lays the list out and taps the row's view (or its child view childId when not 0). */
    private static void tap(RecyclerView rv, int position, int childId) {
        // Two measure and layout passes are needed because scrollToPosition only records the
        // target and requests a layout. The first pass may still lay out the top rows, and the
        // second binds the row at position. With one pass, findViewHolderForAdapterPosition can
        // return null for a row further down.
        for (int pass = 0; pass < 2; pass++) {
            // The width is fixed at 1080 px and the height is at most 2000 px, so a short list
            // measures only as tall as its rows, and the layout below uses that measured height.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            rv.scrollToPosition(position);
        }
        // A row that is still not bound after both passes ends in a NullPointerException, which
        // fails the test at the tap rather than at a later assertion.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        // Runs what the click posted to the main looper before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the view; ButterKnife takes one click a frame, so the frame passes first. */
    private static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        // The second idle runs the work the click posted before the caller checks nextStarted() or
        // the latest toast.
        ShadowLooper.idleMainLooper();
    }

    /** The newest work as the database has it now (the query runs again after each change). */
    private static Supplier<DBWorkInfo> latest() {
        // Filled by the observer. The supplier returned below reads element 0 on every call, so it
        // gives the newest row at the time of each get, not at the time of this call.
        List<DBWorkInfo> got = new ArrayList<>();
        // observeForever is never removed here, so the observer keeps updating this list for the
        // rest of the test, and each call of latest() adds another observer.
        DBManager.getInstance().queryLatest(1).observeForever(l -> {
            // Cleared first so the list holds only the latest query result, never rows from an
            // earlier emission.
            got.clear();
            got.addAll(l);
        });
        // Waits for the first non-empty result, so a work inserted just before this call is
        // visible; with an empty table the test stays in waitFor.
        waitFor(() -> !got.isEmpty());
        return () -> got.get(0);
    }

    /**
     * A snapshot: the row is read once, right after the first non-empty result, so later status
     * changes of the same work are not seen through it.
     */
    private static DBWorkInfo latestWork() {
        return latest().get();
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still run because
     * setText notifies them.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void textToVideoCreatesWork() {
        // Tapping pic_text_slicing makes the main screen start a screen, and the next line starts
        // GalleryFilmActivity with that same intent, so its extras are what the main screen sent.
        click(main(), R.id.pic_text_slicing);
        GalleryFilmActivity a = start(GalleryFilmActivity.class, nextStarted());
        type(a, R.id.et, "春天来了。花开满园。");
        click(a, R.id.tv_apply);
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        // The whole typed text is stored unsplit as txt, with type 1 and status "1" on this path.
        assertEquals("春天来了。花开满园。", w.txt);
        assertEquals(1, w.type);
        assertEquals("1", w.status);
    }

    @Test
    public void oneClickComicSplitsTextIntoStoryboard() {
        click(main(), R.id.one_click_slicing);
        CartoonTweetActivity a = start(CartoonTweetActivity.class, nextStarted());
        // Typing and applying wait until the style list has its adapter, so the screen's setup has
        // run before the apply tap.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.style_rv)).getAdapter() != null);
        // Two sentences, each ending in 。. The split yields one shot per sentence, so shots.size()
        // is 2 and shot 1 holds the second sentence exactly, terminator included.
        type(a, R.id.input_et, "小猫在河边钓鱼。一条大鱼跳了出来。");
        click(a, R.id.tv_apply);
        Intent next = nextStarted();
        assertEquals(StoryboardActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<StoryboardBean> shots = next.getParcelableArrayListExtra("key");
        assertEquals(2, shots.size());
        assertEquals("一条大鱼跳了出来。", shots.get(1).getScreenWords());
        // key2 carries a second parcelable next to the shot list; only its presence is checked.
        assertNotNull(next.getParcelableExtra("key2"));
    }

    @Test
    public void emojiModeAsksForTextThenSplitsIt() {
        RecyclerView tools = main().findViewById(R.id.hot_tools_rv);
        // Row 0 of the hot tools list opens NovelFilmActivity in the emoji mode that the title
        // check confirms.
        tap(tools, 0, 0);
        NovelFilmActivity a = start(NovelFilmActivity.class, nextStarted());
        assertEquals("表情包推文", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());
        // This first tv_edit tap comes with an empty field, so it only toasts and starts nothing.
        // The same tap after typing splits the two sentences into two shots for
        // EmojiStoryBoardActivity.
        click(a, R.id.tv_edit);
        assertEquals("请输入被分镜内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et, "今天好开心。明天去旅行。");
        click(a, R.id.tv_edit);
        Intent next = nextStarted();
        assertEquals(EmojiStoryBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getParcelableArrayListExtra("key").size());
    }

    /**
     * Builds a storyboard intent with one StoryboardBean per line, using the line as screen words
     * and the line behind a fixed prefix as prompt. mode goes under key_index unchanged, and every
     * test here passes null.
     */
    private static Intent storyboard(String mode, String... lines) {
        ArrayList<StoryboardBean> shots = new ArrayList<>();
        for (String line : lines) {
            StoryboardBean b = new StoryboardBean();
            b.setScreenWords(line);
            b.setScreenPrompt("画面：" + line);
            shots.add(b);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoryboardActivity.class);
        i.putParcelableArrayListExtra("key", shots);
        i.putExtra("key_index", mode);
        return i;
    }

    @Test
    public void storyboardEditorMergesFramesAndCreatesTask() {
        // Called for the login and the main screen only; the storyboard itself is started directly
        // with a made intent.
        main();
        StoryboardActivity a = start(StoryboardActivity.class, storyboard(null, "雨停了。", "彩虹出现了。", "孩子们跑出门。"));
        RecyclerView rv = a.findViewById(R.id.rv);
        // Delete with no frame selected only toasts and leaves all three frames.
        click(a, R.id.make_del_tv);
        assertEquals("请选择分镜", ShadowToast.getTextOfLatestToast());
        // Selects frame 2 by tapping its iv child, and make_up_tv merges the selected frame into
        // the one above. Worked example: frames A, B and C with C selected become A and B+C, so
        // the count goes from 3 to 2 and the work text holds "彩虹出现了。孩子们跑出门。" as one piece.
        tap(rv, 2, R.id.iv);
        click(a, R.id.make_up_tv);
        assertEquals(2, rv.getAdapter().getItemCount());
        click(a, R.id.tv_edit);
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        assertEquals(2, w.type);
        // The first frame's words become the work's mainIdea, while txt carries the merged text.
        assertEquals("雨停了。", w.mainIdea);
        assertTrue(w.txt.contains("彩虹出现了。孩子们跑出门。"));
    }

    @Test
    public void emojiStoryboardMatchesPicturesAndCreatesTask() throws Exception {
        main();
        // storyboard() targets StoryboardActivity, so setClass points the same extras at
        // EmojiStoryBoardActivity.
        Intent i = storyboard(null, "我饿了。", "开饭啦。");
        i.setClass(RuntimeEnvironment.getApplication(), EmojiStoryBoardActivity.class);
        EmojiStoryBoardActivity a = start(EmojiStoryBoardActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.rv);
        EmojiStoryboardRVAdapter adapter = (EmojiStoryboardRVAdapter) rv.getAdapter();
        // row 0 a GIF from the album, row 1 matched by the server
        tap(rv, 0, R.id.image_iv);
        // The GIF is one second of a 160x120 test pattern at 10 frames per second, made in the
        // app's cache folder. It answers the picker that the image tap on row 0 opened.
        pick(a, nextStarted(), media("cat.gif", "testsrc=size=160x120:rate=10", "-t", "1"));
        click(a, R.id.ai_matching);
        // ai_matching fills rows that have no picture; the test waits until row 1 has a URL, then
        // checks that the URL points at the local host.
        waitFor(() -> adapter.getItem(1).getPicUrl() != null);
        assertTrue(adapter.getItem(1).getPicUrl().startsWith("http://127.0.0.1"));
        click(a, R.id.tv_edit);
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        // A live supplier rather than a snapshot, because composed reads the same work again while
        // it is being generated.
        Supplier<DBWorkInfo> w = latest();
        assertEquals(3, w.get().type);
        // Two pictures, one per frame: the album GIF and the matched one, in a work of type 3.
        assertEquals(2, w.get().getImages().size());
        // the Works tab hands it on: the GIF and the picture become clips under the voice
        composed(w);
    }

    /** Waits until the work is made, then: the video has picture and sound and lasts as long as the voice. */
    private static void composed(Supplier<DBWorkInfo> w) throws Exception {
        // Waits while isGenerating() is true. The supplier re-reads the live row each time, so a
        // snapshot would never see the change.
        waitFor(() -> !w.get().isGenerating());
        // Status "9" is the value expected once generation has ended; the work's error text
        // becomes the failure message when it differs.
        assertEquals(w.get().error, "9", w.get().status);
        // BackgroundJobsTest.probe describes mp4CachePath, and the check looks for both a video
        // and an audio stream in that text.
        String video = BackgroundJobsTest.probe(w.get().mp4CachePath);
        assertTrue(video, video.contains("codec_type=video") && video.contains("codec_type=audio"));
        double voice = BackgroundJobsTest.duration(BackgroundJobsTest.probe(w.get().getSaveTtsMp3Path()));
        // The video may be at most 1.0 s longer or shorter than the voice file. Worked example: a
        // 6.2 s voice passes for videos from 5.2 s to 7.2 s. The probe text is the failure
        // message.
        assertEquals(video, voice, BackgroundJobsTest.duration(video), 1.0);
    }

    /** Media made for the run from ffmpeg's lavfi sources (test media are made, not shipped): input, then output options. */
    static String media(String name, String lavfi, String... options) throws Exception {
        // Written to the app's cache folder under name; -y overwrites an earlier file of that
        // name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The lavfi source comes after -f lavfi -i, so everything in options lands between it and
        // the path, as output options. Worked example: media("a.jpg", "color=c=red:s=320x480",
        // "-frames:v", "1") runs ffmpeg -y -v error -f lavfi -i color=c=red:s=320x480 -frames:v 1
        // <cache>/a.jpg.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", lavfi));
        cmd.addAll(Arrays.asList(options));
        cmd.add(f.getPath());
        // inheritIO shows ffmpeg's messages in the test output. Any non-zero exit code fails the
        // test here, so ffmpeg must be on the PATH.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return f.getPath();
    }

    /** The picker's answer: result code 19901026 and the picked files under "select_result". */
    private static void pick(Activity a, Intent picker, String... paths) {
        ArrayList<Media> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new Media(path));
        }
        // The result is delivered against the same Intent the activity started, which lets the
        // shadow find the request code the activity asked with.
        Shadows.shadowOf(a).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", list));
    }

    /** Chooses row `row` of the material-source dialog (DialogHelper.showModeDialog) and confirms. */
    private static void chooseMode(int row) {
        // The latest dialog is expected to be the mode dialog, because the caller taps the view
        // that opens it right before.
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.mode_lv)).setItemChecked(row, true);
        // The row is only checked; the ok tap is what acts on it, and the idle runs what that tap
        // posts before the caller reads nextStarted().
        d.findViewById(R.id.ok_tv).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmStreamedCopyThenPickAlbumImages() throws Exception {
        click(main(), R.id.pic_text_slicing);
        GalleryFilmActivity g = start(GalleryFilmActivity.class, nextStarted());
        type(g, R.id.et, "秋天的公园");
        click(g, R.id.tv_one_click);
        Intent next = nextStarted();
        // tv_one_click starts the confirmation screen with key "1038". That screen streams
        // generated copy into its StreamEditText, and the copy must contain the typed words.
        assertEquals("1038", next.getStringExtra("key"));
        GalleryFilmConfirmationActivity a = start(GalleryFilmConfirmationActivity.class, next);
        StreamEditText et = a.findViewById(R.id.input_edit_text);
        // The copy counts as complete only when the field has text, is no longer sending and has
        // stopped its typing animation. The last assertion compares w.txt with this final text, so
        // copying earlier would fail it.
        waitFor(() -> et.length() > 0 && !et.isSending() && !et.isTypingAnimating());
        assertTrue(et.getText().toString().contains("秋天的公园"));
        click(a, R.id.copy_button);
        // Row 0 of the material-source dialog opens the picker with select_mode 100; row 1, chosen
        // in extractedTextGeneratesVideoFromAlbumVideo, gives 102.
        chooseMode(0);
        Intent picker = nextStarted();
        assertEquals(100, picker.getIntExtra("select_mode", 0));
        // Two single-frame JPEGs of solid colour, 320x480 each.
        String p1 = media("a.jpg", "color=c=red:s=320x480", "-frames:v", "1"), p2 = media("b.jpg", "color=c=blue:s=320x480", "-frames:v", "1");
        pick(a, picker, p1, p2);
        assertEquals(3, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        // imagesUrl joins the picked paths with commas in the order they were picked: p1,p2.
        assertEquals(p1 + "," + p2, w.imagesUrl);
        assertEquals(et.getText().toString(), w.txt);
    }

    @Test
    public void viralLinkTranscribedThenOpensTextEditor() {
        click(main(), R.id.explosive_second_creation);
        VideoInnovationActivity a = start(VideoInnovationActivity.class, nextStarted());
        // A share text with the link between other words. extract_txt_btn picks the link out, and
        // the transcribed text arrives as the content extra of ExtractInnovationActivity.
        type(a, R.id.m_link_et, "看看这个 https://v.example.com/s/abc123 复制打开");
        click(a, R.id.extract_txt_btn);
        Intent next = nextStarted();
        assertEquals(ExtractInnovationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("content").length() > 0);
    }

    @Test
    public void textWithoutALinkIsRefused() {
        click(main(), R.id.explosive_second_creation);
        VideoInnovationActivity a = start(VideoInnovationActivity.class, nextStarted());
        type(a, R.id.m_link_et, "不是链接");
        click(a, R.id.extract_txt_btn);
        // The refusal toast comes from a later step, so the test waits for it instead of reading
        // it at once; after it, the latest dialog must not be showing.
        waitFor(() -> "请粘贴正确的分享链接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extractedTextGeneratesVideoFromAlbumVideo() throws Exception {
        main();
        // An empty content extra, so the first generate tap only toasts the request for text.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExtractInnovationActivity.class).putExtra("content", "");
        ExtractInnovationActivity a = start(ExtractInnovationActivity.class, i);
        click(a, R.id.generate_video_btn);
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
        type(a, R.id.input_text_et, "海边的日落很美。海风吹过沙滩。");
        // the rewrite sends the intensity picked in its dialog
        click(a, R.id.rewrite_intensity);
        // In the intensity dialog, progress 7 is confirmed with ok_tv and sent with the next
        // smart_rewrite tap, as the ParamsInfos under key_index shows.
        Dialog intensity = ShadowDialog.getLatestDialog();
        ((SeekBar) intensity.findViewById(R.id.intensity_sb)).setProgress(7);
        intensity.findViewById(R.id.ok_tv).performClick();
        click(a, R.id.smart_rewrite);
        assertEquals(7, ((ParamsInfos) nextStarted().getSerializableExtra("key_index")).intensity);
        click(a, R.id.generate_video_btn);
        // Row 1 of the material-source dialog opens the picker with select_mode 102.
        chooseMode(1);
        Intent picker = nextStarted();
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        // Two seconds of a 320x480 test pattern at 25 frames per second in yuv420p.
        String video = media("sea.mp4", "testsrc=size=320x480:rate=25", "-t", "2", "-pix_fmt", "yuv420p");
        pick(a, picker, video);
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        assertEquals("海边的日落很美。海风吹过沙滩。", w.txt);
        // The picked video's path is stored unchanged as videoLocal.
        assertEquals(video, w.videoLocal);
        // A fresh supplier, because latestWork() above read the row only once.
        composed(latest());
    }

    @Test
    public void montageDownloadsChosenLibraryVideoAndCreatesTask() throws Exception {
        click(main(), R.id.mixed_cutting);
        MontageTweetActivity a = start(MontageTweetActivity.class, nextStarted());
        RecyclerView rv = a.findViewById(R.id.rv_material);
        // Taps wait until the material list has its adapter; before that, tap would find no row
        // views.
        waitFor(() -> rv.getAdapter() != null);
        // Submit without copy only toasts.
        click(a, R.id.btn_submit);
        assertEquals("请输入文案", ShadowToast.getTextOfLatestToast());
        // Row 1 of the material list is chosen, and its video is the one checked as downloaded
        // below.
        tap(rv, 1, 0);
        type(a, R.id.et_text, "城市的夜晚灯火通明。");
        click(a, R.id.btn_submit);
        assertEquals(2, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        // the chosen library video, downloaded into the material folder (once per app run)
        assertTrue(w.videoLocal.endsWith("/material/2.mp4"));
        // length() is 0 for a missing file, so this one check covers both existence and content.
        assertTrue(new File(w.videoLocal).length() > 0);
        // a work without pictures is composed from the material video
        composed(latest());
    }

    @Test
    public void videoSettingsSavesRatioAndComposesPreview() {
        click(main(), R.id.pic_text_slicing);
        GalleryFilmActivity g = start(GalleryFilmActivity.class, nextStarted());
        click(g, R.id.video_ll);
        VideoSettingActivity a = start(VideoSettingActivity.class, nextStarted());
        // The font list's adapter marks the screen as loaded before the ratio row is tapped.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_font)).getAdapter() != null);
        // Row 1 of the ratio list; after saving, the setting holds position 1 and the gallery
        // screen shows "1:1".
        tap(a.findViewById(R.id.rv_radio), 1, 0);
        click(a, R.id.tv_save);
        // Save closes the screen through posted work, so settings are read only once it is
        // finishing.
        waitFor(a::isFinishing);
        assertEquals(1, CommonSetting.instance().getVideoRadioPosition());
        assertEquals("1:1", ((TextView) g.findViewById(R.id.video_tv)).getText().toString());
        // The preview work is stored as JSON under video_preview and read back with an empty
        // string as default. Its works cache file must exist with content, so saving also renders
        // a preview.
        DBWorkInfo preview = GsonUtils.jsonToBean((String) SPUtils.get("video_preview", ""), DBWorkInfo.class);
        assertTrue(new File(preview.getWorksCachePath()).length() > 0);
    }

    @Test
    public void voiceChoiceSetsAnchorAndSpeed() {
        click(main(), R.id.pic_text_slicing);
        GalleryFilmActivity g = start(GalleryFilmActivity.class, nextStarted());
        click(g, R.id.select_dubbing_ll);
        SelectDubbingActivity a = start(SelectDubbingActivity.class, nextStarted());
        SeekBar speed = a.findViewById(R.id.sb_speed);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to commit speed 70 as a finished drag would.
        speed.setProgress(70);
        Shadows.shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        // The voice list view appears later than the seek bar, so the test waits for it before
        // tapping row 2's tv_use.
        waitFor(() -> a.findViewById(R.id.recycler_view) != null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        tap(rv, 2, R.id.tv_use);
        // Using a voice finishes the screen at once and updates both AnchorManager and the calling
        // gallery screen's dubbing label.
        assertTrue(a.isFinishing());
        assertEquals("小刚", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName());
        assertEquals(70, AnchorManager.getInstance().getAnchorSpeed());
        assertEquals("小刚", ((TextView) g.findViewById(R.id.dubbing_tv)).getText().toString());
    }

    @Test
    public void backgroundMusicDownloadsTrackAndSwitchesOff() {
        click(main(), R.id.pic_text_slicing);
        GalleryFilmActivity g = start(GalleryFilmActivity.class, nextStarted());
        click(g, R.id.audio_ll);
        SelectBgmActivity a = start(SelectBgmActivity.class, nextStarted());
        // Both the list and its adapter must exist before row 0's name is read; that name is
        // expected on the calling screen.
        waitFor(() -> a.findViewById(R.id.list_view) != null && ((ListView) a.findViewById(R.id.list_view)).getAdapter() != null);
        ListView tracks = a.findViewById(R.id.list_view);
        String name = (String) tracks.getAdapter().getItem(0);
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0.
        tracks.performItemClick(null, 0, 0);
        waitFor(a::isFinishing);
        assertEquals(name, ((TextView) g.findViewById(R.id.audio_tv)).getText().toString());
        // The background-music setting is a ';'-separated string whose second part is the
        // downloaded file's path; a missing or empty file fails here.
        assertTrue(new File(CommonSetting.instance().getBackgroundMusicPath().split(";")[1]).length() > 0);
        // the switch turns the music off with one tap
        CommonSetting.instance().setBackgroundMusicVolume(70);
        // A second instance, started without an intent, after volume 70 was stored first.
        SelectBgmActivity again = start(SelectBgmActivity.class);
        // One tap on m_bgm_iv turns the music off.
        click(again, R.id.m_bgm_iv);
        assertFalse(CommonSetting.instance().getIsBackgroundMusic());
        // a touch that moves nothing keeps the volume shown; the back icon closes the screen
        SeekBar volume = again.findViewById(R.id.sb_speed);
        // The stop-tracking callback with the bar unmoved must not overwrite the stored 70.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(70, CommonSetting.instance().getBackgroundMusicVolume());
        click(again, R.id.m_back_iv);
        assertTrue(again.isFinishing());
    }

    @Test
    public void paintingSettingsChooseOwnPictures() {
        main();
        // Started without an intent; the painting settings label read below belongs to this
        // instance.
        NovelFilmActivity novel = start(NovelFilmActivity.class);
        click(novel, R.id.paint_settings_ll);
        PaintingSettingActivity a = start(PaintingSettingActivity.class, nextStarted());
        // tv_upload switches painting to local upload at once, and the NovelFilmActivity label
        // follows it.
        click(a, R.id.tv_upload);
        assertTrue(CommonSetting.instance().getIsPaintingSettingsLocal());
        assertEquals("本地上传", ((TextView) novel.findViewById(R.id.paint_settings_tv)).getText().toString());
        // the storyboard now wants the user's pictures
        StoryboardActivity board = start(StoryboardActivity.class, storyboard(null, "风起了。"));
        click(board, R.id.tv_edit);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoBackdropIsDownloadedAndStored() {
        click(main(), R.id.one_click_slicing);
        CartoonTweetActivity c = start(CartoonTweetActivity.class, nextStarted());
        // dubbing_pace_ll on the comic screen opens the video backdrop settings.
        click(c, R.id.dubbing_pace_ll);
        VideoBackdropSettingActivity a = start(VideoBackdropSettingActivity.class, nextStarted());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        // Row 1 is chosen and saved, and the test waits for the screen to finish before reading
        // what was stored.
        tap(rv, 1, 0);
        click(a, R.id.btn_save);
        waitFor(a::isFinishing);
        // The chosen backdrop is stored as JSON under BACKGROUND_VIDEO. Its name without extension
        // must be "海浪", its local file must have content, and the comic screen must show the same
        // name.
        VideoBackdropBean saved = GsonUtils.jsonToBean((String) SPUtils.get("BACKGROUND_VIDEO", ""), VideoBackdropBean.class);
        assertEquals("海浪", saved.getNameNoExtension());
        assertTrue(new File(saved.getLocalPath()).length() > 0);
        assertEquals("海浪", ((TextView) c.findViewById(R.id.pace_tv)).getText().toString());
    }

    @Test
    public void materialLibraryHandsBackDownloadedVideo() {
        click(main(), R.id.mixed_cutting);
        MontageTweetActivity m = start(MontageTweetActivity.class, nextStarted());
        RecyclerView common = m.findViewById(R.id.rv_material);
        waitFor(() -> common.getAdapter() != null);
        // The last row of the common material list opens LocalMaterialActivity, and the intent it
        // started is kept as library to answer it later.
        tap(common, common.getAdapter().getItemCount() - 1, 0);
        Intent library = nextStarted();
        LocalMaterialActivity a = start(LocalMaterialActivity.class, library);
        waitFor(() -> a.findViewById(R.id.recycler_view) != null && ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter() != null);
        click(a, R.id.tv_apply);
        // Apply with nothing selected only toasts.
        assertEquals("请选择素材", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.recycler_view), 1, 0);
        click(a, R.id.tv_apply);
        waitFor(a::isFinishing);
        // The finished library screen's result intent carries the chosen DBMaterialBean under key,
        // with a downloaded local file.
        Intent result = Shadows.shadowOf(a).getResultIntent();
        DBMaterialBean bean = (DBMaterialBean) result.getSerializableExtra("key");
        assertTrue(new File(bean.getLocalPath()).length() > 0);
        // The result goes back to the montage screen against the same intent it started, so the
        // shadow matches the request; the montage adapter must then have that material selected.
        Shadows.shadowOf(m).receiveResult(library, Activity.RESULT_OK, result);
        assertEquals(bean.getTitle(), ((MontageTweetMaterialAdapter) common.getAdapter()).getSelectedItem().getTitle());
    }

    @Test
    public void chatTweetRendersMessagesIntoWork() {
        // Started directly; the sending and generating below need no main screen.
        ChatTweetVBActivity a = start(ChatTweetVBActivity.class);
        // Generate with no messages only toasts.
        click(a, R.id.m_right_tv);
        assertEquals("生成失败，请输入内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content_et, "你好，在吗？");
        click(a, R.id.send_tv);
        ((CompoundButton) a.findViewById(R.id.assistant_cb)).setChecked(true);
        // The assistant box was checked before this send, so the second message is added as the
        // assistant's; two sends give two rows.
        type(a, R.id.content_et, "在的，有什么事？");
        click(a, R.id.send_tv);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Without VIP, generate opens VipCenterActivity1. After setVip, the same tap starts the
        // next screen with index 3 and writes a work of type 4, titled with the first message.
        click(a, R.id.m_right_tv);
        assertEquals(VipCenterActivity1.class.getName(), nextStarted().getComponent().getClassName());
        setVip();
        click(a, R.id.m_right_tv);
        assertEquals(3, nextStarted().getIntExtra("index", -1));
        DBWorkInfo w = latestWork();
        assertEquals(4, w.type);
        assertEquals("你好，在吗？", w.title);
        // Generating also renders the chat image and its background to the two fixed paths from
        // CommonConfig.
        assertTrue(new File(CommonConfig.getChatTweetImagePath()).length() > 0);
        assertTrue(new File(CommonConfig.getChatTweetImageBgPath()).length() > 0);
    }

    @Test
    public void pictureTweetSplitsTextIntoPagesAndSavesThem() {
        main();
        setVip();
        // The screen starts EditeTextActivity as soon as it opens, and the text comes back as that
        // screen's result under key.
        GraphicPictureActivity a = start(GraphicPictureActivity.class);
        Intent edit = nextStarted();
        assertEquals(EditeTextActivity.class.getName(), edit.getComponent().getClassName());
        StringBuilder text = new StringBuilder();
        // Forty sentences make a text long enough to span several pages.
        for (int i = 0; i < 40; i++) {
            text.append("第").append(i).append("句话，写在图文推文的页面上。");
        }
        Shadows.shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key", text.toString()));
        RecyclerView pages = a.findViewById(R.id.preview_recycler);
        int count = pages.getAdapter().getItemCount();
        StringBuilder shown = new StringBuilder();
        for (TextBean page : ((GraphicPictureAdapter) pages.getAdapter()).getData()) {
            shown.append(page.title);
        }
        // The page titles joined in order must equal the input exactly, so the split neither
        // drops, repeats nor reorders any character.
        assertEquals(text.toString(), shown.toString());
        click(a, R.id.m_right_tv);
        waitFor(() -> "保存成功，请到相册查看".equals(ShadowToast.getTextOfLatestToast()));
        // Saving inserts one media-store row per page: the number of insert statements equals the
        // page count read before the save.
        assertEquals(count, Shadows.shadowOf(a.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void storyboardFramesAndRoles() {
        StoryboardFrameActivity a = start(StoryboardFrameActivity.class);
        // The frame list shows DataManager's script samples; the content field starts on sample 0
        // and follows a tap on row 1.
        List<TextBean> frames = DataManager.getInstance().getScriptSamples();
        assertEquals(frames.get(0).content, ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        tap(a.findViewById(R.id.left_rv), 1, 0);
        assertEquals(frames.get(1).content, ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        click(a, R.id.tv_role_setting);
        RoleManageActivity roles = start(RoleManageActivity.class, nextStarted());
        // The edit icon of role row 0 opens a dialog whose name field is filled from the first
        // character profile.
        tap(roles.findViewById(R.id.rv), 0, R.id.iv_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(DataManager.getInstance().getCharacterProfiles().get(0).title,
                ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void tripleCoverAsksStorageThenShowsPictureAndText() throws Exception {
        TripleCoverActivity a = start(TripleCoverActivity.class);
        // Without storage permissions, the first upload tap requests them with request code 1 and
        // opens no picker; after the grant, the same tap starts the picker.
        click(a, R.id.tv_upload);
        assertEquals(1, Shadows.shadowOf(a).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.tv_upload);
        Intent picker = nextStarted();
        // A single 480x640 test-pattern image.
        pick(a, picker, media("cover.jpg", "testsrc=size=480x640", "-frames:v", "1"));
        // With a picture loaded, the switch row and the index row are shown, and the switch icon
        // hides the index row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.m_switch_rl).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_index).getVisibility());
        click(a, R.id.m_switch_iv);
        assertEquals(View.GONE, a.findViewById(R.id.ll_index).getVisibility());
        click(a, R.id.tv_add_txt);
        // tv_add_txt and then tv_txt open a text dialog; setting its text_et updates tv_txt at
        // once, with no confirm tap.
        click(a, R.id.tv_txt);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text_et)).setText("第一集");
        assertEquals("第一集", ((TextView) a.findViewById(R.id.tv_txt)).getText().toString());
    }
}
