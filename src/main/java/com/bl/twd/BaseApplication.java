/*
 * Sets up the Android process: onCreate records screen size, opens the database, toasts and
 * logging, pre-initialises analytics, tracks activity lifecycles, configures screen adaptation,
 * subtitle fonts and the video player, while initSdks (called from elsewhere) runs the remaining
 * SDK, storage and HTTP setup. Lifecycle callbacks keep a started-activity count and a list of
 * live activities. When the count drops to zero a timer arms an idle-expiry flag, and the next
 * start cancels the timer and runs any pending version check. The OAID callback stores the
 * identifier, appends a record of it and derives encryptedOaid; restartApp tears every tracked
 * activity down and relaunches the splash screen.
 */
package com.bl.twd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.util.EncryptUtils;
import com.bl.twd.aiui.activity.SplashActivity;
import com.bl.twd.aiui.activity.personal.PersonalInfoRepository;
import com.bl.twd.base.EncryptedHolder;
import com.bl.twd.db.DBManager;
import com.bl.twd.event.CustomEvent;
import com.bl.twd.http.config.HttpConfig;
import com.bl.twd.network.bean.PersonalInfo;
import com.bl.twd.network.bean.SubtitleFont;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.TextFontManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.AdUtils;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GlideImageLoader;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.hjq.toast.ToastUtils;
import com.fenvero.common.CommonSdk;
import com.fenvero.common.config.SdkConfig;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.socks.library.KLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.callback.Consumer;
import rxhttp.wrapper.param.Param;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;

/**
 * Registers itself as its own ActivityLifecycleCallbacks in onCreate, so the lifecycle methods
 * below see every activity of the process.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks ,EncryptedHolder{

    /**
     * Set by the constructor, which the system calls once per process before onCreate, so
     * getInstance normally returns the real application object.
     */
    private static BaseApplication instance;

    public static Context appContext;

    /**
     * Filled by saveUserInfo: the encrypted OAID when it is longer than 50 characters, otherwise
     * the OAID unchanged.
     */
    private static String encryptedOaid;


    public BaseApplication() {
        instance = this;

    }

    public static String getEncryptedOaid() {
        return encryptedOaid;
    }

    public static void setEncryptedOaid(String encryptedOaid) {
        BaseApplication.encryptedOaid = encryptedOaid;
    }

    /**
     * Written only through setOaid from the OAID listener; read by saveUserInfo.
     */
    private static String oaid;
    /**
     * Activities are added on start (once each) and removed on destroy, so stopped but not yet
     * destroyed activities stay listed; restartApp walks this list.
     */
    private List<Activity> activityStack = new ArrayList<>();
     // 用于记录是否需要触发版本检测
    private boolean pendingRefresh = false ;
    // 用于记录在后台的时间到达阈值
    private boolean timeoutExpired = false ;
    /**
     * Number of activities started but not yet stopped; greater than zero means the app is in the
     * foreground.
     */
    private int startedCount = 0;
    /**
     * A cancelled Timer cannot schedule again, so onActivityStarted cancels and nulls it and
     * onActivityStopped creates a new one when needed.
     */
    private Timer idleTimer = new Timer();
    /**
     * Last started activity other than the splash screen; starting the splash screen resets it to
     * null.
     */
    public static Activity currentActivity;
    // 获取设备的宽度（单位：像素）
    public static int screenWidth;
    // 获取设备的高度（单位：像素）
    public static int screenHeight;
    public static String extraInfo;
    // The id the app runs under: the signed-in user's, else the device's (set by SplashActivity).
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Example: A starts (count 1), B starts (count 2), A stops (count 1); no timer is armed
     * because the count never reached zero.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // The contains check keeps an activity listed once even when it is started again after
        // being stopped.
        if (!activityStack.contains(activity)){
            activityStack.add(activity);
        }
        startedCount++;
        // Returning before the idle delay ends cancels the pending ExpireTask, so timeoutExpired
        // stays false.
        if (idleTimer != null){
            idleTimer.cancel();
            idleTimer = null;
        }
        // 启动页不记录为当前页面
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())){
            currentActivity = activity;
        }else {
            currentActivity = null;
        }
        // The flag set by setPendingRefresh is consumed by the first activity start after it, then
        // cleared so the check runs once.
        if (pendingRefresh){
            // 检测版本号
            RemoteConfig.getInstance().checkVersion();
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the stop that brings the count to zero arms the idle timer; the delay comes from
        // RemoteConfig and Timer treats it as milliseconds.
        startedCount--;
        if (startedCount == 0){
            // Needed because a start in between set the timer to null after cancelling it.
            if (idleTimer == null){
                idleTimer = new Timer();
            }
            idleTimer.schedule(new ExpireTask(), RemoteConfig.getInstance().getIdleTimeout());
            // 起始值为false
            timeoutExpired = false;

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps activityStack from holding destroyed activities.
        activityStack.remove(activity);
    }


    /**
     * 应用在后台停留超时后置位
     */
    class ExpireTask extends TimerTask {

        /**
         * Runs on the Timer's own background thread once the idle delay passes without any
         * activity being started again.
         */
        @Override
        public void run() {
            timeoutExpired = true ;
        }
    }


    /**
     * Order matters only in that appContext, the database and logging are ready before later
     * steps; analytics get only preInit here, the full SDK setup waits for initSdks.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 获取手机分辨率
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        //获取屏幕宽度
        screenWidth = dm.widthPixels;
        //获取屏幕高度
        screenHeight = dm.heightPixels;

        // Static copy used by code that has no Context at hand, such as the analytics init in
        // initSdks.
        appContext = this;

        //初始化数据库
        DBManager.init(this);

        //初始化吐司
        ToastUtils.init(this);
        ToastUtils.setDebugMode(false);

        //初始化日志
        KLog.init(false, "KLog");
        // The channel also becomes the platform value passed to the common SDK in initThirdParty.
        ApiConfig.dataKey = Utils.getAppChannel();

        //设置默认值,集成友盟sdk时不初始化sdk,请求权限成功再去初始化sdk
        UMConfigure.preInit( this, "YOUR_UMENG_APPKEY", Utils.getAppChannel() );


        registerActivityLifecycleCallbacks(this);
        initAutoSize();

            //注册字幕字体
            List<SubtitleFont> registerFonts = new ArrayList<>();
            // Each cached text supplies a raw font resource id, and its title is used as both font
            // name and font title, so the cache file is named after the title.
            for (TextBean item:TextFontManager.getInstance().getCachedTexts()) {
                registerFonts.add(new SubtitleFont(item.ttfId, item.title, item.title));
            }
            initFonts(this, registerFonts);

            //初始化视频播放器
            initVideoPlayer();

    }

    /**
     * Selects the Exo player manager, keeps normal HTTPS certificate checking, and sets the GL
     * surface render type.
     */
    private void initVideoPlayer() {
        //exo缓存模式，支持m3u8，只支持exo
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        //https视频使用系统默认的证书校验
        ExoSourceManager.setSkipSSLChain(false);

        //使用surfaceView
        GSYVideoType.setRenderType(GSYVideoType.GLSURFACE);
    }

    /**
     * 初始化SDK
     */
    public void initSdks(){
        //设置全局的Header构建器
        Utils.setRefreshHeaderAndFooter();
        //友盟sdk初始化
        Utils.UMInit(BaseApplication.appContext);
        //初始化七鱼客服
        Unicorn.init(this, "YOUR_QIYU_APPKEY", createYsfOptions(), new GlideImageLoader(this));

        // 初始化Hawk
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.NONE)
                .build();

        // 第三方初始化
        initThirdParty();
        // The header added to each request reads HttpConfig.getOaid() when that request is
        // assembled, so an OAID arriving later is still sent.
        initHttpCache();

    }

    /**
     * Unregistering first keeps onActivityDestroyed from removing entries from activityStack while
     * the loop below walks it.
     */
    public void restartApp() {
        try {
            unregisterActivityLifecycleCallbacks(this);
            if (activityStack != null && activityStack.size() > 0) {
                // 关闭所有页面
                for (Activity activity : activityStack) {
                    activity.finishAffinity();
                    activity.finish();
                }
            }

            activityStack.clear();
            Intent intent = new Intent(this, SplashActivity.class);
            // Starting an activity from the Application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Ends this process right after the splash screen is requested; System.exit is reached
            // only if killProcess returns. Any exception along the way is only printed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化七鱼
     */
    private YSFOptions createYsfOptions() {
        // Builds the customer-service options with default status-bar notification settings and an
        // event factory attached to the SDK events.
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();

        SDKEvents events = new SDKEvents();
        EventProcessFactory eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                // Only event type 5 gets a handler, a CustomEvent bound to this application; every
                // other type gets null.
                if (eventType == 5){
                    return new CustomEvent(getInstance());
                }
                return null;
            }
        };
        events.eventProcessFactory = eventProcessFactory;
        ysfOptions.sdkEvents = events;
        return ysfOptions;
    }

    /**
     * Returns the app version from CommonSdk's device info, or "-1" if reading it throws.
     */
    public String getEmotionType() {
        try {
            return CommonSdk.getInstance().getDeviceInfo().getAppVersion();
        } catch (Exception e) {
            KLog.d(e.getMessage());
            return "-1";
        }
    }

    /**
     * Falls back to constructing a new BaseApplication only when the system-created one has not
     * been set.
     */
    public static BaseApplication getInstance() {

        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }


    /**
     * Returns its argument so the call can be used inline.
     */
    static String setOaid(String val) {
        oaid = val;
        return val;
    }

    static String getOaid() {
        return oaid;
    }


    /**
     * 注册字体（需要初始化结频字幕字体）
     */
    public void initFonts(Context context, List<SubtitleFont> fonts) {
        // Copies each valid font from its raw resource into the cache directory, then gives
        // FFmpegKit the system font folder plus the cache directory. Null entries and entries with
        // an empty name or title are skipped; any exception stops the remaining copies and the
        // directory registration. Example: three fonts, the second with an empty title, give two
        // cache files.
        KLog.d("initRegisterFonts: from raw's ttf resource file");
        try {
            Map<String, String> fontNameMap = new HashMap<>();
            int fontsSize = fonts.size();
            for (int i = 0; i < fontsSize; i++) {
                SubtitleFont font = fonts.get(i);
                if (font == null) {
                    continue;
                }
                KLog.d("initRegisterFonts: 准备添加字体:" + font.toString());
                if (TextUtils.isEmpty(font.getFontName()) || TextUtils.isEmpty(font.getFontTitle())) {
                    continue;
                }
                // Fonts with the same name map to the same file, so a later one overwrites the
                // earlier copy.
                File fontFile = new File(context.getCacheDir(), font.getFontName());
                FileUtil.rawResourceToFile(context.getResources(), font.getTtfRawId(), fontFile);
                fontNameMap.put(font.getFontName(), font.getFontTitle());
                KLog.d("initRegisterFonts: 已经添加字体:" + font.toString());
            }

            //设置自定义字体路径
            List<String> fontDirList = new ArrayList<>();
            //系统自带的字体库位置，这里要加上，防止其他系统字体无法使用
            fontDirList.add("/system/fonts");
            // 注册自定义字体的文件路径（from1:/system/fonts;from2:自定义字体文件路径（也就是刚才缓存到本地的目录））
            fontDirList.add(context.getCacheDir().getAbsolutePath());
            FFmpegKitConfig.setFontDirectoryList(context, fontDirList, Collections.emptyMap());
        } catch (Exception ex) {
            KLog.e("registerFonts: exception:" + ex);
        }
    }

    public void setPendingRefresh(boolean refresh) {
        pendingRefresh = refresh ;
    }

    /**
     * True while at least one activity is between onStart and onStop.
     */
    public boolean isAppInForeground() {
        return startedCount > 0 ;
    }

    /**
     * 根据屏幕尺寸设置屏幕适配参数
     */
    private void initAutoSize() {
        // Called before each activity is adapted; picks one of three layouts: large screen in a
        // large window uses 1768 by 867 with dp and sp scaling off, large screen in a smaller
        // window uses 867 by 414 with them off, and any other screen uses 414 by 867 with dp and
        // sp scaling on.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {

                // Nothing is configured when no activity is passed.
                if (activity == null){
                    return;
                }

                // Read on every adaptation, so a window whose size has changed is measured again.
                int[] windowSize = {activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels};
                KLog.d("windowSize[0] = "+ windowSize[0]+" ;windowSize[0] = "+windowSize[1]);
                KLog.d("ScreenUtils.isLargeScreen(activity) = " + com.dmcbig.mediapicker.utils.ScreenUtils.isLargeScreen(activity));
                if (com.dmcbig.mediapicker.utils.ScreenUtils.isLargeScreen(activity)) {
                    KLog.d("ScreenUtils.isLargeWindow(activity) = "+com.dmcbig.mediapicker.utils.ScreenUtils.isLargeWindow(activity) );
                    if (com.dmcbig.mediapicker.utils.ScreenUtils.isLargeWindow(activity)){
                        KLog.d("setDesignSize 1768 867");
                        AutoSizeConfig.getInstance().setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignSize(1768,867);
                    }else {
                        KLog.d("setDesignSize 867 414");
                        AutoSizeConfig.getInstance().setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignWidth(windowSize[0])
                                .setDesignHeight(windowSize[1])
                                .setDesignSize(867,414);
                    }
                }else {
                    KLog.d("setDesignSize 414 867");
                    AutoSizeConfig.getInstance().setCustomFragment(false)
                            .setLog(false)
                            .getUnitsManager()
                            .setSupportSP(true)
                            .setSupportDP(true)
                            .setDesignWidth(windowSize[0])
                            .setDesignHeight(windowSize[1])
                            .setDesignSize(414,867);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

    }



    /**
     * 初始化第三方配置
     */
    public void initThirdParty() {

        // Fills an SdkConfig from DeviceInfoManager, UserManager and fixed values, registers it
        // with CommonSdk under the app code, then subscribes to the OAID.
        DeviceInfoManager.getInstance().init();
        // This local named instance hides the static field of the same name; inside this method it
        // means the SdkConfig.
        SdkConfig instance = new SdkConfig();
        DeviceInfoManager.getInstance();
        instance.setAppKey("YOUR_APP_KEY");
        //手动初始化
        instance.setPlatform(ApiConfig.dataKey);
        UserManager.getInstance();
        instance.setUserId(UserManager.userId);
        UserManager.getInstance();
        instance.setDeviceToken(UserManager.deviceToken);
        instance.setChannel(DeviceInfoManager.getInstance().platform);
        instance.setLanguage(DeviceInfoManager.getInstance().language);
        instance.setServerTime(DeviceInfoManager.getInstance().serverTime);
        instance.setDeviceModel(DeviceInfoManager.getInstance().deviceModelInfo);
        instance.setAiCreateNum(DeviceInfoManager.getInstance().getAiCreateNum);
        instance.setNetworkType("wifi");
        instance.setAppCode("yjscsp");
        instance.setAppVersion(DeviceInfoManager.getInstance().appVersion);
        instance.setStrategy("");
        instance.setHost("");
        instance.setExtra("");

        try {
            // The track id is fetched only while ApiConfig.trackId is empty, so later calls reuse
            // it; if fetching throws, the OAID field is left unset and setup continues.
            if (StringUtil.isEmpty(ApiConfig.trackId)){
                ApiConfig.trackId = AdUtils.getTrackId(BaseApplication.getInstance(),"com.st.yjscsp");
            }
            instance.setOaid(ApiConfig.trackId);
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }

        // The cache key is the device token held by RemoteConfig.
        instance.setCacheKey(RemoteConfig.getInstance().getDeviceToken());
        CommonSdk.getInstance().setConfig("yjscsp",instance);
        //获取oaid
        CommonSdk.getInstance().setOaidListener(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Stores the value, mirrors it into ApiConfig.oaid, and writes a user record only
                // for a non-empty OAID.
                setOaid(oaid);
                ApiConfig.oaid = getOaid();
                KLog.d("oaid:: " + oaid);
                //保存user信息
                if (!StringUtil.isEmpty(oaid)) {
                    saveUserInfo();
                }
            }
        });

        //设置 device-id
        instance.setAndroidId(Utils.getAndroidId());
        // The device id is the encrypted Android id, while setAndroidId above gets the plain
        // value.
        instance.setDeviceId(EncryptUtils.encrypt(Utils.getAndroidId()));
    }

    private void initHttpCache() {
        // Caches up to 500 * 1024 = 512000 bytes and reads the cache only when the network request
        // fails; logging is off.
        RxHttpPlugins.init(HttpConfig.getProtocolType())
                .setDebug(false, true, 2)
                .setCache(new File(CommonConfig.getCachePath()), 500 * 1024L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .setOnParamAssembly(new Consumer<Param<?>>() {
                    @Override
                    public void accept(Param<?> httpResponse) {
                        httpResponse.addHeader("base", HttpConfig.getOaid());
                    }
                });
    }


    /**
     * 保存user信息
     */
    private void saveUserInfo() {
        // Reads the existing records under signKey, appends one and saves the whole list, so each
        // OAID callback adds another entry. The time field is formatted from the current time in
        // whole seconds, while timestamp keeps milliseconds.
        List<PersonalInfo> infoList = PersonalInfoRepository.getInstance().getRecords(PersonalInfoRepository.signKey);
        PersonalInfo result = new PersonalInfo();
        result.time = DateTimeUtils.format("" + System.currentTimeMillis() / 1000, "yyyy年MM月dd日  HH:mm:ss");
        result.content = getOaid();
        result.timestamp = "" + System.currentTimeMillis();
        infoList.add(result);
        PersonalInfoRepository.getInstance().saveRecords(PersonalInfoRepository.signKey, infoList);

        if (!StringUtil.isEmpty(oaid)){
            // Example: a 36-character OAID is kept as is, while a 64-character one is stored
            // encrypted.
            if (oaid.length() > 50){
                encryptedOaid = EncryptUtils.encrypt(oaid);
            }else{
                encryptedOaid = oaid;
            }
        }
    }
}
