package com.bl.twd.net;

import android.app.Activity;

import com.bl.twd.AppTestBase;
import com.bl.twd.network.bean.VideoParseInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class LinkParserTest extends AppTestBase {

    /** The reply: "ok:" and the video's url, or "failed:" and the message. */
    private static String parse(String text) {
        String[] got = new String[1];
        new LinkParser(Robolectric.buildActivity(Activity.class).setup().get()).parse(text, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                got[0] = "ok:" + new Gson().fromJson(data, VideoParseInfo.class).getData().getUrl();
            }

            @Override
            public void onFailed(String msg) {
                got[0] = "failed:" + msg;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    // (the same request twice within 800 ms is dropped by the client, so the two links alternate)
    @Test
    public void linkTakenFromShareTextInvalidFormRefused() {
        String one = "https://v.example.com/s/AbC-12_x/?from=share", two = "http://v.example.com/7f%2B9";
        String first = parse("7.15 复制打开看看 " + one + " 这个视频太好看了");
        String second = parse(two);
        assertTrue(first, first.startsWith("ok:http") && first.endsWith(".mp4"));
        assertNotEquals(first, second);
        assertEquals(first, parse(one));
        assertEquals(second, parse("看看" + two + "【复制此链接】"));
        assertEquals("failed:请粘贴正确的分享链接", parse("v.example.com/s/AbC-12_x/"));
        assertEquals("failed:请粘贴正确的分享链接", parse("   "));
    }
}
