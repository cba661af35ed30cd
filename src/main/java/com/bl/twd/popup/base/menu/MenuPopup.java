package com.bl.twd.popup.base.menu;

import android.app.Activity;

import com.bl.twd.popup.base.BasePopup;

/**
 * Item menu shown from a menu layout (copy / delete / clear ...).
 */
public class MenuPopup extends BasePopup {

    public MenuPopup(Activity activity, int layoutId) {
        super(activity, layoutId);
    }
}
