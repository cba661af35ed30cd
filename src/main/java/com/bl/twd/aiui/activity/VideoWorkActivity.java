/*
 * Shows one saved work's video in a player sized to the video's aspect ratio and lets the user
 * export it, pick a cover image or open the editor. The work record arrives as a serializable
 * intent extra and is read in initView, so every later step depends on it. Export either copies
 * the existing cached video or first composes a new one, then copies it to the work's save path.
 * That copy path is gated on VIP status, records the export path in the database and adds the file
 * to the media store.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.db.DBManager;
import com.bl.twd.ffmpeg.FfmpegCallbacks;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoWorkActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.modify_video_tv)
    TextView mModifyVideoTv;
    /**
     * Created in code rather than bound; it serves as the player's thumbnail and is replaced with
     * the picked image after a pick.
     */
    private ImageView coverImage;
    /**
     * First item of the last picker result; only assigned here.
     */
    private Media selectedMedia;
    /**
     * Registered in initView, so openMediaPicker works only after initView has run.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Filled from the cached video file by adjustVideoSize; both stay 0 until that posted runnable
     * runs.
     */
    private int videoWidth;
    private int videoHeight;
    private DBWorkInfo mDbWorkInfo;

    // Shrinks the player to the video's aspect ratio within its current bounds
    private void adjustVideoSize() {
        // Posted so the player has been laid out and getWidth/getHeight return real sizes.
        // Example: a 1080x600 player and a 1920x1080 video give scale min(0.5625, 0.5556) =
        // 0.5556, so the player becomes 1066x600.
        mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                int[] wh = Utils.getVideoWidthHeight(mDbWorkInfo.getWorksCachePath());
                videoWidth = wh[0];
                videoHeight = wh[1];
                Logger.log("mVideoWidth = " + videoWidth);
                Logger.log("mVideoHeight = " + videoHeight);
                double scale = Math.min((double) mVideoPlayer.getWidth() / videoWidth, (double) mVideoPlayer.getHeight() / videoHeight);
                float cutWidth = (int) (videoWidth * scale);
                float cutHeight = (int) (videoHeight * scale);
                Logger.log("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mVideoPlayer.getLayoutParams();
                params.width = (int) cutWidth;
                params.height = (int) cutHeight;
                mVideoPlayer.setLayoutParams(params);
            }
        });
    }

    /**
     * Non-VIP users are sent to the VIP page and nothing is copied. Otherwise the cached file is
     * copied to the save path, and a successful copy updates the database and the media store.
     */
    private void exportVideo(String cachePath, String savePath) {
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            return;
        }
        Logger.log("copyFile = " + cachePath + "::savePath =   " + savePath);
        Logger.log("cachePath :: " + FileUtil.isExist(cachePath));
        // An existing target gets a millisecond timestamp added to its name so it is not
        // overwritten. The timestamp goes before the .mp4 extension.
        if (FileUtil.isExist(savePath)) {
            // Example: an existing "a.mp4" becomes "a_<millis>.mp4". A path without ".mp4" keeps
            // its whole name and gets "_<millis>.mp4" appended.
            String prefix = savePath.endsWith(".mp4") ? savePath.substring(0, savePath.length() - 4) : savePath;
            savePath = prefix + "_" + System.currentTimeMillis() + ".mp4";
        }
        // A final copy is needed because savePath is reassigned above and the anonymous callback
        // can only capture effectively final locals.
        final String exportPath = savePath;
        showLoading("\u5bfc\u51fa\u4e2d");
        FileUtil.copyFile(cachePath, savePath, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The record is updated before the UI step is posted, so the stored export path is
                // the suffixed one actually written.
                mDbWorkInfo.mp4ExportPath = exportPath;
                DBManager.getInstance().update(mDbWorkInfo);
                // The callback's response string, not exportPath, is what gets handed to the media
                // store as the file path.
                post(() -> onExportSuccess(response));
            }

            @Override
            public void onFailed(String error) {
                post(() -> onExportFailed());
            }

            private void onExportFailed() {
                hideLoading();
                showToast("\u5bfc\u51fa\u5931\u8d25");
            }

            private void onExportSuccess(String finalSavePath) {
                FileUtil.saveToMediaStore(VideoWorkActivity.this, finalSavePath, "video/mp4");
                hideLoading();
                showToast("\u6210\u529f\u5bfc\u51fa\u5230\u76f8\u518c");
            }
        });
    }


    /**
     * The record goes under the "key" extra, and initView reads it back with getSerializableExtra,
     * so DBWorkInfo must stay Serializable.
     */
    public static void start(Context context, DBWorkInfo dbWorkInfo) {
        Intent intent = new Intent(context, VideoWorkActivity.class);
        intent.putExtra("key", dbWorkInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }

    private void openMediaPicker() {
        // Without the storage permission, the user is routed to the permission flow with an
        // explanatory message and the picker is not opened.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u9009\u62e9\u56fe\u7247\u7d20\u6750");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, messages, permissions);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 10);
        // The result arrives in the callback registered in initView.
        resultLauncher.launch(intent);
    }

    /**
     * Composes the work with WorkVideoGenerator. On success the message string is treated as the
     * composed file's path and copied to the work's save path through exportVideo, which shows its
     * own loading state.
     */
    private void exportWork() {
        showLoading("\u5bfc\u51fa\u4e2d");
        WorkVideoGenerator.getInstance().composeVideo(mDbWorkInfo, new FfmpegCallbacks.AudioRemoveCallback() {
            @Override
            public void onSuccess(int code, String message) {
                exportVideo(message, mDbWorkInfo.getWorksPath());
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                showToast("\u5bfc\u51fa\u5931\u8d25");
            }
        });
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.include_title), false);
        // Must come first: the player options, cover loading, edit-button check and size
        // adjustment all read mDbWorkInfo.
        mDbWorkInfo = (DBWorkInfo) getIntent().getSerializableExtra("key");
        Logger.log("mDbWorkInfo.status = " + mDbWorkInfo.status);
        mTitleTv.setText("\u89c6\u9891\u8be6\u60c5");
        // The cover view is created before setupVideoPlayer because getGSYVideoOptionBuilder
        // passes it as the thumbnail.
        coverImage = new ImageView(VideoWorkActivity.this);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        ImageLoader.with(this).placeholder(R.drawable.default_image).load(mDbWorkInfo.getCoverUrl()).into(coverImage);
        // The show type is a global GSYVideoType setting, so onDestroy sets it back to the same
        // default.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setupVideoPlayer();
        // AndroidX requires registerForActivityResult to be called before the activity is STARTED,
        // so registration happens here and not on click.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logger.log(GsonUtils.beanToJson(result));
                // Any other result code, including a cancelled pick, is ignored.
                if (result.getResultCode() == 19901026) {
                    Intent data = result.getData();
                    ArrayList<Media> mMediaList = data.getParcelableArrayListExtra("select_result");
                    Logger.log(GsonUtils.beanToJson(mMediaList));
                    if (mMediaList != null) {
                        Logger.log(GsonUtils.beanToJson(mMediaList));
                        if (!mMediaList.isEmpty()) {
                            // The player is released before the cover changes so the new image
                            // shows as the thumbnail instead of the playing video. Only the first
                            // of up to 10 picked items is used.
                            mVideoPlayer.release();
                            selectedMedia = mMediaList.get(0);
                            Glide.with(VideoWorkActivity.this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverImage);
                        }
                    }
                }
            }
        });

        List<String> list = mDbWorkInfo.getSaveImagePathAsList();
        // Editing is offered only when the first saved image path still exists on disk.
        if (list != null && !list.isEmpty() && FileUtil.isExist(list.get(0))) {
            mModifyVideoTv.setVisibility(View.VISIBLE);
        } else {
            mModifyVideoTv.setVisibility(View.GONE);
        }
        adjustVideoSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
    }

    @OnClick({R.id.tv_set_frame, R.id.tv_video, R.id.modify_video_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_set_frame:
                openMediaPicker();
                break;
            case R.id.tv_video:
                // The export button needs storage permission, and its message differs from the
                // picker's.
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> messages = new ArrayList<>();
                    messages.add("\u5b58\u50a8\u6743\u9650\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u672c\u5730sd\u5361");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this, messages, permissions);
                    return;
                }
                if (mDbWorkInfo != null) {
                    // Status "5" always composes. Status "9" reuses the cached video when the file
                    // exists and composes only if it is missing. Status "8" and every other status
                    // only show a toast.
                    if ("5".equals(mDbWorkInfo.status)) {
                        exportWork();
                    } else if ("9".equals(mDbWorkInfo.status)) {
                        if (FileUtil.isExist(mDbWorkInfo.getWorksCachePath())) {
                            exportVideo(mDbWorkInfo.getWorksCachePath(), mDbWorkInfo.getWorksPath());
                        } else {
                            exportWork();
                        }
                    } else if ("8".equals(mDbWorkInfo.status)) {
                        showToast("\u8d44\u6e90\u5df2\u635f\u574f\uff0c\u8bf7\u91cd\u65b0\u5236\u4f5c");
                    } else {
                        showToast("\u5236\u4f5c\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
                    }
                }
                break;
            case R.id.modify_video_tv:
                VideoWorkEditorActivity.start(this, mDbWorkInfo);
                break;
        }
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The player plays the local cached work file, and the same path is what exportVideo
        // copies for status "9".
        String proxyUrl = mDbWorkInfo.getWorksCachePath();
        Logger.log("proxyUrl = " + proxyUrl);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(mDbWorkInfo.getTitle())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }

    /**
     * Full-screen clicks are overridden to do nothing on this screen.
     */
    @Override
    public void clickForFullScreen() {

    }

    /**
     * Returns false, so the base detail activity gets no auto-rotation request from this screen.
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
}
