/*
 * Lets the user pick one video, plays it on a loop inside a background area sized to 9:16, and
 * lays a crop box over it whose aspect ratio comes from a horizontal list. On cut it maps the box
 * from view pixels to source-video pixels, runs an ffmpeg crop into a cache path, and passes the
 * result and layout numbers to VideoBackdropAddActivity. initView registers the picker and asks
 * for a video at once. onPickResult stores the chosen Media and calls setupVideoPlayer, while
 * getGSYVideoOptionBuilder schedules layoutVideoViews. The fields written there (videoWidth,
 * videoHeight, videoLayoutParams) are read later by onCutClick.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.adapter.rv.AspectAdapter;
import com.bl.twd.binding.VideoCutNextBinding;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.ffmpeg.VideoCutter;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.TransparentSampleCoverVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoCutNextActivity extends GSYBaseBVActivityDetail<TransparentSampleCoverVideo, VideoCutNextBinding> {

    /**
     * Replaced in initView by the list from DataManager, so this empty list is only a starting
     * value.
     */
    private List<TextBean> aspectList = new ArrayList<>();

    private AspectAdapter aspectAdapter;
    /**
     * Null until a pick returns a non-empty result; onCutClick checks it, but
     * getGSYVideoOptionBuilder and layoutVideoViews read it without a check.
     */
    Media selectedMedia;
    TransparentSampleCoverVideo videoPlayer;
    private ActivityResultLauncher<Intent> pickerLauncher;
    private ConstraintLayout.LayoutParams bgLayoutParams;
    /**
     * Set only inside layoutVideoViews; the cut success callback reads its width and height, so
     * layout must have run before a cut finishes.
     */
    ConstraintLayout.LayoutParams videoLayoutParams;

    @Override
    protected void initView() {
        initStatusBar(getBinding().formatConvertTools.titleBar);
        setTitleText("视频裁剪");
        RxBus.get().register(this);

        videoPlayer = getBinding().videoPlayer;
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        // The launcher is registered here, before requestPickVideo launches it below, because
        // AndroidX needs registration before the activity reaches STARTED.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onPickResult(result);
                }
        );

        aspectList = DataManager.getInstance().getAspectRatios();
        aspectAdapter = new AspectAdapter();
        aspectAdapter.setNewInstance(aspectList);
        aspectAdapter.setOnItemClickListener((ctx, view, i) -> {
            onAspectSelected(ctx, view, i);
        });
        getBinding().recyclerView.setAdapter(aspectAdapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getBinding().recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 8dp gap on the right of each aspect item and none on the other sides.
                outRect.set(0, 0, Utils.dip2px(VideoCutNextActivity.this, 8), 0);
            }
        });

        // Gives the cutter the adapter's current selection before any click, so the first crop box
        // already has a ratio.
        getBinding().cutter.setAspect(aspectAdapter.getSelectedAspect().radio);

        // Opens the picker as soon as the screen starts, without waiting for the pick button.
        requestPickVideo();
        getBinding().pickButton.setOnClickListener(view -> {
            onPickClick(view);
        });
        getBinding().cutButton.setOnClickListener(view -> {
            onCutClick(view);
        });
    }
    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        // Only this result code is handled. Any other code, including a plain cancel, leaves the
        // current video and layout as they are.
        if (result.getResultCode() == 19901026) {
            ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
            if (select != null) {
                Logger.log(GsonUtils.beanToJson(select));
                // A non-empty list releases the old player before switching media. An empty list
                // closes the screen, and a null list does nothing.
                if (!select.isEmpty()) {
                    videoPlayer.release();
                    selectedMedia = select.get(0);
                    setupVideoPlayer();
                    //没有选中 结束当前 activity
                } else {
                    finish();
                }
            }
        }
    }
    /**
     * Source video size in pixels from Utils.getVideoWidthHeight, filled in layoutVideoViews. Both
     * stay 0 until then, which makes every mapped crop value 0.
     */
    int videoWidth, videoHeight;

    private void onCutClick(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        // As used below, the array holds the box's left, top, right and bottom in cutter-view
        // pixels.
        float[] cutArr = getBinding().cutter.getCutArr();
        Logger.log("cutArr:: " + GsonUtils.beanToJson(cutArr));
        Logger.log("cutArr:: getRectWidth = " + getBinding().cutter.getRectWidth() + ";getRectHeight = " + getBinding().cutter.getRectHeight());
        Logger.log("videoPlayer:: getWidth = " + getBinding().videoPlayer.getWidth() + ";getHeight = " + getBinding().videoPlayer.getHeight());
        // Each view value is scaled by video size over cutter size. Example: with a 300-wide
        // cutter rect and a 1080-wide video, a left edge of 30 gives x = 30 / 300 * 1080 = 108.
        float x = cutArr[0] / getBinding().cutter.getRectWidth() * videoWidth;
        float y = cutArr[1] / getBinding().cutter.getRectHeight() * videoHeight;
        float cutWidth = cutArr[2] - cutArr[0];
        float cutHeight = cutArr[3] - cutArr[1];
        float width = cutWidth / getBinding().cutter.getRectWidth() * videoWidth;
        float height = cutHeight / getBinding().cutter.getRectHeight() * videoHeight;
        Logger.log("转换前cutArr:: cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
        Logger.log("转换后cutArr:: width = " + width + ";height = " + height);
        // The crop only runs inside onAllowed, so a user that Utils.userTools does not allow gets
        // no ffmpeg work.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在裁剪中...");
                String path = CommonConfig.getCacheTempImageBackgroundVideoCutFilePath();
                ffmpegTask = VideoCutter.cut(selectedMedia.path, width, height,
                        x, y,
                        path
                        , new AudioRemoveCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // Only hides the loader and shows a toast; the screen stays open
                                // so the user can try again.
                                hideLoading();
                                showToast("裁剪失败");
                            }

                            @Override
                            public void onSuccess(int successCode, String successMsg) {
                                // Drops the result if the activity is closing or its binding is
                                // gone, since the callback can arrive after the screen has ended.
                                if (isFinishing() || getBinding() == null) return;
                                hideLoading();
                                showToast("裁剪成功");
                                Intent intent = new Intent(VideoCutNextActivity.this, VideoBackdropAddActivity.class);
                                Media media = selectedMedia.copy();
                                // successMsg is used as the path of the cropped file.
                                media.cutPath = successMsg;
                                intent.putExtra("key", media);
                                Logger.log("x = " + x + ";y" + y);
                                // Order of the values: box left, box top, player width, player
                                // height, box width, box height, video width, video height. The
                                // first six are view pixels and the last two are source pixels.
                                intent.putExtra("key2", new float[]{cutArr[0] + 0.5f, cutArr[1] + 0.5f, videoLayoutParams.width, videoLayoutParams.height, cutWidth + 0.5f, cutHeight + 0.5f, videoWidth, videoHeight});
                                startActivity(intent);
                                // Closes this screen so going back from the next screen skips the
                                // crop step.
                                finish();
                            }

                        });
            }
        });
    }

    /**
     * The nested posts wait for the root, the background and the player to finish layout, so
     * getHeight returns real sizes. The player and cutter are then sized to fit the whole video
     * inside the 9:16 background.
     */
    private void layoutVideoViews() {
        // 等各视图完成布局后再计算尺寸
        getBinding().rootLayout.post(new Runnable() {
            @Override
            public void run() {
                getBinding().bgView.post(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayer.post(new Runnable() {
                            @Override
                            public void run() {
                                //判断视频的宽高比
                                int[] vw = Utils.getVideoWidthHeight(selectedMedia.path);
                                videoWidth = vw[0];
                                videoHeight = vw[1];

                                bgLayoutParams = (ConstraintLayout.LayoutParams) getBinding().bgView.getLayoutParams();
                                // Forces the background to 9:16 of its current height. Example: a
                                // height of 1600 gives a width of 1600 * 9 / 16 = 900.
                                bgLayoutParams.width = ((int) (getBinding().bgView.getHeight() * 9.0f / 16.0f));
                                bgLayoutParams.height = getBinding().bgView.getHeight();
                                getBinding().bgView.setLayoutParams(bgLayoutParams);

                                Logger.log("getBinding().bgIv2.getWidth() = " + getBinding().bgView.getWidth() + ";getBinding().bgIv2.getHeight() = " + getBinding().bgView.getHeight());
                                Logger.log("mVideoWidth = " + videoWidth + ";mVideoHeight = " + videoHeight);
                                //视频等比缩放到背景区域内的比例
                                double scale = Math.min(bgLayoutParams.width / (double) videoWidth, bgLayoutParams.height / (double) videoHeight);
                                Logger.log("bgIv2LayoutParams.width = " + bgLayoutParams.width + ";bgIv2LayoutParams.height = " + bgLayoutParams.height);

                                float cutWidth = (int) (videoWidth * scale);
                                float cutHeight = (int) (videoHeight * scale);
                                Logger.log("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                                videoLayoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                                videoLayoutParams.width = (int) cutWidth;
                                videoLayoutParams.height = (int) cutHeight;
                                // The cutter's own LayoutParams get the player's size, so the crop
                                // overlay always matches the player's size. resetCutRect runs after
                                // the resize so the crop box fits the new bounds.
                                ConstraintLayout.LayoutParams cutterLayoutParams = (ConstraintLayout.LayoutParams) getBinding().cutter.getLayoutParams();
                                cutterLayoutParams.width = (int) cutWidth;
                                cutterLayoutParams.height = (int) cutHeight;
                                getBinding().cutter.setLayoutParams(cutterLayoutParams);
                                getBinding().cutter.resetCutRect();

                                // The player's size is applied last, after the cutter has been
                                // resized and its box reset.
                                videoPlayer.setLayoutParams(videoLayoutParams);
                            }
                        });
                    }
                });
            }
        });

    }

    private void onPickClick(View view) {
        requestPickVideo();
    }

    private void onAspectSelected(BaseQuickAdapter ctx, View view, int i) {
        // Marking the item first makes getSelectedAspect on the next line return the newly tapped
        // entry.
        aspectAdapter.setSelected(i);
        // The cutter's aspect changes first, then resetCutRect redraws the box with the new ratio.
        getBinding().cutter.setAspect(aspectAdapter.getSelectedAspect().radio);
        getBinding().cutter.resetCutRect();
    }

    private void requestPickVideo() {
        // Without the storage permission it starts the permission flow and returns without
        // launching. The user must then tap the pick button again to open the picker.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> name = new ArrayList<>();
            name.add("存储权限用于选择视频素材");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, name, permission);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Sets the picker to a single item with 1920 width and height limits.
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("max_width", 1920);
        intent.putExtra("max_height", 1920);
        pickerLauncher.launch(intent);
    }


    @Override
    public void onBackPressed() {
        // If the player is in window full screen, back only leaves full screen and keeps the
        // activity open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player the GSY manager holds, and the next line unregisters from RxBus,
        // pairing with the register in initView.
        GSYVideoManager.releaseAllVideos();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes pause and resume on to the shared GSY manager so playback follows the activity
        // lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();

        // Starts playback once the base setup has run.
        videoPlayer.startPlayLogic();
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The local file path is given to the player directly as its URL.
        String proxyUrl = selectedMedia.path;
        Logger.log("proxyUrl = " + proxyUrl);
        // Layout is recomputed each time a new video is built for playback. This needs
        // selectedMedia to be set, which onPickResult does before setupVideoPlayer.
        layoutVideoViews();
        // Looping playback with cache-while-playing on, and automatic rotation and orientation
        // utils turned off.
        return new GSYVideoOptionBuilder()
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
                .setSeekRatio(1)
                ;
    }

    @Override
    public TransparentSampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Keeps the detail screen from rotating by itself.
        return false;
    }


}
