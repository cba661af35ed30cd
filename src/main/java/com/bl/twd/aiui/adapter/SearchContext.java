package com.bl.twd.aiui.adapter;

import com.bl.twd.R;

/**
 * Video innovation tabs (short-video link, local media).
 */
public class SearchContext extends NavigatorAdapter {

    public SearchContext() {
        super(R.color.title_color, R.color.theme_color, 15);
    }
}
