/*
 * Lets the user pick one video and one image, previews the video, and writes a new video built
 * from both into the works folder through AudioRemover. initView sets up the title, the player's
 * thumbnail view and two result launchers, then opens the picker at once in mode 102. That result,
 * handled by handleImageResult, becomes selectedVideo. The switch button opens the picker in mode
 * 100; its result becomes coverMedia and builds the player once a video exists. The apply button
 * needs both selections and the Utils.userTools check before conversion starts, and the output is
 * added to the media store.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.binding.VideoCoverBinding;
import com.bl.twd.ffmpeg.AudioRemover;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

import com.bl.twd.utils.Logger;

public class VideoCoverActivity extends GSYBaseBVActivityDetail<StandardGSYVideoPlayer, VideoCoverBinding> {
    /**
     * Shared thumbnail view, handed to the player in initView and filled by Glide with the
     * selected video's path both when a video is picked and when player options are built.
     */
    private ImageView thumbImage;
    /**
     * selectedVideo comes from the mode-102 picker result and coverMedia from the mode-100 one.
     * applyCover stops until both are non-null.
     */
    private Media selectedVideo, coverMedia;
    /**
     * Note the pairing: launchImagePicker starts videoPickerLauncher, whose callback fills
     * coverMedia. launchVideoPicker starts imagePickerLauncher, handled by handleImageResult,
     * which fills selectedVideo.
     */
    private ActivityResultLauncher<Intent> videoPickerLauncher, imagePickerLauncher;
    FrameLayout playerContainer;
    StandardGSYVideoPlayer playerView;

    private void launchImagePicker() {
        // Without MANAGE_EXTERNAL_STORAGE, Utils.goPermission gets the reason text and the missing
        // permission, and no picker opens, so the user has to tap again afterwards.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> contents = new ArrayList<>();
            contents.add("存储权限用于选择图片素材");
            ArrayList<String> msLacks = new ArrayList<>();
            msLacks.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, contents, msLacks);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Mode 100 with a one-item limit. The chosen item arrives in the videoPickerLauncher
        // callback and becomes coverMedia.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        videoPickerLauncher.launch(intent);
    }

    /**
     * Handles the mode-102 result. On the success code, the first selected item becomes
     * selectedVideo and its path is loaded into the thumbnail. An empty selection closes the
     * activity, and a null list or another result code changes nothing.
     */
    private void handleImageResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // result code returned by PickerActivity
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null) {
                Logger.log(GsonUtils.beanToJson(select));
                if (!select.isEmpty()) {
                    // Stops the current playback before the video is replaced.
                    playerView.release();
                    selectedVideo = select.get(0);
                    Glide.with(this).load(selectedVideo.path).placeholder(android.R.color.darker_gray).into(thumbImage);
                } else {
                    finish();
                }
            }
        }
    }

    private void launchVideoPicker() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> contents = new ArrayList<>();
            contents.add("存储权限用于选择视频素材");
            ArrayList<String> msLacks = new ArrayList<>();
            msLacks.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, contents, msLacks);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Mode 102 with a one-item limit. The result goes through handleImageResult.
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        imagePickerLauncher.launch(intent);
    }

    private void applyCover(View v) {
        // A missing video is reported before a missing cover, and nothing else runs in either
        // case.
        if (selectedVideo == null) {
            showToast("请选择视频");
            return;
        }
        if (coverMedia == null) {
            showToast("请设置封面图片");
            return;
        }
        // Conversion starts only inside onAllowed, so if Utils.userTools never calls it, no
        // loading dialog or ffmpeg work happens.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                String videoName = FileUtil.extractFileNameByPath(selectedVideo.path) + "_" + DateTimeUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(selectedVideo.path);
                // Long names fall back to the timestamp alone. For "clip.mp4", "clip_" plus the
                // timestamp plus ".mp4" is kept only if it is at most 18 characters, and otherwise
                // the timestamp plus ".mp4" is used.
                if (videoName.length() > 18) {
                    videoName = DateTimeUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(selectedVideo.path);
                }
                // Takes the input video, the cover image and an output path under the works
                // folder. Each callback hides the loading dialog first.
                AudioRemover.process(selectedVideo.path,
                        coverMedia.path, CommonConfig.getWorksPath() + videoName, new FfmpegCallbacks.AudioRemoveCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                hideLoading();
                                showToast("设置失败");
                            }

                            @Override
                            public void onSuccess(int code, String path) {
                                hideLoading();
                                showToast("设置成功:" + path);
                                // On success the tool use is recorded and the output file is added
                                // to the media store as video/mp4.
                                Utils.toolUsedSuccessfully();
                                FileUtil.saveToMediaStore(VideoCoverActivity.this, path, "video/mp4");
                            }
                        });
            }
        });
    }

    private void onPickImageClick(View v) {
        launchImagePicker();
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        setTitleText("视频加封面");
        RxBus.get().register(this);
        playerView = getBinding().videoPlayer;
        playerContainer = getBinding().playerContainer;
        thumbImage = new ImageView(this);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerView.setThumbImageView(thumbImage);
        // Both launchers are registered here, before launchVideoPicker below uses one of them.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::handleImageResult);
        videoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        if (result.getResultCode() == 19901026) {
                            Intent data = result.getData();
                            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                            Logger.log(GsonUtils.beanToJson(select));
                            if (select != null) {
                                Logger.log(GsonUtils.beanToJson(select));
                                // Unlike handleImageResult, an empty selection here leaves the
                                // activity open.
                                if (!select.isEmpty()) {
                                    playerView.release();
                                    coverMedia = select.get(0);
                                    // getGSYVideoOptionBuilder reads selectedVideo.path, so the
                                    // player is set up only once a video has been chosen.
                                    if (selectedVideo != null) {
                                        setupVideoPlayer();
                                    }
                                }
                            }
                        }
                    }
                }
        );
        // Opens the picker right away, so the video is chosen first.
        launchVideoPicker();
        getBinding().switchTv.setOnClickListener(this::onPickImageClick);
        getBinding().videoTv.setOnClickListener(this::applyCover);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returns false so the base detail activity does not rotate automatically.
        return false;
    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return playerView;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Needs selectedVideo to be non-null. The local file path is passed straight to setUrl,
        // and the thumbnail is reloaded from the same path.
        String proxyUrl = selectedVideo.path;
        Logger.log("proxyUrl = " + proxyUrl);
        Glide.with(this).load(selectedVideo.path).placeholder(android.R.color.darker_gray).into(thumbImage);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedVideo.name)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }
}
