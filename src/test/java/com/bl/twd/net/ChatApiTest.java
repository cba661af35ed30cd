/*
 * These tests send requests through ChatApi's two entry points, postTuiwenObject and
 * postTuiwenWithRetry, to the test server. Each helper returns a Calls recorder at once, and the
 * test waits for the callbacks it expects. It then compares the recorded list and whatever
 * activity ChatApi started. Each test logs in with its own number. setUp lets a second pass, so
 * the previous test's requests can't fall inside ChatApi's duplicate window.
 */
package com.bl.twd.net;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bl.twd.AppTestBase;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.server.TestServer;
import com.bl.twd.settings.UserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ChatApi's gates: login, the video VIP gate, an unknown user, the duplicate drop and locally refused flagged texts. */
public class ChatApiTest extends AppTestBase {
    private Activity activity;

    /** What ChatApi reported, in order. */
    static class Calls implements ApiCallbacks.HttpCallback {
        /**
         * Entries are recorded in callback order, and toString gives strings such as "[ok]" or
         * "[flagged:[赌博], failed:内容含有敏感词]" that the asserts compare directly.
         */
        final List<String> list = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            list.add("ok");
        }

        @Override
        public void onFailed(String msg) {
            list.add("failed:" + msg);
        }

        /**
         * The code argument is not recorded, so asserts see only the flagged texts.
         */
        @Override
        public void onFailed(String code, List<String> illegalTexts) {
            list.add("flagged:" + illegalTexts);
        }
    }

    @Before
    public void setUp() {
        // A fresh activity per test serves as the context ChatApi uses to start screens; those
        // launches are read back from the application's shadow.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        settle();  // a second past the previous test's requests
    }

    /** Lets a second go by (ChatApi's duplicate window is in wall-clock time): replies that are coming have come. */
    static void settle() {
        // The deadline is one second ahead and waitFor polls until it passes, which clears the 800
        // ms duplicate window with room to spare.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private Calls check(String text) {
        Calls calls = new Calls();
        // The call returns without waiting, so the caller must waitFor any reply it asserts.
        ChatApi.postTuiwenObject(activity, "1216", java.util.Collections.singletonMap("text", text), calls);
        return calls;
    }

    private Calls split(String text) {
        Calls calls = new Calls();
        // The text is spliced into the JSON unescaped, so it must contain no quote or backslash.
        ChatApi.postTuiwenWithRetry(activity, "1034", "{\"type\":\"1\",\"text\":\"" + text + "\"}", 0, calls);
        return calls;
    }

    private Intent started() {
        // Each call consumes one queued launch, or returns null when none is queued. A null here
        // therefore means nothing further was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signedOutIsSentToLoginExceptFor1018() {
        UserManager.getInstance().logout();
        Calls refused = split("天亮了。");
        // This is asserted without waiting, so the signed-out refusal arrives before
        // postTuiwenWithRetry returns.
        assertEquals("[failed:]", refused.list.toString());
        // The package part is stripped, because the short class name may keep a leading dot or a
        // package prefix.
        assertEquals("LoginActivity", started().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Calls config = new Calls();
        ChatApi.postTuiwenWithRetry(activity, "1018", "{\"content\":\"style\"}", 0, config);
        waitFor(() -> !config.list.isEmpty());
        assertEquals("[ok]", config.list.toString());
    }

    @Test
    public void videoCodesNeedVipOrRemainingDuration() {
        login("13106000021");
        MineFragment.remainVideoDuration = 0;
        Calls refused = split("天亮了。鸟叫了。");
        // Waiting a second lets any late callback land, so the list can be checked for exactly one
        // entry.
        settle();
        assertEquals("[failed:请开通会员]", refused.list.toString());
        assertEquals(0, started().getIntExtra("key", -1));
        MineFragment.remainVideoDuration = 60;
        Calls sent = split("天亮了。鸟叫了。");
        waitFor(() -> !sent.list.isEmpty());
        assertEquals("[ok]", sent.list.toString());
        // A send that passes the gate starts no activity.
        assertNull(started());
    }

    @Test
    public void userUnknownToTheServerIsSentToLogin() throws Exception {
        login("13106000022");
        Field handlers = TestServer.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Field current = handlers.get(null).getClass().getDeclaredField("current");
        current.setAccessible(true);
        Object user = current.get(handlers.get(null));
        // The server's current user is cleared through reflection. The login token the app holds
        // then matches no one.
        current.set(handlers.get(null), null);  // as after a restart of the server
        try {
            Calls calls = check("你好");
            waitFor(() -> !calls.list.isEmpty());
            assertEquals("[failed:您尚未登录，请先登录!]", calls.list.toString());
            assertEquals("LoginActivity", started().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        } finally {
            // The user is restored in finally, so later tests find the server as before even if an
            // assert fails.
            current.set(handlers.get(null), user);
        }
    }

    @Test
    public void sameRequestWithin800msIsDropped() {
        login("13106000023");
        Calls first = check("今天的晚霞很美");
        // This is the same code and text as the request just before, so it falls in the duplicate
        // window.
        Calls again = check("今天的晚霞很美");
        // Different text is a different request and is not dropped.
        Calls other = check("明天见");
        waitFor(() -> !first.list.isEmpty() && !other.list.isEmpty());
        // The settle lets any late reply to the dropped call arrive, so an empty list really means
        // no callback.
        settle();
        assertEquals("[ok]", first.list.toString());
        assertEquals("[]", again.list.toString());
        // After the window, the text already sent is accepted again.
        Calls later = check("明天见");
        waitFor(() -> !later.list.isEmpty());
        assertEquals("[ok]", later.list.toString());
    }

    @Test
    public void flaggedTextIsRefusedLocallyUntilChanged() {
        login("13106000024");
        Calls flagged = check("这里有人在赌博");
        // One flagged request produces two callbacks: first the flagged texts, then a failure with
        // the server's message.
        waitFor(() -> flagged.list.size() == 2);
        assertEquals("[flagged:[赌博], failed:内容含有敏感词]", flagged.list.toString());
        settle();
        // Repeating the flagged text is refused locally, with an empty message and a toast.
        Calls refused = check("这里有人在赌博");
        settle();
        assertEquals("[failed:]", refused.list.toString());
        assertEquals("请调整文案后重试", ShadowToast.getTextOfLatestToast());
        // Changing the text lifts the local refusal.
        Calls changed = check("这里有人在散步");
        waitFor(() -> !changed.list.isEmpty());
        assertEquals("[ok]", changed.list.toString());
    }
}
