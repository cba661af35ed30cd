/*
 * Immutable description of one bundled subtitle font: the raw resource id of its ttf file, an
 * internal font name and a display title.
 */
package com.bl.twd.network.bean;

/**
 * A subtitle font shipped as a raw resource.
 */
public class SubtitleFont {
    /**
     * A raw resource id, not a file path.
     */
    private final int ttfRawId;
    private final String fontName;
    private final String fontTitle;

    public SubtitleFont(int ttfRawId, String fontName, String fontTitle) {
        this.ttfRawId = ttfRawId;
        this.fontName = fontName;
        this.fontTitle = fontTitle;
    }

    public int getTtfRawId() {
        return ttfRawId;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontTitle() {
        return fontTitle;
    }
}
