/*
 * Feeds text chunks into a ChatAdapter holding one empty assistant StreamInfo and records each
 * start, stop and typed callback in order. The reply is typed out only as the main looper
 * advances, so the test controls how much is shown by how long it idles. It then checks that
 * stopTyping cuts a reply short and still reports it typed, and that cancelPending silences what
 * comes after it.
 */
package com.bl.twd.aiui.adapter.rv;

import com.bl.twd.AppTestBase;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.network.bean.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

/** The chat list's typewriter: start and stop told to the screen, the typed-reply callback once per reply. */
public class ChatAdapterTest extends AppTestBase {

    @Test
    public void typingTellsStartAndEndOncePerReply() {
        ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication());
        StreamInfo reply = new StreamInfo("assistant");
        reply.setContent("");
        adapter.setNewData(new ArrayList<>(Collections.singletonList(reply)));
        List<String> told = new ArrayList<>();
        adapter.setStreamListener(new ChatAdapter.StreamListener() {
            @Override
            public void onStart() {
                told.add("start");
            }

            @Override
            public void onStop() {
                told.add("stop");
            }
        });
        adapter.setOnDataChangedListener(new ApiCallbacks.SocketListener() {
            @Override
            public void onComplete() {
                told.add("typed");
            }
        });
        // Two chunks given before typing finishes are joined into one reply, with a single start
        // and stop.
        adapter.updateItem("你好", 0);
        adapter.updateItem("，世界", 0);
        assertTrue(adapter.isTyping());
        // Five virtual seconds are enough to type all five characters.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("你好，世界", reply.getContent());
        assertEquals("[start, stop, typed]", told.toString());
        adapter.updateItem("再见了朋友", 0);
        // Only 60 ms pass, so just part of the third chunk is shown when typing is stopped.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
        adapter.stopTyping();  // the stop button: the rest is dropped, the reply counts as typed
        assertFalse(adapter.isTyping());
        assertEquals("[start, stop, typed, start, stop, typed]", told.toString());
        String shown = reply.getContent();
        // A full reply would be 5 + 5 = 10 characters, so a length under 10 proves the second
        // chunk was cut short.
        assertTrue(shown, shown.startsWith("你好，世界再") && shown.length() < 10);
        adapter.updateItem("还有", 0);
        adapter.cancelPending();  // leaving the screen: nothing more is told
        adapter.stopTyping();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown, reply.getContent());
        // One entry more than the six from the two replies, caused by the chunk given before
        // cancelPending; nothing is added after it.
        assertEquals(7, told.size());
    }
}
