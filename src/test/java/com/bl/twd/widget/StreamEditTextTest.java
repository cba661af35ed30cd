package com.bl.twd.widget;

import com.bl.twd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** The streamed input: text is typed in order, and the end is told once, only when no request is sending. */
public class StreamEditTextTest extends AppTestBase {

    @Test
    public void streamEndToldOnceAfterSendingStops() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StreamEditText text = new StreamEditText(screen, null);
        screen.setContentView(text);  // a view posts its typing only while attached
        int[] ends = {0};
        text.setOnStreamListener(() -> ends[0]++);
        text.setSend(true);
        text.setTypingText("春天");
        text.setTypingText("来了");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("春天来了", text.getText().toString());
        assertEquals(0, ends[0]);
        text.setSend(false);
        text.setTypingText("。");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
        text.setTypingText("再");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
        text.setTypingText("没打完的字");
        text.clearText();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", text.getText().toString());
        assertFalse(text.isTypingAnimating());
    }
}
