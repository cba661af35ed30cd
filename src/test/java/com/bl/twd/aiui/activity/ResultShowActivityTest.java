/*
 * Drives ResultShowActivity with a ParamsInfos extra for each request key and reads the streamed
 * result from its StreamEditText. Each run checks both the text and what the server recorded
 * against the account. show builds the intent, result idles the main looper in 600 ms steps until
 * the view has stopped sending and typing, and lastBooked asks the server for the newest
 * consumption record. The second test walks the refusals in order: signed out, a flagged word, the
 * free generations spent, then a VIP with no uses left.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ChatApiClient;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.widget.StreamEditText;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The result screen: the stream each request key opens, and what it does with the server's error frames. */
public class ResultShowActivityTest extends AppTestBase {

    private static ResultShowActivity show(String key, String content) {
        ParamsInfos p = new ParamsInfos();
        p.content = content;
        p.promptId = "11366";
        p.conditionsMap = new HashMap<>();
        p.conditionsMap.put("topic", content);
        return start(ResultShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class)
                .putExtra("key", key).putExtra("key_index", p));
    }

    /** The text once the stream has ended and is typed out. */
    private static String result(ResultShowActivity a) {
        StreamEditText text = a.findViewById(R.id.m_result_tv);
        waitFor(() -> {
            // Each poll advances the main looper by 600 ms of virtual time, so the typing
            // animation can progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return !text.isSending() && !text.isTypingAnimating();
        });
        return text.getText().toString();
    }

    /** What the server booked last for the signed-in user's text generations. */
    private static String lastBooked() {
        long until = System.currentTimeMillis() + 1000;  // past ChatApi's duplicate window for the same request
        waitFor(() -> System.currentTimeMillis() > until);
        String[] reply = {null};
        // Asks for page 1 with a page size of 1, filtered to consume_type 2, so list entry 0 is
        // the newest text-generation booking.
        ChatApi.requestStatus(RuntimeEnvironment.getApplication(), "1182", "{\"page\":\"1\",\"pageSize\":\"1\",\"consume_type\":\"2\"}",
                r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        try {
            return new JSONObject(reply[0]).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("descinfo");
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void eachKeyStreamsItsOwnRequest() {
        login("13107000031");
        // Each listed key must produce text and a booking labelled with that key; only 1019 and
        // 1020 show the original-text panel.
        for (String key : new String[]{"1012", "1019", "1020", "1038"}) {
            ResultShowActivity a = show(key, "春天到了，花都开了。");
            assertFalse(result(a).isEmpty());
            assertEquals("文字生成（" + key + "）", lastBooked());
            boolean rewrite = key.equals("1019") || key.equals("1020");
            assertEquals(rewrite ? View.VISIBLE : View.GONE, a.findViewById(R.id.m_original_ll).getVisibility());
        }
        // An unknown key opens no stream: the text stays empty, the animation view is hidden, and
        // the last booking is still the one from 1038.
        ResultShowActivity none = show("9999", "春天到了");
        assertEquals("", result(none));
        assertEquals(View.GONE, none.findViewById(R.id.animation_view).getVisibility());
        assertEquals("文字生成（1038）", lastBooked());
    }

    @Test
    public void errorFramesOfTheStream() {
        UserManager.getInstance().logout();
        // Signed out, the start opens LoginActivity; only the last segment of the short class name
        // is compared.
        show("1038", "春天");
        assertEquals("LoginActivity", nextStarted().getComponent()
                .getShortClassName().replaceAll(".*\\.", ""));
        login("13107000032");
        assertEquals("内容含有敏感词", result(show("1038", "赌博的故事")));
        // spend the account's free generations
        int[] done = {0};
        // The loop runs until done reaches 20, one request at a time, because each pass waits for
        // its own completion before i is reread from done.
        for (int i = done[0]; i < 20; i = done[0]) {
            ChatApiClient.getInstance().requestPseudoBd(new ParamsInfos(), new ApiCallbacks.SocketListener() {
                @Override
                public void onComplete() {
                    done[0]++;
                }
            });
            int before = i;
            waitFor(() -> done[0] > before);
        }
        ResultShowActivity a = show("1038", "夏天");
        // With the free generations spent and no VIP, nothing is streamed, a trial toast shows and
        // VipCenterActivity1 opens.
        assertEquals("", result(a));
        assertEquals(a.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals("VipCenterActivity1", nextStarted().getComponent()
                .getShortClassName().replaceAll(".*\\.", ""));
        setVip();
        result(show("1038", "秋天"));
        // A VIP with no uses left gets only a toast, and no activity is started.
        assertEquals("次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
