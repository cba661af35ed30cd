package com.bl.twd.tools;

import com.bl.twd.server.TestServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: the server stand-in first (it sets twd.server before the app's classes load), then the app from its
 * launcher activity under Robolectric (LauncherScreenshot). java ... ScreenshotMain [launcher.png]
 */
public final class ScreenshotMain {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("screenshot.out", args[0]);
        TestServer.start();
        Result r = JUnitCore.runClasses(LauncherScreenshot.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
