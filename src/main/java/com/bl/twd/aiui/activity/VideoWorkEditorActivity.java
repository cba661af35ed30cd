/*
 * Lets the user rework one storyboard image of a saved work and then queue the work to be made
 * again. The DBWorkInfo passed in the launching Intent feeds every step: its cached video and
 * cover go to the player, and its saved image paths fill a horizontal storyboard list. A redraw
 * sends the typed text to ChatApi, downloads the returned picture for the selected entry and saves
 * the updated work to DBManager. Only after such a redraw succeeds does the video button reset the
 * work's status, delete its cached output and cover, and open MainActivity.
 */
package com.bl.twd.aiui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.StoryboardAdapter;
import com.bl.twd.anchor.AbstractVoiceSynthesizer;
import com.bl.twd.db.DBManager;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.ChineseNumberEditText;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoWorkEditorActivity extends GSYBaseActivityDetail<SampleCoverVideo> {

    @BindView(R.id.img_rv)
    RecyclerView mImgRv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.tv_video)
    TextView mTvVideo;
    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    StoryboardAdapter storyboardAdapter;
    /**
     * Work being edited, read from the "key" extra in initView; every later step reads it, and the
     * redraw and video paths write it back through DBManager.
     */
    DBWorkInfo workInfo;
    private Media selectedMedia;
    private ImageView coverView;
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Label passed to every UmengUtil event that generateImage records, so success, failure and
     * sensitive-word events are grouped together.
     */
    private final String eventLabel = "修改视频-制作";
    /**
     * Gate for the video button: generateImage sets it to false before a request and back to true
     * only when the picture download succeeds.
     */
    boolean storyboardReady = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work_editor;
    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE it sends the user to the permission screen with one
     * explanation line and returns without opening the picker. Otherwise it opens PickerActivity
     * through resultLauncher, so the picked items arrive in the callback registered in initView.
     */
    private void openMediaPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, strings, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);
        resultLauncher.launch(intent);
    }

    /**
     * The adapter keeps the selection; the redraw button later reads it back through
     * getSelectedIndex, which gives -1 when nothing is selected.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        storyboardAdapter.selectItem(position);
    }

    /**
     * Copies the file at copyFile to savePath. On success it stores the final path in
     * workInfo.mp4ExportPath and saves the work, then adds the file to the media store and shows a
     * toast. On failure it only hides the loading view and shows a toast.
     */
    private void exportVideo(String copyFile, String savePath) {
        Logger.log("copyFile = " + copyFile + "::savePath =   " + savePath);
        Logger.log("cachePath :: " + FileUtil.isExist(copyFile));
        if (FileUtil.isExist(savePath)) {
            String s = FileUtil.extractFileName(savePath);
            // If the target file already exists, an underscore and the current milliseconds are
            // added to its name before the .mp4 extension, so an earlier export is not overwritten.
            savePath = savePath.replace(s,  FileUtil.getFileNameNoEx(s)+"_"+ System.currentTimeMillis()+".mp4");
        }
        showLoading("导出中");
        FileUtil.copyFile(copyFile, savePath, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String path) {
                workInfo.mp4ExportPath = path;
                DBManager.getInstance().saveWork(workInfo);
                // The UI steps go through post, so they run on the view's message queue whatever
                // thread the copy callback uses.
                post(() -> saveToAlbum(path));
            }

            @Override
            public void onFailed(String reason) {
                post(() -> showExportFailed());
            }

            private void saveToAlbum(String path) {
                FileUtil.saveToMediaStore(VideoWorkEditorActivity.this, path, "video/mp4");
                hideLoading();
                showToast("成功导出到相册");
            }

            private void showExportFailed() {
                hideLoading();
                showToast("导出失败");
            }
        });
    }

    /**
     * Redraws one storyboard entry from the text in mInputEt; selectedIndex is an adapter
     * position, and initView makes it equal to the index in workInfo's image list.
     */
    private void generateImage(int selectedIndex) {
        String text = mInputEt.getText().toString();
        List<StoryboardBean> beans = buildStoryboard(text);
        if (beans.isEmpty()) {
            showToast("文案不能为空");
            return;
        }
        // Cleared before the request, so the video button stays inert while the request and
        // download are pending, and after any failure.
        storyboardReady = false;
        showLoading("正在生成");
        Map<String, Object> m = new HashMap<>();
        m.put("contentList", beans);
        // Sends a one-item contentList. The onFailed overload with a word list shows the first
        // sensitive word and records it in the event log.
        ChatApi.postTuiwenObject(this, "1023", m, new ApiCallbacks.HttpCallback() {
            @Override
            public void onFailed(String reason, List<String> sensitiveWor) {
                hideLoading();
                showToast("注意敏感词："+sensitiveWor.get(0));
                UmengUtil.useEventMapUserUse("-1",  EventKeys.EVENT_ID , "敏感词" + sensitiveWor.get(0) , eventLabel);
            }

            @Override
            public void onSuccess(String response) {
                UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID , "成功", eventLabel);
                hideLoading();
                // Parses the response as a list wrapper and uses only its first StoryboardBean; a
                // null body, null data or empty data shows a toast and stops.
                BaseNetListBean2<StoryboardBean> baseNetBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                }.getType());
                if (baseNetBean == null || baseNetBean.getData() == null || baseNetBean.getData().isEmpty()) {
                    showToast("生成失败");
                    return;
                }
                StoryboardBean storyboardBean = baseNetBean.getData().get(0);
                // Saves the picture under workInfo.getSaveImagePath() and passes the index as
                // text, for example "2" for the third entry.
                DownloadManager.getInstance().download(storyboardBean.getPicUrl(), workInfo.getSaveImagePath(), selectedIndex + "", new DownloadCallback() {

                    @Override
                    public void onSuccess(String path) {
                        // Replaces the entry at selectedIndex with the remote picUrl and saves the
                        // work. It then enables the video button and refreshes only that row of
                        // the adapter.
                        List<String> list = workInfo.getImages();
                        list.set(selectedIndex, storyboardBean.getPicUrl());
                        workInfo.setImages(list);
                        DBManager.getInstance().saveWork(workInfo);
                        storyboardReady = true;
                        mTvVideo.setSelected(true);
                        storyboardAdapter.getData().get(selectedIndex).imgUrl = storyboardBean.getPicUrl();
                        storyboardAdapter.notifyItemChanged(selectedIndex);
                    }

                    @Override
                    public void onError(String err) {
                        showToast("下载失败");
                    }
                });
            }

            @Override
            public void onFailed(String reason) {
                hideLoading();
                showToast(reason);
                UmengUtil.useEventMapUserUse("-1" ,   EventKeys.EVENT_ID ,reason, eventLabel);
            }
        });
    }

    @Override
    protected void initView() {
        // coverView and workInfo are assigned before setupVideoPlayer; getGSYVideoOptionBuilder
        // below reads both of them.
        initStatusBar(mRootLl, false, true);
        workInfo =(DBWorkInfo) getIntent().getSerializableExtra("key");
        Logger.log("mDbWorkInfo.status = "+workInfo.status);
        mTitleTv.setText("编辑视频");
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        ImageLoader.with(this).placeholder(R.drawable.default_image).load(workInfo.getCoverUrl()).into(coverView);
        setupVideoPlayer();
        // AndroidX requires the launcher to be registered before the activity reaches STARTED.
        // Registering it here gives openMediaPicker a launcher to use.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // Only this result code is handled. The player is released, and the first picked
                // item's path is loaded into coverView, the player's thumbnail view.
                if (result.getResultCode() == 19901026) {
                    ArrayList<Media> media = result.getData().getParcelableArrayListExtra("select_result");
                    Logger.log(GsonUtils.beanToJson(media));
                    if ((media != null)) {
                        Logger.log(GsonUtils.beanToJson(media));
                        if (!media.isEmpty()) {
                            mVideoPlayer.release();
                            // 显示第一张图片
                            selectedMedia = media.get(0);
                            Glide.with(VideoWorkEditorActivity.this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverView);
                        }
                    }
                }
            }
        });
        mInputEt.setMaxLength(200);
        storyboardAdapter = new StoryboardAdapter();
        // Builds one TextBean per saved image path, with id equal to the index and a 1-based
        // title. Three paths give ids 0..2 and titles 分镜1, 分镜2, 分镜3, so each adapter position
        // matches a slot in workInfo.getImages().
        List<String> saveImagePathAsList = workInfo.getSaveImagePathAsList();
        List<TextBean> textBeans = new ArrayList<>();
        for (int i = 0; i < saveImagePathAsList.size(); i++) {
            TextBean textBean = new TextBean();
            textBean.imgUrl = saveImagePathAsList.get(i);
            textBean.id = i;
            textBean.title = "分镜"+(i+1);
            textBeans.add(textBean);
        }
        storyboardAdapter.setNewData(textBeans);
        storyboardAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        mImgRv.setAdapter(storyboardAdapter);
        mImgRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Both buttons refuse to act while WorkVideoGenerator reports a work in progress, so an edit
     * can't start while another work is being generated.
     */
    @OnClick({R.id.redraw_tv, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video:
                // Ignored silently until a redraw has downloaded its picture in this session.
                if (!storyboardReady) {
                    return;
                }
                if (WorkVideoGenerator.getInstance().hasWork()) {
                    showToast("已有作品正在生成");
                    return;
                }
                // The work gets a new timestamp and status "5". Its cached work files and old
                // cover are deleted before saving, so the next generation can't use stale output.
                // MainActivity then opens with index 3.
                workInfo.timeStamp = System.currentTimeMillis();
                workInfo.status = "5";
                FileUtil.delAllFile(workInfo.getWorksCacheDirPath());
                FileUtil.delFile(workInfo.getCoverUrl());
                DBManager.getInstance().saveWork(workInfo);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                break;
            case R.id.redraw_tv:
                if (WorkVideoGenerator.getInstance().hasWork()) {
                    showToast("已有作品正在生成");
                    return;
                }
                // Checks run in a fixed order: empty prompt first, then no selected entry (-1).
                // Only then is generateImage called with the selected position.
                String text = mInputEt.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入提示词");
                    return;
                }
                if (storyboardAdapter.getSelectedIndex() == -1) {
                    showToast("请选择需要调整的分镜");
                    return;
                }
                generateImage(storyboardAdapter.getSelectedIndex());
                break;
        }
    }

    /**
     * The work is passed as a Serializable under "key", the extra that initView reads back.
     */
    public static void start(Context context, DBWorkInfo item) {
        Intent intent = new Intent(context, VideoWorkEditorActivity.class);
        intent.putExtra("key", item);
        context.startActivity(intent);
    }


    /**
     * Normalizes the input once through AbstractVoiceSynthesizer and uses the same text as screen
     * prompt, screen words and role description. The role list is null, and the result always
     * holds exactly one bean.
     */
    private List<StoryboardBean> buildStoryboard(String input) {
        List<StoryboardBean> list = new ArrayList<>();
        String promptText = AbstractVoiceSynthesizer.normalizeText(input);
        StoryboardBean bean = new StoryboardBean();
        bean.setScreenPrompt(promptText);
        bean.setScreenWords(promptText);
        bean.setRoleDesc(promptText);
        bean.setRoleDesclist(null);
        list.add(bean);
        return list;
    }

    /**
     * Composes the work's video through WorkVideoGenerator. On success the composed file goes to
     * exportVideo with workInfo.getWorksPath() as the target, and that method's callbacks hide the
     * loading view. On error the loading view is hidden here.
     */
    private void exportWork() {
        showLoading("导出中");
        WorkVideoGenerator.getInstance().composeVideo(workInfo, new FfmpegCallbacks.AudioRemoveCallback() {
            @Override
            public void onSuccess(int code, String audioFilePath) {
                exportVideo(audioFilePath, workInfo.getWorksPath());
            }

            @Override
            public void onError(int hr, String reason) {
                hideLoading();
                showToast("导出失败");
            }
        });
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Plays the work's cached video and uses coverView as the thumbnail, so the saved cover,
        // or a picked image, shows before playback. Full screen follows the video size, and
        // auto-rotation and orientation handling are turned off.
        String playUrl = workInfo.getWorksCachePath();
        Logger.log("proxyUrl = " + playUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverView)
                .setUrl(playUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workInfo.getTitle())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);

    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
}
