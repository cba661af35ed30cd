package com.bl.twd.utils;

import com.bl.twd.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines to the app's log files (files/log/): saveLogFile for errors,
 * saveLogFile2 for the trace of work generation.
 */
public class LogUtils {

    public static void saveLogFile(String msg) {
        append("error.log", msg);
    }

    public static void saveLogFile2(String msg) {
        append("trace.log", msg);
    }

    private static synchronized void append(String fileName, String msg) {
        File dir = new File(BaseApplication.getInstance().getFilesDir(), "log");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
