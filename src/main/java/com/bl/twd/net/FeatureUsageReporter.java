package com.bl.twd.net;

import android.app.Activity;

import com.bl.twd.utils.Logger;

/**
 * Stand-in for the per-feature usage reporter (1 = chat reply, 4 = AI drawing): no analytics
 * service is part of the app, so uses are logged.
 */
public class FeatureUsageReporter {
    private final Activity activity;

    public FeatureUsageReporter(Activity activity) {
        this.activity = activity;
    }

    public void play(int feature) {
        Logger.log(activity.getClass().getSimpleName() + " started feature " + feature);
    }

    public void record(int feature) {
        Logger.log(activity.getClass().getSimpleName() + " used feature " + feature);
    }
}
