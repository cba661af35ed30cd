/*
 * Lets the user pick one video, preview it in the inherited GSY player, choose a target format
 * from a three-column grid and convert the video into that format. initView registers the picker
 * launcher and opens the picker straight away. onPickerResult stores the chosen Media and rebuilds
 * the player from getGSYVideoOptionBuilder. onConvertClicked passes the Utils.userTools gate, then
 * runs VideoCutter.cut into a new file named from the time and the adapter's extension.
 * selectedMedia links these steps: it is null until the picker returns an item, and both
 * conversion and player setup read it.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bl.twd.utils.Logger;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.TextSelectAdapter;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.binding.ActivityVideoFormatBinding;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;
import java.util.ArrayList;

public class VideoFormatActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoFormatBinding> {
    private final String title;
    SampleCoverVideo videoPlayer;
    TextSelectAdapter mediaAdapter;

    /**
     * Null until the picker returns at least one item; the convert click checks it and the player
     * builder dereferences it.
     */
    private Media selectedMedia;
    private ImageView thumbImageView;

    private ActivityResultLauncher<Intent> pickerLauncher;

    public VideoFormatActivity() {
        title = "视频格式转换";
    }

    /**
     * Only moves the adapter's selection; the format is read later, at convert time, through
     * mediaAdapter.getExtension().
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mediaAdapter.setSelectedPosition(position);
    }

    private void onPickerResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only results carrying code 19901026 are handled; any other result code, such as a plain
        // back press, leaves the current selection and player unchanged.
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
            if (list != null) {
                Logger.log(GsonUtils.beanToJson(list));
                // An empty selection closes the screen, while a null list is ignored.
                if (!list.isEmpty()) {
                    // The running player is released before selectedMedia is replaced, because
                    // setupVideoPlayer builds the new player from the new selection.
                    videoPlayer.release();
                    // The picker is launched with max_select_count 1, so the first item is the
                    // only one expected.
                    selectedMedia = list.get(0);
                    setupVideoPlayer();
                } else {
                    finish();
                }
            }
        }
    }

    private void onConvertClicked(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                // The parts are joined with no separator, so any path separator must already end
                // getWorksPath(), and the extension must carry its own dot.
                String outPath = CommonConfig.getWorksPath() + DateTimeUtils.getFileName() + mediaAdapter.getExtension();
                // The task is kept in the inherited ffmpegTask field; both callbacks hide the
                // loading dialog that showLoading opened above.
                ffmpegTask = VideoCutter.cut(selectedMedia.path, outPath, new AudioRemoveCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, msg, "视频格式转换");
                        hideLoading();
                        showToast("视频格式转换失败");
                    }

                    @Override
                    public void onSuccess(int resultCode, String msg) {
                        UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", "视频格式转换");
                        hideLoading();
                        showToast("视频格式转换成功:" + msg);
                        // The file is rebuilt from the same outPath captured before the task
                        // started, then registered in the media store so it appears outside the
                        // app.
                        File outFile = new File(outPath);
                        FileUtil.saveToMediaStore(outFile, VideoFormatActivity.this);
                        Utils.toolUsedSuccessfully();
                    }
                });
            }
        });
    }

    private void openMediaPicker() {
        // Without the permission the picker is not opened; the user is sent to the permission flow
        // and must tap switchTv again afterwards.
        if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> reason = new ArrayList<>();
            reason.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, reason, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            pickerLauncher.launch(intent);
        }
    }

    private void onSelectClicked(View view) {
        openMediaPicker();
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        setTitleText(title);

        com.hwangjr.rxbus.RxBus.get().register(this);

        videoPlayer = getBinding().videoPlayer;
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE); // 隐藏标题
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Registered before the openMediaPicker call below, which launches it; pickerLauncher is
        // null until this line.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);

        mediaAdapter = new TextSelectAdapter();
        mediaAdapter.setNewInstance(DataManager.getInstance().getVideoFormats());
        mediaAdapter.setOnItemClickListener(this::onItemClick);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().recyclerView.setAdapter(mediaAdapter);
        openMediaPicker();

        getBinding().switchTv.setOnClickListener(this::onSelectClicked);
        getBinding().videoTv.setOnClickListener(this::onConvertClicked);
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The local file path is used as the play URL unchanged; proxyUrl is only an alias for
        // logging.
        String videoUrl = selectedMedia.path;
        String proxyUrl = videoUrl;
        Logger.log("proxyUrl = " + proxyUrl);
        // Glide loads a preview of the same local file into the shared thumbImageView, showing a
        // gray placeholder until it is ready.
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbImageView);

        // Touch gestures are on, auto-rotation is off and the view cannot be locked to landscape,
        // which matches getDetailOrientationRotateAuto returning false.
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
                .setSeekRatio(1);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }
}
