package com.bl.twd.aiui.adapter;

import com.bl.twd.R;

/**
 * AI drawing and creation category tabs.
 */
public class AiDrawTitleAdapter extends NavigatorAdapter {

    public AiDrawTitleAdapter() {
        super(R.color.title_color, R.color.theme_color, 16);
    }
}
