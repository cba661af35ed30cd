/*
 * Lets the user pick one video, preview it in a looping player and save its audio track as an mp3
 * in the works folder. initView registers the result launcher, opens the picker at once and wires
 * the pick and start buttons. onPickResult stores the chosen Media and rebuilds the player, and
 * getGSYVideoOptionBuilder builds the player's options from that Media. startExtraction needs a
 * chosen Media and starts the ffmpeg job only when Utils.userTools calls onAllowed, keeping the
 * job in the inherited ffmpegTask field.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.binding.VideoDetailBinding;
import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;

import com.bl.twd.utils.Logger;

public class VideoAudioExtractionActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoDetailBinding> {

    private final String title = "音频提取";

    private ActivityResultLauncher<Intent> pickLauncher;

    /**
     * Null until the first non-empty pick; startExtraction checks for null, but
     * getGSYVideoOptionBuilder reads it without a check, so setupVideoPlayer must only run after
     * it is set.
     */
    private Media selectedMedia;
    SampleCoverVideo videoPlayer;
    private ImageView coverImage;

    private void onSelectClick(View v) {
        pickVideo();
    }

    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only this result code is handled, so any other code, including a cancel (0), leaves the
        // current selection and player as they were.
        if (result.getResultCode() == 19901026) {
            Intent intent = result.getData();
            ArrayList<Media> selectList = intent.getParcelableArrayListExtra("select_result");
            // A null list is ignored, while an empty list closes the screen.
            if (selectList != null) {
                Logger.log(GsonUtils.beanToJson(selectList));
                if (!selectList.isEmpty()) {
                    // The running playback is released before selectedMedia is replaced, because
                    // getGSYVideoOptionBuilder builds the player from selectedMedia.
                    videoPlayer.release();
                    // Only the first entry is used, which matches the max_select_count of 1 sent
                    // in pickVideo.
                    selectedMedia = selectList.get(0);
                    setupVideoPlayer();
                } else {
                    finish();
                }
            }
        }
    }

    private void pickVideo() {
        // Without the storage permission the permission flow is shown and the picker is not
        // opened, so the user has to tap the pick button again afterwards.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择视频素材");

            ArrayList<String> neededPermissions = new ArrayList<>();
            neededPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this,tips,neededPermissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        pickLauncher.launch(intent);
    }

    private void startExtraction(View v){
        if(selectedMedia == null){
            showToast("请选择视频");
            return;
        }

        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                // The output name is the works path, then the source file name, then a timestamp,
                // then ".mp3", so extracting the same video twice gives files whose names differ
                // by timestamp.
                String fileName = FileUtil.extractFileNameByPath(selectedMedia.path);
                VideoAudioExtractionActivity.this.ffmpegTask = AudioRemover.extractAudio(
                        selectedMedia.path,
                        CommonConfig.getWorksPath() + fileName + DateTimeUtils.getTimestamp() + ".mp3",
                        new FfmpegCallbacks.AudioRemoveCallback() {
                            @Override
                            public void onSuccess(int duration, String outPutPath) {
                                UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID,"成功","音频提取");
                                hideLoading();
                                showToast("提取成功:" + outPutPath);
                                FileUtil.saveToMediaStore(VideoAudioExtractionActivity.this, outPutPath, "audio/mpeg");
                                Utils.toolUsedSuccessfully();
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                hideLoading();
                                showToast("提取失败");
                                UmengUtil.useEventMapUserUse("-1",EventKeys.EVENT_ID,errorMsg,"音频提取");
                            }
                        }
                );
            }
        });
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().playerLayout.titleBar);
        setTitleText(title);

        RxBus.get().register(this);

        videoPlayer = getBinding().player;
        // One ImageView serves as the player's thumbnail for the whole session, and
        // getGSYVideoOptionBuilder loads each newly picked video's frame into it.
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(coverImage);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The launcher is registered during creation, before pickVideo below uses it; launching an
        // unregistered launcher would throw.
        pickLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPickResult(result)
        );


        // Opens the picker as soon as the screen is created, so the user starts with a selection.
        pickVideo();
        getBinding().pickButton.setOnClickListener(v -> onSelectClick(v));
        getBinding().startButton.setOnClickListener(v -> startExtraction(v));
    }


    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning false stops the player from rotating the screen with the device.
        return false;
    }

    /**
     * Left empty, so a full-screen click on this screen does nothing.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The local file path is passed to the player as its URL without any proxy.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray) // 可选占位图
                .into(coverImage);

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(proxyUrl)  //这里也可以播放本地地址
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
