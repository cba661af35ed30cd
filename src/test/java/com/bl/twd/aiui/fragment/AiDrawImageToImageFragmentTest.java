/*
 * Checks two refusals on the image-to-image drawing page before any request is sent. In the first,
 * the page is hosted by AIDrawSoleActivity; in the second, a bare AppCompatActivity holds the
 * fragment alone. The first test needs a real picture file, which it renders with the ffmpeg
 * command line and returns through the picker result, so only the empty description is left to
 * refuse. The second clears the cached styles in DataManager so the page has no style data.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawSoleActivity;
import com.bl.twd.settings.DataManager;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AiDrawImageToImageFragmentTest extends AppTestBase {

    /** Image to image asks for a reference picture first, then for a description; neither refusal reaches the server. */
    @Test
    public void refusedWithoutPictureOrDescription() throws Exception {
        login("13103000041");
        AIDrawSoleActivity host = start(AIDrawSoleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIDrawSoleActivity.class).putExtra("key", 1));
        RecyclerView styles = host.findViewById(R.id.style_rv);
        // The style list must be bound before the submit tap, so the styles-not-loaded refusal
        // cannot answer first.
        waitFor(() -> styles.getAdapter() != null);
        ((EditText) host.findViewById(R.id.input_et)).setText("照这张画一幅水彩");
        host.findViewById(R.id.submit_gv).performClick();
        waitFor(() -> "请上传参考图片".equals(ShadowToast.getTextOfLatestToast()));

        File picture = File.createTempFile("pick", ".png");
        // ffmpeg writes one 320x240 green frame as a PNG; exit code 0 is asserted so that a
        // missing tool fails here instead of later.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=green:s=320x240",
                "-frames:v", "1", picture.getPath()).inheritIO().start().waitFor());
        // Tapping the upload image starts the picker, whose intent nextStarted then hands back
        // together with the picked file.
        host.findViewById(R.id.up_image_iv).performClick();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath()));
        // receiveResult delivers the result as if the picker had returned it, under the request
        // code the page expects, with the file in the select_result list.
        Shadows.shadowOf(host).receiveResult(nextStarted(), 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        ((EditText) host.findViewById(R.id.input_et)).setText("");
        host.findViewById(R.id.submit_gv).performClick();
        waitFor(() -> "请输入具体描述".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started at all, so the empty description was caught before any draw
        // screen opened.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Generate tapped before the styles arrive asks to wait for them. */
    @Test
    public void generateBeforeStylesArriveAsksToWait() throws Exception {
        login("13101000042");
        Field cached = DataManager.class.getDeclaredField("styleScaleExample");
        cached.setAccessible(true);
        // With the cached styles set to null, the fragment has no style data when submit is
        // tapped.
        cached.set(DataManager.getInstance(), null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiDrawImageToImageFragment page = new AiDrawImageToImageFragment();
        // commitNow attaches the fragment synchronously, so its submit view exists for the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.findViewById(R.id.submit_gv).performClick();
        waitFor(() -> "数据加载中，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
