/*
 * Checks SPUtils through the app test base: each stored value comes back from get in the type of
 * the given default, absent keys give that default, the link file keeps its keys apart from the
 * main one, and remove makes get fall back to the default.
 */
package com.bl.twd.utils;

import com.bl.twd.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.*;

public class SPUtilsTest extends AppTestBase {

    @Test
    public void valuesComeBackInTheDefaultsTypeAndAbsentKeysGiveTheDefault() {
        SPUtils.put("i", 7);
        SPUtils.put("b", true);
        SPUtils.put("f", 1.5f);
        // 1L << 40 is beyond the int range, so this shows a long is kept whole.
        SPUtils.put("l", 1L << 40);
        SPUtils.put("s", "文字");
        assertEquals(7, SPUtils.get("i", 0));
        assertEquals(true, SPUtils.get("b", false));
        assertEquals(1.5f, SPUtils.get("f", 0f));
        assertEquals(1L << 40, SPUtils.get("l", 0L));
        assertEquals("文字", SPUtils.get("s", ""));
        assertEquals(3, SPUtils.get("absent", 3));
        assertEquals("d", SPUtils.get("absent", "d"));
        // another file keeps its own keys; remove drops the key
        SPUtils.putLink("i", "{}");
        assertEquals("{}", SPUtils.getLink("i", ""));
        assertEquals(7, SPUtils.get("i", 0));
        SPUtils.remove("i");
        assertEquals(0, SPUtils.get("i", 0));
    }
}
