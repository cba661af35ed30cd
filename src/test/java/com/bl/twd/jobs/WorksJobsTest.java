/*
 * Robolectric end-to-end tests of the works list, a finished work's detail screen and its editor.
 * Each test logs in, seeds the database with saveWork or doneWork, enters the app through
 * launch(), drives views with tap, row and menu, and then checks toasts, started intents and
 * stored rows. open() records every controller in the shared started list so destroy() can tear
 * the activities down after the test. clean() empties the database first because it persists from
 * one test to the next. doneWork runs an ffmpeg executable through ProcessBuilder to write real
 * media files, so those tests need ffmpeg on the PATH.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SplashActivity;
import com.bl.twd.aiui.activity.VideoWorkActivity;
import com.bl.twd.aiui.activity.VideoWorkEditorActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.adapter.rv.WorkListAdapter;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import moe.codeest.enviews.ENPlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WorksJobsTest extends AppTestBase {
    /**
     * Static so that open(), a static helper, can record controllers; destroy() empties it after
     * each test, so it only ever holds the current test's activities.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts like start(), and the activity is destroyed after the test (its RxBus subscribers leave the bus). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so the returned activity is
        // already laid out and interactive.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    @Before
    public void clean() {
        bindWorkService();
        // the database outlives a test (its helper is a process-wide singleton)
        for (DBWorkInfo w : works(0, 1000)) DBManager.getInstance().delete(w.workID);
    }

    @After
    public void destroy() {
        // Controllers are torn down in lifecycle order (pause, stop, destroy), because Robolectric
        // expects each step in turn.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        // Clears any work the works list handed to the generator, so hasWork() starts out false in
        // the next test.
        WorkVideoGenerator.getInstance().setWorkInfo(null);
    }

    /** The stored works, newest first, as DBManager pages them. */
    static List<DBWorkInfo> works(long offset, long limit) {
        // queryPage returns LiveData, which stays empty until it has an active observer; the no-op
        // observeForever activates it so waitFor can see the loaded page.
        LiveData<List<DBWorkInfo>> data = DBManager.getInstance().queryPage(offset, limit);
        data.observeForever(l -> { });
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    /** A work as the creation screens store it. */
    static DBWorkInfo saveWork(String title, String status) {
        DBWorkInfo w = new DBWorkInfo();
        w.status = status;
        w.title = title;
        w.txt = title + "的文案";
        w.userId = UserManager.userId;
        // nanoTime keeps keys distinct even for works saved in the same millisecond, as the loop
        // in worksListPagesDeletesAndRetries does.
        w.key = "k" + System.nanoTime();
        w.field = "f-" + title;
        w.type = 1;
        // The timestamp sets the newest-first order, so the work saved last is row 0: in
        // worksListPagesDeletesAndRetries that is 生成中, with 失败 in row 1.
        w.timeStamp = System.currentTimeMillis();
        DBManager.getInstance().saveWork(w);
        return w;
    }

    /** The app from its launcher, the agreement given earlier (the version it was given for is stored). */
    static MainActivity launch() {
        // Stores the current version code so the splash screen treats the agreement as already
        // accepted; nextStarted() then yields the intent the splash started.
        SPUtils.put("version", Utils.getVersionCode());
        open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return open(MainActivity.class, nextStarted());
    }

    static void tap(View v) {
        // performClick returns true only when a click listener ran; idling the main looper then
        // runs whatever the click posted.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // The raw ints are used as measure specs with zero mode bits, which means UNSPECIFIED; the
        // 20000-pixel height binds enough rows for findViewHolderForAdapterPosition to find pos,
        // and it returns null if pos was not bound.
        rv.measure(1080, 20000);
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void menu(RecyclerView rv, int pos, int item) {
        // The row's more icon opens a dialog, and item is looked up in the newest dialog.
        tap(row(rv, pos).itemView.findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(item));
    }

    @Test
    public void worksListPagesDeletesAndRetries() {
        login("13105000030");
        // Thirteen works in all: eleven 作品 rows, one failed and one in progress, so the first page
        // of 10 leaves three unloaded.
        for (int i = 1; i <= 11; i++) saveWork("作品" + i, "9");
        DBWorkInfo failed = saveWork("失败", "8");
        failed.error = "额度不足";
        DBManager.getInstance().update(failed);
        saveWork("生成中", "1");
        MainActivity main = launch();
        tap(main.findViewById(R.id.works_ll));
        RecyclerView rv = main.findViewById(R.id.work_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // the work in progress on top is handed to the generator and cannot be opened
        assertTrue(WorkVideoGenerator.getInstance().hasWork());
        tap(row(rv, 0).itemView);
        assertEquals("生成中，请耐心等待", toast());
        tap(row(rv, 1).itemView);
        // A failed work's toast is its error text and its field joined by ';'.
        assertEquals("额度不足;f-失败", toast());
        menu(rv, 1, R.id.retry_tv);
        // A retry is refused while the generator still holds the in-progress work from row 0.
        assertEquals("有任务正在执行", toast());
        // long-press deletes (confirmed); deleting the top row stops its generation
        row(rv, 0).itemView.performLongClick();
        // ok_tv confirms the long-press delete dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertFalse(WorkVideoGenerator.getInstance().hasWork());
        waitFor(() -> "失败".equals(((DBWorkInfo) ((WorkListAdapter) rv.getAdapter()).getItem(0)).title));
        // paging: 10, then 4 at a time until an empty page
        SmartRefreshLayout srl = main.findViewById(R.id.smartRefreshLayout);
        // The load-more is only started once the layout is idle; the assertTrue checks that
        // autoLoadMore actually started a load.
        waitFor(() -> srl.getState() == RefreshState.None);
        assertTrue(srl.autoLoadMore());
        // After the delete, 9 rows are shown and 3 works are still unloaded, so this load brings
        // 12 rows, ending with 作品1, the oldest.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("作品1", ((TextView) row(rv, 11).itemView.findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> srl.getState() == RefreshState.None);
        assertTrue(srl.autoLoadMore());
        waitFor(() -> srl.getState() == RefreshState.None);
        // The second load finds no works left, so the count stays at 12.
        assertEquals(12, rv.getAdapter().getItemCount());
        // the more dialog retries a failed work
        menu(rv, 0, R.id.retry_tv);
        assertEquals("重试完成", toast());
        assertEquals("1", works(0, 1).get(0).status);
    }

    static void ffmpeg(String... args) throws Exception {
        // "-v error" limits ffmpeg to errors and "-y" overwrites existing outputs; inheritIO shows
        // that output in the test log, and exit code 0 is required.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /** A finished work: its video and its two shots' pictures in its cache, as generation leaves them. */
    static DBWorkInfo doneWork(String title) throws Exception {
        DBWorkInfo w = saveWork(title, "9");
        w.setImages(Arrays.asList("shot0", "shot1"));
        // Copies the first ratio DataManager offers, so the detail and editor screens see a ratio
        // and resolution they know.
        TextBean ratio = DataManager.getInstance().getVideoRatios().get(0);
        w.videoRatio = ratio.radio;
        w.resolution = ratio.resolution;
        DBManager.getInstance().update(w);
        // A 2-second 180x320 test pattern at 10 fps with a sine tone; "-shortest" ends the file
        // with the shorter stream.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=180x320:rate=10:duration=2", "-f", "lavfi", "-i", "sine=duration=2",
                "-shortest", w.getWorksCacheMp4Path());
        // ffmpeg does not create folders, so the TTS folder and each shot's parent folder are
        // created first.
        new File(w.getSaveTtsPath()).mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=duration=2", w.getSaveTtsMp3Path());
        // One single-frame blue picture for each of the two image names set above.
        for (String shot : w.getSaveImagePathAsList()) {
            new File(shot).getParentFile().mkdirs();
            ffmpeg("-f", "lavfi", "-i", "color=c=blue:size=180x320", "-frames:v", "1", shot);
        }
        return w;
    }

    /** Works tab, tap on the only work: its detail. */
    static VideoWorkActivity openDetail() {
        MainActivity main = launch();
        tap(main.findViewById(R.id.works_ll));
        RecyclerView rv = main.findViewById(R.id.work_rv);
        // Waits until exactly one work is listed, so row 0 is the work the test saved.
        waitFor(() -> ((WorkListAdapter) rv.getAdapter()).getData().size() == 1);
        tap(row(rv, 0).itemView);
        // The row tap started the detail screen; its intent is started here by hand.
        return open(VideoWorkActivity.class, nextStarted());
    }

    static <V extends View> V child(View v, Class<V> cls) {
        // Depth-first, pre-order: v itself is checked first, then each child subtree in order; the
        // first match wins, and null comes back when none matches.
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = child(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void workDetailPlaysExportsAndChangesFrame() throws Exception {
        login("13105000031");
        DBWorkInfo w = doneWork("成片");
        VideoWorkActivity detail = openDetail();
        // The edit entry is visible for a work in the state doneWork leaves.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.modify_video_tv).getVisibility());
        // play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(child(detail.getGSYVideoPlayer(), ENPlayView.class));
        waitFor(() -> detail.getGSYVideoPlayer().isInPlayingState());
        // export: VIP only
        tap(detail.findViewById(R.id.tv_video));
        // Without VIP, export opens the VIP centre instead of exporting.
        assertEquals(VipCenterActivity1.class.getName(), nextStarted().getComponent().getClassName());
        setVip();
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Writes made through the resolver to this album Uri land in album, so album.size() is the
        // number of bytes exported.
        shadowOf(detail.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        tap(detail.findViewById(R.id.tv_video));
        waitFor(() -> "成功导出到相册".equals(toast()));
        // Export copies the cached video byte for byte to the works path, then to the album, and
        // stores that path as mp4ExportPath.
        assertEquals(new File(w.getWorksCacheMp4Path()).length(), new File(w.getWorksPath()).length());
        assertEquals(new File(w.getWorksPath()).length(), album.size());
        assertEquals(w.getWorksPath(), works(0, 1).get(0).mp4ExportPath);
        // change frames: the picked picture replaces the playing video
        tap(detail.findViewById(R.id.tv_set_frame));
        Intent pick = nextStarted();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>(Collections.singletonList(new Media(w.getSaveImagePathAsList().get(1))));
        // The picker result carries the second shot under "select_result"; handling it stops the
        // player.
        shadowOf(detail).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        assertFalse(detail.getGSYVideoPlayer().isInPlayingState());
    }

    @Test
    public void workEditorRedrawsShotAndRegenerates() throws Exception {
        login("13105000032");
        DBWorkInfo w = doneWork("待改");
        tap(openDetail().findViewById(R.id.modify_video_tv));
        VideoWorkEditorActivity editor = open(VideoWorkEditorActivity.class, nextStarted());
        RecyclerView shots = editor.findViewById(R.id.img_rv);
        // One row for each of the two shots doneWork stored.
        assertEquals(2, shots.getAdapter().getItemCount());
        ((EditText) editor.findViewById(R.id.input_et)).setText("夕阳下的海边");
        tap(editor.findViewById(R.id.redraw_tv));
        // Redraw with no shot selected only shows a toast.
        assertEquals("请选择需要调整的分镜", toast());
        tap(row(shots, 1).itemView);
        tap(editor.findViewById(R.id.redraw_tv));
        // Only the selected shot's stored image changes; shot 0 keeps its name.
        waitFor(() -> !works(0, 1).get(0).getImages().get(1).equals("shot1"));
        assertEquals("shot0", works(0, 1).get(0).getImages().get(0));
        // regenerate: the work goes back to composing, its old video and cover dropped
        tap(editor.findViewById(R.id.tv_video));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Regenerating returns to MainActivity with tab index 3.
        assertEquals(3, main.getIntExtra("index", -1));
        // composed again (the works list hands it to the generator) from the redrawn shots
        waitFor(() -> "9".equals(works(0, 1).get(0).status));
        // A new composition left a non-empty file at the work's cache path.
        assertTrue(new File(w.getWorksCachePath()).length() > 0);
    }
}
