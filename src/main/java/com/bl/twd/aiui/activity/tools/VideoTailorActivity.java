/*
 * Lets the user pick one video, preview it in a looping player over a strip of thumbnails, choose
 * a start and end either by dragging WaveCutView2 or with ±300 ms buttons, and cut that range with
 * ffmpeg into the works directory. initView registers the picker launcher and then opens the
 * picker. onPickResult stores the chosen media, resets the player, reads the duration and sets the
 * range to the whole video. onRangeChanged keeps startTime, endTime, clipDuration and the three
 * time labels in step with the drag view. cutVideo reads those fields, which are in milliseconds,
 * and passes them to VideoCutter in seconds.
 */
package com.bl.twd.aiui.activity.tools;

import static com.bl.baseutils.utils.DateTimeUtils.formatTime;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.BaseApplication;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.ThumbAdapter;
import com.bl.twd.binding.VideoTailorBinding;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.WaveCutView2;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频剪辑工具。
 *
 * 功能：
 * 1. 从相册选择视频
 * 2. 通过 WaveCutView2 拖拽选择剪辑区间（开始/结束时间）
 * 3. 滚动缩略图时间轴
 * 4. ± 300ms 调节按钮
 * 5. 视频预览（GSY Player）
 * 6. 保存裁剪片段到作品目录并写入媒体库
 */
public class VideoTailorActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoTailorBinding> implements WaveCutView2.DragListener {
    // GSY 播放器
    SampleCoverVideo playerView;

    // 横向滚动缩略图时间轴列表
    RecyclerView thumbList;

    /**
     * Used as the screen title and also as the label on the analytics events sent when a cut
     * succeeds or fails.
     */
    private final String title = "视频剪辑";
    ThumbAdapter thumbAdapter;

    // 波形裁剪控件（拖拽开始/结束标记）
    WaveCutView2 waveCutView;
    // 缩略图时间轴数据源
    private List<TextBean> thumbItems = new ArrayList<>();

    OrientationUtils orientationUtils;
    private int requestCode;
    private ImageView thumbView;
    private Media selectedMedia;
    private ActivityResultLauncher<Intent> pickLauncher;
    public int scaleMode;
    public String fileName;
    public int frameCount;
    public int pendingCount;
    public int pendingFlag;

    // 裁剪区间
    public float clipDuration = 0;  // 裁剪时长（ms）
    /**
     * Filled from FileUtil.getMp4Duration on each pick, and cast to long for the wave view.
     */
    public float totalDuration = 0; // 视频总时长（ms）
    public float startTime = 0;     // 起始时间（ms）
    public float endTime;           // 结束时间（ms）

    LinearLayoutManager layoutManager;

    @Override
    protected void initView() {
        initStatusBar(getBinding().header.titleBar);
        setTitleText(title);
        RxBus.get().register(this);
        playerView = getBinding().videoPlayer;
        thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerView.setThumbImageView(thumbView);
        playerView.getTitleTextView().setVisibility(View.GONE);//隐藏title
        playerView.getBackButton().setVisibility(View.GONE);//隐藏Back
        // Assigned before openPicker is called on the next line, because openPicker launches
        // through this field.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        openPicker();
        getBinding().cutBtn.setOnClickListener(this::cutVideo);
        // The adapter is created after the picker is opened; onPickResult still checks it for null
        // before filling thumbnails.
        thumbAdapter = new ThumbAdapter(thumbItems);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        thumbList = getBinding().thumbRecycler;
        thumbList.setLayoutManager(layoutManager);
        thumbList.setAdapter(thumbAdapter);
        waveCutView = getBinding().waveCut;
        waveCutView.setDragListener(this);
        getBinding().decreaseStartBtn.setOnClickListener(this::decreaseStartTime);
        getBinding().increaseStartBtn.setOnClickListener(this::increaseStartTime);
        getBinding().decreaseEndBtn.setOnClickListener(this::decreaseEndTime);
        getBinding().increaseEndBtn.setOnClickListener(this::increaseEndTime);
    }

    /**
     * Each of the four button handlers shifts one end by 300 ms, for example a start of 1000 ms
     * becomes 700 ms, and pushes the int value to waveCutView; the handlers do not set the labels
     * or clipDuration themselves.
     */
    private void decreaseStartTime(View view) {
        startTime -= 300;
        waveCutView.setStartDur((int) startTime);
    }

    private void increaseStartTime(View view) {
        startTime += 300;
        waveCutView.setStartDur((int) startTime);
    }

    private void decreaseEndTime(View view) {
        endTime -= 300;
        waveCutView.setEndDur((int) endTime);
    }

    private void increaseEndTime(View view) {
        endTime += 300;
        waveCutView.setEndDur((int) endTime);

    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE this hands off to Utils.goPermission with an explanation and
     * returns, so the picker opens only when the permission is already held.
     */
    private void openPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> info = new ArrayList<>();
            info.add("存储权限用于选择视频素材");
            ArrayList<String> requestPermission = new ArrayList<>();
            requestPermission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, info, requestPermission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        // A single selection, so onPickResult reads only element 0.
        intent.putExtra("max_select_count", 1);//number of selected files
        pickLauncher.launch(intent);
    }

    /**
     * Results with any other result code are ignored; a null list also returns, while an empty
     * list closes the activity.
     */
    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        if (result.getResultCode() != 19901026) {
            return;
        }
        ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
        if (select == null) {
            return;
        }
        Logger.log(GsonUtils.beanToJson(select));
        if (select.isEmpty()) {
            finish();
            return;
        }
        // Stops the previous source before the player is rebuilt for the new one.
        playerView.release();
        // getGSYVideoOptionBuilder reads selectedMedia without a null check, so it is assigned before
        // the player is reset.
        selectedMedia = select.get(0);
        setupVideoPlayer();
        totalDuration = (float) FileUtil.getMp4Duration(selectedMedia.path);
        // The clip starts as the whole video, so cutting without touching the range exports the
        // full length.
        clipDuration = totalDuration;
        waveCutView.setTotalDur(((long) totalDuration));
        // For a 65400 ms video, endTime is 65400 and both the end and length labels show
        // formatTime(65400); the start label shows zero.
        endTime =((int) totalDuration);
        String duration = formatTime((long) endTime);
        getBinding().startText.setText(formatTime(0L));

        getBinding().endText.setText(duration);
        getBinding().durationText.setText(duration);
        if (thumbAdapter != null) {
            thumbAdapter.setImagePath(selectedMedia.path);
            fillThumbnails();
        }


    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return playerView;
    }

    /**
     * 填充缩略图列表
     */
    private void fillThumbnails() {
        thumbItems.clear();
        // Integer division gives how many 38 dp cells fit across the screen minus 26 dp; at 3 px
        // per dp and 1080 px wide that is (1080 - 78) / 114 = 8.
        int size = (BaseApplication.screenWidth - ScreenUtils.dp2px(this, 26.0F))
                / ScreenUtils.dp2px(this, 38.0F);
        Logger.log("size: " + size);
        // Each item gets the time i * totalDuration / size, so 8 cells over 64000 ms give 0, 8000,
        // … 56000 ms. When size is 0 the loop adds nothing.
        float duration = totalDuration / size;
        Logger.log("duration: " + duration);
        for (int i = 0; i < size; i++) {
            TextBean item = new TextBean();
            item.id = i;
            item.time = i * duration;
            thumbItems.add(item);
        }
        thumbAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    /**
     * With no selection only a toast is shown; otherwise the cut runs inside the callback given to
     * Utils.userTools.
     */
    private void cutVideo(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        Utils.userTools(VideoTailorActivity.this, () -> {
            showLoading("正在裁剪中...");
            String ext = FileUtil.getExtensionName(selectedMedia.path);
            // The output name is the current time in milliseconds plus the source's extension,
            // placed under the works path.
            String tailorOutput = CommonConfig.getWorksPath() + System.currentTimeMillis() + "." + ext;
            // The start goes as a string of seconds and the length as float seconds, e.g. 1500 ms
            // and 4000 ms become "1.5" and 4.0.
            ffmpegTask = VideoCutter.cut(selectedMedia.path, String.valueOf(startTime / 1000f), clipDuration / 1000f, tailorOutput, new FfmpegCallbacks.AudioRemoveCallback() {
                @Override
                public void onError(int i, String s) {
                    // Failure reports the ffmpeg message with a "-1" code, clears the loading
                    // state and tells the user.
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, s, title);
                    hideLoading();
                    showToast("裁剪失败");
                }

                @Override
                public void onSuccess(int i, String s) {
                    UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", title);
                    hideLoading();
                    // Only on success is the new file registered with the media store so it
                    // appears in the gallery.
                    FileUtil.saveToMediaStore(new File(tailorOutput), VideoTailorActivity.this);
                    Utils.toolUsedSuccessfully();
                }
            });

        });

    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onRangeChanged(int leftDur, int rightDur) {
        startTime = leftDur;
        endTime = rightDur;
        clipDuration = rightDur - leftDur;
        getBinding().startText.setText(formatTime(leftDur));
        getBinding().endText.setText(formatTime(rightDur));
        getBinding().durationText.setText(formatTime((long) clipDuration));
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The local file path is used directly as the play URL, and Glide loads the same file into
        // thumbView as the cover with a gray placeholder.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbView);
        // Looping keeps the preview repeating; auto rotation and orientation utilities are turned
        // off, matching getDetailOrientationRotateAuto returning false.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedMedia.name)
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
}
