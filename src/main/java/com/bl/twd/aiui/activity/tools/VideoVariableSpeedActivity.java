/*
 * Lets the user pick one video, preview it in a looping player, choose a speed on a seek bar, and
 * write a sped-up or slowed-down copy into the works folder, which is then added to the media
 * store. On start, the activity registers a result launcher and right away either asks for storage
 * permission or opens the picker. A picker result replaces selectedMedia and rebuilds the player
 * from it. The seek bar keeps speedProgress up to date, and getSpeed turns it into a speed factor
 * only when processing starts. Processing runs only after Utils.userTools calls onAllowed, and the
 * change-speed callbacks hide the loading view and report the outcome.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.binding.ActivityVariableSpeedBinding;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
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

import com.bl.twd.utils.Logger;

public class VideoVariableSpeedActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVariableSpeedBinding> {
    private final String title = "视频变速";
    private ActivityResultLauncher<Intent> pickerLauncher;
    SampleCoverVideo videoPlayer;
    OrientationUtils orientationUtils;
    private ImageView thumbImageView;
    private Media selectedMedia;
    /**
     * Seek bar position, starting at 50; it stays a raw 0–100 value until getSpeed converts it, so
     * the default 50 gives 1.25.
     */
    private int speedProgress;

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only this result code counts as a picker return, so any other code leaves the current
        // selection and player as they are.
        if (result.getResultCode() == 19901026) {
            ArrayList<Media> list = result.getData().getParcelableArrayListExtra("select_result");
            // A null list is ignored, while an empty list closes the screen.
            if (list != null) {
                Logger.log(GsonUtils.beanToJson(list));
                if (!list.isEmpty()) {
                    // The old player is released before the selection is replaced, because
                    // setupVideoPlayer rebuilds it from selectedMedia.
                    videoPlayer.release();
                    selectedMedia = list.get(0);
                    setupVideoPlayer();
                } else {
                    finish();
                }
            }
        }
    }

    private void checkPermissionAndPick() {
        // Without the all-files permission, the permission flow is shown instead, with each
        // message paired to the permission at the same index; the picker is not launched on this
        // path.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, messages, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // The picker allows one item, which is why onPickResult only reads the first entry.
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            pickerLauncher.launch(intent);
        }
    }

    private void onProcessClick(View view) {
        // Nothing is checked or started until a video has been picked.
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                // The output path is the works path, then the source file name, then
                // "VariableSpeed." and the source extension, so running again on the same video
                // targets the same path.
                String fileName = FileUtil.extractFileNameByPath(selectedMedia.path);
                String prefix = FileUtil.getExtensionName(selectedMedia.path);
                String sampleName = CommonConfig.getWorksPath() + fileName + "VariableSpeed." + prefix;
                // The speed goes to the task as text; for example, progress 50 becomes "1.25".
                ffmpegTask = AudioRemover.changeSpeed(
                        selectedMedia.path, sampleName, String.valueOf(getSpeed(speedProgress)), new AudioRemoveCallback() {
                            @Override
                            public void onError(int code, String message) {
                                hideLoading();
                                showToast("视频变速失败");
                                UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, message, "视频变速");
                            }

                            @Override
                            public void onSuccess(int code, String data) {
                                UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", "视频变速");
                                hideLoading();
                                // The output file is added to the media store only on success; on
                                // error, only the failure event is reported.
                                FileUtil.saveToMediaStore(new File(sampleName), VideoVariableSpeedActivity.this);
                                Utils.toolUsedSuccessfully();
                            }
                        });
            }
        });
    }

    private void onPickClick(View view) {
        checkPermissionAndPick();
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().contentLayout.titleBar);
        setTitleText(title);
        RxBus.get().register(this);
        videoPlayer = getBinding().playerView;
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The launcher must be registered here, before checkPermissionAndPick below uses it to
        // launch the picker.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        checkPermissionAndPick();

        speedProgress = 50;
        // The progress is set before the listener is attached, so this call does not update the
        // label.
        getBinding().speedSeekBar.setProgress(50);
        getBinding().speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedProgress = progress;
                getBinding().speedLabel.setText(speedProgress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The setting is saved once, when the drag ends, rather than on every progress
                // change.
                CommonSetting.instance().setVideoSpeed(speedProgress);
            }
        });
        getBinding().pickButton.setOnClickListener(this::onPickClick);
        getBinding().processButton.setOnClickListener(this::onProcessClick);
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // This reads selectedMedia, which onPickResult assigns before it calls setupVideoPlayer.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        //增加封面
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbImageView);
        // The preview loops and has orientation handling turned off, matching
        // getDetailOrientationRotateAuto returning false.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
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
                .setSeekRatio(1.0f);
    }

    /**
     * Clamps the value to 0–100 and then maps it linearly onto 0.5–2.0: 0 gives 0.5, 50 gives
     * 1.25, 100 gives 2.0, and 150 is clamped to 100, giving 2.0.
     */
    public double getSpeed(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        // 范围为 0.5 到 2.0
        double speed = value * 1.5 / 100.0 + 0.5;
        return speed;
    }

}
