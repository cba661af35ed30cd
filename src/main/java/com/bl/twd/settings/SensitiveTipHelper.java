package com.bl.twd.settings;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user their text contains sensitive words.
 */
public class SensitiveTipHelper {
    private static final SensitiveTipHelper instance = new SensitiveTipHelper();

    public static SensitiveTipHelper getInstance() {
        return instance;
    }

    // An empty notice from the server gets the general one.
    public void show(Activity activity, String notice) {
        new AlertDialog.Builder(activity)
                .setMessage(notice == null || notice.isEmpty() ? "内容包含敏感词，请修改后重试" : notice)
                .setPositiveButton("知道了", null)
                .show();
    }
}
