/*
 * Exercises the mine tab and the VIP centre. Covered flows are phone-code sign-in, the header's
 * user and quota texts, the menu rows and the screens they open, plan choice and the payment flow
 * up to its unpaid end, and the equity and share dialogs. Each test begins signed out with the
 * CommonSetting singleton cleared, and tests that need an account call login before opening
 * MainActivity. Every tap goes through tap, which idles the main looper after the click so the
 * debounce accepts the next one. Intents the app fires are read with nextStarted and opened with
 * start or open.
 */
package com.bl.twd.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.AppTestBase;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.mine.AboutActivity;
import com.bl.twd.aiui.activity.mine.LoginActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.activity.mine.MobileLoginActivity;
import com.bl.twd.aiui.activity.mine.UserInfoActivity;
import com.bl.twd.aiui.dialog.EquityDialog;
import com.bl.twd.aiui.dialog.ShareDialog;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.aiui.fragment.VipPayFragment;
import com.bl.twd.aiui.fragment.VipRefuelBagFragment;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.Utils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends AppTestBase {

    /**
     * Runs before every test. The reflective write puts null into the static field "instance", and
     * the receiver passed to set is null because the field is static. setAccessible lets the write
     * go through whatever the field's access modifier is.
     */
    @Before
    public void signOut() throws ReflectiveOperationException {
        // each test has a new application: CommonSetting must not keep the last one's preferences
        Field setting = CommonSetting.class.getDeclaredField("instance");
        setting.setAccessible(true);
        setting.set(null, null);
        // the shared storage whose all-files access Environment.isExternalStorageManager() reports
        ShadowEnvironment.addExternalDir("sdcard");
        // Logging out last leaves every test starting signed out.
        UserManager.getInstance().logout();
    }

    /**
     * Starts MainActivity, taps the mine tab button and returns the MineFragment attached after
     * the tap, failing the test if there is none.
     */
    private static MineFragment mine() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.m_mine_ll));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("mine tab not shown");
    }

    /** A tap; ButterKnife takes one tap a frame, so the looper runs after it. */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a TextView's text fresh on each call, which is why it can serve inside waitFor
     * conditions that re-check until a value appears.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsUserAndQuotasFrom1180() {
        // The phone number's last four digits, 0101, reappear in the expected display name below.
        login("13112000101");
        MineFragment mine = mine();
        // The quota texts are filled in after the fragment shows, so the test waits for the video
        // time before asserting any header field.
        waitFor(() -> text(mine, R.id.video_time_tv).contains("分"));
        assertEquals("ID：" + UserManager.userId, text(mine, R.id.m_userinfo_tv));
        assertEquals("用户0101", text(mine, R.id.m_name_tv));
        // The 300 seconds held in remainVideoDuration, asserted last, are shown as five minutes
        // and zero seconds.
        assertEquals("5分0秒", text(mine, R.id.video_time_tv));
        assertEquals("10张", text(mine, R.id.image_frequency_tv));
        assertEquals("开通会员尊享高级特权", text(mine, R.id.m_viptime_tv));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.m_ban_iv).getVisibility());
        assertEquals(300, MineFragment.remainVideoDuration);
    }

    @Test
    public void newUserLogsInWithSentCodeWrongCodeRefused() {
        MineFragment mine = mine();
        assertEquals("请登录", text(mine, R.id.m_name_tv));
        tap(mine.getView().findViewById(R.id.m_userinfo_ll));
        // Each screen's choice icon is tapped before the button that goes on: the mobile option
        // here, and the code and login buttons on the phone screen.
        LoginActivity login = start(LoginActivity.class, nextStarted());
        tap(login.findViewById(R.id.m_choice_iv));
        tap(login.findViewById(R.id.mobile));
        MobileLoginActivity mobile = start(MobileLoginActivity.class, nextStarted());
        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText("13112000102");
        tap(mobile.findViewById(R.id.m_choice_iv));
        tap(mobile.findViewById(R.id.m_code_tv));
        waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText("111111");
        tap(mobile.findViewById(R.id.m_login_tv));
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.getInstance().isLogin());
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText("000102");
        tap(mobile.findViewById(R.id.m_login_tv));
        // The phone screen finishing marks success. The mine tab, still alive underneath, then
        // updates its name to the new account's last four digits, which the next wait checks.
        waitFor(() -> mobile.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        waitFor(() -> text(mine, R.id.m_name_tv).equals("用户0102"));
        tap(mine.getView().findViewById(R.id.m_userinfo_ll));
        UserInfoActivity info = start(UserInfoActivity.class, nextStarted());
        assertEquals("ID：" + UserManager.userId, ((TextView) info.findViewById(R.id.m_id_tv)).getText().toString());
    }

    private static String started(Intent i) {
        // The greedy pattern strips everything up to the last dot, so
        // "com.bl.twd.aiui.activity.mine.VipCenterActivity1" becomes "VipCenterActivity1".
        return i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static void clickItem(RecyclerView rv, int pos) {
        // A fixed layout pass makes the list bind holders, without which
        // findViewHolderForAdapterPosition returns null.
        rv.measure(1080, 2000);
        rv.layout(0, 0, 1080, 2000);
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    private static <T extends Fragment> T page(VipCenterActivity1 vip, Class<T> cls) {
        // The one-element array lets the lambda store what it finds, since captured locals must be
        // effectively final. The loop keeps the last matching fragment that already has a view,
        // and waitFor retries until one does, because the VIP centre's pages attach after the
        // Activity starts.
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : vip.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(x) && x.getView() != null) f[0] = x;
            }
            return f[0] != null;
        });
        return cls.cast(f[0]);
    }

    private static void toast(String text) {
        // Waits until the most recent toast text equals text exactly; String.valueOf turns an
        // absent toast into "null", which simply fails the comparison.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void chargeOpensVipCentre() {
        MineFragment mine = mine();
        tap(mine.getView().findViewById(R.id.m_charge_iv));
        Intent i = nextStarted();
        assertEquals("VipCenterActivity1", started(i));
        // The -1 default makes the check prove that "key" is sent as 0.
        assertEquals(0, i.getIntExtra("key", -1));
    }

    @Test
    public void refreshVipCountsDown() {
        login("13112000104");
        MineFragment mine = mine();
        TextView refresh = mine.getView().findViewById(R.id.refresh_vip_tv);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        tap(refresh);
        // Right after a tap the button shows a countdown label and takes no clicks. Once the label
        // returns to the refresh text, it must be clickable again.
        assertTrue(refresh.getText().toString().startsWith("已刷新("));
        assertFalse(refresh.isClickable());
        waitFor(() -> "刷新会员".equals(refresh.getText().toString()));
        assertTrue(refresh.isClickable());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent i) throws ClassNotFoundException {
        return start((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        login("13112000105");
        MineFragment mine = mine();
        RecyclerView rv = mine.getView().findViewById(R.id.rv);
        // Expected title endings by row position. endsWith accepts titles with extra leading text,
        // and the assertion message names the failing position.
        String[] titles = {"订单记录", "消耗明细", "联系客服", "我要投诉", "隐私政策", "用户服务条款", "关于", "账户设置"};
        for (int pos = 0; pos < titles.length; pos++) {
            clickItem(rv, pos);
            Activity screen = open(nextStarted());
            String title = ((TextView) screen.findViewById(R.id.m_title_tv)).getText().toString();
            assertTrue(title + " for " + pos, title.endsWith(titles[pos]));
        }
    }

    @Test
    public void aboutShowsVersionAndLinks() throws Exception {
        // Row 6 is the same row whose screen the menu test expects to carry the seventh title.
        clickItem(mine().getView().findViewById(R.id.rv), 6);
        Activity about = open(nextStarted());
        assertEquals("版本号：" + Utils.getVersionName(), ((TextView) about.findViewById(R.id.m_version_num_tv)).getText().toString());
        tap(about.findViewById(R.id.m_version_ll));
        assertEquals("已是最新版!", ShadowToast.getTextOfLatestToast());
        tap(about.findViewById(R.id.icp_tv));
        // The filing link and the feedback row each fire an Intent whose extra is checked without
        // starting the screen.
        assertEquals("https://beian.miit.gov.cn/#", nextStarted().getStringExtra("url"));
        tap(about.findViewById(R.id.m_eva_ll));
        assertEquals("吐槽", nextStarted().getStringExtra("key"));
    }

    @Test
    public void vipCentreShowsPlansAndPayEndsUnpaid() throws Exception {
        login("13112000107");
        MineFragment mine = mine();
        // ChatApi drops a request whose body equals the last one's ("{}" of 1180) within 800 ms of real time
        long quiet = System.currentTimeMillis() + 900;
        // 900 ms leaves 100 ms of margin over the 800 ms window.
        waitFor(() -> System.currentTimeMillis() > quiet);
        tap(mine.getView().findViewById(R.id.iv_coupon));
        VipCenterActivity1 vip = (VipCenterActivity1) open(nextStarted());
        VipPayFragment plans = page(vip, VipPayFragment.class);
        RecyclerView rv = plans.getView().findViewById(R.id.recycler_view);
        TextView pay = plans.getView().findViewById(R.id.btn_pay);
        // Three plans: the first one is selected on entry at ¥28, and choosing row 1 changes the
        // pay button to ¥68.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("确认协议并支付￥28", pay.getText().toString());
        clickItem(rv, 1);
        assertEquals("确认协议并支付￥68", pay.getText().toString());
        tap(plans.getView().findViewById(R.id.agreement_text));
        assertEquals("会员协议", nextStarted().getStringExtra("title"));
        tap(pay);
        // Paying goes through three dialogs in order, each read as the latest one: accept the
        // terms, pick WeChat, then confirm in an AlertDialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_tv));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认使用微信支付？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("支付未完成");
        // With no real payment the flow ends on the unpaid toast, and the account must stay
        // non-VIP.
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void refuelBagNeedsVipThenPayEndsUnpaid() {
        login("13112000108");
        // Starting the VIP centre with "key" 1 and waiting for the VipRefuelBagFragment's view.
        // For this fresh account its remaining image count and video time read zero.
        VipCenterActivity1 vip = start(VipCenterActivity1.class, new Intent(RuntimeEnvironment.getApplication(), VipCenterActivity1.class).putExtra("key", 1));
        VipRefuelBagFragment bag = page(vip, VipRefuelBagFragment.class);
        waitFor(() -> text(bag, R.id.remain_ai_img_num).equals("0张"));
        assertEquals("0分0秒", text(bag, R.id.remain_video_duration));
        assertEquals(2, ((RecyclerView) bag.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The first attempt without membership stops after the terms with the membership-required
        // toast. After setVip, the second attempt reaches the method choice, this time Alipay.
        tap(bag.getView().findViewById(R.id.btn_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv));
        toast("请先开通会员");
        setVip();
        tap(bag.getView().findViewById(R.id.btn_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alipay_tv));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认使用支付宝支付？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("支付未完成");
    }

    @Test
    public void equityDialogFromVipCentre() {
        VipCenterActivity1 vip = start(VipCenterActivity1.class);
        TextView equity = vip.findViewById(R.id.m_right_tv);
        assertEquals("权益说明", equity.getText().toString());
        tap(equity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EquityDialog && dialog.isShowing());
        ImageView picture = dialog.findViewById(R.id.show_equity_pic);
        // The equity picture is set after the dialog shows, so the test waits for a drawable
        // before closing it.
        waitFor(() -> picture.getDrawable() != null);
        tap(dialog.findViewById(R.id.dialog_equity_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareDialogReportsChoice() {
        ShareDialog share = new ShareDialog(start(AboutActivity.class));
        // A one-element array lets the listener lambda record the reported number; starting at 0
        // proves the listener fired when it reads 3.
        int[] choice = {0};
        share.setShareMode(1);
        share.setItemsClickListener(n -> choice[0] = n);
        share.show();
        // With share mode 1 the poster row is GONE. Tapping the link row reports 3 and dismisses
        // the dialog.
        assertEquals(View.GONE, share.findViewById(R.id.m_poster_ll).getVisibility());
        tap(share.findViewById(R.id.m_link_ll));
        assertEquals(3, choice[0]);
        assertFalse(share.isShowing());
    }
}
