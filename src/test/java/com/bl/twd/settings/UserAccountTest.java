/*
 * This test checks UserAccount's remaining count: three minus the counted uses stored under
 * RemoveCopyExtraction, never below zero. markUsed(false) counts nothing. A stored 5 gives 3−5=−2,
 * which is reported as 0.
 */
package com.bl.twd.settings;

import com.bl.twd.AppTestBase;
import com.bl.twd.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserAccountTest extends AppTestBase {

    @Test
    public void remainingIsThreeLessCountedUsesNeverBelowZero() {
        UserAccount account = UserAccount.getInstance();
        assertEquals(3, account.getRemainCount());
        account.markUsed(false);
        assertEquals(3, account.getRemainCount());
        account.markUsed(true);
        assertEquals(2, account.getRemainCount());
        assertEquals(1, SPUtils.get("RemoveCopyExtraction", 0));
        SPUtils.put("RemoveCopyExtraction", 5);
        assertEquals(0, account.getRemainCount());
    }
}
