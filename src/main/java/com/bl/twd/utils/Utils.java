package com.bl.twd.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bl.baseutils.util.EncryptUtils;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.ApiConfig;
import com.bl.twd.BaseApplication;
import com.bl.twd.aiui.activity.mine.ContactCustomerServiceActivity;
import com.bl.twd.aiui.activity.mine.LoginActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: device and app info, unit conversion, the shared prompts, navigation to
 * login / VIP centre / service, and the free-use gates of non-VIP users.
 */
public class Utils {
    // Free uses of a non-VIP user. The daily counters "TOOLS_RESTRICT" and "RemoveCopyExtraction"
    // are reset by MainActivity on the first start of a day.
    private static final int FREE_TOOL_TIMES = 3;
    private static final int FREE_EXTRACTION_TIMES = 3;
    // Writing tools: FREE_WRITE_TIMES trials per tool type in all, at most one a day.
    private static final int FREE_WRITE_TIMES = 3;
    private static final int WRITE_LIMIT_TODAY = 3;
    private static final int WRITE_LIMIT_TRIAL = 5;
    private static final int PERMISSION_REQUEST_CODE = 100;
    private static long lastClickTime;

    // ---- app and device ----

    /** Market channel from the manifest meta-data UMENG_CHANNEL, "official" without one. */
    public static String getAppChannel() {
        Context context = BaseApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return (int) packageInfo().getLongVersionCode();
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ANDROID_ID; a random id kept in SPUtils on devices that give none. */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isEmpty(id)) {
            id = (String) SPUtils.get("device_uuid", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SPUtils.put("device_uuid", id);
            }
        }
        return id;
    }

    /** Device id sent to the server: a digest of the Android id, never the raw id. */
    public static String getDeviceId(Context context) {
        return EncryptUtils.encrypt(getAndroidId());
    }

    public static String getUserStatementUrl() {
        return ApiConfig.host + "/agreement.html";
    }

    public static String getPricacyUrl() {
        return ApiConfig.host + "/privacy.html";
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when called again within ms of the last call that returned false. */
    public static boolean isFastDoubleClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---- units, text and media ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Whether the text of the EditText is taller than its box, i.e. it scrolls itself. */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /** {width, height} as displayed, i.e. swapped for a rotated video; {0, 0} if unreadable. */
    public static int[] getVideoWidthHeight(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(rotation) || "270".equals(rotation)) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** The number formatted with a DecimalFormat pattern: ("#.##", "3.1415") gives "3.14". */
    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    /** A label's text as a request value (trimmed). */
    public static String getString(String text) {
        return text == null ? "" : text.trim();
    }

    /** Keeps letters, digits, punctuation and spaces; drops symbols a voice cannot read. */
    public static String filter(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}\\p{P}\\s]", "");
    }

    /** Matches the pause markers "[1.5秒]" of a text; group 1 is the seconds. */
    public static Matcher getTimesNumber(String text) {
        return Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]").matcher(text);
    }

    /**
     * How many copies of the voice fit under the background music: lead-in, copies separated by
     * gaps, tail. Durations in ms, delays in seconds. A voice without length is an IOException.
     */
    public static int getLoopTimes(long voiceMs, long musicMs, float startDelay, int gapDelay, float tailDelay) throws IOException {
        if (voiceMs <= 0) {
            throw new IOException("voice has no duration");
        }
        float free = musicMs / 1000f - startDelay - tailDelay + gapDelay;
        return (int) (free / (voiceMs / 1000f + gapDelay));
    }

    /** Marks the flagged words of the text red in the EditText. */
    public static void illegalMessageCode(List<String> words, EditText editText, String text) {
        SpannableString span = new SpannableString(text);
        for (String word : words) {
            if (StringUtil.isEmpty(word)) {
                continue;
            }
            for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        editText.setText(span);
    }

    /**
     * Splits the text into pages that fit a width x height card laid out with the style of bean
     * (padding, font size, spacing, font), and hands them to callback.onSplitFinished.
     */
    public static void splitTextForTextViews2(int width, int height, TextView textView, String text, TextBean bean, UserToolsCallback callback) {
        TextPaint paint = new TextPaint(textView.getPaint());
        if (bean.fontSize > 0) {
            paint.setTextSize(sp2px(bean.fontSize));
        }
        if (bean.fontInterval != -1) {
            paint.setLetterSpacing(bean.fontInterval / 50.0f);
        }
        if (StringUtil.isNotEmpty(bean.fontPath) && FileUtil.isExist(bean.fontPath)) {
            paint.setTypeface(Typeface.createFromFile(bean.fontPath));
        }
        float lineSpacing = bean.lineInterval != -1 ? bean.lineInterval : 0;
        int textWidth = Math.max(1, width - dip2px(bean.left) - dip2px(bean.right));
        int textHeight = height - dip2px(bean.top);
        List<String> pages = new ArrayList<>();
        String rest = text;
        while (!rest.isEmpty()) {
            StaticLayout layout = StaticLayout.Builder.obtain(rest, 0, rest.length(), paint, textWidth)
                    .setLineSpacing(lineSpacing, 1f).build();
            int line = layout.getLineForVertical(textHeight);
            // the line crossing the bottom edge goes to the next page (a page holds at least one line)
            if (line > 0 && layout.getLineBottom(line) > textHeight) {
                line--;
            }
            int end = layout.getLineEnd(line);
            pages.add(rest.substring(0, end));
            rest = rest.substring(end);
        }
        callback.onSplitFinished(pages);
    }

    /** Tab indicator: the drawable (w x h dp) under the text. */
    public static void setBottomDrawable(Context context, TextView textView, int resId, int widthDp, int heightDp) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, dip2px(context, widthDp), dip2px(context, heightDp));
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /** Transparent status bar with dark icons; the root view is padded below it. */
    public static void setStatusBar(Activity activity, View root) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
        root.setPadding(root.getPaddingLeft(), ImmersionBar.getStatusBarHeight(activity), root.getPaddingRight(), root.getPaddingBottom());
    }

    // ---- start-up ----

    /** Directories of user data (works, materials, voice data...). */
    public static void createDirectory() {
        for (String dir : new String[]{CommonConfig.getWorksPath(), CommonConfig.getExportMp3Path(), CommonConfig.getMaterialPath(),
                CommonConfig.getMusicPath(), CommonConfig.getFontPath(), CommonConfig.getSignPath(), CommonConfig.getVoiceDataPath(),
                CommonConfig.getFilesAudioMixPath(), CommonConfig.getFilesRecordPath(), CommonConfig.getConfPath(), CommonConfig.getConfPath2()}) {
            new File(dir).mkdirs();
        }
    }

    public static void createCacheDirectory() {
        for (String dir : new String[]{CommonConfig.getTmpPath(), CommonConfig.getCachePath(), CommonConfig.getCacheTempImageBackgroundVideoPath()}) {
            new File(dir).mkdirs();
        }
    }

    /** No service of this build needs an access token ahead of its requests. */
    public static void initAccessToken() {
    }

    /** Analytics may start once the user has agreed to the privacy policy. */
    public static void UMInit(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
    }

    /** Classic header and footer for every SmartRefreshLayout. */
    public static void setRefreshHeaderAndFooter() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    // ---- navigation and prompts ----

    public static void goLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** VIP centre opened on tab index (extra "key"). */
    public static void goVipCenter(Context context, int index) {
        context.startActivity(new Intent(context, VipCenterActivity1.class).putExtra("key", index));
    }

    /** Customer service page; source tells where it was opened from (extra "key"). */
    public static void goService(int source, Activity activity) {
        activity.startActivity(new Intent(activity, ContactCustomerServiceActivity.class).putExtra("key", source));
    }

    /**
     * Explains why the permissions are needed, then asks for them: all-files access in the system
     * settings, the others with the runtime request.
     */
    public static void goPermission(Activity activity, List<String> tips, List<String> permissions) {
        showTip(activity, String.join("\n", tips), "取消", "去授权", position -> {
            if (position != 1) {
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String permission : permissions) {
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                } else {
                    runtime.add(permission);
                }
            }
            if (!runtime.isEmpty()) {
                ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        });
    }

    /** Two-button prompt; the listener (may be null) gets 0 for cancel, 1 for ok. */
    public static void showTip(Activity activity, String msg, String cancel, String ok, ItemClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /** Confirms a payment; channel 1 is WeChat Pay, others Alipay. */
    public static void showPayTip(Activity activity, int channel, ItemClickListener listener) {
        showTip(activity, "确认使用" + (channel == 1 ? "微信" : "支付宝") + "支付？", "取消", "确认支付", listener);
    }

    /** Explains a permission; agreeing runs callback, refusing is remembered under refusedKey. */
    public static void showRequestPermission(Context context, String msg, String refusedKey, UserToolsCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("拒绝", (dialog, which) -> SPUtils.put(refusedKey, true))
                .setPositiveButton("同意", (dialog, which) -> callback.onAllowed())
                .show();
    }

    public static void showRequestCameraPermission(Activity activity, UserToolsCallback callback) {
        showRequestPermission(activity, "相机权限用于拍摄照片,以便用户上传图片。拒绝权限将无法使用拍照功能。", "refuse_camera", callback);
    }

    // ---- free-use gates ----

    /**
     * Gate of the tools: a signed-in user who is VIP, or has free uses left today, goes on
     * (callback.onAllowed); others are sent to login or offered the VIP centre.
     */
    public static void userTools(Activity activity, UserToolsCallback callback) {
        if (!UserManager.getInstance().isLogin()) {
            goLogin(activity);
            return;
        }
        if (VipManager.getInstance().isVip() || (int) SPUtils.get("TOOLS_RESTRICT", 0) < FREE_TOOL_TIMES) {
            callback.onAllowed();
            return;
        }
        offerVip(activity, "今日免费使用次数已用完，开通VIP会员可无限使用");
    }

    /** Counts one free use of a tool (after it has produced its result). */
    public static void toolUsedSuccessfully() {
        SPUtils.put("TOOLS_RESTRICT", (int) SPUtils.get("TOOLS_RESTRICT", 0) + 1);
    }

    /**
     * Gate of the writing tools (type = tool). VIP: onSuccess. Others: FREE_WRITE_TIMES trials
     * per type, one a day; onFailure(WRITE_LIMIT_TODAY) when today's is used,
     * onFailure(WRITE_LIMIT_TRIAL) when all are. A granted trial is counted at once and
     * onSuccess gets the number of trials used.
     */
    public static void writeRequestHelp(int type, RequestCallback callback) {
        if (VipManager.getInstance().isVip()) {
            callback.onSuccess(0);
            return;
        }
        String countKey = "REQUEST_HELP_" + type;
        String dayKey = "REQUEST_HELP_DAY_" + type;
        int used = (int) SPUtils.get(countKey, 0);
        String today = DateTimeUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        if (used >= FREE_WRITE_TIMES) {
            callback.onFailure(WRITE_LIMIT_TRIAL);
        } else if (today.equals(SPUtils.get(dayKey, ""))) {
            callback.onFailure(WRITE_LIMIT_TODAY);
        } else {
            SPUtils.put(countKey, used + 1);
            SPUtils.put(dayKey, today);
            callback.onSuccess(used + 1);
        }
    }

    /**
     * True (and the VIP centre is offered) when a non-VIP user has used up today's free copy
     * extractions. host is the Activity or Fragment asking.
     */
    public static boolean limitToRemoveCopyExtraction(Object host) {
        if (VipManager.getInstance().isVip() || (int) SPUtils.get("RemoveCopyExtraction", 0) < FREE_EXTRACTION_TIMES) {
            return false;
        }
        Activity activity = host instanceof Fragment ? ((Fragment) host).requireActivity() : (Activity) host;
        offerVip(activity, "今日免费提取次数已用完，开通VIP会员可继续使用");
        return true;
    }

    private static void offerVip(Activity activity, String msg) {
        showTip(activity, msg, "取消", "开通", position -> {
            if (position == 1) {
                goVipCenter(activity, 0);
            }
        });
    }
}
