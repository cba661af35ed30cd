package com.bl.twd.manager.bean;

import java.util.Locale;

public class LocalMusic {

    /** Formats a duration in ms as mm:ss. */
    public static String formatTime(int duration) {
        int seconds = duration / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
