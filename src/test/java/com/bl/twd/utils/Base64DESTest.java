/*
 * Checks that Base64DES.encrypt gives one-line text unlike its input, that decrypt restores it
 * with the same key even with line breaks added, and that decrypt gives null for another key or
 * for input with no whole block.
 */
package com.bl.twd.utils;

import org.junit.Test;

import static org.junit.Assert.*;

public class Base64DESTest {

    @Test
    public void roundTripOfChineseTextAndOnlyWithItsKey() {
        String json = "{\"content\":\"今天天气很好，适合出门。\",\"count\":800}";
        String sent = Base64DES.encrypt(json, "1012");
        // The result must have no line breaks, so line-wrapped Base64 would fail here.
        assertFalse(sent.contains("\n"));
        assertNotEquals(json, sent);
        assertEquals(json, Base64DES.decrypt(sent, "1012"));
        // line breaks a transport may add are ignored
        assertEquals(json, Base64DES.decrypt(sent.substring(0, 8) + "\r\n" + sent.substring(8) + "\n", "1012"));
        assertNull(Base64DES.decrypt(sent, "1013"));
        assertNull(Base64DES.decrypt("YWJj", "1012")); // "abc": no whole DES block
        assertNotEquals(sent, Base64DES.encrypt(json, "1013"));
    }
}
