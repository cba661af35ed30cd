/*
 * Lets the user place a picked video over a chosen backdrop, composite the two with ffmpeg,
 * preview the result and export it to the gallery. initView reads the video and its crop geometry
 * from the intent, fetches the backdrop list into a horizontal RecyclerView, and sizes the preview
 * views from that geometry after layout has run. setupVideoLayout stores three sets of layout
 * params in fields, and compositeVideo later reads them to turn on-screen positions into ratios
 * for VideoCutter. uniqueNo and selectedPosition together record the last successful composite, so
 * pressing apply again with the same backdrop goes straight to the export dialog. Export requires
 * storage permission, a login and VIP status, checked in that order.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.VideoBackdropRVAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.binding.ActivityVideoBackdropAddBinding;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetListBean;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.TransparentSampleCoverVideo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.bl.twd.utils.Logger;

public class VideoBackdropAddActivity extends GSYBaseBVActivityDetail<TransparentSampleCoverVideo, ActivityVideoBackdropAddBinding> {

    TransparentSampleCoverVideo videoPlayer;
    private Media media;
    private int videoWidth, videoHeight;
    /**
     * Geometry from the intent: [0],[1] are the video's offset inside the backdrop view, [2],[3]
     * the backdrop view size, [4],[5] the video view size, and [6],[7] are passed through to
     * VideoCutter unchanged.
     */
    float[] cropRect;
    private LinearLayoutManager layoutManager;
    /**
     * Id returned by the last successful composite; when it is non-empty, compositeVideo skips
     * ffmpeg and opens the export dialog.
     */
    private String uniqueNo;
    /**
     * Adapter position that uniqueNo was produced for; -1 until the first composite succeeds.
     */
    private int selectedPosition = -1;
    VideoBackdropRVAdapter adapter;
    /**
     * These three are assigned only inside setupVideoLayout, and compositeVideo reads all of them,
     * so compositing depends on that layout pass having run.
     */
    private ConstraintLayout.LayoutParams bgLayoutParams;
    private ConstraintLayout.LayoutParams bgVideoLayoutParams;
    private ConstraintLayout.LayoutParams videoLayoutParams;

    /**
     * No extras are added here, so initView finds media null and forwards straight to
     * VideoCutNextActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoBackdropAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Thumbnail view given to the player builder; Glide fills it from the video path in
     * getGSYVideoOptionBuilder.
     */
    private ImageView coverImageView;


    private void onNextClick(View v) {
        gotoCutNext();
    }

    /**
     * Apply button: makes sure a backdrop is selected, makes sure its file is on disk (downloading
     * it if needed), then hands it to compositeVideo.
     */
    private void onCreateClick(View v) {
        if (adapter == null || adapter.getSelectedItem() == null) {
            showToast("请选择背景");
            return;
        }
        // A different backdrop from the one last composited makes the cached result stale, so
        // clearing uniqueNo forces a new ffmpeg run.
        if (selectedPosition != adapter.getSelectedPosition()) {
            uniqueNo = "";
        }
        VideoBackdropBean backdrop = adapter.getSelectedItem();
        // A backdrop already saved under its unique-number file name is reused without downloading
        // again.
        if (FileUtil.isExist(backdrop.getUniqueNoAndNameExtensionPath())) {
            compositeVideo(backdrop);
        } else {
            showLoading("请稍后...");
            DownloadManager.getInstance().download(backdrop.getUrl(),
                    CommonConfig.getCacheTempImageBackgroundVideoPath(),
                    backdrop.getUniqueNoAndNameNoExtension(),
                    new DownloadCallback() {
                        @Override
                        public void onSuccess(String localPath) {
                            // The local path is rebuilt from the bean rather than taken from the
                            // callback's localPath argument.
                            backdrop.setLocalPath(backdrop.getUniqueNoAndNameExtensionPath());
                            compositeVideo(backdrop);
                        }

                        @Override
                        public void onError(String e) {
                            hideLoading();
                            showToast("创建失败");
                        }
                    });
        }
    }

    /**
     * Requests endpoint "1076" and, on success, builds the adapter and restores the previous
     * selection; on a null or non-200 response the list stays empty and adapter stays null.
     */
    private void loadBackdropList() {
        Map<String, Object> params0 = new HashMap<>();
        params0.put("pageNo", 1);
        // A page size of 999 fetches the whole list in one page.
        params0.put("pageSize", 999);
        ChatApi.postTuiwenObject(this, "1076", params0, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String content) {
                // The callback can arrive after the activity has closed, so binding access is
                // skipped then.
                if (getBinding() == null || isFinishing()) return;
                BaseNetListBean<VideoBackdropBean> response = GsonUtils.buildGson().fromJson(content, new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                }.getType());
                if (response == null || response.getCode() != 200) {
                    return;
                }
                adapter = new VideoBackdropRVAdapter();
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        selectBackdrop(position);
                    }
                });
                adapter.setNewInstance(response.getData().getRecord());
                getBinding().recyclerView.setAdapter(adapter);
                layoutManager = new LinearLayoutManager(VideoBackdropAddActivity.this, LinearLayoutManager.HORIZONTAL, false);
                getBinding().recyclerView.setLayoutManager(layoutManager);
                // The last used backdrop is read from SPUtils as JSON, with "{}" as the fallback;
                // findPosition returns -1 when nothing in the list matches it.
                VideoBackdropBean bean = GsonUtils.jsonToBean((String) SPUtils.get("BACKGROUND_VIDEO", "{}"), VideoBackdropBean.class);
                int i = adapter.findPosition(bean);
                // A match is scrolled to the left edge and selected; otherwise the first item is
                // selected, and an empty list leaves nothing selected, so apply shows the "choose
                // a backdrop" toast.
                if (i != -1) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    selectBackdrop(i);
                } else if (!adapter.getData().isEmpty()) {
                    selectBackdrop(0);
                }
            }
        });
    }

    /**
     * Opens VideoCutNextActivity and closes this screen; it is used by the select button and when
     * no media arrived in the intent.
     */
    private void gotoCutNext() {
        startActivity(new Intent(VideoBackdropAddActivity.this, VideoCutNextActivity.class));
        finish();

    }

    /**
     * 更改选择背景（展示背景、记录选择）
     *
     * @param position 背景在列表中的位置
     */
    private void selectBackdrop(int position) {
        // Records the selection in the adapter and shows the backdrop's URL in coverView; the
        // saved SPUtils entry is not changed here.
        VideoBackdropBean bean = adapter.getItem(position);
        adapter.setSelectedPosition(position);
        Glide.with(this).load(bean.getUrl()).into(getBinding().coverView);
    }

    /**
     * 判断是否VIP权限 并下载导出视频
     */
    private void checkVipAndExport() {
        // The preview dialog plays the composited file from the cache path; onAction runs the
        // export checks.
        DialogHelper.showPreviewDialog(VideoBackdropAddActivity.this, CommonConfig.getCacheTempImageBackgroundVideoFilePath(), new ApiCallbacks.PreviewDownloadListener() {
            @Override
            public void onAction() {
                // Stops at the first check that fails: missing permission opens the permission
                // flow, a missing login opens login, and only a VIP user gets past this point to
                // the copy.
                if (!PermissionUtils.checkPermission(VideoBackdropAddActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> messges = new ArrayList<>();
                    messges.add("存储权限用于保存混音后的视频!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(VideoBackdropAddActivity.this, messges, permissions);
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(VideoBackdropAddActivity.this);
                    return;
                }
                if (VipManager.getInstance().isVip()) {
                    showLoading("导出中");
                    // The copy goes to the works folder under a millisecond-timestamp name, so
                    // repeated exports never overwrite each other.
                    FileUtil.copyFile(CommonConfig.getCacheTempImageBackgroundVideoFilePath(),
                            CommonConfig.getWorksPath() + System.currentTimeMillis() + ".mp4",
                            new ApiCallbacks.HttpCallback() {
                                @Override
                                public void onFailed(String message) {
                                    // post moves the UI work onto the main thread, because the
                                    // copy callbacks may arrive on another thread.
                                    post(() -> onCopyFailed());
                                }
                                private void onCopyFailed() {
                                    hideLoading();
                                    showToast("导出失败");
                                }

                                @Override
                                public void onSuccess(String filePath) {
                                    // Registers the copied file in MediaStore as video/mp4 so it
                                    // shows up in the gallery, then hides the loading view.
                                    post(() ->saveToAlbum(filePath));
                                }

                                private void saveToAlbum(String filePath) {
                                    FileUtil.saveToMediaStore(VideoBackdropAddActivity.this, filePath, "video/mp4");
                                    hideLoading();
                                    showToast("成功导出到相册");
                                }
                            });
                } else if (!Utils.isFastDoubleClick(500)) {
                    Utils.showTip(VideoBackdropAddActivity.this, "使用此功能需要开通VIP会员!", "取消", "开通", new ApiCallbacks.ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goVipCenter(VideoBackdropAddActivity.this, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sizes the backdrop, the backdrop video area and the player from cropRect; it does nothing
     * without media.
     */
    private void setupVideoLayout() {
        if (media == null) return;

        // The nested posts delay the work until coverView, the player and bgView have each been
        // through layout, so getHeight returns real sizes.
        getBinding().coverView.post(new Runnable() {
            @Override
            public void run() {
                videoPlayer.post(new Runnable() {
                    @Override
                    public void run() {
                        getBinding().bgView.post(new Runnable() {
                            @Override
                            public void run() {
                                bgLayoutParams = (ConstraintLayout.LayoutParams) getBinding().coverView.getLayoutParams();
                                // Forces a 9:16 portrait backdrop from the measured height, for
                                // example a height of 1600 gives a width of 900.
                                bgLayoutParams.width = (int) (getBinding().coverView.getHeight() * 9f / 16f);
                                bgLayoutParams.height = getBinding().coverView.getHeight();
                                getBinding().coverView.setLayoutParams(bgLayoutParams);
                                Logger.log(
                                        "bgIvLayoutParams.width = " + bgLayoutParams.width + ";" +
                                                "bgIvLayoutParams.height = " + bgLayoutParams.height);


                                // The source video's own width and height are read and logged; the
                                // sizes below come from cropRect, not from these values.
                                int[] res = Utils.getVideoWidthHeight(media.path);
                                videoWidth = res[0];
                                videoHeight = res[1];
                                Logger.log("mVideoWidth = " + videoWidth + ";" +
                                        "mVideoHeight = " + videoHeight);

                                Logger.log("bgIvLayoutParams.width = " + bgLayoutParams.width + ";" +
                                        "bgIvLayoutParams.height = " + bgLayoutParams.height);

                                bgVideoLayoutParams = (ConstraintLayout.LayoutParams) getBinding().bgView.getLayoutParams();
                                // The backdrop video area takes its size directly from cropRect[2]
                                // and [3], truncated to int.
                                bgVideoLayoutParams.width = (int) cropRect[2];
                                bgVideoLayoutParams.height = (int) cropRect[3];


                                Logger.log("bgVideoIvLayoutParams.width = " + bgVideoLayoutParams.width + ";" +
                                        "bgVideoIvLayoutParams.height = " + bgVideoLayoutParams.height);
                                getBinding().bgView.setLayoutParams(bgVideoLayoutParams);


                                // The player's size comes from cropRect[4] and [5].
                                float x = cropRect[4], y = cropRect[5];
                                videoLayoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                                videoLayoutParams.width = (int) x;
                                videoLayoutParams.height = (int) y;

                                // Reads the field again into a local copy, which is the array
                                // checked and used for the margin offsets below.
                                float[] cropRect = VideoBackdropAddActivity.this.cropRect;
                                if (cropRect != null && cropRect.length >= 4) {
                                    Logger.log(GsonUtils.beanToJson(cropRect));
                                    int x_ = (int) cropRect[0];
                                    int y_ = (int) cropRect[1];
                                    Logger.log("x = " + x_ + ";y = " + y_);

                                    // A top-left margin places the player at the crop offset
                                    // inside the constraint layout.
                                    videoLayoutParams.setMargins(x_, y_, 0, 0);
                                }
                                videoPlayer.setLayoutParams(videoLayoutParams);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Runs only after Utils.userTools grants permission to use the tool; it converts pixel
     * positions into ratios and starts the ffmpeg composite.
     */
    private void compositeVideo(VideoBackdropBean backdrop) {
        Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {

            @Override
            public void onAllowed() {
                // An unchanged selection with an earlier result skips straight to export.
                if (StringUtil.isNotEmpty(uniqueNo)) {
                    checkVipAndExport();
                    return;
                }
                showLoading("请稍后...");

                // Adds the centring gap between backdrop and video area to the crop offset and
                // divides by the backdrop size. Example: a 540x960 backdrop, a 480x800 area and an
                // offset of 20,40 give x=50 and y=120, so x_pre≈0.093 and y_pre=0.125.
                float x = (bgLayoutParams.width - bgVideoLayoutParams.width) / 2f + cropRect[0];
                float y = (bgLayoutParams.height - bgVideoLayoutParams.height) / 2f + cropRect[1];
                float x_pre = x / bgLayoutParams.width;
                float y_pre = y / bgLayoutParams.height;

                // The same offset expressed relative to the video area: 20/480≈0.042 and
                // 40/800=0.05.
                float cx = cropRect[0] / bgVideoLayoutParams.width;
                float cy = cropRect[1] / bgVideoLayoutParams.height;
                // The player width as a share of the backdrop width, scaled by cropRect[6]; for
                // example 270/540×1 gives 0.5. The height keeps the player's aspect ratio, so
                // 0.5/270×480≈0.889.
                float width = 1f * videoLayoutParams.width / bgLayoutParams.width * cropRect[6];
                float height = width / videoLayoutParams.width * videoLayoutParams.height;


                // The result is written to the fixed cache path that the preview dialog and the
                // export copy both read.
                ffmpegTask = VideoCutter.cutVideo(
                        /*原视频 */media.path,
                        /*背景 */backdrop.getUniqueNoAndNameExtensionPath(),
                        CommonConfig.getCacheTempImageBackgroundVideoFilePath(),
                        x_pre, y_pre, cx, cy, width, height, cropRect[6], cropRect[7],
                        1, new FfmpegCallbacks.AudioRemoveCallback() {


                            @Override
                            public void onError(int id, String id2) {
                                hideLoading();
                                showToast("制作失败");
                            }

                            @Override
                            public void onSuccess(int id, String id2) {
                                hideLoading();

                                checkVipAndExport();
                                // The returned id and the current selection are saved so a repeat
                                // apply with the same backdrop reuses this output.
                                VideoBackdropAddActivity.this.uniqueNo = id2;
                                selectedPosition = adapter.getSelectedPosition();
                                Utils.toolUsedSuccessfully();
                            }
                        });

            }
        });
    }

    private void bindClickListeners() {
        getBinding().selectTv.setOnClickListener(this::onNextClick);
        getBinding().applyTv.setOnClickListener(this::onCreateClick);
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        getBinding().includeTitle.titleText.setText("视频背景");
        // Intent extra "key" holds the picked Media and "key2" holds the crop geometry array.
        media = getIntent().getParcelableExtra("key");
        cropRect = getIntent().getFloatArrayExtra("key2");
        videoPlayer = getBinding().videoPlayer;
        coverImageView = new ImageView(this);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        bindClickListeners();

        // The list request runs asynchronously, so the backdrop list can arrive before or after
        // the player is set up.
        loadBackdropList();
        setupVideoLayout();


        // With no media there is nothing to composite, so the screen forwards to
        // VideoCutNextActivity and closes.
        if (media == null) {
            gotoCutNext();
        } else {
            // Starts the player after 1.5 s, skipping the start if the activity has already gone.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getBinding() == null || isFinishing()) return;
                    setupVideoPlayer();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every GSY player and resets the global show type, which is static state and
        // would otherwise carry over to other screens.
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoManager.releaseAllVideos();

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public TransparentSampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Dereferences media without a null check; the delayed setupVideoPlayer call is only
        // scheduled when media is non-null.
        String url = media.path;
        Logger.log("proxyUrl = " + url);
        Glide.with(this).load(media.path).placeholder(android.R.color.darker_gray).into(coverImageView);
        // Runs the layout pass again once the player is being configured, which refreshes the
        // layout params that compositeVideo reads.
        setupVideoLayout();
        // Plays the local video in a loop with caching enabled; rotation and orientation handling
        // are turned off.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(media.name)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setLooping(true)
                .setSeekRatio(1);
    }

    /**
     * Left empty, so a full-screen request has no effect on this screen.
     */
    @Override
    public void clickForFullScreen() {
    }

    /**
     * Turns off automatic rotation in the detail view.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
}
