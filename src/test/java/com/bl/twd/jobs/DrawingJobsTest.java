/*
 * Exercises the AI drawing screens end to end under Robolectric. Each test logs in with its own
 * account, starts a screen with AppTestBase's start helper, and drives it with clicks. It then
 * checks the Intent returned by nextStarted and the AiDrawInfo2 carried in its extras. The helpers
 * at the end have several jobs: draw fetches a real drawing through ChatApi; shown waits for an
 * ImageView to show a given picture by comparing one pixel; gallery reads the last media-store
 * insert; picture makes a solid-colour PNG with ffmpeg; withText finds a view by its text. setUp
 * runs before every test so that shared storage exists and no CommonSetting instance survives from
 * an earlier test.
 */
package com.bl.twd.jobs;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawInfoActivity;
import com.bl.twd.aiui.activity.AIDrawResultActivity;
import com.bl.twd.aiui.activity.AIDrawSoleActivity;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.fragment.AiDrawFragment;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AI drawing. */
public class DrawingJobsTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // the shared storage that Environment.isExternalStorageManager() asks about
        ShadowEnvironment.addExternalDir("sdcard");
        // the settings singleton reads this test's application (VIP or not as this test sets it)
        Field settings = CommonSetting.class.getDeclaredField("instance");
        settings.setAccessible(true);
        // setAccessible lets the test write the field whatever its declared access, and the null
        // target works because the field is static; clearing it means the next CommonSetting
        // access cannot reuse an instance built for another test's account or VIP state.
        settings.set(null, null);
    }

    @Test
    public void textToImageFromHomeCard() {
        login("13101000011");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ai_draw).performClick();
        AIDrawTextToImageActivity draw = start(AIDrawTextToImageActivity.class, nextStarted());
        RecyclerView scales = draw.findViewById(R.id.picture_scale_rv);
        // The scale list is filled after the screen starts, so the test waits for its four
        // entries; clicking position 2 earlier would find no view holder.
        waitFor(() -> scales.getAdapter() != null && scales.getAdapter().getItemCount() == 4);
        ((EditText) draw.findViewById(R.id.input_et)).setText("一只橘猫");
        // Style position 1 must be the one labelled 动漫, as the next assertion checks, and scale
        // position 2 is the 16:9 choice that the picture-size check below depends on.
        clickItem(draw.findViewById(R.id.style_rv), 1);
        clickItem(scales, 2);
        assertEquals("动漫", ((TextView) draw.findViewById(R.id.style_tv2)).getText().toString());
        draw.findViewById(R.id.submit_gv).performClick();
        Intent result = nextStarted();
        assertEquals(AIDrawInfoActivity.class.getName(), result.getComponent().getClassName());
        AiDrawInfo2 info = result.getParcelableExtra("key");
        // 16:9 (1024*576) asked: the stand-in's picture has that shape
        assertTrue(info.getPic_url(), info.getPic_url().endsWith("_256x144.png"));
        assertEquals("一只橘猫", info.getPrompt());
    }

    @Test
    public void resultShownSavedAndRedrawn() throws Exception {
        login("13101000012");
        AiDrawInfo2 bean = new AiDrawInfo2();
        bean.setPrompt("海边的灯塔");
        bean.setId("d-saved");
        // The picture URL comes from a real drawing request made by draw, so the info screen has
        // an existing picture to load and save.
        bean.setPic_url(draw("海边的灯塔", "s1"));
        AIDrawInfoActivity info = start(AIDrawInfoActivity.class, new Intent(app(), AIDrawInfoActivity.class).putExtra("key", bean));
        shown(info.findViewById(R.id.imageView), bean.getPic_url());
        assertEquals("海边的灯塔", ((TextView) info.findViewById(R.id.call_word_tv)).getText().toString());
        // the prompt copied, once the clipboard is allowed
        info.findViewById(R.id.copy_gv).performClick();
        // Approving the clipboard dialog lets the copy proceed; the clip is not there at once,
        // hence the wait that follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        waitFor(() -> clipboard.hasPrimaryClip());
        assertEquals("海边的灯塔", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // saving is for VIPs
        info.findViewById(R.id.download_gv).performClick();
        // Without VIP status, the download tap opens the VIP center instead of saving anything.
        assertEquals("com.bl.twd.aiui.activity.mine.VipCenterActivity1", nextStarted().getComponent().getClassName());
        setVip();
        info.findViewById(R.id.download_gv).performClick();
        waitFor(() -> "成功导出到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must be in the works folder after this save, and its bytes must match
        // the picture fetched again from the same URL.
        File[] saved = new File(CommonConfig.getWorksPath()).listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new URL(bean.getPic_url()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
        // gallery returns the newest ContentResolver insert, so this checks the row the save
        // added: the saved file's name with a PNG MIME type.
        ContentValues row = gallery().getContentValues();
        assertEquals(saved[0].getName(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // 画同款: the drawing host, text to image, with this drawing
        info.findViewById(R.id.submit_gv).performClick();
        Intent redo = nextStarted();
        assertEquals(AIDrawSoleActivity.class.getName(), redo.getComponent().getClassName());
        // Extra key 0 selects text to image in AIDrawSoleActivity, the same value the gallery test
        // expects from the text-to-image entry.
        assertEquals(0, redo.getIntExtra("key", -1));
        assertEquals("海边的灯塔", redo.<AiDrawInfo2>getParcelableExtra("key2").getPrompt());
    }

    @Test
    public void hostDrawsAgainAndFromAPicture() throws Exception {
        login("13101000013");
        AiDrawInfo2 again = new AiDrawInfo2();
        again.setPrompt("雪山日出");
        // An AiDrawInfo2 under key2 pre-fills the prompt field, as the assertion below verifies,
        // while key 0 picks text to image.
        AIDrawSoleActivity text = start(AIDrawSoleActivity.class, new Intent(app(), AIDrawSoleActivity.class)
                .putExtra("key", 0).putExtra("key2", again));
        EditText input = text.findViewById(R.id.input_et);
        assertEquals("雪山日出", input.getText().toString());
        RecyclerView styles = text.findViewById(R.id.style_rv);
        // Submitting before the style list has an adapter could act on an empty style choice, so
        // the test waits for it first.
        waitFor(() -> styles.getAdapter() != null);
        text.findViewById(R.id.submit_gv).performClick();
        assertEquals("雪山日出", nextStarted().<AiDrawInfo2>getParcelableExtra("key").getPrompt());

        // image to image: a picked picture (made for the run) and a description
        AIDrawSoleActivity image = start(AIDrawSoleActivity.class, new Intent(app(), AIDrawSoleActivity.class).putExtra("key", 1));
        RecyclerView styles2 = image.findViewById(R.id.style_rv);
        waitFor(() -> styles2.getAdapter() != null);
        String[] urls = new String[2];
        // Two rounds with a red and then a blue reference picture, each recording its result URL,
        // so the final assertion can compare them.
        for (int i = 0; i < 2; i++) {
            image.findViewById(R.id.up_image_iv).performClick();
            Intent pick = nextStarted();
            assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
            ArrayList<Media> picked = new ArrayList<>();
            picked.add(new Media(picture(i == 0 ? "red" : "blue").getPath()));
            // The picked Media list is delivered under select_result as the picker's reply to the
            // pick Intent; the number is passed as the result code.
            Shadows.shadowOf(image).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
            ((EditText) image.findViewById(R.id.input_et)).setText("照这张画一幅水彩");
            image.findViewById(R.id.submit_gv).performClick();
            Intent result = nextStarted();
            assertEquals(AIDrawInfoActivity.class.getName(), result.getComponent().getClassName());
            urls[i] = result.<AiDrawInfo2>getParcelableExtra("key").getPic_url();
        }
        // the stand-in's picture follows the reference picture
        assertTrue(urls[0], !urls[0].equals(urls[1]));
    }

    @Test
    public void galleryByCategoryOpensResultAndHost() {
        login("13101000014");
        String url = draw("林间小屋", "s2");
        // AiDrawFragment is hosted in a bare AppCompatActivity, so its views can be reached
        // without going through MainActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AiDrawFragment()).commitNow();
        ViewPager pager = host.findViewById(R.id.home_view_pager);
        // The category pager is filled asynchronously and is expected to hold six pages once
        // loaded.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        // the second category, 动漫 (s2), lists what was drawn in that style
        withText(host.findViewById(R.id.magic_indicator), "动漫").performClick();
        // requireView throws unless the fragment returned for page 1 already has its view, which
        // the tab click above is relied on to bring about.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so the wait covers the adapter, at least one item, and a
        // bound holder at position 0 before it is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("林间小屋", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = nextStarted();
        assertEquals(AIDrawInfoActivity.class.getName(), result.getComponent().getClassName());
        // The opened entry must carry the same URL that draw returned, which ties the listed item
        // to the drawing made at the start of the test.
        assertEquals(url, result.<AiDrawInfo2>getParcelableExtra("key").getPic_url());
        // the two entries open the drawing host, text to image (0) and image to image (1)
        host.findViewById(R.id.iv_text_to_img).performClick();
        assertEquals(0, nextStarted().getIntExtra("key", -1));
        host.findViewById(R.id.iv_img_to_img).performClick();
        assertEquals(1, nextStarted().getIntExtra("key", -1));
    }

    @Test
    public void oldResultPageSavesToGallery() throws Exception {
        login("13101000015");
        String url = draw("荷塘月色", "s3");
        // This page takes the picture URL under TITLE and the prompt under TEXT.
        AIDrawResultActivity page = start(AIDrawResultActivity.class, new Intent(app(), AIDrawResultActivity.class)
                .putExtra("TITLE", url).putExtra("TEXT", "荷塘月色"));
        assertEquals("荷塘月色", ((TextView) page.findViewById(R.id.call_word_tv)).getText().toString());
        shown(page.findViewById(R.id.imageView), url);
        page.findViewById(R.id.submit_gv).performClick();
        waitFor(() -> "文件已添加到相册！".equals(ShadowToast.getTextOfLatestToast()));
        ContentValues row = gallery().getContentValues();
        // This save path records a JPEG MIME type, unlike the PNG row written by the info screen's
        // download.
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // the downloaded copy is gone from the scratch folder
        assertEquals(0, new File(CommonConfig.getTmpPath()).list().length);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What 1083 drew for the prompt and style (as the drawing screens ask). */
    private static String draw(String prompt, String style) {
        // Sends the prompt and style through ChatApi with request code 1083 and waits for the
        // callback to fill reply[0] with the raw reply text.
        Map<String, Object> args = new HashMap<>();
        args.put("prompt", prompt);
        args.put("styles", style);
        String[] reply = new String[1];
        ChatApi.postTuiwenObject(app(), "1083", args, r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        return reply[0].replaceAll(".*\"results\":\"([^\"]+)\".*", "$1");
    }

    /** Waits until the view shows the picture at url (the placeholder comes first). */
    private static void shown(ImageView view, String url) throws Exception {
        // Pixel (3, 3) of the picture at the URL is the reference colour; the wait ends only when
        // the view's bitmap has that colour at the same point, so both images must be at least 4
        // pixels on each side.
        int color;
        try (InputStream in = new URL(url).openStream()) {
            color = BitmapFactory.decodeStream(in).getPixel(3, 3);
        }
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(3, 3) == color);
    }

    private static ShadowContentResolver.InsertStatement gallery() {
        // With no inserts recorded, rows.get(-1) throws IndexOutOfBoundsException, so callers must
        // have triggered a save first.
        java.util.List<ShadowContentResolver.InsertStatement> rows = Shadows.shadowOf(app().getContentResolver()).getInsertStatements();
        return rows.get(rows.size() - 1);
    }

    private static File picture(String color) throws Exception {
        // Writes a 320x240 PNG of one solid colour using ffmpeg's lavfi colour source; -y
        // overwrites the empty temp file, and a non-zero exit fails the test.
        File f = File.createTempFile("pick", ".png");
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=" + color + ":s=320x240",
                "-frames:v", "1", f.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return f;
    }

    private static void clickItem(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // scrolls first and the click waits for the holder.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static View withText(View root, String text) {
        // Depth-first search that returns this view if it is a TextView whose text equals the
        // target, or else the first match among the children in order; it returns null when
        // nothing matches, so a caller's performClick would then throw.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
