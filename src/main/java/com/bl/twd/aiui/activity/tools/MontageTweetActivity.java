/*
 * Builds a screen where the user enters script text, picks a commonly used video material, and
 * reviews the current digital anchor, speaking speed, video ratio and background music, then
 * submits a mixed-cut video job. initView registers the result launchers and input listeners,
 * loads the common-video row from a preferences cache or from MaterialRepository, and fills the
 * labels. RxBus "refresh" events re-run those label updates between registration in initView and
 * unregistration in onDestroy. A submit runs onSubmitClick, then submitTweet, which checks length
 * and pending work, makes sure the selected video has a local file (database lookup, then
 * download, then submitTweet again), runs a sensitivity check and posts the job. On code 200 it
 * saves a DBWorkInfo of type 1 and opens MainActivity at index 2; the commonVideos list backs
 * commonVideoAdapter and is persisted after each change.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.binding.ActivityMontageTweetBinding;
import com.bl.twd.db.DBManager;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.MaterialRepository;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.LogUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MontageTweetActivity extends BaseVBActivity<ActivityMontageTweetBinding> {
    public static final String TITLE = "混剪推文";
    /**
     * Built once by initVideoList and holding only the "选择视频" add entry at first; a picked video
     * is inserted in front of that entry or replaces the one already there.
     */
    MontageTweetMaterialAdapter videoAdapter;
    /**
     * Built once by initImageList; picked images are inserted just before its trailing "选择图片" add
     * entry, so that entry stays last.
     */
    MontageTweetMaterialAdapter imageAdapter;
    private ActivityResultLauncher<Intent> imagePickLauncher;
    private ActivityResultLauncher<Intent> videoPickLauncher;
    private ActivityResultLauncher<Intent> aiCopyLauncher;
    private ActivityResultLauncher<Intent> localMaterialLauncher;
    /**
     * One horizontal manager shared by whichever adapter rvMaterial shows; each attach path
     * creates it only if it is still null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until updateCommonVideos receives a non-empty list; submitTweet treats a null
     * adapter the same as having no selected video.
     */
    MontageTweetMaterialAdapter commonVideoAdapter;
    private String sourceKey = null;
    /**
     * Read once when the activity is constructed; it sets both the EditText's length cap and the
     * denominator of the character counter.
     */
    private final int maxTextLength = RemoteConfig.getInstance().getMaxTextLength();
    List<TextBean> ratioList = null;
    /**
     * This same list instance is handed to commonVideoAdapter through setNewInstance, so edits to
     * it in the local-material callback change the adapter's data directly and only need
     * notifyDataSetChanged.
     */
    private final List<DBMaterialBean> commonVideos = new ArrayList<>();
    private final List<DBMaterialBean> videoList = new ArrayList<>();
    private final List<DBMaterialBean> imageList = new ArrayList<>();

    /**
     * The launchers are registered here, during setup, because registerForActivityResult has to be
     * called before the activity reaches STARTED; each later launch sends its result to the
     * matching callback below.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        initStatusBar(getBinding().titleBar.titleBar, false, false);
        getBinding().titleBar.titleText.setText("素材混剪");
        // Registration makes onRefresh receive "refresh" events; onDestroy unregisters it, so
        // events stop when the screen is gone.
        RxBus.get().register(this);
        // The counter starts at zero against the limit, for example "0/500" when the remote
        // maximum is 500, and the text watcher keeps it current.
        getBinding().tvTextCount.setText("0/" + maxTextLength);
        getBinding().etText.setMaxLength(maxTextLength);
        // An absent or empty "key" extra falls back to "0".
        sourceKey = getIntent().getStringExtra("key");
        if (StringUtil.isEmpty(sourceKey)) {
            sourceKey = "0";
        }

        // 初始化AI文案生成结果处理
        aiCopyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // Only RESULT_OK is handled; the generated script comes back in the "key" extra
                // and replaces the typed text, which also fires the text watcher and updates the
                // counter.
                if (result.getResultCode() == RESULT_OK) {
                    String text = result.getData().getStringExtra("key");
                    getBinding().etText.setText(text);
                }
            }
        });
        // 本地素材选择结果处理
        localMaterialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                if (result.getResultCode() == RESULT_OK) {
                    DBMaterialBean bean = (DBMaterialBean) result.getData().getSerializableExtra("key");
                    Logger.log(GsonUtils.beanToJson(bean));
                    if (bean != null) {
                        // The bean is added only when selectItem returns -1; any other return
                        // value leaves the list as it is.
                        int index = commonVideoAdapter.selectItem(bean);
                        if (index == -1) {
                            // Trimming keeps the "更多视频" entry last and caps the row. From [A, B,
                            // C, More] (count 4), index 2 (C) is removed, and inserting X at 0
                            // gives [X, A, B, More]. From [A, More] (count 2) nothing is removed,
                            // so the row grows to [X, A, More].
                            if (commonVideoAdapter.getItemCount() > 2) {
                                commonVideos.remove(commonVideoAdapter.getItemCount() - 2);
                            }
                            commonVideos.add(0, bean);
                            commonVideoAdapter.setSelectedPosition(0);
                            commonVideoAdapter.notifyDataSetChanged();
                            // Persisting the new order means the next loadCommonVideos reads this
                            // list from the cache instead of fetching it.
                            SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS", GsonUtils.beanToJson(commonVideos));
                        }
                    }
                }
            }
        });
        // 多媒体(视频)文件结果处理
        videoPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only result code 19901026 with non-null data is acted on; any other result,
                // including a cancel, leaves the list unchanged.
                if (result.getResultCode() == 19901026 && result.getData() != null) {
                    ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
                    if (select != null) {
                        Logger.log(GsonUtils.beanToJson(select));
                        if (!select.isEmpty()) {
                            // Only the first media item is used, matching the single-item limit
                            // requestVideoPermission passes to the picker.
                            Media media = select.get(0);
                            DBMaterialBean bean = new DBMaterialBean();
                            bean.setVideourl(media.path);
                            bean.setLocalPath(media.path);
                            bean.setTitle(media.name);
                            // With only the add entry present (count 1) the video is inserted at
                            // 0, giving [video, add]. From then on the count is 2, so a new pick
                            // overwrites slot 0 and at most one video ever precedes the add entry.
                            if (videoAdapter.getItemCount() < 2) {
                                videoAdapter.addData(0, bean);
                            } else {
                                videoAdapter.setData(0, bean);
                            }
                        }
                    }
                }
            }
        });
        // 多媒体(图片)文件结果处理
        imagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == 19901026 && result.getData() != null) {
                    ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
                    if (select != null) {
                        Logger.log(GsonUtils.beanToJson(select));
                        if (!select.isEmpty()) {
                            for (int i = 0; i < select.size(); i++) {
                                Media media = select.get(i);
                                DBMaterialBean bean = new DBMaterialBean();
                                bean.setCorverurl(media.path);
                                bean.setLocalPath(media.path);
                                bean.setTitle(media.name);
                                // Inserting at count - 1 keeps the add entry last and preserves
                                // pick order. Starting from [add], two picks a then b are inserted
                                // at 0 and then 1, giving [a, b, add].
                                imageAdapter.addData(imageAdapter.getItemCount() - 1, bean);
                            }
                        }
                    }
                }
            }
        });

        getBinding().etText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the EditText itself rather than from s; both hold the
                // same content at this point.
                int len = getBinding().etText.getText().toString().length();
                getBinding().tvTextCount.setText(len + "/" + maxTextLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getBinding().etText.setOnTouchListener((v, event) -> {
            // Only a scrollable EditText claims the gesture; otherwise the parent can intercept as
            // usual.
            if (Utils.canVerticalScroll(getBinding().etText)) {
                //内容可滚动时，阻止父布局拦截触摸事件，抬起时恢复
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On ACTION_UP interception is handed back, so the parent can scroll again on
                    // the next gesture.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false leaves the event to the EditText's own handling (cursor, selection,
            // scrolling).
            return false;
        });

        ratioList = DataManager.getInstance().getMaterialSourceTypes();
        // When the cache is empty, loadCommonVideos fills the row only after the repository
        // callback returns, so the row can still be empty after initView finishes.
        loadCommonVideos();
        bindClickListeners();
        refreshAnchor();
        showVideoRatio();
        showBgmName();
    }

    /**
     * 绑定操作
     */
    private void bindClickListeners() {
        getBinding().btnClear.setOnClickListener(this::clearInput);
        getBinding().btnAiCopy.setOnClickListener(this::openAiCopy);
        getBinding().btnDubbing.setOnClickListener(this::openDubbingSelect);
        getBinding().btnBgm.setOnClickListener(this::openBgmSelect);
        getBinding().btnVideoSetting.setOnClickListener(this::openVideoSetting);
        getBinding().btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void setInputText(String value) {
        getBinding().etText.setText(value);
    }

    /**
     * 加载常用视频素材
     */
    private void loadCommonVideos() {
        // The first call builds the adapter from the cache or the repository; later calls only
        // reattach the existing adapter and layout manager to rvMaterial.
        if (commonVideoAdapter == null) {
            List<DBMaterialBean> beans = new ArrayList<>();
            String jsonCache = (String) SPUtils.get("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS", "");
            if (StringUtil.isEmpty(jsonCache)) {
                // Without a cache, the list comes from MaterialRepository. On error the message is
                // shown and commonVideoAdapter stays null.
                MaterialRepository.getInstance().fetchMaterials(this, new ApiCallbacks.DataCallback<List<DBMaterialBean>>() {
                    @Override
                    public void onSuccess(List<DBMaterialBean> data) {
                        // The callback fills the local beans list and hands it on;
                        // updateCommonVideos then takes care of trimming, the "更多视频" entry and
                        // caching.
                        beans.addAll(data);
                        updateCommonVideos(beans);
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            } else {
                // A cached list was saved with its last item already turned into the "更多视频" entry,
                // so passing it through updateCommonVideos again leaves it the same: a cached [A,
                // B, More] stays [A, B, More].
                List<DBMaterialBean> cachedList = GsonUtils.jsonToList(jsonCache, DBMaterialBean.class);
                beans.addAll(cachedList);
                updateCommonVideos(beans);
            }
        } else {
            // Reattaching lets the common-video row come back after rvMaterial has shown the video
            // or image adapter.
            getBinding().rvMaterial.setAdapter(commonVideoAdapter);
            if (layoutManager == null)
                layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            getBinding().rvMaterial.setLayoutManager(layoutManager);
        }

    }

    /**
     * 更新常用视频素材UI及缓存
     */
    private void updateCommonVideos(List<DBMaterialBean> remoteVideos) {
        // The list is cleared and refilled in place because it is final and is the same instance
        // the adapter holds.
        commonVideos.clear();
        // Fewer than four items are kept whole, so three remote items give [A, B, More] once the
        // last one is overwritten.
        if (remoteVideos.size() < 4) {
            commonVideos.addAll(remoteVideos);
        } else {
            for (int i = 0; i < 4; i++) {
                commonVideos.add(remoteVideos.get(i));
            }
        }
        // The last kept item is overwritten to become the "更多视频" entry, which onCommonVideoClick
        // recognises by id -99. With 6 remote items only the first 4 are kept, which leaves 3
        // selectable videos plus the entry. An empty list leaves commonVideoAdapter unset.
        if (commonVideos.isEmpty()) {
            return;
        }
        DBMaterialBean bean = commonVideos.get(commonVideos.size() - 1);
        // The bean is changed in place, so the same object in remoteVideos now carries the entry
        // id and title too.
        bean.setId(MontageTweetMaterialAdapter.ADD_ID);
        bean.setTitle("更多视频");
        // A new adapter is built on every call and replaces any earlier one on rvMaterial, with
        // the click listener set again.
        commonVideoAdapter = new MontageTweetMaterialAdapter();
        commonVideoAdapter.setNewInstance(commonVideos);
        commonVideoAdapter.setOnItemClickListener(this::onCommonVideoClick);
        getBinding().rvMaterial.setAdapter(commonVideoAdapter);
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvMaterial.setLayoutManager(layoutManager);
        //缓存常用视频素材列表
        SPUtils.put("LIST_OF_COMMONLY_USED_VIDEO_MATERIALS", GsonUtils.beanToJson(commonVideos));
    }

    /**
     * 刷新数字人
     */
    @SuppressLint("SetTextI18n")
    private void refreshAnchor() {
        //刷新数字人UI
        AnchorInfo currentAnchor = AnchorManager.getInstance().getCurrentAnchor();
        // Without a complete current anchor the labels keep their previous text.
        if (currentAnchor == null || currentAnchor.getDetail() == null || currentAnchor.getDetail().getAnchor() == null)
            return;
        String anchorName = currentAnchor.getDetail().getAnchor().getName();
        // The name shown is taken from the entry that findAnchorByName returns for the current
        // anchor's name, not from currentAnchor directly.
        AnchorInfo anchorInfo = AnchorManager.getInstance().findAnchorByName(anchorName);
        getBinding().tvAnchorName.setText(anchorInfo.getDetail().getAnchor().getName());
        // Appending to "" turns the numeric speed into text for the label.
        getBinding().tvAnchorSpeed.setText(AnchorManager.getInstance().getAnchorSpeed() + "");
    }

    private void showVideoRatio() {
        // The label shows the title of the ratio entry at the stored position; submitTweet reads
        // the same list at the same position for the ratio and resolution it saves.
        String ratio = ((TextBean) DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition())).title;
        getBinding().tvVideoRatio.setText(ratio);
    }

    private void showBgmName() {
        String bgmName = CommonSetting.instance().getBackgroundMusicName();
        // "无" is shown both when no name is stored and when background music is switched off, even
        // if a name is still stored.
        if (StringUtil.isEmpty(bgmName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            bgmName = "无";
        }
        getBinding().tvBgmName.setText(bgmName);
    }


    /**
     * 打开AI文案生成
     */
    private void openAiCopy(View view) {
        Intent intent = new Intent(this, AICopyGenerationActivity.class);
        // The result is delivered to the aiCopyLauncher callback registered in initView.
        aiCopyLauncher.launch(intent);
    }

    /**
     * 选择配乐
     */
    private void openBgmSelect(View view) {
        Intent intent = new Intent(this, SelectBgmActivity.class);
        // No result is read back; this screen updates its labels only through onRefresh events.
        startActivity(intent);
    }

    /**
     * 选择配音
     */
    private void openDubbingSelect(View view) {
        Intent intent = new Intent(this, SelectDubbingActivity.class);
        startActivity(intent);
    }


    /**
     * 常用视频素材操作
     */
    private void onCommonVideoClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.log("initMontageTweetBeans");
        // The add entry opens LocalMaterialActivity through localMaterialLauncher; any other item
        // just becomes the selection that submitTweet later reads.
        DBMaterialBean bean = commonVideoAdapter.getItem(position);
        if (bean.getId() == MontageTweetMaterialAdapter.ADD_ID) {
            Intent intent = new Intent();
            intent.setClass(this, LocalMaterialActivity.class);
            localMaterialLauncher.launch(intent);
        } else {
            commonVideoAdapter.setSelectedPosition(position);
        }
    }

    /**
     * 清空输入框
     */
    private void clearInput(View view) {
        // Setting empty text fires the text watcher, so the counter drops back to "0/" plus the
        // limit.
        getBinding().etText.setText("");
    }

    /**
     * 视频素材列表
     */
    private void initVideoList() {
        // The adapter and its one add entry are built only on the first call; later calls just put
        // it back on rvMaterial.
        if (videoAdapter == null) {
            videoList.clear();
            DBMaterialBean bean = new DBMaterialBean();
            bean.setId(MontageTweetMaterialAdapter.ADD_ID);
            bean.setTitle("选择视频");
            videoList.add(bean);
            videoAdapter = new MontageTweetMaterialAdapter();
            // -1 starts the list with no selected item; edit mode 1 is set before the data is
            // attached.
            videoAdapter.setSelectedPosition(-1);
            videoAdapter.setEditMode(1);
            videoAdapter.setNewInstance(videoList);
            videoAdapter.setOnItemChildClickListener(this::onVideoChildClick);
            videoAdapter.setOnItemClickListener(this::handleVideoItemClick);
        }
        getBinding().rvMaterial.setAdapter(videoAdapter);
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvMaterial.setLayoutManager(layoutManager);
    }

    /**
     * 图片素材列表
     */
    private void initImageList() {
        // Same lazy build as initVideoList, with a "选择图片" add entry and the image click handlers.
        if (imageAdapter == null) {
            imageList.clear();
            DBMaterialBean bean = new DBMaterialBean();
            bean.setId(MontageTweetMaterialAdapter.ADD_ID);
            bean.setTitle("选择图片");
            imageList.add(bean);
            imageAdapter = new MontageTweetMaterialAdapter();
            imageAdapter.setSelectedPosition(-1);
            imageAdapter.setEditMode(1);
            imageAdapter.setNewInstance(imageList);
            imageAdapter.setOnItemChildClickListener(this::onImageChildClick);
            imageAdapter.setOnItemClickListener(this::handleImageItemClick);
        }
        getBinding().rvMaterial.setAdapter(imageAdapter);
        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        getBinding().rvMaterial.setLayoutManager(layoutManager);
    }

    private void onVideoChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv) {
            // Only taps on the child view R.id.tv are forwarded, with their position, to the
            // adapter's onTvClick.
            videoAdapter.onTvClick(position);
        }
    }

    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv) {
            imageAdapter.onTvClick(position);
        }
    }

    /**
     * 视频编辑设置
     */
    private void openVideoSetting(View view) {
        Intent intent = new Intent(this, VideoSettingActivity.class);
        startActivity(intent);
    }

    private void openImagePicker() {
        // Without the storage permission the user is sent to the permission flow and the picker
        // does not open; a later tap has to start the selection again.
        if (!PermissionUtils.checkPermission(MontageTweetActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //没有存储权限
            ArrayList<String> sPermissionDesc = new ArrayList<>();
            sPermissionDesc.add("存储权限用于选择图片素材");
            ArrayList<String> sPermissionNames = new ArrayList<>();
            sPermissionNames.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, sPermissionDesc, sPermissionNames);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        // The item count includes the add entry. With a remote maximum of 9 and the list [a, b,
        // add] (count 3), the picker allows 6 more.
        intent.putExtra("max_select_count", RemoteConfig.getInstance().getMaxImageCount() - imageAdapter.getItemCount());
        imagePickLauncher.launch(intent);
    }

    private void requestVideoPermission() {
        if (!PermissionUtils.checkPermission(MontageTweetActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            //没有存储权限
            ArrayList<String> sPermissionDesc = new ArrayList<>();
            sPermissionDesc.add("存储权限用于选择视频素材");
            ArrayList<String> sPermissionNames = new ArrayList<>();
            sPermissionNames.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, sPermissionDesc, sPermissionNames);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        // A limit of one matches videoPickLauncher, which uses only the first returned item.
        intent.putExtra("max_select_count", 1);
        videoPickLauncher.launch(intent);
    }

    /**
     * 图片素材点击，选择图片
     */
    private void handleImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.log("initMaterial3");
        DBMaterialBean bean = imageAdapter.getItem(position);
        // Taps on picked images do nothing here; only the add entry opens the picker.
        if (bean.getId() == MontageTweetMaterialAdapter.ADD_ID) {
            openImagePicker();
        }
    }

    /**
     * 视频素材点击，选择视频
     */
    private void handleVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger.log("initMaterial2");
        // As with images, only the add entry reacts, and it goes through the permission check
        // first.
        if (videoAdapter.getItem(position).getId() == MontageTweetMaterialAdapter.ADD_ID) {
            requestVideoPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops onRefresh from running on a destroyed
        // activity.
        RxBus.get().unregister(this);
    }

    /**
     * 提交合成功能
     * @param text 文案/字幕
     */
    final void submitTweet(String text) {
        // The limit is read from RemoteConfig again here instead of reusing maxTextLength.
        if (text.length() > RemoteConfig.getInstance().getMaxTextLength()) {
            showToast("字符超限了");
            return;
        }
        //当前还有未执行完的任务，就不能创建新的任务
        if (WorkVideoGenerator.getInstance().hasWork()) {
            Toaster.show("已有正在执行的任务");
            return;
        }

        StringBuilder imagesBuilder = new StringBuilder();
        //视频素材
        DBMaterialBean videoMaterialBean = commonVideoAdapter == null ? null : commonVideoAdapter.getSelectedItem();
        if (videoMaterialBean == null) {
            showToast("请选择视频素材");
            return;
        } else if(StringUtil.isEmpty(videoMaterialBean.getLocalPath()) || !FileUtil.isExist(videoMaterialBean.getLocalPath())){
            //查询本地素材记录
            DBManager.getInstance().getById(videoMaterialBean.getId()).observe(MontageTweetActivity.this, new Observer<DBMaterialBean>() {
                @Override
                public void onChanged(DBMaterialBean result) {
                    Logger.log("recordResult::" + GsonUtils.beanToJson(result));
                    if(result == null || StringUtil.isEmpty(result.getLocalPath()) || !FileUtil.isExist(result.getLocalPath())) {
                        showLoading("请稍候");
                        //下载素材
                        DownloadManager.getInstance().download(videoMaterialBean.getSampleurl(), CommonConfig.getMaterialPath(), videoMaterialBean.getId() + "", new DownloadCallback() {
                            @Override
                            public void onSuccess(String fileName) {
                                hideLoading();
                                Logger.log("下载成功::" + fileName);
                                videoMaterialBean.setLocalPath(fileName);
                                DBManager.getInstance().save(videoMaterialBean);
                                submitTweet(text);
                            }

                            @Override
                            public void onError(String msg) {
                                hideLoading();
                                Logger.log("下载失败::" + msg);
                                showToast("下载失败");
                            }
                        });
                    } else {
                        // The database path is copied onto the bean that the adapter holds, so
                        // later submits of the same item skip this lookup.
                        videoMaterialBean.setLocalPath(result.getLocalPath());
                        //继续执行
                        submitTweet(text);
                    }
                }
            });
            // Returning here leaves the rest of submission to the database and download callbacks
            // above.
            return;
        }
        // The path is captured before the async check and is the one stored as videoLocal on
        // success.
        String video = videoMaterialBean.getLocalPath();
        showLoading("请稍后...");
        // The loading dialog stays up until a callback hides it. Each of the outcome branches
        // below calls hideLoading.
        SensitivityCheckUtils.tweetSensitivityCheck(this, text, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> advance = new HashMap<>();
                AnchorInfo currentAnchor = AnchorManager.getInstance().getCurrentAnchor();
                // The anchor is checked again at this point because it can change after
                // refreshAnchor ran.
                if (currentAnchor == null || currentAnchor.getDetail() == null || currentAnchor.getDetail().getAnchor() == null) {
                    hideLoading();
                    showToast("请选择数字人");
                    return;
                }
                map.put("anchor", currentAnchor.getDetail().getAnchor().getId());
                map.put("buildType", 0);
                map.put("isEmotion", "0");
                map.put("degree", "0");
                map.put("style", "0");
                // The request uses the normalized text, while the saved work record keeps the raw
                // text in txt.
                map.put("text", AbstractVoiceSynthesizer.normalizeText(text));
                map.put("speed", AnchorManager.getInstance().getAnchorSpeed()+"");
                map.put("isNewText", "1");
                map.put("anchorVolume", "50");
                map.put("isSrt", "1");
                advance.put("textInterval", "3");
                advance.put("musicStartTime", "0");
                advance.put("musicVolumeRatio", "1");
                advance.put("textVolumeRatio", "1");
                advance.put("musicEndTime", "-1");
                advance.put("afterTextTime", "0");
                advance.put("beforeTextTime", "2");
                advance.put("loopTime", "1");
                map.put("advance", advance);
                // The body goes out under the "1036" code; the nested "advance" map holds the
                // fixed timing and volume values set just above.
                ChatApi.postTuiwenObject(MontageTweetActivity.this, "1036", map, new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功", "混剪推文");
                        // The response is parsed as BaseNetBean<DBWorkInfo>, so getData here
                        // returns the work record that is filled in and saved.
                        BaseNetBean basebean = (BaseNetBean) GsonUtils.buildGson().fromJson(response,
                                new TypeToken<BaseNetBean<DBWorkInfo>>() {
                                }.getType());
                        LogUtils.saveLogFile2("1306:: "+response);
                        // Only code 200 counts as success; any other code shows the server's
                        // message and saves nothing.
                        if (basebean.getCode() == 200) {
                            //成功
                            hideLoading();
                            DBWorkInfo dbWorkInfo = (DBWorkInfo) basebean.getData();
                            dbWorkInfo.txt = text;
                            dbWorkInfo.userId = UserManager.userId;
                            // Anchor id, name and speed are read from AnchorManager again when the
                            // response arrives.
                            dbWorkInfo.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                            dbWorkInfo.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                            dbWorkInfo.anchorSpeed = AnchorManager.getInstance().getAnchorSpeed()+"";
                            if(CommonSetting.instance().getIsBackgroundMusic()) {
                                String path = CommonSetting.instance().getBackgroundMusicPath();
                                // The stored path is split on ";" and its second part is used as
                                // the file, so "x;/sdcard/a.mp3" gives "/sdcard/a.mp3". BGM fields
                                // are set only if that file exists, so a path with one part or a
                                // missing file leaves the work without BGM.
                                String[] items = path.split(";");
                                if(items != null && items.length > 1) {
                                    String url = items[1];
                                    if(FileUtil.isExist(url)) {
                                        dbWorkInfo.bgmPath = url;
                                        dbWorkInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume()+"";
                                    }
                                }

                            }
                            TextBean videoRatio = (TextBean) DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                            dbWorkInfo.videoRatio = videoRatio.radio;
                            dbWorkInfo.resolution = videoRatio.resolution;
                            //是否显示字幕
                            if(CommonSetting.instance().getIsSrt()) {
                                dbWorkInfo.videoSubtitle = ApiService.getInstance().getFontId();
                                dbWorkInfo.videoSubtitlePosition = "";
                                dbWorkInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor()+"";
                                dbWorkInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize()+"";
                            }
                            // 有图片素材时使用图片，否则使用本地视频
                            if(imagesBuilder != null && imagesBuilder.length() > 0) {
                                dbWorkInfo.imagesUrl = imagesBuilder.toString();
                            } else {
                                dbWorkInfo.videoLocal = video;
                            }
                            LogUtils.saveLogFile2("1306 dbWorkInfo:: "+GsonUtils.beanToJson(dbWorkInfo));
                            // type is set after the log line, so the logged JSON does not show it.
                            dbWorkInfo.type = 1;
                            // The record is saved before MainActivity opens at index 2.
                            DBManager.getInstance().saveWork(dbWorkInfo);
                            Intent intent = new Intent(MontageTweetActivity.this, MainActivity.class);
                            intent.putExtra("index", 2);
                            startActivity(intent);
                            showToast("任务创建完成");
                        } else {
                            //后台返回失败
                            hideLoading();
                            showToast(basebean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, List<String> errors) {
                        hideLoading();
                        showToast("注意敏感词："+errors.get(0));
                        LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: "+errors.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词"+errors.get(0), "混剪推文");

                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        hideLoading();
                        showToast(errorMessage);
                        LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: "+errorMessage);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, errorMessage, "混剪推文");
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, List<String> errors) {
                hideLoading();
                // Any exception from reading errors or from illegalMessageCode is caught and
                // printed, so a failed check only hides the loading dialog.
                try{
                    showToast("敏感词："+errors.get(0));
                    Utils.illegalMessageCode(errors,getBinding().etText,text);
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词"+errors.get(0), "混剪推文");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 点击执行合成
     */
    private void onSubmitClick(View view) {
        String text = getBinding().etText.getText().toString();
        // Empty text stops here with a prompt; the length limit and the other checks are in
        // submitTweet.
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }
        submitTweet(text);
    }

    /**
     * RxBus delivers "refresh"-tagged events on the main thread, so the label updates touch views
     * directly.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // event.action must not be null, because equals is called on it. Unknown tags are ignored.
        String tag = event.action;
        // "anchor" re-reads the anchor labels, "music" the BGM name, "srt" the ratio label, and
        // "textChange" replaces the input with the event content.
        if (tag.equals("anchor")) {
            refreshAnchor();
        } else if (tag.equals("music")) {
            showBgmName();
        } else if (tag.equals("srt")) {
            showVideoRatio();
        }  else if(tag.equals("textChange")){
            this.setInputText(event.getContent());
        }
    }
}
