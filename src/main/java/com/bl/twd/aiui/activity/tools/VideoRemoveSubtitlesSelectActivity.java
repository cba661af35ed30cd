/*
 * Lets the user choose a video, mark a subtitle region over it and submit that region for removal;
 * when opened with a video URL it instead plays that video and offers a download. initView wires
 * the controls and either loads the given URL into media or opens the picker, whose result
 * replaces media and restarts the player. getGSYVideoOptionBuilder, reached when the player is set
 * up, also calls adjustCutViewSize, which sizes the cut overlay and player to the video's aspect
 * ratio and stores the video's pixel size. submitCut maps the overlay rectangle into those pixels.
 * processVideo then checks size and duration limits, checks for an unfinished earlier job, uploads
 * the file and posts the region.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.aiui.dialog.LoadingDialog2;
import com.bl.twd.binding.VideoRemoveSubtitlesSelectBinding;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.WorkVideoRemoveSubtitlesBean;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.VipManager;
import com.bl.twd.upload.UploadCallback;
import com.bl.twd.upload.UploadManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.DownloadUtil;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VideoRemoveSubtitlesSelectActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoRemoveSubtitlesSelectBinding> {
    /**
     * Created lazily and shared by the download and upload flows; each flow only updates its
     * message text.
     */
    LoadingDialog2 loadingDialog;
    SampleCoverVideo videoPlayer;
    private ImageView thumbImageView;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * The video currently loaded; stays null until a pick or the URL extra sets it, and submitCut
     * refuses to run while it is null.
     */
    private Media media;
    /**
     * Pixel size of the current video, written by adjustCutViewSize and read by submitCut; both
     * stay 0 until the first resize has run.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Taken from the "key" extra; when non-empty the screen opens in the play-and-export mode
     * instead of the pick-and-cut mode.
     */
    private String videoUrl;

    /**
     * Passes the URL under the same "key" extra that initView reads back.
     */
    public static void start(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoRemoveSubtitlesSelectActivity.class);
        intent.putExtra("key", videoUrl);
        context.startActivity(intent);
    }

    /**
     * Converts the overlay rectangle from view pixels into video pixels, then runs processVideo
     * only from the onAllowed callback of Utils.userTools.
     */
    private void submitCut(View view) {
        if (media == null) {
            showToast("请选择视频");
            return;
        }
        Logger.log(Thread.currentThread().getName());

        // The array is read as left, top, right, bottom in cut-view pixels, since width and height
        // are taken as index 2 minus 0 and 3 minus 1.
        float[] cutArr = getBinding().cutView.getCutArr();
        Logger.log("cutArr:: " + GsonUtils.beanToJson(cutArr));
        Logger.log("cutArr:: getRectWidth = " + getBinding().cutView.getRectWidth() + ";getRectHeight = " + getBinding().cutView.getRectHeight());
        // Each coordinate is scaled by video size over overlay size; with a 300x200 overlay, a
        // 1920x1080 video and cutArr [30,150,270,190], x = 30/300*1920 = 192, y = 150/200*1080 =
        // 810, width = 240/300*1920 = 1536 and height = 40/200*1080 = 216.
        float x = (cutArr[0] / getBinding().cutView.getRectWidth()) * videoWidth;
        float y = (cutArr[1] / getBinding().cutView.getRectHeight()) * videoHeight;
        float width = (cutArr[2] - cutArr[0]) / getBinding().cutView.getRectWidth() * videoWidth;
        float height = (cutArr[3] - cutArr[1]) / getBinding().cutView.getRectHeight() * videoHeight;
        Logger.log("cutArr:: width = " + width + ";height = " + height);
        Logger.log("cutArr:: mVideoWidth = " + videoWidth + ";mVideoHeight = " + videoHeight);
        Logger.log("cutArr:: x = " + x + ";y = " + y);
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                processVideo(media.path, width,
                        height,
                        x,
                        y);
            }
        });
    }

    /**
     * Handles the picker's answer; only the one fixed result code is accepted, so any other code,
     * such as a cancel, leaves the current video untouched.
     */
    private void onPickResult(ActivityResult result) {
        Logger.log(GsonUtils.beanToJson(result));
        if (result.getResultCode() == 19901026) {
            ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
            if (select != null) {
                Logger.log(GsonUtils.beanToJson(select));
                if (!select.isEmpty()) {
                    // The running player is released before media is replaced, so setupVideoPlayer starts
                    // the new source from a clean state.
                    videoPlayer.release();
                    media = select.get(0);
                    setupVideoPlayer();
                } else {
                    // An empty selection closes the screen, while a null list leaves it open with
                    // no change.
                    finish();
                }
            }
        }
    }

    /**
     * Always opens the work list screen; only a non-empty message, such as the wait-for-last-task
     * notice, also sets RESULT_OK and closes this screen, while the success notice passes null and
     * keeps it open.
     */
    private void onNoticeClick(String message, CommonDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(this, VideoRemoveSubtitlesWorkActivity.class);
        startActivity(intent);
        if (StringUtil.isNotEmpty(message)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Without the storage permission it routes to Utils.goPermission with a one-line rationale and
     * returns, so the picker does not open until the user tries again.
     */
    private void pickVideo() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于选择视频素材");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, list, pers);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        // Limits the picker to a single item, which is why onPickResult only reads index 0.
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    /**
     * Download path for the URL mode: a non-VIP user is sent to the VIP center first, then the
     * storage permission is checked, and only then does the player stop and the file download
     * start.
     */
    private void onDownloadClick(View view) {
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            return;
        }
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于选择视频素材");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, list, pers);
            return;
        }
        // The player is released before downloading, so playback stops while the file is fetched.
        videoPlayer.release();
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(this);
                loadingDialog.setMessage("下载中:" + 0 + "%");
            }
            // A millisecond timestamp name keeps repeated downloads from overwriting one another
            // in the temp folder.
            String fileName = System.currentTimeMillis() + ".mp4";
            DownloadUtil.get().download(new URL(videoUrl), CommonConfig.getTmpPath(), fileName, new DownloadUtil.OnDownloadListener() {
                // Copies the finished temp file into the media store and then closes the progress
                // dialog.
                private void onSaved(File file, String fileName) {
                    FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + fileName), VideoRemoveSubtitlesSelectActivity.this);
                    hideLoading();
                }

                @Override
                public void onDownloadSuccess(File file) {
                    // The callback is moved to the UI thread before touching the dialog and media
                    // store copy.
                    runOnUiThread(() -> {
                        onSaved(file, fileName);
                    });
                }

                @Override
                public void onDownloading(int progress) {
                    VideoRemoveSubtitlesSelectActivity.this.runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Progress can arrive after the screen begins closing, so the message
                            // is only changed while the activity is alive and the dialog exists.
                            if (!isFinishing() && loadingDialog != null) {
                                loadingDialog.setMessage("下载中:" + progress + "%");
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    hideLoading();
                    showToast("下载失败");
                    Logger.error(e.getMessage());
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while starting the download, such as a malformed URL, are logged
            // only and nothing is shown to the user.
            Logger.log(e.getMessage());
        }
    }

    /**
     * Shows a non-cancellable centered dialog whose OK button goes to onNoticeClick with the same
     * message; a null or empty message leaves the layout's own text in place.
     */
    private void showNoticeDialog(String message) {
        CommonDialog.BottomDialogBuilder dialog = new CommonDialog.BottomDialogBuilder<>(this);
        dialog.setContentView(R.layout.dialog_ok)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(R.style.ScaleAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.ok_tv, (dialog1, v) -> {
                    onNoticeClick(message, dialog1, v);
                });
        if (StringUtil.isNotEmpty(message)) {
            TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
            contentTv.setText(message);
        }
        dialog.show();
    }

    private void onPlayClick(View view) {
        videoPlayer.togglePlay();
    }

    /**
     * Posted to the cut view so it runs after the current layout pass, when the overlay's
     * rectangle size can be read.
     */
    private void adjustCutViewSize() {
        getBinding().cutView.post(new Runnable() {
            @Override
            public void run() {
                // The post can run after the screen has closed, so it stops before reading the
                // binding.
                if (isFinishing() || getBinding() == null) {
                    return;
                }

                int[] widthHeight = Utils.getVideoWidthHeight(media.path);
                videoWidth = widthHeight[0];
                videoHeight = widthHeight[1];
                Logger.log("mVideoWidth = " + videoWidth);
                Logger.log("mVideoHeight = " + videoHeight);

                float cutWidth;
                float cutHeight;
                // The longer side fills the overlay rectangle and the other side is scaled by the
                // aspect ratio; for 1920x1080 in a 300-wide rect, cutWidth is 300 and cutHeight is
                // 1080/1920*300 = 168.75, cast to 168; a square video takes the else branch and
                // uses the rect height for both.
                if (videoWidth > videoHeight) {
                    cutWidth = getBinding().cutView.getRectWidth();
                    cutHeight = (videoHeight * 1.0f / videoWidth) * getBinding().cutView.getRectWidth();
                } else {
                    cutWidth = (videoWidth * 1.0f / videoHeight) * getBinding().cutView.getRectHeight();
                    cutHeight = getBinding().cutView.getRectHeight();
                }

                Logger.log("getRectHeight() = " + getBinding().cutView.getRectHeight());
                Logger.log("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                // The cut view and the player each get this size in their own params, so both end
                // up the same size; the cut rect is reset in between so it matches the new bounds.
                ConstraintLayout.LayoutParams cutLayoutParams = (ConstraintLayout.LayoutParams) getBinding().cutView.getLayoutParams();
                cutLayoutParams.width = (int) cutWidth;
                cutLayoutParams.height = (int) cutHeight;
                getBinding().cutView.setLayoutParams(cutLayoutParams);
                getBinding().cutView.resetCutRect();

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        });
    }

    private void onPickVideoClick(View view) {
        pickVideo();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        setTitleText("视频去字幕");
        RxBus.get().register(this);
        videoUrl = getIntent().getStringExtra("key");

        videoPlayer = getBinding().videoPlayer;
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        this.videoPlayer.getBackButton().setVisibility(View.GONE);

        // The launcher is registered here during initView, before pickVideo can use it later in
        // this same method.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onPickResult(result);
        });

        // While a finger is on the cut view, the parent is asked not to intercept, so dragging the
        // rectangle does not scroll the page; this is cleared on ACTION_UP, and returning false
        // lets the cut view still handle the event itself.
        getBinding().cutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.cut_view) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                Logger.log(Thread.currentThread().getName());
                Logger.log(videoPlayer.getCurrentState() == 2);
                Logger.log("mVideoPlayer.getCurrentState() = " + videoPlayer.getCurrentState() + ";progress = " + progress + ";secProgress = " + secProgress + ";currentPosition = " + currentPosition + ";duration = " + duration);

                // The external seek bar and time label are only updated when the player reports
                // state value 2.
                if (videoPlayer.getCurrentState() == 2) {
                    Logger.log(videoPlayer.getCurrentTimeTextView().getText());
                    getBinding().progressBar.setProgress((int) progress);
                    getBinding().currentText.setText(videoPlayer.getCurrentTimeTextView().getText());
                }
            }
        });

        getBinding().progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The custom seek bar forwards every event to the player's own seek handlers, so
                // dragging it seeks the video.
                videoPlayer.onProgressChanged(seekBar, i, b);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPlayer.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayer.onStopTrackingTouch(seekBar);
            }
        });

        videoPlayer.setGSYStateUiListener(new GSYStateUiListener() {
            @Override
            public void onStateChanged(int state) {
                if (isFinishing() || getBinding() == null) {
                    return;
                }
                // The play button shows its selected look in every state except state value 2.
                getBinding().playButton.setSelected(state != 2);
            }
        });

        getBinding().switchText.setOnClickListener(view -> onPickVideoClick(view));
        getBinding().videoText.setOnClickListener(view -> submitCut(view));
        getBinding().playButton.setOnClickListener(view -> onPlayClick(view));
        getBinding().exportText.setOnClickListener(v -> onDownloadClick(v));

        // URL mode hides the overlay, bottom controls and tip and shows export; the overlay is
        // made invisible rather than gone, so it still takes up layout space.
        if (StringUtil.isNotEmpty(videoUrl)) {
            getBinding().cutView.setVisibility(View.INVISIBLE);
            getBinding().bottomLayout.setVisibility(View.GONE);
            getBinding().exportText.setVisibility(View.VISIBLE);
            getBinding().tipText.setVisibility(View.GONE);
            media = new Media(videoUrl);
            setupVideoPlayer();
        } else {
            pickVideo();
        }
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onBackPressed() {
        // When the player is in window full screen, back only leaves that mode and the screen
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The own player is released first, then every player held by the global manager.
        videoPlayer.release();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are applied through the global manager rather than this player alone.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    /**
     * Builds the player options from media; it also loads a thumbnail into thumbImageView and
     * schedules adjustCutViewSize, so each call resizes the overlay.
     */
    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        String videoUrl = media.path;
        Logger.log("proxyUrl = " + videoUrl);
        ((RequestBuilder) Glide.with(this).load(media.path)
                .placeholder(android.R.color.darker_gray))
                .into(thumbImageView);
        adjustCutViewSize();
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(videoUrl)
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

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();
        this.videoPlayer.startPlayLogic();
    }

    @Override
    public void hideLoading() {
        // The base dialog is hidden first; the activity's own dialog is dismissed only if the
        // screen is not finishing, and the field keeps the instance for reuse.
        super.hideLoading();
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Validates the file, then chains three async steps: a job-status request, the upload and the
     * region submission, each step starting only from the previous one's success callback.
     */
    public void processVideo(String sourcePath, float width, float height, float x, float y) {
        try {
            Logger.log(Thread.currentThread().getName());

            // 检查文件大小
            long fileSize = FileUtil.getFileSize(this, sourcePath);

            // 检查分辨率
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            // Both start at 0, so a failed metadata read leaves 0 for each; the duration check
            // then passes, but a readable duration with no dimensions fails it because any
            // positive length exceeds 0.
            long maxDurTime = 0;
            long duration = 0;
            try {
                Long[] durationLimits = RemoteConfig.getInstance().durationLimits();
                retriever.setDataSource(sourcePath);
                // Milliseconds become whole seconds by integer division, so 90500 becomes 90.
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000; // 转换为秒
                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                if (widthStr != null && heightStr != null) {
                    int videoWidth = Integer.parseInt(widthStr);
                    int videoHeight = Integer.parseInt(heightStr);

                    // A 1280x720 file takes limit index 0 and a 1920x1080 file takes index 1; the
                    // check is done on the raw stored width and height.
                    if (videoHeight == 720 || videoWidth == 1280) {
                        Logger.log("The video is 720p");
                        maxDurTime = durationLimits[0];
                    } else {
                        Logger.log("The video resolution is neither 720p");
                        maxDurTime = durationLimits[1];
                    }
                } else {
                    Logger.error("Failed to retrieve video dimensions");
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            } finally {
                retriever.release();
            }

            // The size limit is checked only after metadata reading, but before any network work
            // begins.
            if (fileSize > RemoteConfig.getInstance().getMaxFileSize()) {
                showToast("视频文件过大，请重新选择");
                return;
            }
            if (duration > maxDurTime) {
                Logger.log("dur = " + duration + ";maxDurTime = " + maxDurTime);
                showToast("视频时长过长，请重新选择");
                return;
            }

            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(this);
                loadingDialog.setMessage("上传中:" + 0 + "%");
            }

            Map<String, Object> postMap = new HashMap<>();
            // Requests a single record; if its first entry is still generating, a notice is shown
            // and no upload starts.
            postMap.put("page", 1);
            postMap.put("pageSize", "1");
            ChatApi.postTuiwenNoRetry(this, "1066", GsonUtils.beanToJson(postMap), new HttpCallback() {
                @Override
                public void onFailed(String errMsg) {
                    hideLoading();
                }

                @Override
                public void onSuccess(String obj) {
                    BaseNetListBean2<WorkVideoRemoveSubtitlesBean> netListBean2 = GsonUtils.buildGson()
                            .fromJson(obj, new TypeToken<BaseNetListBean2<WorkVideoRemoveSubtitlesBean>>() {
                            }.getType());
                    if (netListBean2.getData() != null && !netListBean2.getData().isEmpty() && netListBean2.getData().get(0).isGenerating()) {
                        showNoticeDialog("请等待上次任务完成");
                        hideLoading();
                        return;
                    }

                    // Each upload is given a new random UUID.
                    UUID uuid = UUID.randomUUID();
                    UploadManager.getInstance(VideoRemoveSubtitlesSelectActivity.this).upload(sourcePath, "remove_subtitle", uuid.toString(), "mp4", null, new UploadCallback() {
                        @Override
                        public void onProgress(float progress) {
                            runOnUiThread(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    if (!isFinishing() && loadingDialog != null) {
                                        // The progress is treated as a fraction, so 0.425 shows 42
                                        // after the int cast.
                                        loadingDialog.setMessage("上传中:" + (int) (progress * 100) + "%");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUploadFinish(boolean success, String localPath, String remotePath) {
                            // The whole continuation, including the region submission, runs only
                            // while the activity is alive and the dialog exists.
                            if (!isFinishing() && loadingDialog != null) {
                                if (!success) {
                                    showToast("上传失败，请重试");
                                    hideLoading();
                                    return;
                                }

                                Logger.log(Thread.currentThread().getName());
                                Map<String, Object> postMap = new HashMap<>();
                                Map<String, Object> subtitlesParam = new HashMap<>();
                                // The region sent is the video-pixel rectangle from submitCut,
                                // paired with the uploaded file's remote path.
                                subtitlesParam.put("high", height);
                                subtitlesParam.put("width", width);
                                subtitlesParam.put("xAxis", x);
                                subtitlesParam.put("yAxis", y);
                                postMap.put("subtitlesParam", subtitlesParam);
                                postMap.put("videoUrl", remotePath);
                                if (!isFinishing() && loadingDialog != null) {
                                    loadingDialog.setMessage("请稍后");
                                }

                                ChatApi.postTuiwenObject(VideoRemoveSubtitlesSelectActivity.this, "1062", postMap, new HttpCallback() {
                                    @Override
                                    public void onFailed(String errorCode, String errMsg) {
                                        hideLoading();
                                        showToast(errMsg);
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        if (!isFinishing() && loadingDialog != null) {
                                            loadingDialog.dismiss();
                                        }
                                        // A null message shows the dialog's default text, and OK
                                        // then opens the work list without closing this screen.
                                        showNoticeDialog(null);
                                    }
                                });
                            }
                        }
                    });
                }
            });

        } catch (Throwable throwable) {
            // rethrow never returns; the throw only tells the compiler this path ends, so the
            // original throwable propagates unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from MediaMetadataRetriever.release()) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any throwable passes through
        // without being wrapped.
        throw (T) thrown;
    }
}
