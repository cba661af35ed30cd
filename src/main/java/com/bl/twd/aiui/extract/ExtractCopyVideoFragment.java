/*
 * Lets the user pick a local audio or video file, transcribes it to text and opens the result
 * screen. A file arrives either through an RxBus "refresh" event or the confirm button, and both
 * post message 1000 with the file path to the handler. The handler looks the path up in a JSON
 * cache of link/content pairs kept through SPUtils, then either opens the result at once or calls
 * processFile. processFile checks the file and its size, then starts ServerRecordTrans, whose
 * callback strips bracketed tags, saves a cache entry and posts message 2000. The shared field
 * contentText carries the text to openResultPage.
 */
package com.bl.twd.aiui.extract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.aiui.fragment.BaseLoadingView;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.manager.bean.LocalMusic;
import com.bl.twd.network.bean.Mp3Info;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.RecordTransCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.ServerRecordTrans;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtractCopyVideoFragment extends BaseLoadingView {
    @BindView(R.id.m_choice_ll)
    LinearLayout mChoiceLl;
    @BindView(R.id.m_add_ll)
    LinearLayout mAddLl;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.support_tv)
    TextView mSupportTv;
    /**
     * Set by onRefresh; while it is still null, the confirm button shows a toast instead of
     * processing.
     */
    private Mp3Info selectedAudio;
    String currentLink;    // 当前音频链接
    String pendingText;
    String contentText; // 当前语音转译的内容
    ServerRecordTrans recordTrans;
    private QCloudFileRecognizer fileRecognizer;
    private boolean isBusy = false;
    /**
     * Static, so every instance shares it; saveLinkCache overwrites it from remote config on each
     * save.
     */
    private static int maxCacheSize = 10;
    private final String sourceTag="文案提取-本地";

    //视频链接缓存部分---------------------------------------------------------------
    private String linkCacheKey = "audioLinkData";
    /**
     * Reloaded from storage on each message 1000, and saveLinkCache appends to it, so a save after
     * transcription builds on the cache read for that same link.
     */
    String linkCacheJson = "[]";  // 音频链接 link 和语音转译内容 content 缓存

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {  //收到文件路径，先查缓存，没有则转写
                currentLink = (String) msg.obj;
                linkCacheJson = (String) SPUtils.getLink(linkCacheKey, "[]");
                JSONObject matchedObj = null;
                try {
                    JSONArray array = new JSONArray(linkCacheJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        String storedLink = item.optString("link");
                        // Both sides are trimmed, so " /a.mp4" matches "/a.mp4"; the first
                        // matching entry, the oldest one, is used.
                        if (currentLink.trim().equals(storedLink.trim())) {
                            matchedObj = item;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Reached for a malformed cache; it is treated as empty and the file is
                    // transcribed.
                    e.printStackTrace();
                    linkCacheJson = "[]";
                }
                // An entry without a "content" key counts as a miss. Saving a null content drops
                // that key in org.json, so such a file is transcribed again next time.
                if (matchedObj != null && matchedObj.has("content")) {
                    contentText = matchedObj.optString("content");
                    openResultPage();
                } else {
                    processFile(currentLink);
                }
            } else if (msg.what == 2000) { //转写成功，打开结果页
                openResultPage();
            }
            return false;
        }
    });

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        recordTrans = new ServerRecordTrans(getActivity(), new RecordTransCallback() {
            @Override
            public void onResult(int status, String content) {
                // The result can arrive after the screen is closing; returning here also skips
                // hideLoading.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Status 2 is handled as a result; 3 and 4 show content as a toast; any other
                // status only hides the loading view.
                if (status == 2) {
                    // 去掉方括号中的标记
                    if (!TextUtils.isEmpty(content)) {
                        // Removes each bracketed run of at least one character, e.g.
                        // "[music]hello[0.5]" becomes "hello"; a bare "[]" stays because the class
                        // needs one character.
                        content = content.replaceAll("\\[[^\\]]+\\]", "");
                    }
                    Utils.toolUsedSuccessfully();
                    // The entry is cached before the result page opens, so choosing the same file
                    // again reads it from the cache.
                    saveLinkCache(currentLink, content);
                    contentText = content;
                    handler.sendEmptyMessage(2000);
                    // 用户 音频转文字
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, content, sourceTag);
                } else if (status == 3 || status == 4) {
                    showToast(content);
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, content, sourceTag);
                }
                hideLoading();
            }
        });
        // 配置
        long max = RemoteConfig.getInstance().getMaxFileSize() / (1024 * 1024);
        // Integer division floors both limits, e.g. 52428800 bytes gives 50 and 300000 ms gives 5;
        // a limit under one unit shows 0.
        long maxTime = RemoteConfig.getInstance().getMaxDurationMs() / (1000 * 60);
        mTipTv.setText("1." + "本工具均可用于短视频链接/音视频等文件，提取解说旁白"
                + "\n2.提取文案的音视频大小需小于" + max + "M,时长需小于" + maxTime + "分钟");
    }

    //本地文件转文字
    private void processFile(String currentLink) {
        // A missing file only shows a toast; no loading view or tool check happens.
        if (!FileUtil.isExist(currentLink)) {
            showToast("文件不存在，或不支持");
            return;
        }
        Utils.userTools(requireActivity(), new UserToolsCallback() {
            @Override
            public void onAllowed() {
                long fileSize = FileUtil.getFileSize(BaseApplication.getInstance(), currentLink);
                long max = RemoteConfig.getInstance().getMaxFileSize() / 1024 / 1024;
                // The check uses raw bytes while the message shows floored megabytes, e.g. a 10.5
                // MB limit is shown as "10M".
                if (fileSize > RemoteConfig.getInstance().getMaxFileSize()) {
                    ToastUtils.show(getActivity(), "文件不能超过" + max + "M");
                    return;
                }
                // 开始语音识别
                showLoading("解析中...");
                recordTrans.startRecordTrans(currentLink, true);
            }
        });
    }

    //-----------------------------------缓存部分-----------------------------------

    private void saveLinkCache(String link, String content) {
        // The limit is read on every save; a limit of 0 makes the loop below empty the array,
        // including the new entry.
        maxCacheSize = RemoteConfig.getInstance().getHistoryLimit();
        try {
            JSONArray array = new JSONArray(linkCacheJson);
            JSONObject obj = new JSONObject();
            obj.put("link", link);
            obj.put("content", content);
            array.put(obj);
            // New entries go at the end, so the oldest are removed from index 0, e.g. with limit
            // 10 and 10 stored, adding one drops the first.
            while (array.length() > maxCacheSize) {
                array.remove(0);
            }
            SPUtils.putLink(linkCacheKey, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.m_sure_tv, R.id.m_add_ll, R.id.m_choice_ll})
    public void onClick(View view) {
        int id = view.getId();
        // The add and choice areas both open the file picker, after the same permission and quota
        // checks.
        if (id == R.id.m_add_ll || id == R.id.m_choice_ll) {
            // Without the permission, the user is sent to the permission flow and the picker does
            // not open on this tap.
            if (!PermissionUtils.checkPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> list = new ArrayList<>();
                list.add("存储权限用于获取SD卡中的文件,视频等!");
                ArrayList<String> listPermission = new ArrayList<>();
                listPermission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(getActivity(), list, listPermission);
                return;
            } else {
                // A VIP user, or one with a remaining count above 0, reaches AddMediaActivity with
                // type "video"; anyone else gets the VIP dialog.
                if (VipManager.getInstance().isVip() ||
                        UserAccount.getInstance().getRemainCount() > 0) {
                    Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                    intent.putExtra("type", "video");
                    startActivity(intent);
                } else {
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                // Index 1 is the second button, "开通".
                                if (index == 1) {
                                    //开通VIP
                                    Utils.goVipCenter(requireActivity(), 0);
                                }
                            }
                        });
                    }
                }
            }
        } else if (id == R.id.m_sure_tv) {
            // Runs the same flow as onRefresh for the file already chosen, so a cached file opens
            // its result directly.
            if (selectedAudio != null) {
                mNameTv.setText(selectedAudio.getTitle());
                mTimeTv.setText("时长：" + LocalMusic.formatTime((int) selectedAudio.getDuration()));
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);

                UmengUtil.extractEvent("本地短视频-" + selectedAudio.getDuration() / 1000 + "s");

                Message message = new Message();
                message.what = 1000;
                message.obj = selectedAudio.getUrl();
                Log.e("###############", "getUrl==" + selectedAudio.getUrl());
                handler.sendMessage(message);
            } else {
                showToast("请选择音频");
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View convertView = inflater.inflate(R.layout.fragment_extract_copy_video, null);
        RxBus.get().register(this);
        // Binding must come before initView, which writes to mTipTv.
        ButterKnife.bind(this, convertView);
        initView();
        return convertView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the refresh events that started in onCreateView.
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent event) {
        // Any update_audio event stores the file, but only content "video" starts processing;
        // otherwise the confirm button does it.
        if (event.action.equals("update_audio")) {
            selectedAudio = event.getMp3Info();
            if (event.getContent().equals("video")) {
                mNameTv.setText(selectedAudio.getTitle());
                mTimeTv.setText("时长：" + LocalMusic.formatTime((int) selectedAudio.getDuration()));
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                UmengUtil.extractEvent("本地短视频-" + selectedAudio.getDuration() / 1000 + "s");
                Message message = new Message();
                message.what = 1000;
                message.obj = selectedAudio.getUrl();
                Log.e("###############", "getUrl==" + selectedAudio.getUrl());
                handler.sendMessage(message);
            }
        }
    }

    /**
     * contentText is either the cached content or the latest transcription, whichever path posted
     * the message.
     */
    public void openResultPage() {
        Intent intent = new Intent(getActivity(), ExtractResultActivity.class);
        intent.putExtra("content", contentText);
        startActivity(intent);
    }
}
