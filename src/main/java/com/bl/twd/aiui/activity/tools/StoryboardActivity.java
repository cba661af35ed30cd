/*
 * Shows an editable list of storyboard entries (scene text plus an optional image each), lets the
 * user insert, delete, reorder and attach images to entries, and then submits a generation task.
 * start packs the entries, the painting style and a mode key into the Intent, and initView unpacks
 * them and wires the adapter and the image-picker launcher. onViewClicked edits the list through
 * the adapter. generateScript filters entries with getValidStoryboards, runs a sensitive-word
 * check, posts the request, and on success saves the returned DBWorkInfo locally before opening
 * MainActivity. The clickedPosition and imageUrls fields carry state from a tap or a submit into
 * the asynchronous callbacks that later read it.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.adapter.rv.StoryboardRVAdapter;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bl.twd.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryboardActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Entries read from the "key" extra and handed to the adapter; getValidStoryboards and
     * generateScript read this field, while the toolbar actions edit the adapter's data.
     */
    private List<StoryboardBean> storyboardList; // 分镜列表
    private StoryboardRVAdapter adapter;
    /**
     * Sent as the "style" field of the request; may be null when the extra is absent, which
     * initView only logs.
     */
    PaintingStyleBean paintingStyleBean;  // 作图配置
    /**
     * Read from CommonSetting at the end of initView; when true, the edit button submits jobType
     * 2, which requires uploaded images.
     */
    private boolean paintingSettingsLocal;   // 是否本地作图
    private LinearLayoutManager layoutManager;
    /**
     * When keyIndex equals this key, generateScript forces jobType 1, and the saved work gets type
     * 7 plus a background-video template.
     */
    public static final String STORY_MODE_KEY = "小说漫画-制作";
    private final String defaultMode = "小说推文-制作";
    /**
     * Mode key from the "key_index" extra, falling back to defaultMode; it is also passed to every
     * analytics event.
     */
    String keyIndex = null;

    /**
     * Comma-joined image paths, rebuilt on each jobType 2 submit and read again in the success
     * callback, which is why it is a field rather than a local.
     */
    StringBuilder imageUrls = new StringBuilder();

    // 启动器相关变量
    private androidx.activity.result.ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Index of the entry whose image slot was tapped; openImagePicker uses it to cap the selection
     * count, and the picker result uses it as the first entry to fill.
     */
    private int clickedPosition = 0;

    /**
     * The extra keys used here ("key", "key2", "key_index") must match the ones read back in
     * initView.
     */
    public static void start(Context context, ArrayList<StoryboardBean> storyboardBeans, PaintingStyleBean paintingStyleBean, String key) {
        Intent intent = new Intent(context, StoryboardActivity.class);
        intent.putParcelableArrayListExtra("key", storyboardBeans);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key2", paintingStyleBean);
        bundle.putString("key_index", key);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard;
    }

    @Override
    protected void initView() {
        // Fills the screen from the launch Intent, attaches the adapter and its tap handling, and
        // registers the picker launcher that openImagePicker later uses.
        initStatusBar(mRootLl, false);
        mTitleTv.setText("分镜脚本");
        Intent intent = getIntent();
        storyboardList = intent.getParcelableArrayListExtra("key");
        paintingStyleBean = intent.getParcelableExtra("key2");
        keyIndex = intent.getStringExtra("key_index");

        if (paintingStyleBean != null){
            Logger.log(GsonUtils.beanToJson(paintingStyleBean));
        }else{
            Logger.log("mPaintingStyleBean is null");
        }
        if(keyIndex == null){
            keyIndex = defaultMode;
        }
        adapter = new StoryboardRVAdapter();
        adapter.setNewInstance(storyboardList);
        // Child taps: del_iv clears the entry's picture to "", so the next submit skips it because
        // empty paths are filtered out; image_iv records the position before opening the picker;
        // iv is passed to adapter.toggleItem.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 处理删除图片
            if (view.getId() == R.id.del_iv) {
                StoryboardBean storyboardBean = StoryboardActivity.this.adapter.getItem(position);
                storyboardBean.setPicUrl("");
                Logger.log("del");
                StoryboardActivity.this.adapter.notifyItemChanged(position);
            } 
            // 处理添加图片
            else if (view.getId() == R.id.image_iv) {
                Logger.log("add");
                // 保存点击位置 
                clickedPosition = position;
                // clickedPosition has to be set first, because the picker's maximum count and the
                // result handler both depend on it.
                openImagePicker();
            } 
            else if (view.getId() == R.id.iv) {
                Logger.log("iv");
                StoryboardActivity.this.adapter.toggleItem(position);
            }
        });
        mRv.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);

        // 初始化图片选择器启动器
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only the result code checked below is treated as a completed pick; any other
                    // result leaves the entries unchanged.
                    Logger.log(GsonUtils.beanToJson(result));
                    // 图片选择器返回的结果码
                    if (result.getResultCode() == 19901026) {
                        Intent data = result.getData();
                        // Picked images fill consecutive entries starting at clickedPosition, e.g.
                        // tapping entry 2 and picking 3 images sets entries 2, 3 and 4, and then
                        // only that range is refreshed.
                        ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                        Logger.log(GsonUtils.beanToJson(select));
                        if (select != null && !select.isEmpty()) {
                            // 将图片添加到对应位置的分镜
                            for (int i = 0; i < select.size(); i++) {
                                Media media = select.get(i);
                                String imagePath = media.path;
                                // The picker's max_select_count of size minus clickedPosition
                                // keeps this index within the list, as long as the list has not
                                // shrunk since the picker opened.
                                StoryboardBean storyboardBean = StoryboardActivity.this.adapter.getItem(clickedPosition + i);
                                storyboardBean.setPicUrl(imagePath);
                            }
                            // 局部刷新
                            StoryboardActivity.this.adapter.notifyItemRangeChanged(clickedPosition, select.size());
                        }
                    }
                });
        // 作图配置
        paintingSettingsLocal = CommonSetting.instance().getIsPaintingSettingsLocal();
    }

    /**
     * Toolbar actions that work on the adapter's selected position; each one shows the same toast
     * and does nothing when no entry is selected.
     */
    @OnClick({R.id.add_up_tv, R.id.add_down_tv, R.id.tv_edit, R.id.make_del_tv, R.id.make_up_tv, R.id.make_down_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_up_tv:
                // Inserts an empty entry above the selection. For example, with selection 2 the
                // new entry goes to index 2, the old one moves to 3, and every row from 2 to the
                // end is rebound so that its position-based content stays current.
                int selectedPosition = adapter.getSelectedPosition();
                if (selectedPosition < 0) {
                    showToast("请选择分镜");
                    return;
                }
                adapter.getData().add(selectedPosition, new StoryboardBean());
                adapter.notifyItemInserted(selectedPosition);
                adapter.notifyItemRangeChanged(selectedPosition, adapter.getItemCount() - selectedPosition);
                layoutManager.smoothScrollToPosition(mRv, null, selectedPosition);
                break;
            case R.id.add_down_tv:
                // Inserts an empty entry below the selection at selection + 1. The upper bound
                // check also rejects a stale selection past the end of the list.
                int selectedPosition1 = adapter.getSelectedPosition();
                if (selectedPosition1 < 0 || selectedPosition1 >= adapter.getItemCount()) {
                    showToast("请选择分镜");
                    return;
                }
                adapter.getData().add(selectedPosition1 + 1, new StoryboardBean());
                adapter.notifyItemInserted(selectedPosition1 + 1);
                adapter.notifyItemRangeChanged(selectedPosition1 + 1, adapter.getItemCount() - selectedPosition1 - 1);
                layoutManager.smoothScrollToPosition(mRv, null, selectedPosition1 + 1);
                break;
            case R.id.tv_edit:
                // The job type here is only a starting point; generateScript overrides it in the
                // comic mode.
                generateScript(paintingSettingsLocal ? 2 : 1);
                break;
            case R.id.make_del_tv:
                if (adapter.getSelectedPosition() == -1) {
                    showToast("请选择分镜");
                    return;
                }
                adapter.removeAt(adapter.getSelectedPosition());
                break;
            case R.id.make_up_tv:
                if (adapter.getSelectedPosition() == -1) {
                    showToast("请选择分镜");
                    return;
                }
                adapter.moveUp(adapter.getSelectedPosition());
                break;
            case R.id.make_down_tv:
                if (adapter.getSelectedPosition() == -1) {
                    showToast("请选择分镜");
                    return;
                }
                adapter.moveDown(adapter.getSelectedPosition());
                break;
        }
    }

    /**
     * Keeps only entries with non-empty screen words, in their original order. It normalises their
     * prompt, words and role description in place, so the beans in storyboardList are changed as
     * well.
     */
    private List<StoryboardBean> getValidStoryboards() {
        List<StoryboardBean> filteredList = new ArrayList<>();
        for (int i = 0; i < storyboardList.size(); i++) {
            StoryboardBean storyboardBean = storyboardList.get(i);
            if (StringUtil.isNotEmpty(storyboardBean.getScreenWords())) {
                storyboardBean.setScreenPrompt(AbstractVoiceSynthesizer.normalizeText(storyboardBean.getScreenPrompt()));
                storyboardBean.setScreenWords(AbstractVoiceSynthesizer.normalizeText(storyboardBean.getScreenWords()));
                storyboardBean.setRoleDesc(AbstractVoiceSynthesizer.normalizeText(storyboardBean.getRoleDesc()));
                storyboardBean.setRoleDesclist(storyboardBean.getRoleDesclist());
                filteredList.add(storyboardBean);
            }
        }
        return filteredList;
    }

    /**
     * @description 检测敏感词后提交分镜生成任务
     */
    private void generateScript(int jobType) {
        // 特殊处理小说漫画模式
        if(STORY_MODE_KEY.equals(keyIndex)){
            // Only jobType 2 uses uploaded images; forcing 1 here means the comic mode never
            // requires or sends them.
            jobType = 1;
        }

        // 自定义图片时获取图片地址
        if(2 == jobType){
            // Reset first because the builder is a field kept between submits. Paths are joined
            // with a trailing comma that is then removed, e.g. "a.jpg,b.jpg," becomes
            // "a.jpg,b.jpg".
            imageUrls.setLength(0);
            for(int i = 0; i < storyboardList.size(); i++){
                String picUrl = storyboardList.get(i).getPicUrl();
                if (StringUtil.isNotEmpty(picUrl)) {
                    imageUrls.append(picUrl).append(",");
                }
            }
            if (imageUrls.length() < 1){
                showToast("请上传图片");
                return;
            }
            imageUrls.deleteCharAt(imageUrls.length() - 1);
        }
        // 过滤文案为空的场景
        List<StoryboardBean> list = getValidStoryboards();
        // Entries whose text is empty are dropped, so a list with images but no text stops here
        // before any network call.
        if (list.isEmpty()) {
            showToast("文案不能为空");
            return;
        }
        showLoading("正在生成");
        // Copied into a final local because the anonymous callbacks cannot capture jobType, which
        // may have been reassigned above.
        int finalJobType = jobType;
        // 敏感词检测
        StringBuilder contentBuilder = new StringBuilder();
        // All screen words are checked together as one string with no separator between entries.
        for(int i = 0; i < list.size(); i++) {
            contentBuilder.append(list.get(i).getScreenWords());
        }
        // Only a clean check leads on to the submit call. On failure the first flagged word is
        // shown, and the try block catches the case where the word list is empty or null.
        SensitivityCheckUtils.tweetSensitivityCheck(this, contentBuilder.toString(), new ApiCallbacks.HttpCallback() {
            @Override
            public void onFailed(String errMsg, List<String> wordList) {
                hideLoading();
                try {
                    showToast("敏感词："+ wordList.get(0) );
                    UmengUtil.useEventMapUserUse("-1",  UserManager.userId, "敏感词" + wordList.get(0), keyIndex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                // 构建配音参数
                Map<String, Object> synthWrapper = new HashMap<>();
                // Voice-synthesis settings: the current anchor's id and speed come from
                // AnchorManager, and the other values are fixed strings, with timing options
                // nested under "advance".
                Map<String, Object> advance = new HashMap<>();

                synthWrapper.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
                synthWrapper.put("isEmotion", "0");
                synthWrapper.put("degree", "0");
                synthWrapper.put("style", "0");
                synthWrapper.put("speed", "" + AnchorManager.getInstance().getAnchorSpeed());
                synthWrapper.put("isNewText", "1");
                synthWrapper.put("anchorVolume", "50");
                synthWrapper.put("isSrt", "1");

                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", "1");
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");

                synthWrapper.put("advance", advance);

                // 构建主参数
                Map<String, Object> reqBody = new HashMap<>();
                // Request body: the synthesis settings, the job type, the painting style and the
                // filtered entries, all serialised by ChatApi.
                reqBody.put("synthRequest", synthWrapper);

                reqBody.put("type", finalJobType);
                reqBody.put("style", paintingStyleBean);
                reqBody.put("contentList", list);

                // Posted as task "1042". The callback handles both failure forms: a sensitive-word
                // list and a plain error message.
                ChatApi.postTuiwenObject(StoryboardActivity.this, "1042", reqBody, new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onFailed(String errMsg, List<String> wordList) {
                        hideLoading();
                        showToast("注意敏感词：" + wordList.get(0));
                        UmengUtil.useEventMapUserUse("-1",  UserManager.userId,"敏感词" + wordList.get(0), keyIndex);
                    }

                    @Override
                    public void onSuccess(String content) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", keyIndex);
                        Gson gson = GsonUtils.buildGson();
                        // The response is parsed as a BaseNetBean wrapping a DBWorkInfo. Only code
                        // 200 creates a local work record; any other code shows the server
                        // message.
                        Type jsonType = new TypeToken<BaseNetBean<DBWorkInfo>>() {
                        }.getType();
                        BaseNetBean<DBWorkInfo> bean = gson.fromJson(content, jsonType);
                        // The returned work info is filled in with local data before saving: the
                        // entries as JSON, the first entry's words as the main idea, user and
                        // anchor details, and the current media settings.
                        if (bean.getCode() == 200) {
                            hideLoading();
                            showToast("任务创建完成");

                            DBWorkInfo info = bean.getData();
                            info.txt = GsonUtils.beanToJson(list);
                            info.mainIdea = list.get(0).getScreenWords();  // 取第一个分镜的文字作为主题
                            info.userId = UserManager.userId;
                            info.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                            info.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                            info.anchorSpeed =  "" + AnchorManager.getInstance().getAnchorSpeed();
                            // 背景音乐
                            if (CommonSetting.instance().getIsBackgroundMusic()) {
                                // The background-music setting is split on ";" and its second
                                // field is used as the file path, e.g. "a;b" gives "b". The path
                                // is kept only if that file exists.
                                String[] musicList = CommonSetting.instance().getBackgroundMusicPath().split(";");
                                if (musicList!= null && musicList.length> 1 ) {
                                    String path = musicList[1];
                                    if (FileUtil.isExist(path)) {
                                        info.bgmPath = path;
                                        info.bgmVolume = "" + CommonSetting.instance().getBackgroundMusicVolume();
                                    }
                                }
                            }
                            // 视频比例和分辨率
                            TextBean videoRadioBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                            // The ratio and resolution come from the video-ratio entry at the
                            // saved position.
                            info.videoRatio = videoRadioBean.radio;
                            info.resolution = videoRadioBean.resolution;
                            // 字幕
                            if (CommonSetting.instance().getIsSrt()) {
                                info.videoSubtitle = ApiService.getInstance().getFontId();
                                info.videoSubtitlePosition = "";
                                info.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                                info.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
                            }

                            // 人工创作
                            if(2 == finalJobType && imageUrls != null && imageUrls.length() > 0){
                                // Image paths are attached only for jobType 2, which is the only
                                // case that filled imageUrls during this submit.
                                info.imagesUrl = imageUrls.toString();
                            }
                            // 小说漫画
                            if(STORY_MODE_KEY.equals(keyIndex)){
                                // The comic mode stores the background template saved under
                                // "BACKGROUND_VIDEO" and type 7; every other mode stores type 2.
                                info.bgmTemplate =  (String) SPUtils.get("BACKGROUND_VIDEO","");
                                info.type = 7;
                            }else {
                                info.type = 2;
                            }

                            // 保存任务
                            DBManager.getInstance().saveWork(info);

                            // After the work is saved, MainActivity is opened with index 2.
                            Intent intent = new Intent(StoryboardActivity.this, MainActivity.class);
                            intent.putExtra("index", 2);
                            startActivity(intent);
                        } else {
                            hideLoading();
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        hideLoading();
                        showToast(errMsg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, errMsg, keyIndex);
                    }
                });
            }
        });
    }

    /**
     * @description 打开图片选择器
     */
    private void openImagePicker() {
        // 权限检查
        boolean hasStoragePermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Without the storage permission the permission flow starts and the picker does not open,
        // so the user has to tap the image slot again afterwards.
        if (!hasStoragePermission) {
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, message, permissions);
            return;
        }else {
            // The picker result comes back to the launcher registered in initView, which fills
            // entries starting at clickedPosition.
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("EXTRA_SHOW_GIF", false);
            intent.putExtra("select_mode", 100);   // 选择模式
            // Caps the selection so that the images fit the entries from clickedPosition to the
            // end, e.g. a 5-entry list tapped at 2 allows 3 images.
            intent.putExtra("max_select_count", storyboardList.size() - clickedPosition);  // 最大选择图片数量
            // 启动图片选择器
            pickerLauncher.launch(intent);
        }
    }


}
