package com.bl.twd;

import com.bl.twd.utils.Logger;

/**
 * Reports steps of the video pipeline; no reporting service is part of the app, so they are
 * logged.
 */
public class PipelineReporter {

    public static void report(String step) {
        Logger.log("pipeline step " + step);
    }
}
