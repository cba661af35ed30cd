/*
 * Drives the about screen: initView fills the title and version label, and one click handler bound
 * to twelve views opens web pages, other screens or a toast depending on the clicked id. Taps on
 * the logo feed a small array of timestamps that shows the app channel after three taps within one
 * second. A separate chain compares ApiConfig.cachedToken with fixed channel strings, checks which
 * store packages are installed with isPackageInstalled and opens this app's store page through
 * openMarket.
 */
package com.bl.twd.aiui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.ApiConfig;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.LogActivity;
import com.bl.twd.aiui.activity.personal.PersonalActivity;
import com.bl.twd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.m_log_ll)
    LinearLayout mLogLl;
    /**
     * 连续点击所需的次数及每次点击的时间记录
     */
    final int clickThreshold = 3;
    /**
     * Holds the uptime of the last clickThreshold logo taps, oldest first; zero means no tap
     * recorded since the last reset.
     */
    long[] clickTimes = new long[clickThreshold];

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        // The root layout is passed so the status bar helper can adjust it.
        Utils.setStatusBar(this, mRootLl);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Every id listed must exist in activity_about or binding throws; an id added here also needs
     * a case below or it reaches default and does nothing.
     */
    @OnClick({R.id.m_back_iv, R.id.m_user_statement_ll, R.id.m_personal_ll, R.id.m_privacy_ll, R.id.m_publicity_ll, R.id.m_eva_ll, R.id.m_contact_ll, R.id.m_share_sdk_ll, R.id.m_version_ll, R.id.m_log_ll,R.id.icp_tv,R.id.logo})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv://返回
                finish();
                break;
            case R.id.m_user_statement_ll://用户服务条款
                HelpActivity.openWebPage(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_personal_ll://个人信息政策
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.m_privacy_ll://隐私政策
                // The page title is built from the app_name string resource plus a fixed suffix.
                HelpActivity.openWebPage(AboutActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_publicity_ll://推广声明
                startActivity(new Intent(this, PublicityActivity.class));
                break;
            case R.id.m_eva_ll://吐槽
                startActivity(new Intent(this, FeedBackActivity.class).putExtra("key", "吐槽"));
                break;
            case R.id.m_contact_ll://联系我们
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_share_sdk_ll://第三方SDK共享清单
                HelpActivity.openWebPage(AboutActivity.this, "第三方SDK共享清单", "https://www.company.example/app/default/privacy/shareinfo.html");
                break;
            case R.id.m_version_ll://版本更新
                // No version check runs; this toast appears on every tap.
                ToastUtils.show(this, "已是最新版!");
                break;
            case R.id.m_log_ll://个人日志
                startActivity(new Intent(this, LogActivity.class));
                break;
            //ICP备案信息查询用于查询ICP备案/许可证信息。
            case R.id.icp_tv:
                HelpActivity.openWebPage(AboutActivity.this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;

            case R.id.logo://连续点击三次显示渠道

                // The window is 1000 ms; clickThreshold also sizes clickTimes, so the array length
                // and the reset size stay equal.
                onRapidClick(clickThreshold,1000);

                break;

            default:
                break;
        }
    }

    /**
     * clicks only sizes the fresh array after a match; time is the window in milliseconds that the
     * oldest recorded tap must fall inside.
     */
    private void onRapidClick(int clicks, long time){

        // Shifts every entry one slot left, dropping the oldest tap so the newest uptime can take
        // the last slot.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于
        //time，即连续多次点击
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Example: taps at uptime 10000, 10400 and 10800 give 10000 >= 9800, so the toast shows;
        // taps at 10000, 10600 and 11200 give 10000 >= 10200, which fails. Zero entries from a
        // fresh array cannot pass while uptime exceeds the window.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - time)) {
            // After a match the history is all zeros, so a fourth quick tap shows nothing; three
            // fresh taps are needed again.
            clickTimes = new long[clicks];//重新初始化数组
            Toast.makeText(AboutActivity.this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 优先打开对应渠道的商店
     */
    private void openMarketByChannel() {

        // Checks the cached value against fixed channel strings in order; each branch opens the
        // matching store if its package is installed, otherwise it falls back to openAnyAppMarket.
        // cachedToken must be non-null since equals is called on it.
        if(ApiConfig.cachedToken.equals("baidu")){
            if(isPackageInstalled(AboutActivity.this,"com.baidu.appsearch")){
                openMarket(AboutActivity.this,"com.bl.twd","com.baidu.appsearch");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("huawei")){
            if(isPackageInstalled(AboutActivity.this,"com.huawei.appmarket")){
                openMarket(AboutActivity.this,"com.bl.twd","com.huawei.appmarket");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("oppo")){
            if(isPackageInstalled(AboutActivity.this,"com.oppo.market")){
                openMarket(AboutActivity.this,"com.bl.twd","com.oppo.market");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("vivo")){
            if(isPackageInstalled(AboutActivity.this,"com.bbk.appstore")){
                openMarket(AboutActivity.this,"com.bl.twd","com.bbk.appstore");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("xiaomi")){
            if(isPackageInstalled(AboutActivity.this,"com.xiaomi.market")){
                openMarket(AboutActivity.this,"com.bl.twd","com.xiaomi.market");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("sanxing")){
            if(isPackageInstalled(AboutActivity.this,"com.sec.android.app.samsungapps")){
                openMarket(AboutActivity.this,"com.bl.twd","com.sec.android.app.samsungapps");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("s360")){
            if(isPackageInstalled(AboutActivity.this,"com.qihoo.appstore")){
                openMarket(AboutActivity.this,"com.bl.twd","com.qihoo.appstore");
            }else{
                openAnyAppMarket();
            }
        }else if(ApiConfig.cachedToken.equals("yingyongbao")){
            if(isPackageInstalled(AboutActivity.this,"com.tencent.android.qqdownloader")){
                openMarket(AboutActivity.this,"com.bl.twd","com.tencent.android.qqdownloader");
            }else{
                openAnyAppMarket();
            }
        }else{//其他渠道依次尝试豌豆荚--->淘宝商店--->应用汇--->安智市场，都没有则任选一个商店
            // Unmatched values try four store packages in turn before the general fallback.
            if(isPackageInstalled(AboutActivity.this,"com.wandoujia.phoenix2")){//豌豆荚
                openMarket(AboutActivity.this,"com.bl.twd","com.wandoujia.phoenix2");
            }else if(isPackageInstalled(AboutActivity.this,"com.taobao.appcenter")){//淘宝商店
                openMarket(AboutActivity.this,"com.bl.twd","com.taobao.appcenter");
            }else if(isPackageInstalled(AboutActivity.this,"com.hiapk.marketpho")){//应用汇
                openMarket(AboutActivity.this,"com.bl.twd","com.hiapk.marketpho");
            }else if(isPackageInstalled(AboutActivity.this,"cn.goapk.market")){//安智市场
                openMarket(AboutActivity.this,"com.bl.twd","cn.goapk.market");
            }else{
                openAnyAppMarket();
            }
        }
    }

    /**
     * 遍历商店列表，能找到任意一个商店即可
     */
    private void openAnyAppMarket() {
        // Tries store packages in a fixed priority order and opens the first one installed; if
        // none is found, nothing opens and the user gets no message. Each check re-reads the full
        // installed package list.
        if (isPackageInstalled(AboutActivity.this, "com.tencent.android.qqdownloader")) {//应用宝
            openMarket(AboutActivity.this,"com.bl.twd","com.tencent.android.qqdownloader");
        }else if (isPackageInstalled(AboutActivity.this, "com.huawei.appmarket")) {//华为
            openMarket(AboutActivity.this,"com.bl.twd","com.huawei.appmarket");
        }else if (isPackageInstalled(AboutActivity.this, "com.bbk.appstore")) {//VIVO
            openMarket(AboutActivity.this,"com.bl.twd","com.bbk.appstore");
        } else if (isPackageInstalled(AboutActivity.this, "com.oppo.market")) {//OPPO
            openMarket(AboutActivity.this,"com.bl.twd","com.oppo.market");
        } else if (isPackageInstalled(AboutActivity.this, "com.sec.android.app.samsungapps")) {//三星
            openMarket(AboutActivity.this,"com.bl.twd","com.sec.android.app.samsungapps");
        } else if (isPackageInstalled(AboutActivity.this, "com.xiaomi.market")) {//小米
            openMarket(AboutActivity.this,"com.bl.twd","com.xiaomi.market");
        }else if (isPackageInstalled(AboutActivity.this, "com.qihoo.appstore")) {//360手机助手
            openMarket(AboutActivity.this,"com.bl.twd","com.qihoo.appstore");
        }else if (isPackageInstalled(AboutActivity.this, "com.wandoujia.phoenix2")) {//豌豆荚
            openMarket(AboutActivity.this,"com.bl.twd","com.wandoujia.phoenix2");
        }else if (isPackageInstalled(AboutActivity.this, "com.taobao.appcenter")) {//淘宝商店
            openMarket(AboutActivity.this,"com.bl.twd","com.taobao.appcenter");
        }else if (isPackageInstalled(AboutActivity.this, "com.hiapk.marketpho")) {//应用汇
            openMarket(AboutActivity.this,"com.bl.twd","com.hiapk.marketpho");
        }else if (isPackageInstalled(AboutActivity.this, "cn.goapk.market")) {//安智市场
            openMarket(AboutActivity.this,"com.bl.twd","cn.goapk.market");
        }else if (isPackageInstalled(AboutActivity.this, "com.baidu.appsearch")) {//百度手机助手
            openMarket(AboutActivity.this,"com.bl.twd","com.baidu.appsearch");
        }
    }

    /**
     * 判断此设备是否安装商店
     *
     * @param context   上下文
     * @param packageName    商店包名
     * @return true安装 false反之
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flags 0 request basic package info only; the list holds only packages the platform lets
        // this app see, so an installed store can still be missed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 创建一个包名列表
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);// 从pinfo中将包名字逐一取出，压入pName list中
            }
        }
        // Exact, case-sensitive match on the package name; a null package list yields false.
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /*
     * 打开指定应用商店
     */
    public static void openMarket(Context context, String subjectPackageName, String marketPackageName) {
        try {
            // The market scheme's details page is keyed by the package id passed in
            // subjectPackageName.
            Uri uri = Uri.parse("market://details?id=" + subjectPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With an empty or null store name no package is set, and the system picks any app
            // that handles the market URI.
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            // Needed because context may not be an Activity, and starting an activity from such a
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
