/*
 * Lets subclasses turn extracted text into a video task. A subclass registers the three result
 * launchers while the fragment is being created, as registerForActivityResult requires;
 * showModeDialog then launches one of them. Each picker result overwrites the shared videoPath and
 * imagePaths and calls the subclass's Callback. checkAndGenerate validates the text, runs the
 * sensitivity check, and posts the task through postWork, which reads the picked material when
 * buildType is 0. On success the task is saved as a local work, filled from the current anchor,
 * music, ratio and subtitle settings, and MainActivity is opened.
 */
package com.bl.twd.aiui.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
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
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the copy-extraction pages whose extracted text becomes a video ("爆款复刻"): the mode
 * dialog picks images, a video, local material or text only, and checkAndGenerate creates the
 * video task from the text and the picked material.
 */
public abstract class ViralCopyFragment extends BaseFragment {

    /** Called when a picker has handed back material. */
    public interface Callback {
        void onDone();
    }

    private ActivityResultLauncher<Intent> videoPicker;
    private ActivityResultLauncher<Intent> imagePicker;
    private ActivityResultLauncher<Intent> localMaterialLauncher;
    /**
     * Set by the video picker or the local-material screen; the image picker leaves it as it is,
     * because postWork prefers images.
     */
    private String videoPath;
    /**
     * Comma-joined image paths; emptied whenever a video or local material is chosen, so the
     * latest pick decides what postWork uses.
     */
    private final StringBuilder imagePaths = new StringBuilder();

    protected void registerVideoPicker(Callback callback) {
        videoPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // 19901026 is the media picker's result code.
            if (result.getResultCode() == 19901026) {
                // The data intent is read only for the picker's own result code, and cancels are
                // ignored.
                ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                if (list != null && !list.isEmpty()) {
                    // Only the first item is kept; the video picker is opened with a maximum of 1.
                    videoPath = list.get(0).path;
                    imagePaths.setLength(0);
                    callback.onDone();
                }
            }
        });
    }

    protected void registerImagePicker(Callback callback) {
        imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 19901026) {
                ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
                if (list != null && !list.isEmpty()) {
                    // Reset, then joined: paths a and b become "a,b," and then "a,b". The
                    // non-empty check guarantees there is a trailing comma to delete.
                    imagePaths.setLength(0);
                    for (Media media : list) {
                        imagePaths.append(media.path).append(",");
                    }
                    imagePaths.deleteCharAt(imagePaths.length() - 1);
                    callback.onDone();
                }
            }
        });
    }

    protected void registerLocalMaterialLauncher(Callback callback) {
        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The local-material screen returns its choice as a serializable DBMaterialBean
                // under "key".
                DBMaterialBean item = (DBMaterialBean) result.getData().getSerializableExtra("key");
                if (item != null) {
                    videoPath = item.getLocalPath();
                    imagePaths.setLength(0);
                    callback.onDone();
                }
            }
        });
    }

    /** Asks how the video gets its pictures; text only generates at once. */
    protected void showModeDialog(String text) {
        DialogHelper.showModeDialog(requireActivity(), (dialog, position) -> {
            List<TextBean> list = DataManager.getInstance().getMaterialSources();
            // Position -1 means no choice was made, and the dialog stays open for another try.
            if (position == -1 || list == null || list.isEmpty()) {
                showToast("请选择生成方式");
                return;
            }
            dialog.dismiss();
            // The switch uses the source's id, not its list position, so reordering the sources
            // does not change the behaviour; an unknown id closes the dialog and does nothing.
            switch (list.get(position).id) {
                case 1:
                    openPicker(imagePicker, 100, 10, "存储权限用于选择图片素材");
                    break;
                case 2:
                    openPicker(videoPicker, 102, 1, "存储权限用于选择视频素材");
                    break;
                case 3:
                    localMaterialLauncher.launch(new Intent(requireActivity(), LocalMaterialActivity.class));
                    break;
                case 4:
                    // Text only uses buildType 1, so postWork attaches no picked material.
                    checkAndGenerate(text, 1);
                    break;
            }
        });
    }

    private void openPicker(ActivityResultLauncher<Intent> launcher, int selectMode, int maxCount, String reason) {
        // Without the permission the permission screen opens with the reason, and the picker is
        // not launched; the user must choose the mode again.
        if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add(reason);
            ArrayList<String> permission = new ArrayList<>();
            permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(requireActivity(), msg, permission);
            return;
        }
        Intent intent = new Intent(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("max_select_count", maxCount);
        launcher.launch(intent);
    }

    /**
     * buildType 0 uses the picked material (images win over a video), 1 the text alone. Creates
     * the video task on the server after the sensitivity check and stores it as a work.
     */
    protected void checkAndGenerate(String text, int buildType) {
        // All three checks return before showLoading, so a rejected text never leaves the dialog
        // open.
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文本");
            return;
        }
        // The limit comes from remote config and is compared with the Java string length.
        if (text.length() > RemoteConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        if (WorkVideoGenerator.getInstance().hasWork()) {
            showToast("已有正在执行的任务");
            return;
        }
        showLoading("正在生成");
        SensitivityCheckUtils.tweetSensitivityCheck(requireActivity(), text, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                postWork(text, buildType);
            }

            @Override
            public void onFailed(String message, List<String> illegalNotes) {
                hideLoading();
                // Only the first flagged word is shown.
                showToast("敏感词：" + illegalNotes.get(0));
            }
        });
    }

    private void postWork(String text, int buildType) {
        Map<String, Object> map = new HashMap<>();
        // Requires a current anchor with details; AnchorFragment.onUse is where one is chosen.
        map.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
        map.put("buildType", buildType);
        map.put("isEmotion", "0");
        map.put("degree", "0");
        map.put("style", "0");
        map.put("text", AbstractVoiceSynthesizer.normalizeText(text));
        map.put("speed", AnchorManager.getInstance().getAnchorSpeed() + "");
        map.put("isNewText", "1");
        map.put("anchorVolume", "50");
        map.put("isSrt", "1");
        // Sent as a nested object under "advance", with every value as a string.
        Map<String, String> advance = new HashMap<>();
        advance.put("textInterval", "3");
        advance.put("musicStartTime", "0");
        advance.put("musicVolumeRatio", "1");
        advance.put("textVolumeRatio", "1");
        advance.put("musicEndTime", "-1");
        advance.put("afterTextTime", "0");
        advance.put("beforeTextTime", "2");
        advance.put("loopTime", "1");
        map.put("advance", advance);
        ChatApi.postTuiwenObject(requireActivity(), "1036", map, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                hideLoading();
                // Loading is hidden before the code check, so both outcomes close the dialog.
                BaseNetBean<DBWorkInfo> info = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<DBWorkInfo>>() {
                }.getType());
                if (info.getCode() != 200) {
                    showToast(info.getMessage());
                    return;
                }
                showToast("任务创建完成");
                DBWorkInfo data = info.getData();
                // The anchor and speed are read again when the reply arrives, so a change made
                // while the request was running is what gets saved.
                data.txt = text;
                data.userId = UserManager.userId;
                data.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                data.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                data.anchorSpeed = AnchorManager.getInstance().getAnchorSpeed() + "";
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    // Stored as "name;path"; the music is used only if the file exists.
                    String[] bgm = CommonSetting.instance().getBackgroundMusicPath().split(";");
                    // A value without ';' gives one element and is skipped, as is a path whose
                    // file no longer exists.
                    if (bgm.length > 1 && FileUtil.isExist(bgm[1])) {
                        data.bgmPath = bgm[1];
                        data.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                    }
                }
                // The saved ratio position indexes the list from DataManager.
                TextBean ratio = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                data.videoRatio = ratio.radio;
                data.resolution = ratio.resolution;
                if (CommonSetting.instance().getIsSrt()) {
                    data.videoSubtitle = ApiService.getInstance().getFontId();
                    data.videoSubtitlePosition = "";
                    data.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                    data.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
                }
                // With buildType 1 neither field is set, so the work carries text only.
                if (buildType == 0) {
                    if (imagePaths.length() > 0) {
                        data.imagesUrl = imagePaths.toString();
                    } else {
                        data.videoLocal = videoPath;
                    }
                }
                data.type = 6;
                DBManager.getInstance().saveWork(data);
                Intent intent = new Intent(requireActivity(), MainActivity.class);
                // MainActivity receives index 2 as an extra.
                intent.putExtra("index", 2);
                startActivity(intent);
            }

            @Override
            public void onFailed(String message) {
                hideLoading();
                showToast(message);
            }
        });
    }
}
