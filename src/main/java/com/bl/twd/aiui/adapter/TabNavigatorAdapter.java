package com.bl.twd.aiui.adapter;

import com.bl.twd.R;

/**
 * VIP centre tabs (membership, refuel bag).
 */
public class TabNavigatorAdapter extends NavigatorAdapter {

    public TabNavigatorAdapter() {
        super(R.color.title_color, R.color.title_color_select1, 17);
    }
}
