/*
 * Turns typed text into a video task or hands it to a rewrite flow. The text is counted against a
 * remote length limit. The generate button opens a mode dialog whose choice picks images, one
 * video, a stored local material, or no material. Each of these paths ends in generateVideo, which
 * runs a sensitivity check, posts a task request, fills the returned work record with the current
 * anchor, music, ratio and subtitle settings, saves it and opens the main screen. The chosen
 * material sits in videoPath and imagePaths, which the result callbacks and generateVideo share; a
 * non-empty imagePaths wins over videoPath. RxBus "refresh" events keep the settings labels
 * current between the register in initView and the unregister in onDestroy.
 */
package com.bl.twd.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爆款复刻-输入文案
 */
public class ExtractInnovationActivity extends BaseActivity {
    /**
     * Passed as the last argument to each UmengUtil.useEventMapUserUse call in this class.
     */
    private static final String EVENT_SOURCE = "爆款复刻-输入文案";
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.text_num_tv)
    TextView mTextNumTv;
    @BindView(R.id.input_text_et)
    EditText inputEditText;

    @BindView(R.id.dubbing_tv)
    TextView dubbingTV;
    @BindView(R.id.bgm_tv)
    TextView bgmTV;
    @BindView(R.id.audio_tv)
    TextView audioTV;
    @BindView(R.id.rewrite_intensity)
    TextView rewriteIntensity;
    @BindView(R.id.edit_rewrite_intensity)
    TextView editRewriteIntensity;

    /**
     * Read once when the activity object is built and used only for the counter text. The input
     * filter and generateVideo's check read RemoteConfig again, so the counter's limit can differ
     * from the enforced one if the config changes in between.
     */
    private int maxTextLength = RemoteConfig.getInstance().getMaxTextLength();
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    /**
     * Path of the single chosen video or local material. generateVideo uses it only when
     * imagePaths is empty. The image callback does not clear it, but the non-empty imagePaths it
     * leaves makes this path ignored.
     */
    String videoPath;

    private ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * Comma-joined paths of picked images, e.g. "a.jpg,b.jpg". The video and local-material
     * callbacks empty it so that their videoPath is the one used.
     */
    final StringBuilder imagePaths = new StringBuilder();
    private ActivityResultLauncher<Intent> localMaterialLauncher;

    /**
     * Needs MANAGE_EXTERNAL_STORAGE. Without it, hands the rationale list and the permission list,
     * in matching order, to Utils.goPermission and returns without opening the picker, so the mode
     * must be chosen again after granting. Otherwise opens PickerActivity with select_mode 102 and
     * at most one item; the result arrives in videoPickerLauncher's callback.
     */
    private void pickVideo() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> grantedPers = new ArrayList<>();
            grantedPers.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");

            Utils.goPermission(this, grantedPers, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);

        videoPickerLauncher.launch(intent);
    }

    /**
     * Same permission gate as pickVideo, then PickerActivity with select_mode 100 and up to 10
     * items; the result goes to imagePickerLauncher's callback.
     */
    private void pickImages() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> grantedPers = new ArrayList<>();
            grantedPers.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");

            Utils.goPermission(this, grantedPers, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);

        imagePickerLauncher.launch(intent);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        initStatusBar(mRootLl, false);

        // Subscribes onRefresh; onDestroy removes this registration.
        RxBus.get().register(this);
        // Fills the three settings labels once here; later changes arrive through onRefresh.
        refreshAnchorText();
        refreshBgmText();
        refreshAudioText();
        mTextNumTv.setText("0/" + maxTextLength);
        // Added before the intent's content is set further down, so the counter also reflects that
        // preset text.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field rather than the changed range, e.g. 12 characters with a
                // limit of 500 shows "12/500".
                int length = inputEditText.getText().toString().length();
                mTextNumTv.setText(length + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // Only a result code of 19901026 counts as a selection; other codes leave
                // videoPath and imagePaths unchanged.
                if (result.getResultCode() == 19901026) {
                    ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                    Logger.log(GsonUtils.beanToJson(list));
                    if (list != null && !list.isEmpty()) {
                        // 处理选中的媒体文件
                        for (Media media : list) {
                            // The loop body runs once: it clears imagePaths and takes the first
                            // media's path, so generateVideo submits this video rather than images
                            // picked earlier.
                            imagePaths.setLength(0);
                            videoPath = media.path;
                            break;
                        }

                        // buildType 0 makes generateVideo attach videoPath or imagePaths to the
                        // saved work.
                        generateVideo(0);
                    }
                }
            }
        });

        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                if (result.getResultCode() == 19901026) {
                    ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                    Logger.log(GsonUtils.beanToJson(list));
                    if (list != null && !list.isEmpty()) {
                        // 处理选中的媒体文件
                        imagePaths.setLength(0);
                        for (int i = 0; i < list.size(); i++) {
                            Media media = list.get(i);
                            imagePaths.append(media.path).append(",");
                        }

                        // Drops the trailing comma. The non-empty check guarantees there is at
                        // least one, e.g. "a,b," becomes "a,b".
                        imagePaths.deleteCharAt(imagePaths.length() - 1);

                        generateVideo(0);
                    }
                }
            }
        });

        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // This launcher checks the standard RESULT_OK, unlike the two picker launchers.
                if (result.getResultCode() == RESULT_OK) {
                    Intent intent = result.getData();

                    // The chosen DBMaterialBean comes back under "key"; its local path is then
                    // handled like a picked video.
                    DBMaterialBean item = (DBMaterialBean) intent.getSerializableExtra("key");
                    Logger.log(GsonUtils.beanToJson(item));

                    if (item != null) {
                        imagePaths.setLength(0);
                        videoPath = item.getLocalPath();
                        generateVideo(0);
                    }
                }
            }
        });

        // Shows the stored rewrite intensity; the intensity dialog in onViewClicked rewrites this
        // label.
        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));

        String content = getIntent().getStringExtra("content");
        inputEditText.setText(content);
        // The content is set before this filter is installed, so preset text longer than the limit
        // is kept as is, and only generateVideo's own length check rejects it.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(RemoteConfig.getInstance().getMaxTextLength())});

        inputEditText.setOnTouchListener((v, event) -> onInputTouch(v, event));
    }

    /**
     * i becomes the request's buildType: 0 from the material callbacks, 1 from mode id 4 with no
     * material. The guards run in order (empty text, too long, another task running), and each
     * shows a toast and returns before loading is shown. text is captured once, so edits made
     * while the requests run change neither what is sent nor what is saved.
     */
    private void generateVideo(int i) {
        String text = inputEditText.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文本");
            return;
        }

        if (text.length() > RemoteConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }

        if (WorkVideoGenerator.getInstance().hasWork()) {
            ToastUtils.show("已有正在执行的任务");
            return;
        }

        // Every callback of the chain below calls hideLoading first.
        showLoading("正在生成");

        // The task request is sent only after the sensitivity check succeeds, giving the chain
        // check, create task, then save the local record.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, Object> map = new HashMap<>();
                Map<String, String> mapAdvance = new HashMap<>();
                // Anchor id and speed are read when the check succeeds; the same values are read
                // again for the saved record below.
                map.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                map.put("buildType", i);
                map.put("isEmotion", "0");
                map.put("degree", "0");
                map.put("style", "0");
                // The request carries the normalized text, while the saved record keeps the raw
                // text.
                map.put("text", AbstractVoiceSynthesizer.normalizeText(text));
                map.put("speed", AnchorManager.getInstance().getAnchorSpeed() + "");
                map.put("isNewText", "1");
                map.put("anchorVolume", "50");
                map.put("isSrt", "1");

                // Fixed timing and volume values sent as a nested map under "advance".
                mapAdvance.put("textInterval", "3");
                mapAdvance.put("musicStartTime", "0");
                mapAdvance.put("musicVolumeRatio", "1");
                mapAdvance.put("textVolumeRatio", "1");
                mapAdvance.put("musicEndTime", "-1");
                mapAdvance.put("afterTextTime", "0");
                mapAdvance.put("beforeTextTime", "2");
                mapAdvance.put("loopTime", "1");
                map.put("advance", mapAdvance);

                // Posted under code "1036"; the response is parsed as BaseNetBean<DBWorkInfo>.
                ChatApi.postTuiwenObject(ExtractInnovationActivity.this, "1036", map, new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onFailed(String message, List<String> illegalNotes) {
                        hideLoading();
                        ExtractInnovationActivity.this.showToast("注意敏感词：" + illegalNotes.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegalNotes.get(0), EVENT_SOURCE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Logged as success on any HTTP success, before the code is checked, so a
                        // non-200 reply is still recorded as "成功".
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", EVENT_SOURCE);

                        BaseNetBean<DBWorkInfo> info = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                                }.getType()
                        );
                        // Only code 200 leads to a local record; any other code shows the server
                        // message and stays on this screen.
                        if (info.getCode() == 200) {
                            hideLoading();
                            ExtractInnovationActivity.this.showToast("任务创建完成");
                            DBWorkInfo data = info.getData();

                            // The returned DBWorkInfo is filled with local state before saving:
                            // the raw text, the user and the current anchor with its speed.
                            data.txt = text;
                            data.userId = UserManager.userId;
                            data.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                            data.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                            data.anchorSpeed = AnchorManager.getInstance().getAnchorSpeed() + "";

                            if (CommonSetting.instance().getIsBackgroundMusic()) {
                                // Only the second ";"-separated part of the stored music setting
                                // is used as a file path, e.g. "x;/sdcard/a.mp3" gives
                                // "/sdcard/a.mp3". The path and the volume are stored only if that
                                // file exists.
                                String[] bgms = CommonSetting.instance().getBackgroundMusicPath().split(";");
                                if (bgms != null && bgms.length > 1) {
                                    String s = bgms[1];
                                    if (FileUtil.isExist(s)) {
                                        data.bgmPath = s;
                                        data.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                                    }
                                }
                            }

                            // Ratio and resolution come from the list entry at the saved ratio
                            // position, the same entry refreshAudioText shows.
                            TextBean bean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                            data.videoRatio = bean.radio;
                            data.resolution = bean.resolution;

                            // Subtitle fields are set only when subtitles are on; the position is
                            // left as an empty string.
                            if (CommonSetting.instance().getIsSrt()) {
                                data.videoSubtitle = ApiService.getInstance().getFontId();
                                data.videoSubtitlePosition = "";
                                data.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                                data.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
                            }

                            // Material is attached only for buildType 0: imagePaths when it has
                            // content, otherwise videoPath. For buildType 1 neither is stored.
                            if (i == 0) {
                                if (imagePaths == null
                                        || imagePaths.length() <= 0
                                ) {
                                    data.videoLocal = videoPath;
                                } else {
                                    data.imagesUrl = imagePaths.toString();
                                }
                            }

                            // Every record saved from this screen gets type 6.
                            data.type = 6;

                            // 保存
                            DBManager.getInstance().saveWork(data);

                            // After saving, opens MainActivity with index 2; this activity is not
                            // finished.
                            Intent intent = new Intent(ExtractInnovationActivity.this, MainActivity.class);
                            intent.putExtra("index", 2);
                            startActivity(intent);
                        } else {
                            hideLoading();
                            ExtractInnovationActivity.this.showToast(info.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String text) {
                        hideLoading();
                        ExtractInnovationActivity.this.showToast(text);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, text, EVENT_SOURCE);
                    }
                });
            }

            @Override
            public void onFailed(String message, List<String> illegalNotes) {
                hideLoading();

                try {
                    String illegalReasonTextTip = "敏感词：" + illegalNotes.get(0);
                    ExtractInnovationActivity.this.showToast(illegalReasonTextTip);
                    Utils.illegalMessageCode(illegalNotes, inputEditText, text);

                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + illegalNotes.get(0), EVENT_SOURCE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_innovation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * One handler for the six bound views, dispatched on the view id.
     */
    @OnClick({R.id.smart_rewrite, R.id.generate_video_btn, R.id.select_audio_btn, R.id.select_dubbing_btn, R.id.select_bgm_btn, R.id.rewrite_intensity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rewrite_intensity:
                // The dialog callbacks only update the label; startRewrite reads the intensity
                // from SPUtils.
                DialogHelper.showIntensityDialog(this, new ApiCallbacks.IntensityListener() {
                    @Override
                    public void onReset() {
                        editRewriteIntensity.setText(String.valueOf(SPUtils.getRewriteIntensity()));
                    }

                    @Override
                    public void onChanged(int value) {
                        editRewriteIntensity.setText(String.valueOf(value));
                    }
                });
                break;

            case R.id.smart_rewrite:
                String text = inputEditText.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入文本");
                    return;
                }
                startRewrite(text);
                break;

            case R.id.generate_video_btn:
                if (StringUtil.isEmpty(inputEditText.getText().toString())) {
                    showToast("请输入文本");
                    return;
                }
                // The listener validates the choice itself and dismisses the dialog only for a
                // usable one.
                DialogHelper.showModeDialog(this, new ApiCallbacks.ModeSelectListener() {
                    @Override
                    public void onModeSelected(Dialog dialog, int position) {
                        Logger.log("选择模式");
                        List<TextBean> list = DataManager.getInstance().getMaterialSources();
                        // Position -1 or an empty source list keeps the dialog open with a toast.
                        if (position == -1 || list == null || list.isEmpty()) {
                            showToast("请选择生成方式");
                            return;
                        }

                        dialog.dismiss();
                        TextBean textBean = list.get(position);

                        // Branches on the source's id, not its position: 1 images, 2 one video, 3
                        // local material, 4 generate with no material. The picker paths reach
                        // generateVideo(0) only from their result callbacks. Any other id closes
                        // the dialog and does nothing.
                        switch (textBean.id) {
                            case 1:
                                pickImages();
                                break;
                            case 2:
                                pickVideo();
                                break;
                            case 3:
                                Intent intent = new Intent();
                                intent.setClass(ExtractInnovationActivity.this, LocalMaterialActivity.class);
                                localMaterialLauncher.launch(intent);
                                break;
                            case 4:
                                generateVideo(1);
                                break;
                        }
                    }
                });
                break;

            case R.id.select_audio_btn:
                // These settings screens are started without waiting for a result; the labels here
                // change only through onRefresh.
                startActivity(new Intent(this, VideoSettingActivity.class));
                break;

            case R.id.select_dubbing_btn:
                startActivity(new Intent(this, SelectDubbingActivity.class));
                break;

            case R.id.select_bgm_btn:
                startActivity(new Intent(this, SelectBgmActivity.class));
                break;
        }
    }

    /**
     * Same empty and busy guards as generateVideo, but with no length check. A logged-out user is
     * sent to login and nothing else happens. Otherwise builds ParamsInfos with the trimmed text,
     * changeType "2" and isSecProduce false, and starts GalleryFilmConfirmationActivity with "key"
     * set to "1020" and the infos under "key_index".
     */
    private void startRewrite(String text) {
        if(StringUtil.isEmpty(text)){
            ToastUtils.show("请输入文本");
            return;
        }

        if (WorkVideoGenerator.getInstance().hasWork()) {
            ToastUtils.show("已有正在执行的任务");
            return;
        }

        if (UserManager.getInstance().isLogin()) {
            ParamsInfos infos = new ParamsInfos();
            infos.content = text.trim();

            infos.changeType = String.valueOf(2);
            infos.isSecProduce = false;

            // The intensity comes from SPUtils, where the intensity dialog stores its pick.
            infos.intensity = SPUtils.getRewriteIntensity();

            Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1020");
            intent.putExtra("key_index", infos);
            startActivity(intent);
        } else {
            Utils.goLogin(this);
        }
    }

    /**
     * This runs on the main thread for events tagged "refresh". event.action must be non-null
     * because equals is called on it. A "textChange" event does nothing.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        String type = event.action;
        if (type.equals("anchor")) {
            refreshAnchorText();
        } else if (type.equals("music")) {
            refreshBgmText();
        } else if (type.equals("srt")) {
            refreshAudioText();
        } else if (type.equals("textChange")) {

        }
    }

    /**
     * Updates only when the current anchor, its detail and its inner anchor are all non-null. The
     * name shown is read from the anchor that findAnchorByName returns for the current name; the
     * label reads "name | 语速：speed".
     */
    private void refreshAnchorText() {
        AnchorInfo anchorInfo = AnchorManager.getInstance().getCurrentAnchor();
        if (anchorInfo != null) {
            if (anchorInfo.getDetail() != null) {
                if (anchorInfo.getDetail().getAnchor() != null) {
                    String anchorName = anchorInfo.getDetail().getAnchor().getName();

                    AnchorInfo anchor = AnchorManager.getInstance().findAnchorByName(anchorName);
                    String displayName = anchor.getDetail().getAnchor().getName();

                    dubbingTV.setText(String.format("%s | 语速：%s", displayName, AnchorManager.getInstance().getAnchorSpeed()));
                }
            }
        }

    }

    /**
     * Shows "无" when no name is stored or music is off; the volume is shown either way, e.g. "无 |
     * 音量：50".
     */
    private void refreshBgmText() {
        String bgm = CommonSetting.instance().getBackgroundMusicName();

        if (StringUtil.isEmpty(bgm) || !CommonSetting.instance().getIsBackgroundMusic()) {
            bgm = "无";
        }

        int volume = CommonSetting.instance().getBackgroundMusicVolume();

        bgmTV.setText(String.format("%s | 音量：%s", bgm, volume));
    }

    /**
     * The label shows the title of the chosen video ratio and the subtitle state, e.g. "title |
     * 字幕：开".
     */
    private void refreshAudioText() {
        String srtText = CommonSetting.instance().getIsSrt() ? "开" : "关";

        int radioPosition = CommonSetting.instance().getVideoRadioPosition();
        TextBean textBean = DataManager.getInstance().getVideoRatios().get(radioPosition);

        audioTV.setText(String.format("%s | 字幕：%s", textBean.title, srtText));
    }


    /**
     * When the field can scroll vertically, the parent is told not to intercept this gesture, so
     * dragging scrolls the text instead of the outer layout; the request is lifted on ACTION_UP.
     * Returning false lets the EditText still handle the event itself.
     */
    private boolean onInputTouch(View v1, MotionEvent e) {
        if (Utils.canVerticalScroll(inputEditText)) {
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            if (e.getAction() == MotionEvent.ACTION_UP) {
                v1.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
