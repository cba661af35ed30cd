/*
 * Checks that DateTimeUtils.format reads a string of Unix seconds in the default time zone, and
 * that formatTime turns ms into mm:ss below one hour and h:mm:ss from one hour on.
 */
package com.bl.baseutils.utils;

import java.util.TimeZone;

import org.junit.Test;

import static org.junit.Assert.*;

public class DateTimeUtilsTest {

    @Test
    public void formatReadsUnixSeconds() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // The zone is pinned so the expected text does not depend on the machine, and it is
            // restored in finally for the other tests.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals("2023-11-15 06:13", DateTimeUtils.format("1700000000", DateTimeUtils.DATE_FORMAT));
            assertEquals("1970-01-01", DateTimeUtils.format("0", "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void formatTimeBelowAndFromOneHour() {
        // Seconds are truncated, so 999 ms shows as 00:00, and the hour is not padded; 36123 s is
        // 10 h, 2 min and 3 s.
        assertEquals("00:00", DateTimeUtils.formatTime(999));
        assertEquals("01:05", DateTimeUtils.formatTime(65_000));
        assertEquals("59:59", DateTimeUtils.formatTime(3_599_999));
        assertEquals("1:00:00", DateTimeUtils.formatTime(3_600_000));
        assertEquals("10:02:03", DateTimeUtils.formatTime((10 * 3600 + 123) * 1000L));
    }
}
