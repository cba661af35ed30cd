/*
 * Covers the app's start path. SplashActivity picks the statement screen or MainActivity by
 * comparing the stored "version" preference with the current version code. The tests also cover
 * the statement screen's agree and refuse buttons and its policy links, and MainActivity's tabs,
 * works folder and back handling. SPUtils values persist within a test, so later steps write
 * "version" to steer the next splash run.
 */
package com.bl.twd.jobs;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.bl.twd.AppTestBase;
import com.bl.twd.DeviceInfoManager;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SplashActivity;
import com.bl.twd.aiui.activity.StatementActivity;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartJobsTest extends AppTestBase {

    /**
     * Fully qualified class name of the next Intent the app started.
     */
    private static String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashAsksServerTimeThenStatementOrMain() {
        start(SplashActivity.class);
        assertEquals(StatementActivity.class.getName(), startedClass());
        // serverTime is in seconds, so the wall clock in milliseconds is divided by 1000 and the
        // two must be under 60 seconds apart.
        assertTrue(Math.abs(DeviceInfoManager.getInstance().serverTime - System.currentTimeMillis() / 1000) < 60);
        // agreed for this version: straight on to the main screen
        SPUtils.put("version", Utils.getVersionCode());
        start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue((boolean) SPUtils.get("agree_permission", false));
        // agreed for another version: asked again
        SPUtils.put("version", Utils.getVersionCode() - 1);
        start(SplashActivity.class);
        assertEquals(StatementActivity.class.getName(), startedClass());
    }

    @Test
    public void agreeEntersMainRefuseShowsDialog() {
        SplashActivity splash = start(SplashActivity.class);
        StatementActivity statement = start(StatementActivity.class, nextStarted());
        // Refusing finishes the statement screen and stores agree_permission as false; the default
        // of true in the read makes a missing value fail.
        statement.findViewById(R.id.m_cancle_tv).performClick();
        assertTrue(statement.isFinishing());
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse((boolean) SPUtils.get("agree_permission", true));
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));
        // The refuse dialog's agreement button starts MainActivity, stores the current version
        // code and finishes the splash.
        dialog.findViewById(R.id.agreement).performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
        assertEquals(Utils.getVersionCode(), (int) SPUtils.get("version", 0));
        assertTrue(splash.isFinishing());
        // the agree button of the statement screen goes the same way
        SPUtils.put("version", 0);
        start(SplashActivity.class);
        statement = start(StatementActivity.class, nextStarted());
        statement.findViewById(R.id.m_sure_tv).performClick();
        assertEquals(MainActivity.class.getName(), startedClass());
    }

    @Test
    public void policyLinksOpenHelpPages() {
        start(SplashActivity.class);
        StatementActivity statement = start(StatementActivity.class, nextStarted());
        TextView xieyi = statement.findViewById(R.id.m_xieyi_tv);
        // The terms text holds clickable spans in a fixed order: index 1 opens the user terms and
        // index 0 the privacy policy, and each opens HelpActivity with its own title and URL.
        ClickableSpan[] spans = ((Spanned) xieyi.getText()).getSpans(0, xieyi.length(), ClickableSpan.class);
        spans[1].onClick(xieyi);
        HelpActivity help = start(HelpActivity.class, nextStarted());
        assertEquals("用户服务条款", ((TextView) help.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(Utils.getUserStatementUrl(), shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        spans[0].onClick(xieyi);
        help = start(HelpActivity.class, nextStarted());
        assertEquals("TWD隐私政策", ((TextView) help.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(Utils.getPricacyUrl(), shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void mainShellTabsBackTwiceStorage() {
        // Starting with "key" 1 opens page 1. Tabs map to pages by index, for example works_ll to
        // 2 and m_home_ll to 0. The last tap leaves the tools tab selected, which the colour check
        // relies on.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", 1));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        int[] tabs = {R.id.works_ll, R.id.m_mine_ll, R.id.m_home_ll, R.id.tools_ll};
        int[] pages = {2, 3, 0, 1};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(); // ButterKnife's click debounce lets the next tap through
            assertEquals(pages[i], pager.getCurrentItem());
        }
        assertEquals(main.getColor(R.color.home_bottom_bar_sel_color), ((TextView) main.findViewById(R.id.tools_tv)).getCurrentTextColor());
        // The works directory must exist once MainActivity has started.
        assertTrue(new File(CommonConfig.getWorksPath()).isDirectory());
        // back once only warns; twice within 2 s leaves
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
