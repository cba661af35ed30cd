package com.bl.twd.settings;

import com.bl.twd.utils.SPUtils;

/**
 * Free uses a user without VIP has left today. They are counted under "RemoveCopyExtraction",
 * which Utils.limitToRemoveCopyExtraction checks and MainActivity resets each day.
 */
public class UserAccount {
    static final int FREE_TIMES_PER_DAY = 3;
    private static final String KEY_USED = "RemoveCopyExtraction";
    private static final UserAccount instance = new UserAccount();

    public static UserAccount getInstance() {
        return instance;
    }

    public int getRemainCount() {
        return Math.max(0, FREE_TIMES_PER_DAY - (int) SPUtils.get(KEY_USED, 0));
    }

    // Called after a successful use; false leaves the count as it is.
    public void markUsed(boolean used) {
        if (used) {
            SPUtils.put(KEY_USED, (int) SPUtils.get(KEY_USED, 0) + 1);
        }
    }
}
