package com.bl.twd.settings;

import android.app.Activity;

import com.bl.twd.ApiConfig;
import com.bl.twd.utils.Logger;

/**
 * Stand-in for the install-channel attribution reporter (activation, daily retention, sign-in):
 * no attribution service is part of the app, so the events are logged.
 */
public class AttributionReporter {
    private static final AttributionReporter instance = new AttributionReporter();

    public static AttributionReporter getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        Logger.log("attribution: activation, channel " + ApiConfig.cachedToken);
    }

    public void recordRetain(Activity activity, String date) {
        Logger.log("attribution: retention " + date + ", channel " + ApiConfig.cachedToken);
    }

    public void login(Activity activity) {
        Logger.log("attribution: sign-in, channel " + ApiConfig.cachedToken);
    }
}
