/*
 * Checks two MainActivity behaviours under Robolectric: the daily reset of use counters kept in
 * SPUtils, and which ViewPager tab is selected from a start extra, a new intent and an RxBus
 * "refresh" event. The counter test stores a past first-start date through CommonSetting so the
 * first start counts as a new day. It then starts again on the same day to show that nothing is
 * reset twice. The tab test drives one ActivityController through setup, newIntent calls and bus
 * posts, and takes it through its remaining lifecycle at the end.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.SPUtils;
import com.hwangjr.rxbus.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

public class MainActivityTest extends AppTestBase {

    /**
     * Puts every counter that the daily reset touches into a non-default state, so each assertion
     * after a start can tell a reset value from the stored one.
     */
    private static void useUp() {
        SPUtils.put("ShowCoupou", true);
        SPUtils.put("vip_coupon", "{}");
        SPUtils.put("RemoveWatermark", 2);
        SPUtils.put("RemoveCopyExtraction", 3);
        SPUtils.put("TOOLS_RESTRICT", 3);
    }

    @Test
    public void dailyCountersResetOnTheFirstStartOfADayOnly() {
        // A date long past makes the coming start the first of a new day.
        CommonSetting.instance().setIsTodayFirst("2000-01-01");
        useUp();
        start(MainActivity.class);
        assertEquals(false, SPUtils.get("ShowCoupou", true));
        assertEquals("", SPUtils.get("vip_coupon", "x"));
        assertEquals(0, SPUtils.get("RemoveWatermark", -1));
        assertEquals(0, SPUtils.get("RemoveCopyExtraction", -1));
        assertEquals(0, SPUtils.get("TOOLS_RESTRICT", -1));
        // The stored date becomes today's, formatted as yyyy-MM-dd from the current epoch seconds,
        // which is what lets the second start see the same day.
        assertEquals(DateTimeUtils.format("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd"), CommonSetting.instance().getIsTodayFirst());
        // a second start the same day keeps the day's uses
        useUp();
        start(MainActivity.class);
        assertEquals(3, SPUtils.get("TOOLS_RESTRICT", -1));
        assertEquals(3, SPUtils.get("RemoveCopyExtraction", -1));
        assertEquals("{}", SPUtils.get("vip_coupon", ""));
    }

    @Test
    public void tabFromStartExtraNewIntentAndBusEvent() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key", 2)).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TextView mine = main.findViewById(R.id.m_mine_tv);
        // The start extra "key" 2 opens the third page directly.
        assertEquals(2, pager.getCurrentItem());
        // a work task sends the user back with "index"; "key" is not read there, a missing index is the home tab
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("index", 3));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.home_bottom_bar_sel_color), mine.getCurrentTextColor());
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key", 1));
        // On a new intent "key" 1 is ignored and no "index" is given, so the pager falls back to
        // page 0.
        assertEquals(0, pager.getCurrentItem());
        RefreshEvent event = new RefreshEvent("HOME_INDEX");
        event.tab = 1;
        RxBus.get().post("refresh", event);
        // Idling the main looper lets any work the event queued there run before the pager is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // an index past the last tab: the pager stops at its last page, and that page's tab is selected
        event.tab = 9;
        RxBus.get().post("refresh", event);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.home_bottom_bar_sel_color), mine.getCurrentTextColor());
        // Takes the activity through pause, stop and destroy so its teardown code runs as well.
        controller.pause().stop().destroy();
    }
}
