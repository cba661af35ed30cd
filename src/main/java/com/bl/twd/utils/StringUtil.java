package com.bl.twd.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text checks and the slicing of long texts for speech synthesis.
 */
public class StringUtil {
    // Where a sentence may end; splitLongText2 also cuts at pauses inside a sentence.
    private static final String SENTENCE_ENDS = "。！？!?；;.\n";
    private static final String PAUSES = SENTENCE_ENDS + "，,、：:";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Non-null and not only whitespace. */
    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Length of the text up to and including its last sentence end, or the whole length when it
     * has none: "ab。cd" gives 3.
     */
    public static int getLastDotLocation(String text) {
        int index = lastIndexOfAny(text, SENTENCE_ENDS);
        return index < 0 ? text.length() : index + 1;
    }

    /** Slices of at most maxLength characters, cut after the last sentence end that fits. */
    public static List<String> splitLongText(String text, int maxLength) {
        return split(text, maxLength, SENTENCE_ENDS);
    }

    /** As splitLongText, but also cuts after commas and other pauses (finer slices). */
    public static List<String> splitLongText2(String text, int maxLength) {
        return split(text, maxLength, PAUSES);
    }

    private static List<String> split(String text, int maxLength, String cuts) {
        List<String> slices = new ArrayList<>();
        String rest = text.trim();
        while (!rest.isEmpty()) {
            int end = rest.length();
            if (end > maxLength) {
                // no cut point in the window: a hard cut at maxLength
                end = lastIndexOfAny(rest.substring(0, maxLength), cuts) + 1;
                if (end == 0) {
                    end = maxLength;
                }
            }
            String slice = rest.substring(0, end).trim();
            if (!slice.isEmpty()) {
                slices.add(slice);
            }
            rest = rest.substring(end).trim();
        }
        return slices;
    }

    private static int lastIndexOfAny(String text, String chars) {
        for (int i = text.length() - 1; i >= 0; i--) {
            if (chars.indexOf(text.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }
}
