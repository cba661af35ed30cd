/*
 * These tests run an account restriction from start to end through MainActivity and its Mine tab.
 * Three flagged 1050 requests in a row make the server restrict the account. The app then stores
 * ban info for the user, sets the loginRequired and banned flags, shows the restriction dialog and
 * shows the ban icon. One accepted reply clears all of these. A ban kept only on the device is
 * then dropped when the refresh button's ban query returns none.
 */
package com.bl.twd.settings;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bl.twd.ApiConfig;
import com.bl.twd.AppFlags;
import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BanManagerTest extends AppTestBase {

    /** Sends a 1050 request with text through ChatApi as the app does and waits for its answer. */
    private static void post(MainActivity main, String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("size", 1);
        params.put("text", text);
        // A one-element array lets the anonymous callback set the flag.
        boolean[] done = {false};
        ChatApi.postTuiwenObject(main, "1050", params, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Success and failure both end the wait, so post never reports the outcome; the
                // test checks state afterwards.
                done[0] = true;
            }

            @Override
            public void onFailed(String error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void restrictedReplyStoresBanAndNextAcceptedReplyLiftsIt() {
        ShadowEnvironment.addExternalDir("sdcard");
        login("13113000201");
        String user = UserManager.userId;
        MainActivity main = start(MainActivity.class);
        // Idling the main looper commits the fragment transaction that the tab click starts, so
        // MineFragment can be found.
        main.findViewById(R.id.m_mine_ll).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        View flag = mine.getView().findViewById(R.id.m_ban_iv);
        // the server restricts the account at its third flagged request in a row (406)
        for (int i = 1; i <= 3; i++) post(main, "赌博" + i);
        assertEquals("1", BanManager.getInstance().getBanInfo(user).state);
        assertTrue(AppFlags.loginRequired);
        assertEquals("您的账号因违规已被限制使用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // onResume is called directly so the fragment re-reads the ban state before the icon is
        // checked.
        mine.onResume();
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertTrue(ApiConfig.banned);
        // the first accepted reply lifts it and the Mine tab refreshes ("userinfo")
        post(main, "风景");
        assertNull(BanManager.getInstance().getBanInfo(user));
        assertFalse(AppFlags.loginRequired);
        // The Mine tab refreshes asynchronously, so the test waits for the icon to hide.
        waitFor(() -> flag.getVisibility() == View.GONE);
        assertFalse(ApiConfig.banned);
        // a ban kept on the device is dropped when the server's ban query (1211, 刷新会员) reports none
        BanManager.getInstance().showBanDialog(main, user);
        mine.getView().findViewById(R.id.refresh_vip_tv).performClick();
        waitFor(() -> BanManager.getInstance().getBanInfo(user) == null);
    }
}
