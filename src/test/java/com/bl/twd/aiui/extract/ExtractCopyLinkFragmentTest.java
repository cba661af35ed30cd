/*
 * Tests link extraction in ExtractCopyActivity. extract types a link, taps the extract button and
 * returns the content handed to the ExtractResultActivity that opens. Asking twice for the same
 * link, even with spaces around it, must give the same text and leave the RemoveCopyExtraction
 * count at 1. Setting that count to 3 then makes the next tap show a VIP dialog whose positive
 * button opens VipCenterActivity1.
 */
package com.bl.twd.aiui.extract;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExtractCopyLinkFragmentTest extends AppTestBase {

    private static String extract(ExtractCopyActivity host, String link) {
        ((EditText) host.findViewById(R.id.m_link_et)).setText(link);
        View extract = host.findViewById(R.id.m_extract_tv);
        // performClick returns true only when a click listener handled the tap.
        assertTrue(extract.performClick());
        ShadowLooper.idleMainLooper();
        Intent result = nextStarted();
        assertEquals(ExtractResultActivity.class.getName(), result.getComponent().getClassName());
        return result.getStringExtra("content");
    }

    @Test
    public void repeatedLinkServedFromHistoryAndQuotaGated() {
        login("13116000040");
        ExtractCopyActivity host = start(ExtractCopyActivity.class);
        String link = "https://v.example.com/history";
        String first = extract(host, link);
        // The first extraction uses one of the free uses.
        assertEquals(1, SPUtils.get("RemoveCopyExtraction", 0));
        // the same link, padded: the stored text, no second transcription
        assertEquals(first, extract(host, "  " + link + " "));
        assertEquals(1, SPUtils.get("RemoveCopyExtraction", 0));
        // no free use left: the VIP offer instead of an extraction
        SPUtils.put("RemoveCopyExtraction", 3);
        // the offer ignores a tap within 500 ms of the last one (real time, as Utils.isFastDoubleClick reads it)
        long last = System.currentTimeMillis();
        // Waits 600 ms of real time, a margin over the 500 ms window.
        waitFor(() -> System.currentTimeMillis() - last > 600);
        ((EditText) host.findViewById(R.id.m_link_et)).setText("https://v.example.com/other");
        host.findViewById(R.id.m_extract_tv).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("使用此功能需要开通VIP会员!", shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button of the VIP offer leads to the VIP centre instead of an extraction.
        assertEquals(VipCenterActivity1.class.getName(), nextStarted().getComponent().getClassName());
    }
}
