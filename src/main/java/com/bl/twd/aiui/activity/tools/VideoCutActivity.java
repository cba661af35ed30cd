/*
 * Lets the user pick one video, play it on a loop, draw a crop rectangle at a chosen aspect ratio
 * over it, and export the cropped region with ffmpeg. initView registers the picker launcher,
 * fills the ratio list and opens the picker at once. A chosen video is stored in selectedMedia and
 * handed to setupVideoPlayer; getGSYVideoOptionBuilder then loads its cover and schedules
 * adjustPlayerSize. adjustPlayerSize reads the video's pixel size into videoWidth/videoHeight and
 * sizes the crop view and player to match. cutVideo relies on that sizing to turn crop-view
 * coordinates into video pixels before it starts the cut.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.RatioAdapter;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.binding.ActivityVideoCutBinding;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪工具页面
 * 用户可选择视频文件并通过裁剪框来裁剪视频，支持预览和比例调整
 */
public class VideoCutActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoCutBinding> {

   
    /**
     * Holds the aspect-ratio choices; the radio value of its selected item is passed to
     * cropView.setAspect.
     */
    private RatioAdapter adapter;

    /**
     * Created in initView; openPicker launches it, and its result goes to onActivityResult.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    SampleCoverVideo videoPlayer;
    private ImageView coverImage;
    /**
     * Pixel size of the selected video, set in adjustPlayerSize; cutVideo scales crop coordinates
     * by these, and they stay 0 until a video has been laid out.
     */
    private int videoWidth, videoHeight;
    /**
     * -1 means not yet recorded; the first adjustPlayerSize stores the crop view's starting size
     * so each later video is fitted to that same box, not to the shrunk box of the previous video.
     */
    private double initialRectWidth = -1, initialRectHeight = -1;
    private List<TextBean> textList = new ArrayList<>();

    /**
     * Null until the picker returns a video; cutVideo checks it before cropping.
     */
    private Media selectedMedia;

    /**
     * 处理视频选择结果回调
     * @param result Activity返回结果，包含用户选择的视频媒体信息
     */
    private void onActivityResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only result code 19901026 is handled; any other code leaves the current video and player
        // unchanged.
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            List<Media> list = data.getParcelableArrayListExtra("select_result");
            if (list != null) {
                Logger.log(GsonUtils.beanToJson(list));
                if (!list.isEmpty()) {
                    // The current player is released before selectedMedia is replaced and a new
                    // player is set up.
                    videoPlayer.release();
                    selectedMedia = list.get(0);
                    setupVideoPlayer();
                } else {
                    // An empty selection closes the page, while a null list is ignored.
                    finish();
                }
            }
        }
    }

    /**
     * 根据用户选择的裁剪区域执行视频裁剪操作
     * 需要先完成登录，然后进行实际的视频裁剪处理
     * @param view 触发裁剪的视图
     */
    private void cutVideo(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        // cutArr is read as left, top, right, bottom in crop-view pixels, as the width and height
        // below are taken from index 2 minus 0 and index 3 minus 1.
        float[] cutArr = getBinding().cropView.getCutArr();
        Logger.log("cutArr:: " + GsonUtils.beanToJson(cutArr));
        Logger.log("cutArr:: getRectWidth = " + getBinding().cropView.getRectWidth() + ";getRectHeight = " + getBinding().cropView.getRectHeight());
        float x, y, w, h;
        // Each value is scaled from view pixels to video pixels: for a 540x960 view, a 1080x1920
        // video and cutArr [54,96,486,864], x=108, y=192, w=864, h=1536.
        x = cutArr[0] / getBinding().cropView.getRectWidth() * videoWidth;
        y = cutArr[1] / getBinding().cropView.getRectHeight() * videoHeight;
        w = (cutArr[2] - cutArr[0]) / getBinding().cropView.getRectWidth() * videoWidth;
        h = (cutArr[3] - cutArr[1]) / getBinding().cropView.getRectHeight() * videoHeight;
        Logger.log("cutArr:: width = " + w + ";height = " + h);
        // The crop runs only inside onAllowed, so it starts only when Utils.userTools calls back
        // on that path.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {

                showLoading("正在裁剪中...");
                String videoName = FileUtil.extractFileName(selectedMedia.path);
                // Prefixing a timestamp gives a different output name each time the same source
                // file is cut.
                String outputPath = CommonConfig.getWorksPath() + DateTimeUtils.getTimestamp() + videoName;


                // The crop size comes before its origin (w, h, x, y); the returned task is kept in
                // ffmpegTask.
                ffmpegTask = VideoCutter.cut(selectedMedia.path, w, h, x, y, outputPath, new FfmpegCallbacks.AudioRemoveCallback() {
                    @Override
                    public void onError(int errorType, String msg) {

                        // Both callbacks hide the loading dialog, so it never stays on screen
                        // after the cut ends.
                        hideLoading();
                        showToast("裁剪失败");
                    }

                    @Override
                    public void onSuccess(int errorType, String msg) {

                        hideLoading();
                        File file = new File(outputPath);
                        // On success the output file is passed to FileUtil.saveToMediaStore, and
                        // then the tool use is reported.
                        FileUtil.saveToMediaStore(file, VideoCutActivity.this);
                        Utils.toolUsedSuccessfully();
                    }
                });
            }
        });

    }

    /**
     * 调整播放器和裁剪视图的大小以适应视频比例
     * 根据视频实际尺寸计算合适的显示尺寸，确保裁剪框不会超出显示区域
     */
    private void adjustPlayerSize() {
        // Posting defers the work until cropView is laid out, so getRectWidth/getRectHeight return
        // measured sizes.
        getBinding().cropView.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the page closes, so it stops if the activity
                // is finishing or the binding is gone.
                if (!isFinishing() && getBinding() != null) {
                    ViewGroup.MarginLayoutParams params;
                    int[] wh = Utils.getVideoWidthHeight(selectedMedia.path);
                    videoWidth = wh[0];
                    videoHeight = wh[1];
                    Logger.log("mVideoWidth = " + videoWidth);
                    Logger.log("mVideoHeight = " + videoHeight);
                    if (initialRectWidth < 0)
                        initialRectWidth = getBinding().cropView.getRectWidth();
                    if (initialRectHeight < 0)
                        initialRectHeight = getBinding().cropView.getRectHeight();
                    // The scale fits the video inside the starting box: box 900x1200 and video
                    // 1920x1080 give min(0.46875, 1.111)=0.46875, so 900x506.
                    double point = Math.min(initialRectWidth / videoWidth, initialRectHeight / videoHeight);
                    float pltW = (int) (videoWidth * point);
                    float pltH = (int) (videoHeight * point);
                    Logger.log("getRectHeight() = " + getBinding().cropView.getRectHeight());
                    Logger.log("cutWidth = " + pltW + ";cutHeight = " + pltH);
                    ViewGroup.LayoutParams ps = getBinding().cropView.getLayoutParams();
                    params = (ConstraintLayout.LayoutParams) ps;
                    params.width = (int) pltW;
                    params.height = (int) pltH;
                    getBinding().cropView.setLayoutParams(params);
                    // The crop rectangle is rebuilt for the view's new bounds so it does not keep
                    // coordinates from the old size.
                    getBinding().cropView.resetCutRect();
                    // The player gets the same size as the crop view, so the rectangle lines up
                    // with the video frame and cutVideo's scaling holds.
                    params = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                    params.width = (int) pltW;
                    params.height = (int) pltH;
                    videoPlayer.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 打开视频选择器，让用户选择要裁剪的视频
     * 先检查存储权限，有权限时打开选择器，无权限时引导用户授权
     * @param view 触发选择的视图
     */
    private void onPickClick(View view) {
        openPicker();
    }
    
    /**
     * 设置Activity的标题
     * 初始化界面控件、设置事件监听器和默认值
     */
    @Override
    protected void initView() {
        // Set up tools recycler using common method
        initStatusBar(getBinding().toolsContainer.titleBar);

        // The title is set here, and RxBus registration subscribes this activity to bus events.
        setTitleText("视频裁剪");
        RxBus.get().register(this);
        videoPlayer = getBinding().videoPlayer;
        // The cover view is built in code and later passed to the option builder as the thumbnail.
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoType.setShowType(0);
        // The launcher is registered during setup, before openPicker can launch it.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onActivityResult(result)
        );
        
        // Load data from DataManager
        textList = DataManager.getInstance().getAspectRatios();
        adapter = new RatioAdapter();
        adapter.setNewData(textList);

        // A click on a ratio item goes to onRatioSelected, which changes the crop aspect.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onRatioSelected(baseAdapter, view, position));

        getBinding().ratioRecycler.setAdapter(adapter);

        // The ratio options scroll horizontally.
        getBinding().ratioRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().ratioRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap to the right of each ratio item.
                outRect.set(0, 0, Utils.dip2px(VideoCutActivity.this, 8), 0);
            }
        });

        // Set default aspect ratio from adapter
        getBinding().cropView.setAspect(adapter.getSelectedItem().radio);

        // Open media picker directly when page opens
        openPicker();

        // The pick button reopens the picker, with the same permission check as the first,
        // automatic open.
        getBinding().pickButton.setOnClickListener(view -> onPickClick(view));
        getBinding().cutButton.setOnClickListener(view -> cutVideo(view));


    }



    /**
     * 处理比例选择项的点击事件
     * 更新选中状态并应用到裁剪视图
     * @param baseAdapter 基础适配器
     * @param view 被点击的视图
     * @param position 点击的位置
     */
    private void onRatioSelected(BaseQuickAdapter baseAdapter, View view, int position) {
        // The selection is updated first so getSelectedItem returns the new ratio; resetting the
        // rectangle then redraws it at that ratio.
        adapter.setSelectedPosition(position);
        getBinding().cropView.setAspect(adapter.getSelectedItem().radio);
        getBinding().cropView.resetCutRect();
    }
    
    /**
     * 打开媒体选择器
     * 检查存储权限，无权限时引导用户授权，有权限时启动PickerActivity
     */
    private void openPicker() {
        // Without MANAGE_EXTERNAL_STORAGE, the user is sent to the permission page with an
        // explanation and the picker is not launched.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> contents = new ArrayList<>();
            contents.add("存储权限用于选择视频素材");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, contents, pers);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);          //选择模式
        // Only the first item of the returned list is used in any case.
        intent.putExtra("max_select_count", 1);  //最大选择数量
        pickerLauncher.launch(intent);
    }

    /**
     * 处理返回按钮按下事件
     * 检查播放器是否处于全屏模式，如果不是则执行默认的返回操作
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // When the player leaves its full window, the back press is used up and the page stays
            // open.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Activity销毁时的清理工作
     * 释放所有视频播放器资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this page's player.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Activity暂停时的处理
     * 暂停视频播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and resumed along with the activity lifecycle.
        GSYVideoManager.onPause();
    }

    /**
     * Activity恢复时的处理
     * 恢复视频播放
     */
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 开始视频播放
     * 调用父类的播放方法并启动播放器逻辑
     */
    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();
        // The base class configures the player first, then playback starts.
        videoPlayer.startPlayLogic();
    }

    /**
     * 配置视频播放器选项
     * 设置视频URL、缩略图、标题等播放参数
     * @return 视频播放器选项构建器
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // This is only reached through setupVideoPlayer after a video is selected, so selectedMedia is
        // set.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        // Glide loads a frame from the video path into the cover view, with a gray placeholder
        // while it loads.
        Glide.with(this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverImage);
        // Only queues the resize; it runs after layout, not before the builder returns.
        adjustPlayerSize();
        // Playback loops, fullscreen is locked to landscape without animation, and auto-full by
        // size is off.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedMedia.name)
                .setAutoFullWithSize(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setLooping(true)
                .setSeekRatio(1);
    }

    /**
     * 获取自定义的视频播放器组件
     * 返回用于视频处理的自定义播放器实例
     * @return 自定义的视频播放器
     */
    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        // Returns the player taken from the binding in initView.
        return videoPlayer;
    }

    /**
     * 全屏点击处理（空实现）
     */
    @Override
    public void clickForFullScreen() {
    }

    /**
     * 获取详细页面方向是否需要自动旋转
     * 对于视频裁剪页面，不需要自动旋转功能
     * @return false表示不自动旋转
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning false turns off automatic rotation for this page.
        return false;
    }
}
