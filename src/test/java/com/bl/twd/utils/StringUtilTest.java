package com.bl.twd.utils;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class StringUtilTest {

    @Test
    public void lastSentenceEndAndSlicing() {
        assertEquals(3, StringUtil.getLastDotLocation("ab。cd"));
        assertEquals(4, StringUtil.getLastDotLocation("abcd"));
        // cut after the last sentence end that fits; a hard cut where none does
        assertEquals(Arrays.asList("一二。", "三四五六", "七"), StringUtil.splitLongText("一二。三四五六七", 4));
        assertEquals(Arrays.asList("一二，", "三。"), StringUtil.splitLongText2(" 一二，三。 ", 4));
        assertEquals(Arrays.asList("一二，三。"), StringUtil.splitLongText("一二，三。", 5));
        assertTrue(StringUtil.splitLongText("  ", 4).isEmpty());
    }
}
