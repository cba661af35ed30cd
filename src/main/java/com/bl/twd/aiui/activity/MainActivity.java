/*
 * Hosts the app's four-tab main screen: a non-swipeable pager holding home, tools, work and mine
 * fragments, with a bottom bar whose labels and icons are recolored by showTab. Tab changes from
 * bar clicks, pager callbacks, onNewIntent and RxBus "refresh" events all go through showTab,
 * which keeps currentIndex in step with the pager. initView builds the pager, then does
 * once-per-day preference bookkeeping, then prepares storage and the access token. The activity
 * registers with RxBus in initView and unregisters in onDestroy.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.utils.ToastUtils;
import com.bl.baseutils.widget.NoSlideViewPager;
import com.bl.twd.ApiConfig;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.dialog.ConfirmDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.fragment.HomeJaneFragment;
import com.bl.twd.aiui.fragment.MineFragment;
import com.bl.twd.aiui.fragment.ToolsFragment2;
import com.bl.twd.aiui.fragment.WorkFragment;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.settings.AttributionReporter;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.NetworkChecker;
import com.bl.twd.settings.PayReporter;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnAlertListener;
import com.xiaomi.gamecenter.appjoint.OnInitProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;

import java.util.ArrayList;

import com.bl.twd.utils.Logger;

public class MainActivity extends BaseActivity implements OnAlertListener {
    @BindView(R.id.m_home_iv)
    ImageView mHomeIv;
    @BindView(R.id.m_home_tv)
    TextView mHomeTv;
    @BindView(R.id.tools_iv)
    ImageView mToolsIv;
    @BindView(R.id.tools_tv)
    TextView mToolsTv;
    @BindView(R.id.m_work_iv)
    ImageView mWorkIv;
    @BindView(R.id.m_work_tv)
    TextView mWorkTv;
    @BindView(R.id.m_mine_iv)
    ImageView mMineIv;
    @BindView(R.id.m_mine_tv)
    TextView mMineTv;
    @BindView(R.id.viewpager)
    NoSlideViewPager mViewPager;
    /**
     * currentIndex is the tab last shown, 0 to 3, matching the order in which initView adds the
     * fragments.
     */
    MaterialPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    int currentIndex = 0;

    NetworkChecker networkChecker;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long lastBackTime = 0;

    /**
     * Created with the looper of the constructing thread; onDestroy drops everything still queued
     * on it.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化存储卡
     */
    private void initStorage() {
        // The cache directory is created unconditionally, while the other directories, the user
        // info request and the remote-config callback need the storage permission. Runs from
        // initView and again on a refresh event with action init_sdcard.
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(MainActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            Utils.createDirectory();
            UserManager.getUserInfo();
            RemoteConfig.getInstance().setFinishCallback(new RemoteConfig.FinishCallback() {
                @Override
                public void finish() {
                    VipManager.getInstance().setToken("");
                }
            });
        }
        AnchorManager.getInstance();
        PayReporter.getInstance(this).report("", null);
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        initMiSdk();
        // Starting tab comes from the "key" extra, default 0, and is used as a fragment index, so
        // it must be 0 to 3.
        currentIndex = getIntent().getIntExtra("key", 0);
        LogUtils.saveLogFile2("initView:: " + currentIndex);
        fragments.add(new HomeJaneFragment());
        fragments.add(new ToolsFragment2());
        fragments.add(new WorkFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the fragment count keeps all four fragments alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The attribution screen appears at most once: only while the conf folder is absent and
        // the "active" flag is unset, and the flag is written before showing it.
        boolean isSDCardExist = FileUtil.isExistFolder(CommonConfig.getConfPath());
        boolean active = (boolean) SPUtils.get("active", false);
        if (!isSDCardExist && !active) {
            SPUtils.put("active", true);
            AttributionReporter.getInstance().show(this);
        }

        String isFirst = CommonSetting.instance().getIsTodayFirst();
        // Current seconds since the epoch formatted as yyyy-MM-dd; on the first launch of a new
        // day the daily counters reset and the stored day marker is updated to this string.
        String dateStr = DateTimeUtils.format("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        if (!dateStr.equals(isFirst)) {
            SPUtils.put("ShowCoupou", false);
            SPUtils.put("vip_coupon", "");
            SPUtils.put("RemoveWatermark", 0);
            SPUtils.put("RemoveCopyExtraction", 0);
            SPUtils.put("TOOLS_RESTRICT", 0);
            CommonSetting.instance().setIsTodayFirst(dateStr);
        }

        isFirst = CommonSetting.instance().getIsRetainFirst();
        if (!dateStr.equals(isFirst)) {
            // A stored marker of "0" means retention was never recorded; that day only stores
            // today's date without reporting, and later days report. The reporting branch does not
            // store dateStr itself.
            if (!isFirst.equals("0")) { // 不是第一次安装的，也要进入
                // Falls back to the app channel when no token is cached, before the report uses
                // it.
                if (StringUtil.isEmpty(ApiConfig.cachedToken)) {
                    ApiConfig.cachedToken = Utils.getAppChannel();
                }
                AttributionReporter.getInstance().recordRetain(this, dateStr);
            } else {
                CommonSetting.instance().setIsRetainFirst(dateStr);
            }
        }

        initStorage();
        Utils.initAccessToken();
    }

    private void initMiSdk() {
        // The SDK is set up only when the cached token equals "xiaomi2"; initView calls this
        // before its channel fallback, so the token is whatever it held at that point.
        if (!"xiaomi2".equals(ApiConfig.cachedToken)) {
            return;
        }

        MiCommplatform.setApplication(BaseApplication.getInstance());
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(int result, @NonNull String err) {
                // Only result -2001 is logged as success; every other code is logged as failure
                // together with err.
                if (result != -2001) {
                    Logger.log("初始化失败(请检查是否已配计费):" + err);
                } else {
                    Logger.log("初始化成功");
                }
            }
        });

        // The SDK's own toasts and alert dialogs are turned off, so its alerts reach only onAlert.
        MiCommplatform.getInstance().setToastDisplay(false);
        MiCommplatform.getInstance().setAlertDialogDisplay(false);
        MiCommplatform.getInstance().setOnAlertListener(this);
    }

    /**
     * Each label and icon is highlighted only when position equals its tab index; for example
     * position 2 highlights just the work tab and sets the other three to white. The pager then
     * jumps without animation.
     */
    private void showTab(int position) {
        LogUtils.saveLogFile2("showView:: " + position);
        currentIndex = position;
        mHomeTv.setTextColor(getResources().getColor(position == 0 ? R.color.home_bottom_bar_sel_color : R.color.white));
        mHomeIv.setImageResource(position == 0 ? R.mipmap.icon_home_checked : R.mipmap.icon_home_unchecked);
        mToolsTv.setTextColor(getResources().getColor(position == 1 ? R.color.home_bottom_bar_sel_color : R.color.white));
        mToolsIv.setImageResource(position == 1 ? R.mipmap.icon_tools_checked : R.mipmap.icon_tools_unchecked);
        mWorkTv.setTextColor(getResources().getColor(position == 2 ? R.color.home_bottom_bar_sel_color : R.color.white));
        mWorkIv.setImageResource(position == 2 ? R.mipmap.icon_work_checked : R.mipmap.icon_work_unchecked);
        mMineTv.setTextColor(getResources().getColor(position == 3 ? R.color.home_bottom_bar_sel_color : R.color.white));
        mMineIv.setImageResource(position == 3 ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onAlert(int code, @NonNull String msg, @NonNull String ext) {
        // The ext text is appended after a "|" only when it is non-empty.
        Logger.log("返回代码:" + code + "\n返回信息:" + msg + (TextUtils.isEmpty(ext) ? "" : ("|" + ext)));
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Double-press exit: a first press, or one more than 2000 ms after the stored time, shows
        // a toast and stores the time. For example, a press at 10000 ms toasts, one at 11500 ms
        // finishes, but one at 12500 ms would toast again.
        if (lastBackTime == 0 || nowTime - lastBackTime > 2000) {
            lastBackTime = nowTime;
            ToastUtils.show(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // A null token matches every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the "index" extra, default 0; showTab already moves the pager, so the following
        // call repeats the same page.
        currentIndex = intent.getIntExtra("index", 0);
        showTab(currentIndex);
        mViewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟首页activity统计时长
        MobclickAgent.onPause(this);
    }

    /**
     * Delivered on the main thread for events tagged "refresh"; the action is compared with
     * equals, so it must be non-null.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent refreshEvent) {
        String action = refreshEvent.action;
        if (action.equals("init_sdcard")) {
            initStorage();
        } else if (action.equals("login")) {
            // The login call runs only when firstLogin is true; the token fallback is the
            // same as in initView.
            if (UserManager.getUserInfo().firstLogin) {
                if (StringUtil.isEmpty(ApiConfig.cachedToken)) {
                    ApiConfig.cachedToken = Utils.getAppChannel();
                }
                AttributionReporter.getInstance().login(this);
            }
        } else if (action.equals("HOME_INDEX")) {
            // HOME_INDEX events carry the tab index to show, expected 0 to 3.
            showTab(refreshEvent.tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟首页activity统计时长
        MobclickAgent.onResume(this);

        // A new checker is made on every resume; when offline, confirming the dialog ends the
        // process through System.exit(0), and cancel does nothing. The mode is set to 1 in both
        // cases.
        networkChecker = new NetworkChecker(this);
        if (!networkChecker.isConnected()) {
            DialogHelper.show(this, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.invalid_version));
        }
        networkChecker.setMode(1);
    }

    @OnClick({R.id.m_home_ll, R.id.works_ll, R.id.tools_ll, R.id.m_mine_ll})
    public void onViewClicked(View view) {
        // Bar layouts map to the fragment order, so works_ll opens index 2 and tools_ll opens
        // index 1.
        switch (view.getId()) {
            case R.id.m_home_ll:
                showTab(0);
                break;
            case R.id.works_ll:
                showTab(2);
                break;
            case R.id.tools_ll:
                showTab(1);
                break;
            case R.id.m_mine_ll:
                showTab(3);
                break;
        }
    }

    private void reserved() {
    }
}
