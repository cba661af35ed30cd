package com.bl.twd.utils;

/**
 * Removes emoji (pictographs, their modifiers and joiners) from text before speech synthesis.
 */
public class EmojiFilter {

    public static String filterEmoji(String text) {
        // a shot the user added has no prompt or role text yet
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        text.codePoints().filter(cp -> !isEmoji(cp)).forEach(sb::appendCodePoint);
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF            // pictographs, emoticons, flags, skin tones
                || cp >= 0x2600 && cp <= 0x27BF          // misc symbols, dingbats
                || cp >= 0x2300 && cp <= 0x23FF || cp >= 0x2B00 && cp <= 0x2BFF
                || cp >= 0xFE00 && cp <= 0xFE0F          // variation selectors
                || cp >= 0xE0020 && cp <= 0xE007F        // tag sequences
                || cp == 0x200D || cp == 0x20E3;         // joiner, keycap
    }
}
