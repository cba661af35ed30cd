package com.bl.twd.settings;

import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the stages of the video pipeline and logs how each ended (no reporting service is part
 * of the app).
 */
public class EventReporter {
    private static final EventReporter instance = new EventReporter();
    private final Map<String, Long> starts = new HashMap<>();

    public static EventReporter getInstance() {
        return instance;
    }

    public synchronized void reportStart(String stage, String detail) {
        starts.put(stage, System.currentTimeMillis());
        Logger.log("stage " + stage + " started " + detail);
    }

    // An empty error means the stage succeeded.
    public synchronized void report(String stage, String error, DBWorkInfo work) {
        Long start = starts.remove(stage);
        Logger.log("stage " + stage + (error.isEmpty() ? " done" : " failed: " + error)
                + (start == null ? "" : " in " + (System.currentTimeMillis() - start) + " ms")
                + (work == null ? "" : ", work " + work.key));
    }
}
