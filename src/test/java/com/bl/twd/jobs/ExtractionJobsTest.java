/*
 * Exercises the copy-extraction screens. The host is opened from the home hot tools or from the
 * tools tab; results come from a pasted share link or from a local video picked through
 * AddMediaActivity, and are then edited, copied and used. Every activity is opened through open,
 * which records its controller so that destroy, after each test, takes it through pause, stop and
 * destroy. tap clicks and then idles the main looper, so posted work runs before the assertions.
 * VideoStore, registered under the media authority, answers every query with one row for the video
 * file that the test writes with ffmpeg.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.extract.AddMediaActivity;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.aiui.extract.ExtractResultActivity;
import com.bl.twd.event.RefreshEvent;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExtractionJobsTest extends AppTestBase {

    /**
     * Static, so it would grow across tests if destroy did not clear it after each one.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts like start(), and the activity is destroyed after the test (its RxBus subscribers leave the bus). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    @After
    public void destroy() {
        // Each recorded controller is driven through pause, stop and destroy in lifecycle order
        // before the list is emptied.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    /** The device's media store as the picker reads it: one video, the file in VIDEO. */
    public static class VideoStore extends ContentProvider {
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row supplies path, title and 3000L in that order, which the duration check later
            // expects to show as 00:03; MatrixCursor.addRow throws if the caller's projection does
            // not have exactly three columns.
            cursor.addRow(new Object[]{video.getPath(), "口播", 3000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A tap; then the main looper runs what the tap posted (ButterKnife's debounce reset, dialog clicks). */
    static void tap(View v) {
        // performClick returns true only when a click listener handled the tap, so tapping a view
        // without one fails at once.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void clickItem(RecyclerView rv, int pos) {
        // Measuring and laying out at a fixed 1080x2000 binds the visible holders without
        // scrolling or waiting, so pos must fall within that area.
        rv.measure(1080, 2000);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static ExtractCopyActivity openFromHome() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Hot tool position 2 is the entry that leads to the extraction host, which the test then
        // opens from the started Intent.
        clickItem(main.findViewById(R.id.hot_tools_rv), 2);
        return open(ExtractCopyActivity.class, nextStarted());
    }

    private static ExtractResultActivity extractLink(ExtractCopyActivity host, String text) {
        ((EditText) host.findViewById(R.id.m_link_et)).setText(text);
        // tap also runs what the click posted, so the started Intent is available to nextStarted
        // immediately afterwards.
        tap(host.findViewById(R.id.m_extract_tv));
        Intent next = nextStarted();
        assertEquals(ExtractResultActivity.class.getName(), next.getComponent().getClassName());
        return open(ExtractResultActivity.class, next);
    }

    @Test
    public void extractionHostFromToolsTabClosesOnTextChange() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.tools_ll));
        clickItem(main.findViewById(R.id.ai_tools_rv), 1);
        ExtractCopyActivity host = open(ExtractCopyActivity.class, nextStarted());
        assertEquals("文案提取", ((TextView) host.findViewById(R.id.m_title_tv)).getText().toString());
        ViewPager pager = host.findViewById(R.id.vp);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertNotNull(host.findViewById(R.id.m_add_ll));
        // A refresh event with another tag must leave the host open, while textChange is what
        // finishes it.
        RxBus.get().post("refresh", new RefreshEvent("other"));
        assertFalse(host.isFinishing());
        RxBus.get().post("refresh", new RefreshEvent("textChange"));
        waitFor(host::isFinishing);
    }

    @Test
    public void linkExtractionFromShareTextThenInvalidFormRefused() {
        login("13104000020");
        // The link sits inside surrounding share text, so extraction has to find the URL within
        // it; the resulting text is expected to contain 6.0 秒.
        ExtractResultActivity result = extractLink(openFromHome(), "看看这个 https://v.example.com/abc/ 复制此链接去看");
        String text = ((EditText) result.findViewById(R.id.m_result_et)).getText().toString();
        assertTrue(text, text.contains("6.0 秒"));

        ExtractCopyActivity host = openFromHome();
        ((EditText) host.findViewById(R.id.m_link_et)).setText("不是链接");
        tap(host.findViewById(R.id.m_extract_tv));
        waitFor(() -> "请粘贴正确的分享链接".equals(ShadowToast.getTextOfLatestToast()));
        // the loading dialog goes, and a second tap on the same text parses it again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        tap(host.findViewById(R.id.m_extract_tv));
        waitFor(() -> "请粘贴正确的分享链接".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused tap may start an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void localVideoPickedThroughAddMediaTranscribed() throws Exception {
        login("13104000021");
        File video = new File(Files.createTempDirectory("talk").toFile(), "talk.mp4");
        // Builds a 3-second 160x120 test video with a 440 Hz tone; -shortest ends the file with
        // the shorter stream, and a non-zero exit fails the test.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=3",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest", "-y", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        VideoStore.video = video;
        // VideoStore is registered under the media authority, so the picker's media queries reach
        // it and return the single row describing this file.
        Robolectric.setupContentProvider(VideoStore.class, "media");

        ExtractCopyActivity host = openFromHome();
        ((ViewPager) host.findViewById(R.id.vp)).setCurrentItem(1);
        tap(host.findViewById(R.id.m_add_ll));
        Intent pick = nextStarted();
        assertEquals("video", pick.getStringExtra("type"));
        AddMediaActivity picker = open(AddMediaActivity.class, pick);
        ListView list = picker.findViewById(R.id.list_view);
        // Choosing row 0 hands the video back to the host; after the looper runs, the host must
        // show the duration and start the result screen with content naming the file.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("时长：00:03", ((TextView) host.findViewById(R.id.m_time_tv)).getText().toString());
        Intent next = nextStarted();
        assertEquals(ExtractResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("content"), next.getStringExtra("content").contains("talk.mp4"));
    }

    @Test
    public void resultEditedCopiedAndUsed() {
        login("13104000022");
        ExtractCopyActivity host = openFromHome();
        ExtractResultActivity result = extractLink(host, "https://v.example.com/j4");
        EditText et = result.findViewById(R.id.m_result_et);
        et.setText("改过的文案");
        tap(result.findViewById(R.id.m_copy_tv));
        // the first copy asks for the clipboard once
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("改过的文案", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // use: copied and handed back ("textChange"), which closes the result and the extraction host
        et.setText("再改一次");
        // The use button copies the current text again and posts textChange, which finishes both
        // the result screen and the extraction host, as the last two assertions check.
        tap(result.findViewById(R.id.m_extract_tv));
        assertEquals("再改一次", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(result.isFinishing());
        assertTrue(host.isFinishing());
    }
}
