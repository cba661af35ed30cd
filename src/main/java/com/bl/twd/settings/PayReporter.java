package com.bl.twd.settings;

import android.content.Context;

import com.bl.twd.utils.Logger;

import java.util.Map;

/**
 * Stand-in for the payment-funnel analytics: no analytics service is part of the app, so events
 * are logged.
 */
public class PayReporter {
    private static final PayReporter instance = new PayReporter();

    public static PayReporter getInstance(Context context) {
        return instance;
    }

    public void report(String event, Map<String, String> extras) {
        Logger.log("pay event \"" + event + "\" " + extras);
    }
}
