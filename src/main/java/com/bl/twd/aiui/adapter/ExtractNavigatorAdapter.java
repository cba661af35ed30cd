package com.bl.twd.aiui.adapter;

import com.bl.twd.R;

/**
 * Tabs of copy extraction and of video innovation (short-video link, local media).
 */
public class ExtractNavigatorAdapter extends NavigatorAdapter {

    public ExtractNavigatorAdapter() {
        super(R.color.title_color, R.color.theme_color, 15);
    }
}
