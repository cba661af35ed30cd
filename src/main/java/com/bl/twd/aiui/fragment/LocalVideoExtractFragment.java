/*
 * Lets the user pick a local video, turns its audio into text, and sends that text either to an
 * editing screen or to a mode dialog. A RefreshEvent on the "refresh" bus tag supplies the chosen
 * Mp3Info. Each extract button stores the wanted output in extractType and posts message 1000 to
 * the handler. The handler first looks up the file path in a JSON history kept in SPUtils and
 * reuses any cached content. Otherwise startExtract checks the file and hands it to
 * ServerRecordTrans, whose callback saves history, sets resultText and posts message 2000. Both
 * paths end in dispatchResult, which reads extractType.
 */
package com.bl.twd.aiui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.tools.ExtractInnovationActivity;
import com.bl.twd.aiui.extract.AddMediaActivity;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.manager.bean.LocalMusic;
import com.bl.twd.network.bean.Mp3Info;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.RecordTransCallback;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.RemoteConfig;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalVideoExtractFragment extends ViralCopyFragment {

    /**
     * Set only by onRefresh; both extract buttons show a toast instead of extracting while it is
     * null.
     */
    private Mp3Info mp3Info;
    /**
     * Created in initListeners, which onCreateView calls, so startExtract relies on the view
     * having been created first.
     */
    private ServerRecordTrans serverRecordTrans;//录音转文字

    @BindView(R.id.choice_audio_video)
    ViewGroup choiceAudioVideo;
    @BindView(R.id.choice_result)
    ViewGroup choiceResult;
    @BindView(R.id.choice_head_profile)
    ImageView choiceHeadProfile;
    @BindView(R.id.choice_title)
    TextView choiceTitle;
    @BindView(R.id.choice_time)
    TextView choiceTime;
    /**
     * Path of the file being extracted, taken from message 1000; saveHistory stores it as the
     * history key next to the result.
     */
    private String currentLink;
    /**
     * Last text, either read from history or returned by the server; dispatchResult and the three
     * picker callbacks all read it.
     */
    private String resultText;
    /**
     * Snapshot of the cached history taken during the message 1000 lookup; saveHistory appends to
     * this snapshot rather than rereading storage.
     */
    private String historyJson = "[]";
    /**
     * saveHistory overwrites this with the remote history limit before trimming, so the initial 10
     * is never used for trimming.
     */
    private static int maxRecordCount = 10;
    private static final int TYPE_TXT = 1, TYPE_AUDIO = 2;
    /**
     * Holds TYPE_TXT or TYPE_AUDIO; it is set on each button press and read later, possibly after
     * a server round trip, by dispatchResult.
     */
    private int extractType;
    /**
     * SPUtils key under which the JSON history array is stored.
     */
    private String linkCacheKey = "audioLinkData";
    final private String umengEventLabel = "文案提取-本地";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video_extract, null);
        // Registration lets onRefresh receive bus events; onDestroy removes it.
        RxBus.get().register(this);
        // Binding fills the @BindView fields that onRefresh writes to, so it must happen before
        // any refresh event arrives.
        ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        // Only "update_audio" events count. mp3Info is replaced for any such event, but the
        // preview views change only when the content is "video".
        if (event.action.equals("update_audio")) {
            mp3Info = event.getMp3Info();
            if (event.getContent().equals("video")) {
                choiceAudioVideo.setVisibility(View.GONE);
                choiceResult.setVisibility(View.VISIBLE);
                choiceTitle.setText(mp3Info.getTitle());
                choiceTime.setText("时长：" + LocalMusic.formatTime((int) mp3Info.getDuration()));
            }
        }
    }

    @OnClick({R.id.choice_audio_video, R.id.choice_result, R.id.extract_txt_btn, R.id.extract_audio_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_audio_video:
            case R.id.choice_result:  /*点击导入视频*/
                // Without the storage permission the user is sent to the permission screen and the
                // click does nothing more.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> msgs = new ArrayList<>();
                    msgs.add("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), msgs, permissionList);
                    return;
                }
                // VIP users, or users with remaining uses, open AddMediaActivity in video mode.
                // Others get a prompt whose second option (position 1) opens the VIP centre, and
                // isFastDoubleClick(500) suppresses the prompt on a rapid repeat tap.
                if (VipManager.getInstance().isVip() || UserAccount.getInstance().getRemainCount() > 0) {
                    Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                    intent.putExtra("type", "video");
                    startActivity(intent);
                } else if (!Utils.isFastDoubleClick(500)) {
                    Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int clickPosition) {
                            if (clickPosition == 1) {   //开通Vip
                                Utils.goVipCenter(requireActivity(), 0);
                            }
                        }
                    });
                }
                break;
            case R.id.extract_txt_btn:
                // Both extract buttons follow the same path and differ only in the extractType
                // they set; the analytics label carries the duration divided by 1000.
                extractType = TYPE_TXT;
                if (mp3Info != null) {
                    UmengUtil.extractEvent("本地短视频-" + (mp3Info.getDuration() / 1000) + "s");
                    // The file path travels as the payload of message 1000, so the cache lookup
                    // and extraction run inside the handler.
                    Message message = new Message();
                    message.what = 1000;
                    message.obj = mp3Info.getUrl();
                    handler.sendMessage(message);
                } else {
                    showToast("请选择音频");
                }
                break;
            case R.id.extract_audio_btn:
                extractType = TYPE_AUDIO;
                if (mp3Info != null) {
                    UmengUtil.extractEvent("本地短视频-" + (mp3Info.getDuration() / 1000) + "s");
                    Message message = new Message();
                    message.what = 1000;
                    message.obj = mp3Info.getUrl();
                    handler.sendMessage(message);
                } else {
                    showToast("请选择音频");
                }
                break;
        }
    }

    /**
     * The Handler uses the looper of the thread that creates the fragment: message 1000 does the
     * cache lookup, and message 2000 delivers a finished extraction.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: // 先查本地缓存，没有再提取
                    currentLink = (String) msg.obj;
                    // Storage is read again on every request, so results saved by earlier
                    // extractions are found.
                    historyJson = (String) SPUtils.getLink(linkCacheKey, "[]");
                    JSONObject currentHistory = null;
                    try {
                        JSONArray array = new JSONArray(historyJson);
                        // The scan is linear, skips non-object entries and stops at the first
                        // match after trimming both sides, so " /a.mp4" matches "/a.mp4".
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            String link = item.optString("link");
                            if (currentLink.trim().equals(link.trim())) {
                                currentHistory = item;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A malformed cache is treated as empty and the file is extracted.
                        e.printStackTrace();
                        historyJson = "[]";
                    }
                    // An entry without a "content" key counts as a miss and triggers a fresh
                    // extraction.
                    if (currentHistory != null && currentHistory.has("content")) {
                        resultText = currentHistory.optString("content");
                        dispatchResult();
                    } else {
                        startExtract(currentLink);
                    }
                    break;

                case 2000:/*提取结果已返回*/
                    dispatchResult();
                    break;
            }
            return false;
        }
    });

    /**
     * Nothing happens when extractType is neither type, which is its value before any button
     * press.
     */
    private void dispatchResult() {
        if (extractType == TYPE_TXT) {
            Intent intent = new Intent(getActivity(), ExtractInnovationActivity.class);
            intent.putExtra("content", resultText);
            startActivity(intent);
        } else if (extractType == TYPE_AUDIO) {
            showModeDialog(resultText);
        }
    }

    private void startExtract(String path) {
        // The checks run in this order: existence, size against the byte limit from RemoteConfig,
        // then the usage limit. Only after all three pass do the loading indicator and the server
        // request start.
        if (!FileUtil.isExist(path)) {
            showToast("文件不存在，或不支持");
            return;
        }
        long size = FileUtil.getFileSize(BaseApplication.getInstance(), path);
        // maxSize is only used in the message: the byte limit converted to whole megabytes, so
        // 52428800 gives 50.
        long maxSize = RemoteConfig.getInstance().getMaxFileSize() / 1024 / 1024;

        if (size > RemoteConfig.getInstance().getMaxFileSize()) {
            ToastUtils.show(getActivity(), "文件不能超过" + maxSize + "M");
            return;
        }
        // When the usage-limit check returns true, extraction stops before any loading indicator
        // is shown.
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        showLoading("解析中...");
        serverRecordTrans.startRecordTrans(path, true);
    }

    private void initListeners() {
        serverRecordTrans = new ServerRecordTrans(requireActivity(), new RecordTransCallback() {
            @Override
            public void onResult(int what, String result) {
                // Code 2 is success; codes 3 and 4 toast the result string as the message. Every
                // code, including unknown ones, ends by hiding the loading indicator.
                if (what == 2) {
                    if (!TextUtils.isEmpty(result)) {
                        // Each bracketed run is removed, so "hi [Music] there" becomes "hi
                        // there", with the double space kept.
                        result = result.replaceAll("\\[[^\\]]+\\]", ""); // 删除[Music]等方括号内容
                    }
                    // Counts successful extractions in SPUtils, starting from 0 when the key is
                    // absent.
                    int REMOVE_COPY_EXTRACTION = (int) SPUtils.get("RemoveCopyExtraction", 0);
                    SPUtils.put("RemoveCopyExtraction", ++REMOVE_COPY_EXTRACTION);
                    // Saving happens before message 2000, so a later request for the same path is
                    // answered from history.
                    saveHistory(currentLink, result);
                    resultText = result;
                    // The result is delivered through the handler, so dispatchResult runs on the
                    // handler's looper rather than inside the callback.
                    handler.sendEmptyMessage(2000);
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, result, umengEventLabel);
                } else if (what == 3 || what == 4) {
                    showToast(result);
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, result, umengEventLabel);
                }
                hideLoading();

            }
        });

        // All three picker callbacks act the same way: when a picker finishes, they call
        // checkAndGenerate on the current text, but only if there is any.
        registerVideoPicker(new Callback() {
            @Override
            public void onDone() {
                if (resultText != null && resultText.length() > 0) {
                    checkAndGenerate(resultText, 0);
                }
            }
        });
        registerImagePicker(new Callback() {
            @Override
            public void onDone() {
                if (resultText != null && resultText.length() > 0) {
                    checkAndGenerate(resultText, 0);
                }
            }
        });
        registerLocalMaterialLauncher(new Callback() {
            @Override
            public void onDone() {
                if (resultText != null && resultText.length() > 0) {
                    checkAndGenerate(resultText, 0);
                }
            }
        });
    }

    private void saveHistory(String link, String content) {
        // The limit is refreshed from RemoteConfig on every save.
        maxRecordCount = RemoteConfig.getInstance().getHistoryLimit();
        try {
            JSONArray array = new JSONArray(historyJson);
            JSONObject object = new JSONObject();
            object.put("link", link);
            object.put("content", content);
            // New entries go at the end and the oldest, at index 0, are dropped, so with a limit
            // of 10 and 10 entries stored, one save removes the first entry. A repeated link is
            // appended again, not replaced.
            array.put(object);
            while (array.length() > maxRecordCount) {
                array.remove(0);
            }
            SPUtils.putLink(linkCacheKey, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
