/*
 * Drives the home tab of MainActivity as a user would, using Robolectric. Each test finds the
 * HomeJaneFragment and taps a list row, card or icon. It then checks that the Intent the app fired
 * names the expected Activity and carries the expected extras. It starts that Activity from the
 * same Intent so later steps can act on the new screen. The helpers share one path: tap or tapItem
 * performs the click, and open takes the next started Intent from AppTestBase, asserts its target
 * and starts it. Clicks behind the debounce need the main looper idled between them, which tap and
 * the @After method provide.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.main.AIHelpWriteActivity;
import com.bl.twd.aiui.activity.main.CheckWordsActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmActivity;
import com.bl.twd.aiui.activity.main.OriginalActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.activity.tools.CartoonTweetActivity;
import com.bl.twd.aiui.activity.tools.MakeMoneyActivity;
import com.bl.twd.aiui.activity.tools.MontageTweetActivity;
import com.bl.twd.aiui.activity.tools.NovelFilmActivity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.activity.tools.VideoInnovationActivity;
import com.bl.twd.aiui.activity.tools.VideoPlayActivity;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.aiui.fragment.ExampleCategoryFragment;
import com.bl.twd.aiui.fragment.HomeJaneFragment;
import com.bl.twd.network.bean.HomeExampleBean;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends AppTestBase {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce open again before the looper is reset
    }

    /**
     * Starts a fresh MainActivity and returns the first HomeJaneFragment in its support fragment
     * manager. Throwing an AssertionError instead of returning null makes a missing tab fail here,
     * not later as a NullPointerException far from the cause.
     */
    private static HomeJaneFragment home() {
        MainActivity main = start(MainActivity.class);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeJaneFragment) return (HomeJaneFragment) f;
        }
        throw new AssertionError("home tab not shown");
    }

    /** Taps item pos of the list as a user would, and starts the screen the app asked for. */
    private static Activity tapItem(RecyclerView rv, int pos, Class<? extends Activity> expected) {
        // Measuring and laying out at a fixed 1080 by 2000 size makes the RecyclerView bind its
        // first rows. Before a layout pass, findViewHolderForAdapterPosition has no holder and
        // returns null.
        rv.measure(1080, 2000);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return open(expected);
    }

    private static Activity tap(Fragment f, int id, Class<? extends Activity> expected) {
        f.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce
        return open(expected);
    }

    /**
     * Compares the component of the next started Intent with expected by fully qualified class
     * name. It then starts that class with the very same Intent, so the new Activity sees exactly
     * the extras the app put in.
     */
    private static <T extends Activity> T open(Class<T> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    @Test
    public void hotToolsOpenTheirScreens() {
        RecyclerView rv = home().getView().findViewById(R.id.hot_tools_rv);
        // The list has exactly five rows, and positions 0 to 4 map in order to the five screens
        // asserted below, so adding or reordering a tool means changing both the count and the
        // taps.
        assertEquals(5, rv.getAdapter().getItemCount());
        NovelFilmActivity emoji = (NovelFilmActivity) tapItem(rv, 0, NovelFilmActivity.class);
        // The first row must pass int extra "key" as 1; the default of 0 makes a missing extra
        // fail.
        assertEquals(1, emoji.getIntent().getIntExtra("key", 0));
        tapItem(rv, 1, RemoveWatermarkFromLinkActivity.class);
        tapItem(rv, 2, ExtractCopyActivity.class);
        tapItem(rv, 3, OriginalActivity.class);
        tapItem(rv, 4, CheckWordsActivity.class);
    }

    @Test
    public void creationShortcutsOpenHelpWriteWithPrompt() {
        RecyclerView rv = home().getView().findViewById(R.id.create_rv);
        // Prompt ids are indexed by list position, so row 0 must send "11366" and row 4 "11367".
        // The order follows the list, not the numbers.
        String[] prompts = {"11366", "11368", "11370", "11369", "11367"};
        for (int i = 0; i < prompts.length; i++) {
            Activity write = tapItem(rv, i, AIHelpWriteActivity.class);
            assertEquals(prompts[i], write.getIntent().getStringExtra("promptId"));
        }
    }

    @Test
    public void featureCardsOpenTheirScreens() {
        HomeJaneFragment home = home();
        tap(home, R.id.one_click_slicing, CartoonTweetActivity.class);
        tap(home, R.id.pic_text_slicing, GalleryFilmActivity.class);
        tap(home, R.id.explosive_second_creation, VideoInnovationActivity.class);
        tap(home, R.id.mixed_cutting, MontageTweetActivity.class);
        tap(home, R.id.ai_draw, AIDrawTextToImageActivity.class);
    }

    @Test
    public void exampleVideoPlaysAndLeadsToSameStyle() {
        HomeJaneFragment home = home();
        ExampleCategoryFragment examples = (ExampleCategoryFragment) home.getChildFragmentManager().findFragmentById(R.id.example_layout);
        RecyclerView rv = examples.getView().findViewById(R.id.recycler_view);
        // The example list fills asynchronously, so the test waits for an adapter with at least
        // one row before laying it out and tapping.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // MediaInfo(5000, 0) gives every data source a 5000 ms duration and no preparation delay.
        // The shadow player that VideoPlayActivity creates can then prepare and reach playing
        // state for whatever example URL arrives.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        rv.measure(1080, 2000);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ll).performClick();
        VideoPlayActivity play = open(VideoPlayActivity.class);
        // The parcelled HomeExampleBean is kept so its fields can later be compared with what the
        // player forwards.
        HomeExampleBean bean = play.getIntent().getParcelableExtra("key");
        assertTrue(bean.getVideo_url().endsWith(".mp4"));
        waitFor(() -> play.getGSYVideoPlayer().isInPlayingState());
        play.findViewById(R.id.cartoon_button).performClick();
        CartoonTweetActivity cartoon = open(CartoonTweetActivity.class);
        // The player forwards the example's category id as "key" and its text as "key2" to
        // CartoonTweetActivity, and both are checked against the bean that opened the player.
        assertEquals(bean.getCat_id(), cartoon.getIntent().getStringExtra("key"));
        assertEquals(bean.getExample_text(), cartoon.getIntent().getStringExtra("key2"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterSavedToGallery() {
        MakeMoneyActivity poster = (MakeMoneyActivity) tap(home(), R.id.course_guidance_iv, MakeMoneyActivity.class);
        ImageView picture = poster.findViewById(R.id.poster_iv);
        waitFor(() -> picture.getDrawable() != null);
        // the gallery's first picture (the JVM may not close a real media-store descriptor)
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(poster.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);
        poster.findViewById(R.id.save_btn).performClick();
        // Saving completes after the click returns, so the test polls until the success toast is
        // the latest one before reading the captured bytes.
        waitFor(() -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        View content = poster.findViewById(R.id.content_layout);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The decoded JPEG must have the content layout's exact width and height, so the whole
        // layout, not only the poster view, is rendered into the saved picture.
        assertEquals(content.getWidth(), saved.getWidth());
        assertEquals(content.getHeight(), saved.getHeight());
        // the poster that the config names is in the picture
        int shown = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
        int kept = saved.getPixel(picture.getLeft() + picture.getWidth() / 2, picture.getTop() + picture.getHeight() / 2);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes of the ARGB int, and alpha at 24
        // is left out; for 0xFF336699 and shift 8 the byte is 0x66. A tolerance of 8 per channel
        // absorbs JPEG compression loss.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(shown >> shift & 0xff, kept >> shift & 0xff, 8);
        }
        // The first insert recorded by the shadow resolver is the gallery row, and its
        // RELATIVE_PATH must be the public Pictures directory.
        ContentValues row = shadowOf(poster.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void vipTagOpensVipCentreTitleAndIconShowDeclaration() {
        HomeJaneFragment home = home();
        // The default of -1 means this only passes if the VIP tag explicitly sends "key" as 0.
        assertEquals(0, tap(home, R.id.home_vip_tag, VipCenterActivity1.class).getIntent().getIntExtra("key", -1));
        // the declaration icon and the title both show the declaration
        for (int id : new int[]{R.id.declaration_dialog_iv, R.id.home_title}) {
            home.getView().findViewById(id).performClick();
            // Idling lets the dialog show before getLatestDialog reads it.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("声明", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
            dialog.findViewById(R.id.ok_tv).performClick();
            assertFalse(dialog.isShowing());
            // Resetting clears the remembered dialog, so the next pass cannot pass by finding the
            // dialog from this one.
            ShadowDialog.reset();
        }
    }
}
