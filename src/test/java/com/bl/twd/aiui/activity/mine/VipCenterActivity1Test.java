/*
 * Exercises the two pages of VipCenterActivity1, the VipPayFragment price list and the
 * VipRefuelBagFragment bags, and how the activity finishes a payment. page polls the fragment
 * manager until a fragment of the wanted class has a view, and items reads the item count of that
 * page's recycler view. The price-list test points ApiConfig.host at a port nothing listens on.
 * The payment test feeds result codes into finishPayProcess and sets ApiConfig.cachedToken. Each
 * test restores what it changed in a finally block.
 */
package com.bl.twd.aiui.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.ApiConfig;
import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.fragment.VipPayFragment;
import com.bl.twd.aiui.fragment.VipRefuelBagFragment;
import com.bl.twd.net.ChatApi;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonSetting;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class VipCenterActivity1Test extends AppTestBase {

    /**
     * Clearing the CommonSetting singleton through reflection makes each test build a fresh one,
     * instead of reusing state from an earlier test in the same JVM.
     */
    @Before
    public void freshSettings() throws ReflectiveOperationException {
        Field setting = CommonSetting.class.getDeclaredField("instance");
        setting.setAccessible(true);
        setting.set(null, null);
    }

    private static Fragment page(VipCenterActivity1 vip, Class<? extends Fragment> cls) {
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : vip.getSupportFragmentManager().getFragments()) {
                // The view check skips a fragment that has been added but whose view does not
                // exist yet, because its recycler view could not be read.
                if (cls.isInstance(f) && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static int items(VipCenterActivity1 vip, Class<? extends Fragment> cls) {
        return ((RecyclerView) page(vip, cls).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void priceListFallsBackToBundledChargeDataAndSplits() {
        // Kept so the finally block can put the real host back for later tests.
        String host = ApiConfig.host;
        // no server answers: after its retries the loader fails and the bundled list is used
        ApiConfig.host = "http://127.0.0.1:1";
        try {
            VipCenterActivity1 vip = start(VipCenterActivity1.class);
            // The bundled data gives three plans on the pay page and two on the refuel page.
            assertEquals(3, items(vip, VipPayFragment.class));
            assertEquals(2, items(vip, VipRefuelBagFragment.class));
        } finally {
            ApiConfig.host = host;
        }
    }

    @Test
    public void paymentEndsUnpaid() throws Exception {
        login("13110000501");
        // Set for this test only and cleared in the finally block.
        ApiConfig.cachedToken = "xiaomi2";
        try {
            VipCenterActivity1 vip = start(VipCenterActivity1.class, new Intent(RuntimeEnvironment.getApplication(),
                    VipCenterActivity1.class).putExtra("key", 1));
            Fragment bag = page(vip, VipRefuelBagFragment.class);
            // the game-center SDK's answers: failed, and pending, which asks the server (1128) about the order (1127)
            vip.finishPayProcess(-4000, null);
            ShadowLooper.idleMainLooper();
            assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
            String[] reply = new String[1];
            // A real order is created first, so the pending path has an out_trade_no to query.
            ChatApi.requestStatus(vip, "1127", "{\"type\":\"1\",\"fee\":\"28\",\"originPrice\":\"28\",\"neednotifyadd\":\"1\",\"productName\":\"vip_month\"}",
                    r -> reply[0] = r);
            waitFor(() -> reply[0] != null);
            vip.outTradeNo = new JSONObject(reply[0]).getString("out_trade_no");
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            PrintStream out = System.out;
            // System.out is captured with autoflush so the line printed when the 1128 reply
            // arrives can be polled; the finally restores the console even if the wait fails.
            System.setOut(new PrintStream(log, true));
            try {
                vip.finishPayProcess(-4006, null);
                waitFor(() -> log.toString().contains("1128 answered"));
            } finally {
                System.setOut(out);
            }
            // a later reply comes after the 1128 one has been handled
            reply[0] = null;
            ChatApi.requestStatus(vip, "1114", "", r -> reply[0] = r);
            waitFor(() -> reply[0] != null);
            // After the pending order has been checked, no success toast has shown and the account
            // is still not a VIP.
            assertNotEquals("支付成功!", ShadowToast.getTextOfLatestToast());
            assertFalse(VipManager.getInstance().isVip());
            // the Xiaomi channel pays only for a signed-in Mi account, which the game-center stand-in never has
            setVip();
            // The pay flow goes through three dialogs in turn: the agreement, the payment-method
            // choice, and an AlertDialog whose positive button confirms.
            bag.getView().findViewById(R.id.btn_pay).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.alipay_tv).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("长时间未登录，请重新登录", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared even on failure, so the token does not carry into other tests.
            ApiConfig.cachedToken = null;
        }
    }
}
