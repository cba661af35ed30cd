/*
 * Exercises the usage limits in Utils on a Robolectric FragmentActivity. userTools sends a
 * logged-out user to login, lets a logged-in user through three counted uses a day, and then shows
 * a VIP offer instead of calling back. limitToRemoveCopyExtraction refuses once the stored count
 * reaches the limit, from an activity or a fragment. writeRequestHelp allows one trial a day for
 * each writing tool until its trials run out. A VIP passes every limit. vipOfferOpensVipCentre
 * checks each offer dialog and then clears it, so the next check can only see a new dialog.
 */
package com.bl.twd.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bl.twd.AppTestBase;
import com.bl.twd.aiui.activity.mine.LoginActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.net.ApiCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UtilsTest extends AppTestBase {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The VIP offer that is showing: its text; "开通" must open the VIP centre on its first tab. */
    private String vipOfferOpensVipCentre() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String msg = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands its button click to the listener through a Handler, so the looper is
        // idled before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipCenterActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("key", -1));
        // After the reset, getLatestDialog no longer returns this dialog, so a later check cannot
        // pass on an old offer.
        ShadowAlertDialog.reset();
        return msg;
    }

    @Test
    public void userToolsLoginThenDailyFreeUsesThenVip() {
        // A one-element array lets the lambda count how often the tool is allowed.
        int[] allowed = {0};
        ApiCallbacks.UserToolsCallback count = () -> allowed[0]++;
        Utils.userTools(activity, count);
        // Logged out, the callback is not called; only the login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("13111000501");
        for (int i = 0; i < 3; i++) {
            Utils.userTools(activity, count);
            // Each reported success uses up one of the day's free uses, so after three the next
            // call is refused and shows the offer.
            Utils.toolUsedSuccessfully();
        }
        assertEquals(3, allowed[0]);
        Utils.userTools(activity, count);
        assertEquals(3, allowed[0]);
        assertTrue(vipOfferOpensVipCentre().contains("今日免费使用次数已用完"));
        setVip();
        Utils.userTools(activity, count);
        assertEquals(4, allowed[0]);
    }

    @Test
    public void copyExtractionLimitFromActivityOrFragment() {
        assertFalse(Utils.limitToRemoveCopyExtraction(activity));
        // No stored count is allowed, while a stored count of 3 is refused and brings up the
        // offer.
        SPUtils.put("RemoveCopyExtraction", 3);
        assertTrue(Utils.limitToRemoveCopyExtraction(activity));
        assertTrue(vipOfferOpensVipCentre().contains("今日免费提取次数已用完"));
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // A fragment attached to this activity gets the same refusal, and the offer starts the VIP
        // centre from its host activity.
        assertTrue(Utils.limitToRemoveCopyExtraction(fragment));
        vipOfferOpensVipCentre();
        setVip();
        assertFalse(Utils.limitToRemoveCopyExtraction(activity));
    }

    @Test
    public void writeTrialsOneADayThenExhausted() {
        List<String> results = new ArrayList<>();
        ApiCallbacks.RequestCallback record = new ApiCallbacks.RequestCallback() {
            @Override
            public void onSuccess(int code) {
                results.add("ok" + code);
            }

            @Override
            public void onFailure(int code) {
                results.add("error" + code);
            }
        };
        // the third trial used makes the trials, not the day, the reason of a refusal
        for (int day = 0; day < 4; day++) {
            Utils.writeRequestHelp(1, record);
            Utils.writeRequestHelp(1, record);
            SPUtils.put("REQUEST_HELP_DAY_1", "2000-01-0" + (day + 1)); // the next day
        }
        // Trace: on each day the first call succeeds with the number of the trial it used (1, 2,
        // 3) and the second is refused with 3. From the third day's second call onward, every
        // refusal carries 5.
        assertEquals(Arrays.asList("ok1", "error3", "ok2", "error3", "ok3", "error5", "error5", "error5"), results);
        // another writing tool has trials of its own; a VIP has no limit
        results.clear();
        Utils.writeRequestHelp(2, record);
        setVip();
        Utils.writeRequestHelp(1, record);
        // Tool 2 starts again at trial 1, and a VIP succeeds with code 0.
        assertEquals(Arrays.asList("ok1", "ok0"), results);
    }
}
