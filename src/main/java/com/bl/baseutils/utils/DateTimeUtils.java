package com.bl.baseutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for labels and time-based file names.
 */
public class DateTimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Formats a Unix time given in seconds as text, e.g. ("1700000000", "yyyy") gives "2023".
     */
    public static String format(String unixSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(unixSeconds) * 1000L));
    }

    /**
     * A play position or duration in milliseconds as mm:ss, or H:mm:ss from one hour on.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Current time in milliseconds as text, a unique file-name part. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Current local time as a file-name stem, e.g. "20240131_235959". */
    public static String getFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
