package com.bl.twd.settings;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitle fonts shipped in res/raw. BaseApplication copies each into the cache directory
 * under its title, which is the font's family name, so ffmpeg finds it by that name.
 */
public class TextFontManager {
    private static final TextFontManager instance = new TextFontManager();
    private final List<TextBean> texts = new ArrayList<>();

    private TextFontManager() {
        texts.add(font(R.raw.font_serif, "DejaVu Serif"));
        texts.add(font(R.raw.font_mono, "DejaVu Sans Mono"));
    }

    public static TextFontManager getInstance() {
        return instance;
    }

    public List<TextBean> getCachedTexts() {
        return texts;
    }

    private static TextBean font(int ttfId, String title) {
        TextBean bean = new TextBean(title);
        bean.ttfId = ttfId;
        return bean;
    }
}
