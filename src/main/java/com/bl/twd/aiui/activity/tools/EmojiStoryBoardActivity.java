/*
 * Shows a storyboard list passed in through an Intent and lets the user attach a picture to each
 * row. Pictures come from a local picker or from server-matched emoji images, and rows can be
 * reordered or deleted. Finished rows are submitted for speech synthesis, saved as a work record,
 * and the main screen is opened. start() packs the list under "key", and initView() reads it back,
 * binds the adapter and registers the picker launcher. A row tap stores clickedPosition before the
 * picker opens, so the picker result knows where to start writing paths. The edit and matching
 * buttons first count empty rows off the UI thread, then choose matching or submission from that
 * count.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.MainActivity;
import com.bl.twd.aiui.adapter.rv.EmojiStoryboardRVAdapter;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TTSBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Layout and title come from getLayoutId() and initView(); all later work is driven by row taps,
 * menu button clicks and the picker result.
 */
public class EmojiStoryBoardActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.ai_matching)
    TextView aiMatching;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuLl;


    private EmojiStoryboardRVAdapter adapter;
    private List<StoryboardBean> storyboardList;

    private ActivityResultLauncher<Intent> pickLauncher;

    /**
     * Category label attached to every analytics event sent from the matching request.
     */
    private final String eventCategory = "表情包推文-制作";

    // 存储图片URL
    private StringBuilder imageUrlsBuilder = new StringBuilder();

    /**
     * First row that picked images are written to; onChildClick sets it before pickImages(), and
     * both the picker's max count and the result loop depend on it.
     */
    private int clickedPosition = 0;

    /**
     * The list travels as a parcelable extra under "key", the same key initView() reads, so both
     * sides must change together.
     */
    public static void start(Context context, ArrayList<StoryboardBean> storyboardList) {
        Intent intent = new Intent(context, EmojiStoryBoardActivity.class);
        intent.putParcelableArrayListExtra("key", storyboardList);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_storyboard;
    }


    @Override
    protected void initView() {
        initStatusBar(mRootLl, false);
        mTitleTv.setText("分镜脚本");
        // Both the adapter and submitStoryboard() read this list.
        storyboardList = getIntent().getParcelableArrayListExtra("key");
        adapter = new EmojiStoryboardRVAdapter();
        adapter.setNewInstance(storyboardList);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onChildClick(adapter1, view, position));
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Registered during initView() because androidx requires result launchers to be registered
        // before the activity reaches the started state; pickImages() only launches it.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // Only this result code is taken as a selection; any other code, including a
                // cancelled picker, leaves the rows untouched.
                if (result.getResultCode() == 19901026) {
                    Intent data = result.getData();
                    ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
                    Logger.log(GsonUtils.beanToJson(medias));
                    if (medias != null && !medias.isEmpty()) {
                        // Selected images go to consecutive rows starting at the tapped row. For
                        // example, tapping row 2 and picking three images sets rows 2, 3 and 4,
                        // then refreshes the range (2, 3). pickImages() caps the selection at the
                        // number of rows from clickedPosition to the end.
                        for (int i = 0; i < medias.size(); i++) {
                            String path = medias.get(i).path;
                            adapter.getItem(clickedPosition + i).setPicUrl(path);
                        }
                        adapter.notifyItemRangeChanged(clickedPosition, medias.size());
                    }
                }
            }
        });

    }

    /**
     * The delete icon clears the row's picture to an empty string, so later counts treat the row
     * as empty and submission skips its URL. The image area records the row and opens the picker.
     * The other icon marks the row as selected for the move and delete buttons.
     */
    private void onChildClick(BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.del_iv) {
            ((StoryboardBean) adapter.getItem(position)).setPicUrl("");
            Logger.log("del");
            adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.image_iv) {
            Logger.log("add");
            clickedPosition = position;
            pickImages();
        } else if (view.getId() == R.id.iv) {
            Logger.log("iv");
            adapter.selectPosition(position);
        }
    }

    @OnClick({R.id.make_up_tv, R.id.make_down_tv, R.id.make_del_tv, R.id.tv_edit, R.id.ai_matching})
    public void onViewClicked(View view) {
        // A negative selection means no row is chosen, so the move and delete buttons then do
        // nothing.
        int selectedPosition = adapter.getSelectedPosition();
        switch (view.getId()) {
            case R.id.make_up_tv:
                if (selectedPosition >= 0) {
                    adapter.moveUp(selectedPosition);
                }
                break;
            case R.id.make_down_tv:
                if (selectedPosition >= 0) {
                    adapter.moveDown(selectedPosition);
                }
                break;
            case R.id.make_del_tv:
                if (selectedPosition >= 0) {
                    adapter.removeAt(selectedPosition);
                }
                break;
            // Empty rows are filled by matching first; submission happens only when no row is
            // empty, so after a successful match the user presses again to submit.
            case R.id.tv_edit:
                countEmptyPictures(new CountCallback() {
                    @Override
                    public void onCount(int count) {
                        if (count > 0) {
                            matchEmojiImages(count);
                        } else {
                            submitStoryboard();
                        }
                    }
                });
                break;
            // Matching alone: with no empty rows this button does nothing.
            case R.id.ai_matching:
                countEmptyPictures(new CountCallback() {
                    @Override
                    public void onCount(int count) {
                        if (count > 0) {
                            matchEmojiImages(count);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Receives the number of rows whose picture URL is empty, counted on a ThreadPoolHelper
     * thread and handed back on the UI thread.
     */
    interface CountCallback {
        void onCount(int count);
    }

    /**
     * 统计未设置图片的分镜数量
     */
    private void countEmptyPictures(final CountCallback callback) {
        // The scan over the adapter data runs on a pool thread, and only the result is posted
        // back.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int total = 0;
                List<StoryboardBean> items = adapter.getData();
                for (StoryboardBean item : items) {
                    if (StringUtil.isEmpty(item.getPicUrl())) {
                        total++;
                    }
                }
                // The counter changes inside the loop, so it is copied into a local that never
                // changes, which lets the lambda capture it.
                int count = total;
                // the callback shows dialogs and toasts, so it runs on the UI thread
                runOnUiThread(() -> callback.onCount(count));
            }
        });
    }

    /**
     * 表情包匹配网络请求
     */
    private void matchEmojiImages(int count) {
        // Asks endpoint "1050" for as many emoji images as there are empty rows, sending type 1
        // and the count as a JSON body.
        if (count > 0) {
            showLoading("表情包匹配中...");
            Map<String, Object> map = new HashMap<>();
            map.put("type", 1);
            map.put("size", count);
            ChatApi.postTuiwenNoRetry(this, "1050", GsonUtils.beanToJson(map), new ApiCallbacks.HttpCallback() {
                @Override
                public void onFailed(String msg, List<String> sensitiveWord) {
                    hideLoading();
                    showToast("注意敏感词：" + sensitiveWord.get(0));
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + sensitiveWord.get(0), eventCategory);
                }

                @Override
                public void onSuccess(String json) {
                    UmengUtil.useEventMapUserUse(UserManager.userId, "成功", eventCategory);
                    hideLoading();
                    BaseNetBean<List<String>> bean = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetBean<List<String>>>() {
                    }.getType());
                    // Any code other than 200 shows the server message and leaves the rows
                    // unchanged.
                    if (bean.getCode() == 200) {

                        // 表情包列表
                        List<String> emojiPicUrls = bean.getData();
                        List<StoryboardBean> items = adapter.getData();
                        int j = 0; // emojiPicUrls 的索引

                        int size = emojiPicUrls.size();
                        int itemSize = items.size();
                        // Returned URLs fill empty rows in list order, and every empty row is
                        // refreshed whether or not it received a URL. For example, rows [a, "", b,
                        // "", ""] with response [x, y] give row 1 x and row 3 y; row 4 stays
                        // empty, and rows 1, 3 and 4 are notified.
                        for (int i = 0; i < itemSize; i++) {
                            StoryboardBean item = items.get(i);
                            if (StringUtil.isEmpty(item.getPicUrl())) {
                                if (j < size) {
                                    item.setPicUrl(emojiPicUrls.get(j));
                                    j++;
                                }
                                adapter.notifyItemChanged(i);
                            }
                        }

                        hideLoading();
                    } else {
                        showToast(bean.getMessage());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    showToast(msg);
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, eventCategory);
                }
            });
        }
    }


    /**
     * 提交分镜脚本
     */
    private void submitStoryboard() {
        // The narration text builder is local, but the URL builder is a field that must be cleared
        // here so an earlier submission's URLs don't carry over.
        StringBuilder stringBuilder = new StringBuilder();
        imageUrlsBuilder.setLength(0);

        for (int i = 0; i < storyboardList.size(); i++) {
            StoryboardBean storyboardBean = storyboardList.get(i);
            String picUrl = storyboardBean.getPicUrl();
            if (StringUtil.isNotEmpty(picUrl)) {
                imageUrlsBuilder.append(picUrl).append(",");
            }
        }

        // With no picture on any row, submission stops before any request is sent.
        if (imageUrlsBuilder.length() < 1) {
            showToast("请上传图片");
            return;
        }

        // Drops the trailing separator. For example, "u1,u3," becomes "u1,u3".
        imageUrlsBuilder.deleteCharAt(imageUrlsBuilder.length() - 1);

        // Narration joins the screen words of every row, with or without a picture, with no
        // separator between them.
        for (StoryboardBean storyboardBean : storyboardList) {
            stringBuilder.append(storyboardBean.getScreenWords());
        }

        showLoading("正在生成");

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> advance = new HashMap<>();
        //声音id
        params.put("anchor", AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId());
        params.put("isEmotion", "0");
        params.put("degree", "0");
        //配音风格
        params.put("style", "0");
        //文本内容
        String playContent = AbstractVoiceSynthesizer.normalizeText(stringBuilder.toString());
        params.put("text", playContent);
        // 语速
        params.put("speed", AnchorManager.getInstance().getAnchorSpeed() + "");
        //是否为新字符串
        params.put("isNewText", "1");
        //音量
        params.put("anchorVolume", "50");
        //生成字幕
        params.put("isSrt", "1");
        //文字间隔
        advance.put("textInterval", "3");
        // 背景音乐开始时间
        advance.put("musicStartTime", "0");
        //背景音乐音量比例
        advance.put("musicVolumeRatio", "1");
        //文字音量比例
        advance.put("textVolumeRatio", "1");
        //背景音乐结束时间
        advance.put("musicEndTime", "-1");
        //背景音和文字间隔
        advance.put("afterTextTime", "0");
        //文字前背景音乐间隔
        advance.put("beforeTextTime", "2");
        //背景音乐播放循环次数
        advance.put("loopTime", "1");

        // Background-audio timing settings go nested under "advance" rather than at the top level.
        params.put("advance", advance);

        // Sends the request to endpoint "1055". On failure the interface's default handling runs,
        // and then the loading view is hidden.
        ChatApi.postTuiwenObject(this, "1055", params, new ApiCallbacks.HttpCallback() {
            @Override
            public void onFailed(String msg) {
                ApiCallbacks.HttpCallback.super.onFailed(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String json) {
                hideLoading();
                BaseNetBean<TTSBean> bean = GsonUtils.buildGson().fromJson(json, new TypeToken<BaseNetBean<TTSBean>>() {
                }.getType());
                // On code 200 the synthesis result is stored locally as a work record of type 3,
                // together with the full storyboard JSON, with the first row's words as its main
                // idea.
                if (bean.getCode() == 200) {
                    TTSBean data = bean.getData();
                    DBWorkInfo workInfo = new DBWorkInfo();
                    workInfo.status = "2";
                    workInfo.txt = GsonUtils.beanToJson(storyboardList);
                    workInfo.mainIdea = storyboardList.get(0).getScreenWords();
                    workInfo.userId = UserManager.userId;
                    workInfo.anchorId = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId();
                    workInfo.anchorName = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
                    workInfo.anchorSpeed = AnchorManager.getInstance().getAnchorSpeed() + "";
                    workInfo.srtUrl = data.getSrtUrl();
                    workInfo.mp3Url = data.getOssMp3Url();
                    //背景音乐
                    if (CommonSetting.instance().getIsBackgroundMusic()) {
                        // The saved music setting holds several parts separated by ";". The second
                        // part is the file path, used only when it exists on disk; otherwise the
                        // record gets no music.
                        String[] split = CommonSetting.instance().getBackgroundMusicPath().split(";");
                        if (split.length > 1) {
                            String bgmPath = split[1];
                            if (FileUtil.isExist(bgmPath)) {
                                workInfo.bgmPath = bgmPath;
                                workInfo.bgmVolume = CommonSetting.instance().getBackgroundMusicVolume() + "";
                            }
                        }
                    }

                    //保存视频比例
                    List<TextBean> videoRatios = DataManager.getInstance().getVideoRatios();
                    // The stored position setting indexes DataManager's ratio list, and both the
                    // ratio and its resolution are copied into the record.
                    TextBean videoRatioBean = videoRatios.get(CommonSetting.instance().getVideoRadioPosition());
                    workInfo.videoRatio = videoRatioBean.radio;
                    workInfo.resolution = videoRatioBean.resolution;
                    //保存字幕
                    if (CommonSetting.instance().getIsSrt()) {
                        workInfo.videoSubtitle = ApiService.getInstance().getFontId();
                        workInfo.videoSubtitlePosition = "";
                        workInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
                        workInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";

                    }

                    // 图片URL列表
                    if (imageUrlsBuilder != null && imageUrlsBuilder.length() > 0) {
                        // These are the URLs collected at the start of this submission, in row
                        // order and comma-separated.
                        workInfo.imagesUrl = imageUrlsBuilder.toString();
                    }

                    // 内容类型
                    workInfo.type = 3;

                    DBManager.getInstance().saveWork(workInfo);

                    // After saving, opens MainActivity with index 2.
                    Intent intent = new Intent(EmojiStoryBoardActivity.this, MainActivity.class);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                } else {
                    showToast(bean.getMessage());
                }

            }

        });
    }

    /**
     * 选择图片
     */
    private void pickImages() {
        // Without storage permission, the explanation and permission list go to the permission
        // flow, and the method returns without opening the picker. The user taps the row again
        // once permission is granted.
        if (!PermissionUtils.checkPermission(EmojiStoryBoardActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> inStrings = new ArrayList<>();
            inStrings.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(EmojiStoryBoardActivity.this, inStrings, permissions);
            return;
        }

        //本地相册
        Intent selectIntent = new Intent();
        // The picker is told to show GIFs and to use mode 100, and its results return through
        // pickLauncher.
        selectIntent.setClass(EmojiStoryBoardActivity.this, com.dmcbig.mediapicker.PickerActivity.class);
        selectIntent.putExtra("EXTRA_SHOW_GIF", true);
        selectIntent.putExtra("select_mode", 100);

        // Limits selection to the rows from the tapped one to the end. For example, with 5 rows
        // and row 2 tapped, at most 3 images can be picked, which keeps the result loop inside the
        // list.
        selectIntent.putExtra("max_select_count", storyboardList.size() - clickedPosition);
        pickLauncher.launch(selectIntent);

    }

}
