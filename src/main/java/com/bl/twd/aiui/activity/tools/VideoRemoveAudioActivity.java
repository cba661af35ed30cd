/*
 * Lets the user pick one video, previews it on a loop in a GSY player, and produces a copy through
 * AudioRemover in the works folder. initView registers the picker launcher and opens the picker at
 * once. onPickResult releases the current playback, stores the first chosen Media in selectedMedia
 * and rebuilds the player from it. The remove button needs a selection and the approval of
 * Utils.userTools before it runs AudioRemover.removeAudio on selectedMedia.path. On success the
 * output file is added to the media store. selectedMedia is the state that both the preview and
 * the removal read.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.binding.VideoRemoveAudioBinding;
import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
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
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bl.twd.utils.Logger;

public class VideoRemoveAudioActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoRemoveAudioBinding> {

    OrientationUtils orientationUtils;
    SampleCoverVideo videoPlayer;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * The same text serves as the screen title and as the label on both analytics events.
     */
    private final String title = "视频去音频";
    private Media selectedMedia;
    private ImageView thumbImageView;
    private int volume;

    private void onPickClick(View v) {
        pickVideo();
    }

    /**
     * Only result code 19901026 is handled; any other code, including a cancelled picker, keeps
     * the current selection and playback.
     */
    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        if (result.getResultCode() == 19901026) {
            Intent resultData = result.getData();
            // A null list is ignored, while an empty list closes the whole screen.
            List<Media> result_list = resultData.getParcelableArrayListExtra("select_result");
            if (result_list != null) {
                Logger.log(GsonUtils.beanToJson(result_list));
                if (!result_list.isEmpty()) {
                    // The current playback is released before switching selectedMedia, since
                    // setupVideoPlayer builds its options from the new one.
                    videoPlayer.release();
                    // Only the first item is used, which matches the picker's limit of one.
                    selectedMedia = result_list.get(0);
                    setupVideoPlayer();
                } else {
                    finish();
                }
            }
        }
    }

    private void pickVideo() {
        // Without this permission the user is sent to Utils.goPermission with an explanation and
        // the picker does not open; they must tap the pick button again afterwards.
        boolean permission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!permission) {
            ArrayList<String> textList = new ArrayList<>();
            textList.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, textList, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);//video or picture
        intent.putExtra("max_select_count", 1);  //限制为1个
        // pickerLauncher must already be registered; initView registers it before its first call
        // to pickVideo.
        pickerLauncher.launch(intent);
    }

    private void onRemoveAudioClick(View v) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        // The conversion runs only inside onAllowed, so a use that Utils.userTools does not
        // approve starts no work.
        Utils.userTools(VideoRemoveAudioActivity.this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                String fileName = FileUtil.extractFileNameByPath(selectedMedia.path);
                String extensionName = FileUtil.getExtensionName(selectedMedia.path);
                // The output goes into the works folder under the source's file name plus
                // "RemoveAudio." and the source's extension. The folder path is joined directly,
                // so it must end with a separator, and processing the same source twice produces
                // the same output path.
                String fullOutputPath = CommonConfig.getWorksPath() + fileName + "RemoveAudio." + extensionName;
                // The returned task is stored in the ffmpegTask field inherited from the base
                // class.
                ffmpegTask = AudioRemover.removeAudio(selectedMedia.path, fullOutputPath, new AudioRemoveCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        showToast("视频去音频失败");
                        // Failures report "-1" and the FFmpeg message to the analytics event;
                        // success reports "成功".
                        UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, msg, title);
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", title);
                        hideLoading();
                        // The file is added to the media store only after hideLoading, and only on
                        // success.
                        FileUtil.saveToMediaStore(new File(fullOutputPath), VideoRemoveAudioActivity.this);
                        Utils.toolUsedSuccessfully();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().titleBar.titleBar);
        setTitleText(title);
        RxBus.get().register(this);
        videoPlayer = getBinding().playerView;
        //增加封面
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // This registration must happen during setup and before pickVideo runs on the next line.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        pickVideo();
        getBinding().pickButton.setOnClickListener(this::onPickClick);
        getBinding().removeButton.setOnClickListener(this::onRemoveAudioClick);
    }

    // 音量调节
    public double toVolumeGain(int value) {
        // Clamps the value to 0–100 and maps it linearly onto gains from 0.5 to 2.0. For example,
        // 50 gives 50*1.5/100+0.5 = 1.25, 0 gives 0.5, and 150 is clamped to 100, giving 2.0.
        final double BASE = 0.5;
        final double GAP = 1.5;
        int min = 0;
        int max = 100;
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        double factor = (value - min) * GAP / (max - min);
        return factor + BASE;
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Dereferences selectedMedia. In this class setupVideoPlayer runs only after onPickResult has
        // assigned it.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        Glide.with(this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(thumbImageView);
        // Unlike the example player, this preview loops, does not rotate automatically and has no
        // full-screen animation.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedMedia.name)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)//全屏是，通过宽的比例来判断横竖屏，这样才是正的横竖屏，不然就会出现上下黑边，如果视频宽是大于高那就是横屏，高大于宽就是竖屏
                .setRotateViewAuto(false) //设置自动旋转，如果为竖屏，则播放全屏按钮是否无效，其它的自动转屏是强制准守重力传感器的
                .setLockLand(false) //一全屏就锁屏横屏
                .setShowFullAnimation(false) //播放和暂停时是否要显示全屏动画，用于横竖屏切换时，如果为快速点击切换，那全屏和半屏的动画会导致混乱
                .setNeedLockFull(true)//设置是否要带锁屏功能，如果为横屏状态且设置setNeedLockFull为true将进行锁定
                .setNeedOrientationUtils(false)
                .setLooping(true)
                .setSeekRatio(1);
    }

    /**
     * Left empty, so a full-screen click does nothing here.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Keeps the detail view from rotating automatically.
        return false;
    }
}
