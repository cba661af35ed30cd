/*
 * Tab bar using the title and theme colours with 14 sp text.
 */
package com.bl.twd.aiui.adapter;

import com.bl.twd.R;

/**
 * Luxury car template category tabs.
 */
public class LuxuryCarNavigatorAdapter extends NavigatorAdapter {

    public LuxuryCarNavigatorAdapter() {
        super(R.color.title_color, R.color.theme_color, 14);
    }
}
