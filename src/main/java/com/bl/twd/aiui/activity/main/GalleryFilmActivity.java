/*
 * Screen where the user writes text, or receives AI-written text, and turns it into a queued video
 * work. Labels for voice, speed, background music and video ratio are filled from AnchorManager,
 * CommonSetting and DataManager at start, and are refreshed by "refresh" RxBus events after those
 * settings change in other screens. The apply button runs the text through a sensitivity check and
 * then posts it with the voice and fixed advanced settings. A 200 reply becomes a DBWorkInfo,
 * enriched with local music, ratio and subtitle settings, saved through DBManager, after which
 * MainActivity opens at index 2. The one-click button instead hands the text to
 * GalleryFilmConfirmationActivity after checking for text, a running work and login.
 */
package com.bl.twd.aiui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bl.twd.utils.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.activity.tools.AICopyGenerationActivity;
import com.bl.twd.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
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
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryFilmActivity extends BaseActivity {

    @BindView(R.id.et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.tv_text_num)
    TextView mTextNumTv;
    @BindView(R.id.rl_intput_menu)
    ConstraintLayout mInputMenuRl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.dubbing_tv)
    TextView mDubbingTv;
    @BindView(R.id.pace_tv)
    TextView mPaceTv;
    @BindView(R.id.audio_tv)
    TextView mAudioTv;
    @BindView(R.id.video_tv)
    TextView mVideoTv;
    @BindView(R.id.tv_one_click)
    TextView mTvOneClick;
    @BindView(R.id.tv_apply)
    TextView mTvApply;

    CartoonTweetStyleAdapter tweetStyleAdapter;
    /**
     * Page label attached to every UmengUtil event sent from this screen.
     */
    private final String pageName = "图文成片-输入文案";

    /**
     * Registered in initView and launched by the AI-generate button; its callback writes the
     * returned text into the editor.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Text last submitted with the apply button, emptied by the delete button; showInputMode loads
     * it into the editor.
     */
    private String inputText = "";
    private String savedInputText = "";

    /**
     * Holds 4500 only until initView replaces it with the RemoteConfig limit; the counter label
     * prints it as the denominator.
     */
    private int maxLength = 4500;

    List<TextBean> videoRatios = null;

    @SuppressLint("SetTextI18n")
    private void refreshAnchor() {
        // Labels change only when the current anchor has a detail with an anchor; otherwise they
        // keep their previous text.
        AnchorInfo anchorInfo = AnchorManager.getInstance().getCurrentAnchor();
        if (anchorInfo != null && anchorInfo.getDetail() != null
                && anchorInfo.getDetail().getAnchor() != null) {
            String name = anchorInfo.getDetail().getAnchor().getName();
            // The name is resolved again through findAnchorByName, and that entry's name is what
            // is shown; the speed is shown as its string form.
            AnchorInfo anchor = AnchorManager.getInstance().findAnchorByName(name);
            mDubbingTv.setText(anchor.getDetail().getAnchor().getName());
            mPaceTv.setText(AnchorManager.getInstance().getAnchorSpeed()+"");
        }
    }

    /**
     * Validates and submits the text; every outcome after the loading dialog is shown ends in
     * hideLoading, a toast or a screen change.
     */
    private void submitText(String text) {
        // Compared against the RemoteConfig limit directly, the same value the editor cap uses
        // after initView, so typed text normally passes and longer text, such as text set via
        // events, is rejected here.
        if(text.length() > RemoteConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        } else {
            // Only one work may run at a time; the same check guards openConfirmation.
            if(WorkVideoGenerator.getInstance().hasWork()) {
                Toaster.show("已有正在执行的任务");
                return;
            }
            //检查敏感词
            showLoading("请稍后...");
            // The loading dialog stays up until one of the nested callbacks hides it.
            SensitivityCheckUtils.tweetSensitivityCheck(this, text, new ApiCallbacks.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    Map<String, Object> bodyParams = new HashMap<>();
                    Map<String, Object> advancedSet = new HashMap<>();
                    //用户选择主播
                    bodyParams.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                    bodyParams.put("buildType", 1);
                    bodyParams.put("isEmotion", "0");
                    bodyParams.put("degree", "0");
                    // The text is normalized by AbstractVoiceSynthesizer for the request, while
                    // the saved work keeps the raw text.
                    bodyParams.put("text", AbstractVoiceSynthesizer.normalizeText(text));
                    bodyParams.put("speed", AnchorManager.getInstance().getAnchorSpeed()+""); //主播语速
                    bodyParams.put("isNewText", "1");
                    bodyParams.put("anchorVolume", "50");
                    bodyParams.put("isSrt","1");

                    /*                      ---------------高级设置------------------------*/
                    advancedSet.put("textInterval","3");
                    advancedSet.put("musicStartTime", "0");
                    advancedSet.put("musicVolumeRatio", "1");
                    advancedSet.put("textVolumeRatio", "1");
                    advancedSet.put("musicEndTime","-1");
                    advancedSet.put("afterTextTime", "0");
                    advancedSet.put("beforeTextTime", "2");

                    advancedSet.put("loopTime","1");
                    /*                          --------------------高级设置-----------------------*/

                    bodyParams.put("advance", advancedSet);//进阶设置

                    // The request is sent with the code "1036"; the reply JSON is parsed as a
                    // BaseNetBean wrapping a DBWorkInfo.
                    ChatApi.postTuiwenObject(GalleryFilmActivity.this, "1036", bodyParams, new ApiCallbacks.HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            UmengUtil.useEventMapUserUse(UserManager.userId, "成功", pageName);
                            // The anonymous TypeToken keeps the generic DBWorkInfo type so Gson
                            // can fill getData with that class.
                            BaseNetBean<DBWorkInfo> baseResult = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                            }.getType());
                            LogUtils.saveLogFile2("1306:: " + result);
                            // Only code 200 creates a work; any other code shows the server's
                            // message and stays on this screen.
                            if (baseResult.getCode() == 200) {
                                hideLoading();
                                DBWorkInfo dbWorkInfo = baseResult.getData();
                                dbWorkInfo.txt = text;
                                dbWorkInfo.userId = UserManager.userId;
                                //准备主播内容
                                dbWorkInfo.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                                dbWorkInfo.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                                dbWorkInfo.anchorSpeed = AnchorManager.getInstance().getAnchorSpeed()+"";

                                //准备背景音乐
                                if (CommonSetting.instance().getIsBackgroundMusic()) {
                                    String backgroundMusicPath = CommonSetting.instance().getBackgroundMusicPath();
                                    // The stored path holds fields separated by ";" and the second
                                    // is the file, e.g. "x;/music/a.mp3" gives "/music/a.mp3";
                                    // with no ";" or a missing file the work gets no background
                                    // music.
                                    String[] musicInfo = backgroundMusicPath.split(";");
                                    if (musicInfo.length > 1) {
                                        String path = musicInfo[1];
                                        if (FileUtil.isExist(path)) {
                                            dbWorkInfo.bgmPath = path;
                                            dbWorkInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                                        }
                                    }
                                }

                                //准备分辨比例
                                TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                                dbWorkInfo.videoRatio = textBean.radio;
                                dbWorkInfo.resolution = textBean.resolution;
                                //准备字幕情况
                                if (CommonSetting.instance().getIsSrt()) {
                                    dbWorkInfo.videoSubtitle = ApiService.getInstance().getFontId();
                                    dbWorkInfo.videoSubtitlePosition = "";
                                    dbWorkInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                                    dbWorkInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
                                }

                                LogUtils.saveLogFile2("1306 dbWorkInfo:: " + GsonUtils.beanToJson(dbWorkInfo));
                                // The type is set after the log line, so the logged JSON does not
                                // show this value.
                                dbWorkInfo.type = 1;
                                DBManager.getInstance().saveWork(dbWorkInfo);

                                //跳转到主界面
                                Intent intent = new Intent(GalleryFilmActivity.this, MainActivity.class);
                                // Opens MainActivity with index 2.
                                intent.putExtra("index", 2);
                                startActivity(intent);
                                showToast("任务创建完成");

                            } else {
                                hideLoading();
                                showToast(baseResult.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(String s, List<String> errorWords) {
                            hideLoading();
                            showToast("注意敏感词：" + errorWords.get(0));
                            LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + errorWords.get(0));
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + errorWords.get(0), pageName);
                        }

                        @Override
                        public void onFailed(String msg) {
                            hideLoading();
                            showToast(msg);
                            LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + msg);
                            UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, pageName);
                        }
                    });
                }

                @Override
                public void onFailed(String msg, List<String> errorWords) {
                    hideLoading();
                    try {
                        showToast("敏感词：" + errorWords.get(0));

                        // Receives the flagged words, the editor and the submitted text.
                        Utils.illegalMessageCode(errorWords, mInputEt, text);

                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + errorWords.get(0), pageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Used for "textChange" events; setting the text also runs the editor's TextWatcher.
     */
    private void setInputText(String content){
        mInputEt.setText(content);
    }

    /**
     * Shows "无" when no music name is stored or background music is turned off, otherwise the
     * stored name.
     */
    private void refreshAudio() {
        String backgroundMusicName = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isEmpty(backgroundMusicName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            backgroundMusicName = "无";
        }
        mAudioTv.setText(backgroundMusicName);
    }

    /**
     * Label comes from the ratio list entry at the saved position, the same entry submitText
     * copies into the work.
     */
    private void refreshVideo() {
        TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        mVideoTv.setText(textBean.title);
    }

    /**
     * Alternative path to submitText: after the same empty and running-work checks, logged-in
     * users go to the confirmation screen and others are sent to login.
     */
    private void openConfirmation() {
        String s = mInputEt.getText().toString();
        if (StringUtil.isEmpty(s)) {
            Toaster.show("请输入文本");
            return;
        }
        if(WorkVideoGenerator.getInstance().hasWork()) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        if (UserManager.getInstance().isLogin()){
            ParamsInfos paramsInfos = new ParamsInfos();
            paramsInfos.content = s;
            // The confirmation screen receives the text and prompt id "31" under "key_index", and
            // "1038" under "key".
            paramsInfos.promptId = "31";
            Intent intent = new Intent(GalleryFilmActivity.this, GalleryFilmConfirmationActivity.class);
            intent.putExtra("key", "1038");
            intent.putExtra("key_index", paramsInfos);
            startActivity(intent);
        } else{
            Utils.goLogin(this);
        }
    }

    /**
     * Switches the editor into input mode: menu shown, hint set, editor loaded from inputText, and
     * the apply button shown in place of the one-click button.
     */
    private void showInputMode() {
        mInputMenuRl.setVisibility(View.VISIBLE);
        mInputEt.setHint(getString(R.string.string_input_hint));

        // The editor's current text is copied into savedInputText before being replaced by
        // inputText.
        savedInputText = mInputEt.getText().toString();
        mInputEt.setText(inputText);
        // With an empty inputText and a limit of 4500 the label reads "0/4500".
        mTextNumTv.setText(inputText.length() + "/" + maxLength);
        if (!StringUtil.isEmpty(inputText)) {
            // Puts the cursor at the end so typing continues after the loaded text.
            mInputEt.setSelection(inputText.length());
        }

        mTvOneClick.setVisibility(View.GONE);
        mTvApply.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initView() {
        // Sets up the status bar for the title bar view.
        initStatusBar(findViewById(R.id.include_title), false, false);
        mTitleTv.setText("图文成片");
        // Registers for RxBus events; onDestroy unregisters the same instance.
        RxBus.get().register(this);

        mInputEt.setMaxLength(maxLength);
        // The counter updates only while the input menu is visible, which showInputMode guarantees
        // at the end of initView.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                if (mInputMenuRl.getVisibility() == View.VISIBLE) {
                    mTextNumTv.setText(mInputEt.getText().toString().length() + "/" + maxLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The editor cap, the counter label and the checks all use this value from RemoteConfig.
        maxLength = RemoteConfig.getInstance().getMaxTextLength();
        mInputEt.setMaxLength(maxLength);


        // These visibilities are reversed by showInputMode at the end of initView, so the screen
        // opens with apply shown and one-click hidden.
        mTvOneClick.setVisibility(View.VISIBLE);
        mTvApply.setVisibility(View.GONE);
        videoRatios = DataManager.getInstance().getCreationModes();

        // Registration happens during initView, before the activity starts, as the androidx result
        // API requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        if (result.getResultCode() == RESULT_OK){
                            // On RESULT_OK the generated text is read from the "key" extra;
                            // setting it runs the TextWatcher, which updates the counter.
                            String aiGenerateText = result.getData().getStringExtra("key");
                            mInputEt.setText(aiGenerateText);
                        }
                    }
                });
        // Fill the labels from the current settings before entering input mode.
        refreshAnchor();
        refreshAudio();
        refreshVideo();
        showInputMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_film;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for "refresh" events; actions other than the four handled ones are
     * ignored, and "srt" refreshes the ratio label.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    }) public void onRefresh(RefreshEvent refreshEvent) {
        String key = refreshEvent.action;
        if(key.equals("anchor")) {
            refreshAnchor();
        } else if(key.equals("music")) {
            refreshAudio();
        }else if(key.equals("srt")) {
            refreshVideo();
        }else if(key.equals("textChange")) {
            setInputText(refreshEvent.getContent());
        }

    }

    /**
     * Routes taps: the setting rows open their own screens, whose changes come back as "refresh"
     * events.
     */
    @OnClick({R.id.del_tv, R.id.select_dubbing_ll, R.id.audio_ll, R.id.ai_generate_tv, R.id.video_ll, R.id.tv_one_click, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_dubbing_ll:
                startActivity(new Intent(GalleryFilmActivity.this, SelectDubbingActivity.class));
                break;
            case R.id.audio_ll:  //选择背景音乐
                startActivity(new Intent(GalleryFilmActivity.this, SelectBgmActivity.class));
                break;
            case R.id.ai_generate_tv:
                resultLauncher.launch(new Intent(GalleryFilmActivity.this, AICopyGenerationActivity.class));
                break;
            case R.id.video_ll:     //视频 分辨比例/字幕
                startActivity(new Intent(GalleryFilmActivity.this, VideoSettingActivity.class));
                break;
            case R.id.tv_one_click: //输入文案后的一键生成
                // savedInputText is overwritten with the editor text; the empty check is repeated
                // inside openConfirmation.
                savedInputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(savedInputText)) {
                    showToast("请输入文本");
                    return;
                }
                openConfirmation();
                break;
            case R.id.tv_apply: //提交文案
                String text = mInputEt.getText().toString();
                // inputText keeps the text even if submitText later rejects it, so showInputMode
                // would restore it.
                inputText = text;
                if (StringUtil.isEmpty(inputText)) {
                    showToast("请输入文本");
                    return;
                }
                submitText(text);
                break;
            case R.id.del_tv:
                // Both the stored text and the editor are cleared; the counter updates through the
                // TextWatcher.
                inputText = "";
                mInputEt.setText("");
                break;
        }
    }


}
