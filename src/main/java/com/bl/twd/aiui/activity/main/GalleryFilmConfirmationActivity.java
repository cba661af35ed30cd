/*
 * Streams AI-written text into an editable box, lets the user edit or regenerate it, and then
 * either hands the text back, saves it through ClipboardHelper, or turns it into a
 * video-generation task. initView reads the launch extras, registers three picker launchers and
 * calls dispatchByKey. That method starts a stream whose single shared SocketListener types each
 * frame into the StreamEditText. On submit, the material dialog opens a picker, and the picker's
 * result fills imageUrls or selectedImagePath before calling checkAndGenerate(0). That call runs a
 * sensitivity check, posts the task, stores a DBWorkInfo and opens MainActivity. The scroll
 * listener keeps autoScroll current, and the text watcher reads it while text streams in.
 */
package com.bl.twd.aiui.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.binding.ActivityGalleryFilmConfirmationBinding;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.StreamChatErrInfo;
import com.bl.twd.network.bean.StreamChatStrInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ChatApiClient;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.PayReporter;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.StreamEditText;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.bl.twd.utils.Logger;
import okhttp3.sse.EventSource;

/**
 * Built on BaseVBActivity, whose getBinding() supplies the generated views for this screen's
 * layout; initView is where all setup happens.
 */
public class GalleryFilmConfirmationActivity extends BaseVBActivity<ActivityGalleryFilmConfirmationBinding> {

    /**
     * When typeKey equals this value, submitting returns the edited text to the caller under "key"
     * and finishes the screen.
     */
    public final static String NOVEL_COMIC_TYPE = "小说漫画-AI写文案";
    /**
     * When typeKey equals this value, submitting saves the text through ClipboardHelper and stays
     * on screen, and initView relabels the copy button.
     */
    public final static String AI_WRITE_TYPE = "AI写文案-AI写文案";
    /**
     * Event label passed to every UmengUtil call in the generation flow.
     */
    private final String TYPE_IMAGE_TEXT = "图文成片-AI写文案";

    LottieAnimationView loadingView;
    NestedScrollView scrollView;
    StreamEditText inputEditText;
    /**
     * Read from the "key" extra and switched on in dispatchByKey to choose the stream request; a
     * null value would throw there, because a switch on a null String throws NullPointerException.
     */
    private String textKey;
    /**
     * Read from the "key_type" extra; any value other than the two public constants, null
     * included, sends submit down the video-generation path.
     */
    private String typeKey;
    /**
     * Single local file path from the video picker or the local-material screen; checkAndGenerate
     * stores it as videoLocal only when imageUrls is empty.
     */
    String selectedImagePath;
    /**
     * Comma-joined image paths from the multi-image picker; every launcher callback empties it
     * first, so a video or local-material choice leaves it empty.
     */
    StringBuilder imageUrls = new StringBuilder();
    /**
     * Deserialized from the "key_index" extra and passed unchanged to every stream request, so
     * regenerating repeats the same parameters.
     */
    private ParamsInfos paramsInfo;
    private ActivityResultLauncher<Intent> pickVideoLauncher;
    private ActivityResultLauncher<Intent> localMaterialLauncher;
    private ActivityResultLauncher<Intent> pickMediaLauncher;
    /**
     * Created on the first getStreamCallback call and reused for every later request.
     */
    private ApiCallbacks.SocketListener streamListener;
    /**
     * Read only inside onFailure, into a local that nothing else uses.
     */
    private boolean pendingCursorMove = false;

    /**
     * Starts true, so the first stream follows the text; onScrollChanged updates it and
     * adjustInputFocus reads it.
     */
    private boolean autoScroll = true;

    /**
     * Empties the box, then starts one of four stream requests picked by textKey.
     * getStreamCallback is evaluated as an argument, so loading is shown and the box is marked as
     * sending just before the request call. An unmatched key starts no request and changes nothing
     * but the text.
     */
    private void dispatchByKey() {
        inputEditText.setText("");
        switch (textKey) {
            case "1012":
                ChatApiClient.getInstance().requestBdStream(paramsInfo, getStreamCallback());
                break;
            case "1019":
                ChatApiClient.getInstance().requestPseudoMaxBd(paramsInfo, getStreamCallback());
                break;
            case "1020":
                ChatApiClient.getInstance().requestPseudoBd(paramsInfo, getStreamCallback());
                break;
            case "1038":
                ChatApiClient.getInstance().requestMagicChatStream(paramsInfo, getStreamCallback());
                break;
            default:
                break;
        }
    }

    /**
     * If the storage permission is missing, opens the permission screen and returns without
     * launching, so the user has to choose the mode again. Otherwise it opens the picker in mode
     * 100 with at most 10 selections, and pickMediaLauncher handles the result.
     */
    private void openImagePicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add("存储权限用于选择图片素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msg, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);
        pickMediaLauncher.launch(intent);
    }

    /**
     * Checks run in a fixed order: no submit while text is still streaming, none with an empty
     * box, then the two typeKey shortcuts. Only after those come the single-task check and the
     * material dialog.
     */
    private void submitGeneration() {
        if (inputEditText.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (StringUtil.isEmpty(inputEditText.getText().toString())) {
            showToast("请先输入文案!");
            return;
        }

        // Hands the text back to the activity that started this one instead of generating
        // anything.
        if (NOVEL_COMIC_TYPE.equals(typeKey)) {
            Intent intent = new Intent();
            intent.putExtra("key", inputEditText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Saves the text as a record and keeps the screen open, with no generation.
        if (AI_WRITE_TYPE.equals(typeKey)) {
            ClipboardHelper.getInstance().saveRecord(this, inputEditText.getText().toString());
            return;
        }

        // Allows only one generation task at a time; a task already held by WorkVideoGenerator
        // blocks a new one.
        if (WorkVideoGenerator.getInstance().hasWork()) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        // which is a position in DataManager's material-source list, and -1 means nothing was
        // chosen; the dialog stays open in that case and in the empty-list case.
        DialogHelper.showModeDialog(this, new ApiCallbacks.ModeSelectListener() {
            @Override
            public void onModeSelected(Dialog dialog, int which) {
                Logger.log("选择模式");
                List<TextBean> models = DataManager.getInstance().getMaterialSources();
                if (which == -1 || models == null || models.isEmpty()) {
                    showToast("请选择生成方式");
                    return;
                }
                dialog.dismiss();
                // Branches on the chosen source's id, not on its position. With sources [id 3, id
                // 1] and which = 1, the id is 1 and the image picker opens. Ids outside 1 to 4
                // only close the dialog.
                switch (DataManager.getInstance().getMaterialSources().get(which).id) {
                    case 1:
                        openImagePicker();
                        break;
                    case 2:
                        openVideoPicker();
                        break;
                    case 3:
                        Intent intent = new Intent();
                        intent.setClass(GalleryFilmConfirmationActivity.this, LocalMaterialActivity.class);
                        localMaterialLauncher.launch(intent);
                        break;
                    case 4:
                        // Uses build type 1, which generates without picked material; imagesUrl
                        // and videoLocal are then left unset on the saved work.
                        checkAndGenerate(1);
                        break;
                }
            }
        });
    }

    /**
     * Called from case 4 and later from the picker callbacks, so it checks the box again: no
     * stream in progress, text not empty, and length no more than the remote limit. length()
     * counts UTF-16 units, the same unit the LengthFilter uses.
     */
    private void checkAndGenerate(int buildType) {
        if (inputEditText.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        String content = inputEditText.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("请先输入文案!");
            return;
        }
        if (content.length() > RemoteConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        // This snapshot is what gets sent and saved, so edits made while the request runs do not
        // change the task.
        final String text = content;
        // The loading dialog stays up through both network calls; each failure path and the final
        // success branch hide it.
        showLoading("正在生成");
        // The task is posted only from this check's onSuccess; onFailed ends the flow.
        SensitivityCheckUtils.tweetSensitivityCheck(this, content, new ApiCallbacks.HttpCallback() {
            @Override
            public void onFailed(String error, List<String> codes) {
                // Loading is hidden before the try block, so it is cleared even if reading codes
                // throws; any such exception is printed and the method returns.
                hideLoading();
                try {
                    showToast("敏感词：" + codes.get(0));
                    Utils.illegalMessageCode(codes, inputEditText, text);
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + codes.get(0), TYPE_IMAGE_TEXT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                // map is the request body and map1 is nested inside it under "advance". All values
                // are strings except anchor and buildType, which keep their own types.
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> map1 = new HashMap<>();
                map.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                map.put("buildType", buildType);
                map.put("isEmotion", "0");
                map.put("degree", "0");
                map.put("style", "0");
                // The request gets the normalized text, while dbWorkInfo.txt later keeps the raw
                // snapshot.
                map.put("text", AbstractVoiceSynthesizer.normalizeText(text));
                map.put("speed", "" + AnchorManager.getInstance().getAnchorSpeed());
                map.put("isNewText", "1");
                map.put("anchorVolume", "50");
                map.put("isSrt", "1");

                map1.put("textInterval", "3");
                map1.put("musicStartTime", "0");
                map1.put("musicVolumeRatio", "1");
                map1.put("textVolumeRatio", "1");
                map1.put("musicEndTime", "-1");
                map1.put("afterTextTime", "0");
                map1.put("beforeTextTime", "2");
                map1.put("loopTime", "1");
                map.put("advance", map1);
                // Posts the task under the "1036" key; its callbacks run on the same activity.
                ChatApi.postTuiwenObject(GalleryFilmConfirmationActivity.this, "1036", map, new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onFailed(String error, List<String> codes) {
                        hideLoading();
                        // An empty code is shown when codes is null or empty.
                        String code = codes != null && !codes.isEmpty() ? codes.get(0) : "";
                        showToast("注意敏感词：" + code);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + code, TYPE_IMAGE_TEXT);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.saveLogFile2("写作 1306:: " + result);
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", TYPE_IMAGE_TEXT);
                        // TypeToken keeps the generic DBWorkInfo type, so Gson fills data with a
                        // DBWorkInfo rather than a map.
                        BaseNetBean<DBWorkInfo> baseNetBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                        }.getType());
                        // Hidden before branching, so every response code clears the loading
                        // dialog.
                        hideLoading();
                        // On 200, the returned work is filled in with local settings, stored in
                        // DBManager, and then MainActivity is opened.
                        if (baseNetBean.getCode() == 200) {
                            showToast("任务创建完成");
                            DBWorkInfo dbWorkInfo = baseNetBean.getData();
                            dbWorkInfo.txt = text;
                            dbWorkInfo.userId = UserManager.userId;
                            dbWorkInfo.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                            dbWorkInfo.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                            dbWorkInfo.anchorSpeed = "" + AnchorManager.getInstance().getAnchorSpeed();
                            if (CommonSetting.instance().getIsBackgroundMusic()) {
                                // The background-music setting is a ";"-separated string whose
                                // element at index 1 is used as a file path; it is stored only if
                                // that file exists, with the saved volume.
                                String[] backgroundMusicPath = CommonSetting.instance().getBackgroundMusicPath().split(";");
                                if (backgroundMusicPath != null && backgroundMusicPath.length > 0) {
                                    String urlPath = backgroundMusicPath[1];
                                    if (FileUtil.isExist(urlPath)) {
                                        dbWorkInfo.bgmPath = urlPath;
                                        dbWorkInfo.bgmVolume = "" + CommonSetting.instance().getBackgroundMusicVolume();
                                    }
                                }

                            }
                            // The saved ratio position indexes DataManager's ratio list, and that
                            // entry supplies both the ratio and the resolution.
                            TextBean videoRatioModel = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                            dbWorkInfo.videoRatio = videoRatioModel.radio;
                            dbWorkInfo.resolution = videoRatioModel.resolution;
                            // Subtitle fields are filled only when subtitles are switched on; the
                            // position is always stored as empty.
                            if (CommonSetting.instance().getIsSrt()) {
                                dbWorkInfo.videoSubtitle = ApiService.getInstance().getFontId();
                                dbWorkInfo.videoSubtitlePosition = "";
                                dbWorkInfo.videoSubtitleColor = "" + CommonSetting.instance().getSrtColor();
                                dbWorkInfo.videoSubtitleSize = "" + CommonSetting.instance().getSrtSize();
                            }
                            // material chosen from the pickers: several images or a single video
                            if (buildType == 0) {
                                // Images take precedence. After choosing a.jpg and b.jpg,
                                // imageUrls is "a.jpg,b.jpg" and becomes imagesUrl. After a video
                                // pick, imageUrls is empty and selectedImagePath becomes
                                // videoLocal.
                                if (imageUrls != null && imageUrls.length() > 0) {
                                    dbWorkInfo.imagesUrl = imageUrls.toString();
                                } else {
                                    dbWorkInfo.videoLocal = selectedImagePath;
                                }
                            }
                            LogUtils.saveLogFile2("1306 dbWorkInfo:: " + GsonUtils.beanToJson(dbWorkInfo));
                            // Set after the log line, so the logged JSON shows the type as it was
                            // received.
                            dbWorkInfo.type = 1;
                            DBManager.getInstance().saveWork(dbWorkInfo);
                            // Opens MainActivity on index 3; this screen is not finished here.
                            Intent intent = new Intent(GalleryFilmConfirmationActivity.this, MainActivity.class);
                            intent.putExtra("index", 3);
                            startActivity(intent);
                        } else if (StringUtil.isNotEmpty(baseNetBean.getMessage())) {
                            showToast(baseNetBean.getMessage());
                            if (baseNetBean.getMessage().contains("不足")) {
                                if (!VipManager.getInstance().isVip()) {
                                    Utils.goVipCenter(GalleryFilmConfirmationActivity.this, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        hideLoading();
                        showToast(error);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, error, TYPE_IMAGE_TEXT);

                    }
                }
                );
            }
        });

    }

    /**
     * Each call shows loading, clears the box and marks it as sending before returning the shared
     * listener. Calling it has side effects, so it is called only as a request is being made.
     */
    private ApiCallbacks.SocketListener getStreamCallback() {
        postShowLoading();
        inputEditText.clearText();
        inputEditText.setSend(true);

        if (streamListener == null) {
            streamListener = new ApiCallbacks.SocketListener() {
                @Override
                public void onOpen() {
                    // Once the stream opens, the spinner goes and the sending flag clears, even
                    // before any text arrives.
                    postHideLoading();
                    if (inputEditText != null && !isFinishing()) {
                        inputEditText.setSend(false);
                    }
                }

                @Override
                public void onMessage(EventSource token, String sockType, String texts, String text) {
                    post(new Runnable() {
                        private void showMessage(StreamChatStrInfo streamChatInfo) {
                            inputEditText.setTypingText(streamChatInfo.message);
                        }

                        private void showChatInfo(StreamChatStrInfo streamChatInfo) {
                            inputEditText.setTypingText(streamChatInfo.getChatInfo());
                        }

                        @Override
                        public void run() {
                            // Every frame hides the spinner, including the first one.
                            postHideLoading();
                            if (inputEditText == null || isFinishing()) {
                                return;
                            }
                            try {
                                // The code is read as a string first; "406" cancels the stream
                                // without a message. JSONObject throws when text is not JSON or
                                // has no code, and control then goes to the catch block.
                                String s = new JSONObject(text).getString("code");
                                if ("406".equals(s)) {
                                    token.cancel();
                                    return;
                                }
                                StreamChatStrInfo streamChatInfo = GsonUtils.jsonToBean(text, StreamChatStrInfo.class);
                                // Code 200 types the frame's chat info after a 50 ms delay.
                                if (streamChatInfo != null && streamChatInfo.code == 200) {
                                    postDelayed(() -> showChatInfo(streamChatInfo), 50);
                                } else if (streamChatInfo.code == 400) {
                                    token.cancel();
                                    if (StringUtil.isEmpty(streamChatInfo.message)) {
                                        streamChatInfo.message = "服务器错误，请修改后重试!";
                                    }
                                    postDelayed(() -> showMessage(streamChatInfo), 50);
                                    if ("次数已用完".equals(streamChatInfo.message)) {
                                        if (!VipManager.getInstance().isVip()) {
                                            ToastUtils.show(GalleryFilmConfirmationActivity.this, R.string.trial_procedure);
                                            Utils.goVipCenter(GalleryFilmConfirmationActivity.this, 0);
                                        }
                                    }
                                } else if ("用户id不存在".equals(streamChatInfo.message)) {
                                    token.cancel();
                                    Utils.goLogin(GalleryFilmConfirmationActivity.this);
                                } else {
                                    showToast(streamChatInfo.message);
                                    return;
                                }
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                                // The stream is cancelled first. The frame is then read as an
                                // error bean, and with code 200 the first result is typed; if any
                                // step of that lookup throws, the bean's message is typed instead.
                                token.cancel();
                                // not a chat frame: try the error payload instead
                                StreamChatErrInfo erInfo = GsonUtils.jsonToBean(text, StreamChatErrInfo.class);
                                if (erInfo != null && erInfo.getCode() == 200) {
                                    try {
                                        inputEditText.setTypingText(erInfo.getData().getResults().get(0));
                                    } catch (Exception error) {
                                        inputEditText.setTypingText(erInfo.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onComplete(String sockType, List<String> codes, String text) {
                    postHideLoading();
                    if (inputEditText == null || isFinishing()) {
                        return;
                    }
                    inputEditText.setSend(false);
                    inputEditText.setTypingText(text);
                    if (codes != null) {
                        for (String s : codes) {
                            inputEditText.setTypingText(s);
                        }
                    }
                    inputEditText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onStreamEnd() {
                            Utils.illegalMessageCode(codes, inputEditText, inputEditText.getText().toString());
                        }
                    });
                }

                @Override
                public void onFailure() {
                    postHideLoading();
                    if (inputEditText == null || isFinishing() || !inputEditText.isTypingAnimating()) {
                        return;
                    }
                    inputEditText.setSend(false);
                    inputEditText.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onStreamEnd() {
                            boolean enableLocal = pendingCursorMove;
                            if (!VipManager.getInstance().isVip()) {
                                PayReporter.getInstance(BaseApplication.getInstance()).report("", null);
                            }
                        }
                    });
                }
            };
        }
        return streamListener;
    }


    /**
     * Cancels the Lottie animation only if it is running, then hides the view; the null check
     * covers calls made before initView assigns it.
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            if (loadingView.isAnimating()) {
                Logger.log("currentThread = " + Thread.currentThread().getName());
                loadingView.cancelAnimation();
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * pixelsToBottom is the distance still left below the viewport. For a 2000 px child in an 800
     * px view, scrollY 1150 leaves 50, so autoScroll is true; scrollY 1000 leaves 200, so it is
     * false.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int childHeight = v.getChildAt(0).getHeight();
        int scrollHeight = v.getHeight();
        int pixelsToBottom = childHeight - scrollHeight - scrollY;
        // keep following the typed text only while the user is near the bottom
        autoScroll = pixelsToBottom <= 100;
    }


    /**
     * Stream callbacks hide the spinner through this queued call rather than directly.
     */
    private void postHideLoading() {
        post(() -> hideLoadingView());
    }

    private void postShowLoading() {
        post(() -> showLoadingView());
    }

    /**
     * The scroll is queued on scrollView so it runs after the new text is laid out, while the
     * cursor moves to the end at once.
     */
    private void scrollToInputEnd() {
        if (inputEditText == null || scrollView == null) {
            return;
        }
        scrollView.post(() -> scrollToBottom());
        int length = inputEditText.getText().toString().length();
        inputEditText.setSelection(length);
    }

    /**
     * Regenerate button: it refuses while a stream is in progress, otherwise restarts the same
     * request, and dispatchByKey clears the old text first.
     */
    private void onInputClick(View view) {
        if (inputEditText.isSending()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        dispatchByKey();
    }

    /**
     * Rewinds to 0 and plays only when the animation is not already running, so repeated calls do
     * not restart it.
     */
    private void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            if (!loadingView.isAnimating()) {
                loadingView.setProgress(0f);
                loadingView.playAnimation();
            }
        }
    }

    private void onSubmitClick(View view) {
        submitGeneration();
    }

    /**
     * FOCUS_DOWN scrolls to the very end of the content.
     */
    private void scrollToBottom() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Same permission flow as openImagePicker, but in mode 102 with a single selection, handled by
     * pickVideoLauncher.
     */
    private void openVideoPicker() {
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add("存储权限用于选择视频素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, msg, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        pickVideoLauncher.launch(intent);
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initView() {
        initStatusBar(getBinding().titleBar.titleBar);
        setTitleText("确认文案");

        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);
        Intent intent = getIntent();
        textKey = intent.getStringExtra("key");
        paramsInfo = (ParamsInfos) intent.getSerializableExtra("key_index");
        typeKey = intent.getStringExtra("key_type");

        loadingView = getBinding().loadingView;

        pickVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        // 19901026 is the media picker's result code
                        if (result.getResultCode() == 19901026) {
                            // Only the first selected item's path is kept, and imageUrls is
                            // emptied so the work is saved with videoLocal.
                            ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                            Logger.log(GsonUtils.beanToJson(list));
                            if (list != null && !list.isEmpty()) {
                                imageUrls.setLength(0);
                                selectedImagePath = list.get(0).path;
                                checkAndGenerate(0);
                            }
                        }
                    }
                });
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        if (result.getResultCode() == 19901026) {
                            // Paths are joined with a trailing comma, which is then removed, for
                            // example [a, b] gives "a,b," and then "a,b". The list is known to be
                            // non-empty, so deleteCharAt has a character to delete.
                            ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                            Logger.log(GsonUtils.beanToJson(list));
                            if (list != null && !list.isEmpty()) {
                                imageUrls.setLength(0);
                                for (int index = 0; index < list.size(); index++) {
                                    imageUrls.append(list.get(index).path).append(",");
                                }
                                imageUrls.deleteCharAt(imageUrls.length() - 1);
                                checkAndGenerate(0);
                            }
                        }
                    }
                });

        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        if (result.getResultCode() == RESULT_OK) {
                            // The local-material screen returns RESULT_OK with a DBMaterialBean
                            // under "key", and its local path is used like a video pick.
                            DBMaterialBean dbMaterialBean = (DBMaterialBean) result.getData().getSerializableExtra("key");
                            Logger.log(GsonUtils.beanToJson(dbMaterialBean));
                            if (dbMaterialBean != null) {
                                imageUrls.setLength(0);
                                selectedImagePath = dbMaterialBean.getLocalPath();
                                checkAndGenerate(0);
                            }
                        }
                    }
                });
        scrollView = getBinding().scrollView;
        inputEditText = getBinding().inputEditText;
        // Read once for the filter and the counter; checkAndGenerate reads the remote limit again
        // at submit time.
        int maxLength = RemoteConfig.getInstance().getMaxTextLength();
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isDestroyed() || isFinishing() || inputEditText == null) {
                    return;
                }
                if (getBinding() != null) {
                    int length = inputEditText.getText().toString().length();
                    getBinding().countText.setText(length + "/" + maxLength);
                    if (inputEditText.isTypingAnimating() || inputEditText.isSending()) {
                        adjustInputFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sets the counter once at start, since the watcher fires only on later changes.
        getBinding().countText.setText(getBinding().inputEditText.getText().length() + "/" + maxLength);

        // The copy button goes through submitGeneration; the regenerate button restarts the
        // stream.
        getBinding().copyButton.setOnClickListener(view -> onSubmitClick(view));
        getBinding().regenerateButton.setOnClickListener(view -> onInputClick(view));
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        if (AI_WRITE_TYPE.equals(typeKey)) {
            getBinding().copyButton.setText("全文复制");
        }
        // Starts the first stream as soon as the screen is built.
        dispatchByKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        cancelPending();
        ChatApiClient.getInstance().cancelRequest();
    }

    /**
     * Receives "refresh" events on the main thread between registration in initView and onDestroy;
     * it only reads the action.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(com.bl.twd.event.RefreshEvent event) {
        String context = event.action;
    }

    /**
     * While the user stays near the bottom, it follows the typed text to the end. Otherwise it
     * clears focus, leaving the user's scroll position where it is.
     */
    public void adjustInputFocus() {
        if (autoScroll) {
            scrollToInputEnd();
        } else {
            if (inputEditText != null && scrollView != null) {
                inputEditText.clearFocus();
            }
        }
    }
}
