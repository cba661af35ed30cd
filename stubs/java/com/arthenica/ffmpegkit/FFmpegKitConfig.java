// Replaces ffmpeg-kit's FFmpegKitConfig: where the ffmpeg program is (system property "ffmpeg.path", default
// Debian's /usr/bin/ffmpeg), how a command string becomes arguments, and the registered font directories.
package com.arthenica.ffmpegkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FFmpegKitConfig {
    private static List<String> fontDirectories = new ArrayList<>();

    static String getFFmpegPath() {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }

    /**
     * Kept for filters that name a font directory (e.g. fontsdir= of the subtitles filter);
     * ffmpeg itself is not told about them.
     */
    public static void setFontDirectoryList(Context context, List<String> fontDirectoryList, Map<String, String> fontNameMapping) {
        fontDirectories = new ArrayList<>(fontDirectoryList);
    }

    public static List<String> getFontDirectoryList() {
        return fontDirectories;
    }

    /**
     * Splits a command line on spaces; text inside single or double quotes stays one argument and
     * loses its quotes, and a backslash makes the next quote an ordinary character.
     */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '\\' && i + 1 < command.length() && (command.charAt(i + 1) == '"' || command.charAt(i + 1) == '\'')) {
                current.append(command.charAt(++i));
                inArgument = true;
            } else if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
