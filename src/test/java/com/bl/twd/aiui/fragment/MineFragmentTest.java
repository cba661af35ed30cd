/*
 * Checks the account part of the Mine tab. After a sign-in the test opens the tab from
 * MainActivity and waits for the default video quota text. It then writes VIP status and end dates
 * straight into the "common_setting" preferences and calls onResume so the tab reads them again.
 * Last, it signs out and checks that the name, the VIP line and the quotas fall back to their
 * signed-out forms.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.CommonSetting;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

public class MineFragmentTest extends AppTestBase {

    /**
     * Reads the text of a TextView in the fragment's inflated view; getView returns a view only
     * once the fragment has created it.
     */
    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /** The VIP state the server would have stored (test-only), seen by the tab's next refresh. */
    private static void vip(MineFragment mine, String status, int yearsLeft) {
        // The end date follows the current calendar year, so the expected label never goes stale:
        // in year Y with yearsLeft 30 it reads "(Y+30)-06-30 12:00:00".
        String end = (Calendar.getInstance().get(Calendar.YEAR) + yearsLeft) + "-06-30 12:00:00";
        // commit writes synchronously, unlike apply, so the onResume call just after sees the new
        // status and end time.
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting", 0).edit()
                .putString("vip_status", status).putString("vip_end_time", end).commit();
        // Calling onResume directly repeats the tab's refresh without driving the activity
        // lifecycle.
        mine.onResume();
    }

    @Test
    public void vipTextAndQuotasFollowAccount() throws ReflectiveOperationException {
        // Clears the CommonSetting singleton by reflection, so the next getInstance builds it
        // again from this test's state instead of keeping one from an earlier test.
        Field setting = CommonSetting.class.getDeclaredField("instance");
        setting.setAccessible(true);
        setting.set(null, null);
        ShadowEnvironment.addExternalDir("sdcard");
        login("13115000301");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.m_mine_ll).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // A second reference that is never reassigned, because the lambda below cannot capture
        // mine, which the loop assigns.
        MineFragment tab = mine;
        waitFor(() -> text(tab, R.id.video_time_tv).equals("5分0秒"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        vip(mine, "1", 30);
        // With an end 30 years ahead the tab shows the dated label, cut to the date part of the
        // stored "yyyy-MM-dd HH:mm:ss" value.
        assertEquals("会员到期时间:" + (year + 30) + "-06-30", text(mine, R.id.m_viptime_tv));
        vip(mine, "1", 31);
        // One more year, 31 ahead, is expected to show lifetime membership instead of a date.
        assertEquals("终身会员", text(mine, R.id.m_viptime_tv));
        // signed out: no VIP line, quotas hidden
        UserManager.getInstance().logout();
        // After logout the same onResume refresh must switch the tab to its signed-out state.
        mine.onResume();
        assertEquals("请登录", text(mine, R.id.m_name_tv));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.m_viptime_tv).getVisibility());
        assertEquals("***", text(mine, R.id.video_time_tv));
        assertEquals("***", text(mine, R.id.image_frequency_tv));
    }
}
