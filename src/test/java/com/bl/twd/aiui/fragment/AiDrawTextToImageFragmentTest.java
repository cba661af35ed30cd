/*
 * Covers the checks the text-to-image screen makes before drawing, and the ten-picture allowance
 * of a signed-in account. drawScreen starts AIDrawTextToImageActivity and waits for its style list
 * to be bound before handing it over. The first test moves through the refusals in order: signed
 * out, empty prompt, and free uses gone. It then checks the 200-character limit on the input. The
 * second test starts MainActivity to read the remaining count from image_frequency_tv, draws ten
 * pictures and expects the eleventh to be refused.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawInfoActivity;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.mine.LoginActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.SPUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AiDrawTextToImageFragmentTest extends AppTestBase {

    /** Nothing is asked of the server without a login, without a prompt, or for a non-VIP whose free uses are gone. */
    @Test
    public void refusedBeforeTheRequest() throws Exception {
        // signed out and not a VIP, whatever an earlier test of this JVM set (the settings singleton reads this test's application)
        UserManager.getInstance().logout();
        Field settings = CommonSetting.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        AIDrawTextToImageActivity draw = drawScreen();
        EditText input = draw.findViewById(R.id.input_et);
        input.setText("一只橘猫");
        draw.findViewById(R.id.submit_gv).performClick();
        // The login screen opens even though a prompt is given, so the sign-in check comes before
        // the prompt check.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13102000031");
        input.setText("");
        draw.findViewById(R.id.submit_gv).performClick();
        waitFor(() -> "请输入具体描述".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the empty prompt was refused by the toast alone.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A value of 3 in RemoveCopyExtraction makes this non-VIP's free uses count as spent; it
        // is set back to 0 once the refusal has been seen.
        SPUtils.put("RemoveCopyExtraction", 3);
        input.setText("一只橘猫");
        draw.findViewById(R.id.submit_gv).performClick();
        Intent vip = nextStarted();
        assertEquals(VipCenterActivity1.class.getName(), vip.getComponent().getClassName());
        assertEquals(0, vip.getIntExtra("key", -1));
        SPUtils.put("RemoveCopyExtraction", 0);

        // a prompt past 200 characters is cut to 200
        input.setText(new String(new char[250]).replace('\0', '画'));
        assertEquals(200, input.getText().length());
        assertEquals("200/200", ((TextView) draw.findViewById(R.id.number_tv)).getText().toString());
    }

    /** Each picture takes one of the account's ten (shown on the Mine tab); at zero the refusal opens the VIP centre. */
    @Test
    public void pictureQuotaCountsDownToTheVipCentre() {
        ShadowEnvironment.addExternalDir("sdcard");
        login("13102000032");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView images = main.get().findViewById(R.id.image_frequency_tv);
        waitFor(() -> "10张".equals(images.getText().toString()));
        AIDrawTextToImageActivity draw = drawScreen();
        EditText input = draw.findViewById(R.id.input_et);
        // Counts i down from 10 to 1, one accepted drawing each, and each drawing opens
        // AIDrawInfoActivity.
        for (int i = 10; i > 0; i--) {
            input.setText("第" + i + "张画");
            draw.findViewById(R.id.submit_gv).performClick();
            assertEquals(AIDrawInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
            if (i == 10) {
                // Pausing and resuming MainActivity makes it show the count again, which is now 9
                // after the first picture.
                main.pause().resume();
                waitFor(() -> "9张".equals(images.getText().toString()));
            }
        }
        input.setText("再画一张");
        draw.findViewById(R.id.submit_gv).performClick();
        Intent vip = nextStarted();
        assertEquals(VipCenterActivity1.class.getName(), vip.getComponent().getClassName());
        // Here the VIP centre opens with key 1, whereas the refusal for spent free uses used key
        // 0.
        assertEquals(1, vip.getIntExtra("key", -1));
        waitFor(() -> "剩余图片张数不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AIDrawTextToImageActivity drawScreen() {
        AIDrawTextToImageActivity draw = start(AIDrawTextToImageActivity.class);
        RecyclerView styles = draw.findViewById(R.id.style_rv);
        // Waiting for the adapter keeps a submit tap from meeting the styles-not-loaded refusal.
        waitFor(() -> styles.getAdapter() != null);
        return draw;
    }
}
