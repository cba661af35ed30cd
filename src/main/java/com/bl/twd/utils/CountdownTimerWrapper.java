/*
 * Runs an Android CountDownTimer with a fixed total and tick interval, forwarding each tick and
 * the end to a listener. A static map shared by all wrappers holds the live timer for each tag, so
 * a new start cancels the old timer, and a finished timer removes its own entry.
 */
package com.bl.twd.utils;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * A countdown with per-second progress. Starting a timer under a tag cancels the one running
 * under the same tag.
 */
public class CountdownTimerWrapper {
    private static final Map<String, CountDownTimer> running = new HashMap<>();
    private final long totalMs;
    private final long intervalMs;

    public CountdownTimerWrapper(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
    }

    public void startTimer(CountdownListener listener, String tag) {
        // The old timer's onFinish does not run after cancel, so its listener never sees an end.
        CountDownTimer previous = running.remove(tag);
        if (previous != null) {
            previous.cancel();
        }
        CountDownTimer timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                running.remove(tag);
                listener.onCountdownEnd();
            }
        };
        running.put(tag, timer);
        timer.start();
    }

    public interface CountdownListener {
        void onCountdownEnd();

        void onProgress(long remainingMs);
    }
}
