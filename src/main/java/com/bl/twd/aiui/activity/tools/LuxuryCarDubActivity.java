/*
 * Lets the user record a voice track over a template video and mix it with the template's own
 * audio. The template comes from the intent extra and plays in the GSY player. Tapping the record
 * button restarts and mutes the video, records audio, and drives a circular progress ring that
 * runs for the template's duration. Recording ends when the ring fills or when the ring is tapped.
 * The recorder's result callback then fetches the template file, downloading it once into a
 * per-template folder, and mixes it with the recording at the ratio set by the seek bar. Releasing
 * the seek bar remixes, and the mixed result can be previewed and saved after storage permission,
 * login and VIP or remaining-count checks.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.GSYBaseActivityDetail;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.network.bean.LuxuryCar;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.MediaPlayerUtil;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bl.twd.utils.VideoAudioMixTools;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.CircleProgressView;
import com.fenvero.record.core.RecordListener;
import com.fenvero.record.core.RecordTools;
import com.fenvero.record.recorder.SimpleRecordListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state links the callbacks: recordedAudioPath is written by the recorder callback,
 * recordedFile and audioDir by downloadTemplateAudio, and mixedFile by a successful mix, so
 * remixing and preview only act once those steps have run.
 */
public class LuxuryCarDubActivity extends GSYBaseActivityDetail<SampleCoverVideo> {

    /**
     * Intent extra key under which callers pass a serializable LuxuryCar; initView reads it and
     * getGSYVideoOptionBuilder dereferences it without a null check, so the extra must be present.
     */
    public static final String LUXURY_CAR_VIDEO_KEY = "KEY_LUXURY_CAR_VIDEO";

    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;

    @BindView(R.id.mixing_ratio_seek_bar)
    AppCompatSeekBar mixingSeekBar;
    @BindView(R.id.mixing_value)
    TextView mixingValue;

    @BindView(R.id.luxury_car_recording_layout)
    ConstraintLayout recordingLayout;
    @BindView(R.id.luxury_car_recording_result_layout)
    ConstraintLayout recordingResultLayout;
    @BindView(R.id.recording_progress)
    CircleProgressView recordingProgress;
    @BindView(R.id.recording_title)
    TextView recordingTitle;
    @BindView(R.id.recording_btn)
    ImageView recordingBtn;


    private ImageView thumbImage;

    /**
     * Output of the last successful mix; it stays null until the first mix succeeds, which keeps
     * the preview click inert until then.
     */
    private File mixedFile = null;
    /**
     * Per-template folder under the audio-mix path, named by template number; it is also passed as
     * the mix output directory.
     */
    private File audioDir = null;
    /**
     * Local copy of the template file; releasing the seek bar remixes only when it exists on disk.
     */
    private File recordedFile = null;
    /**
     * Path of the last voice recording; it is empty until the recorder reports a result, and both
     * mixing and try-listening check it before use.
     */
    private String recordedAudioPath = "";
    /**
     * Volume percentages for the template audio and the dub; updateMixingVolume keeps their sum at
     * 100.
     */
    private int originalVolume;
    private int dubVolume;

    private LuxuryCar luxuryCar = null;
    /**
     * True from the start of recording until the ring fills, the ring is tapped, or the user
     * restarts; it prevents a second start and ignores stop taps while idle.
     */
    private boolean isRecording = false;

    private final CircleProgressView.OnProgressListener progressListener = new CircleProgressView.OnProgressListener() {
        @Override
        public void onProgress(float value, float max) {
            // Reaching max is the automatic end of recording, because the ring's duration was set
            // to the template length when recording began.
            if (value >= max) {
                RecordTools.stopRecording();
                isRecording = false;
                if (recordingLayout != null) recordingLayout.setVisibility(View.GONE);
                if (recordingResultLayout != null) recordingResultLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dragging only updates the ratio and label; the remix waits until the touch ends.
            updateMixingVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Remixes only once the template file has been fetched; before the first recording
            // finishes there is nothing to mix.
            if (recordedFile != null && recordedFile.exists()) {
                showLoading("生成中...");
                mixAudioVideo(recordedFile.getAbsolutePath(), audioDir.getAbsolutePath());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luxury_car_dub;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);

        // getGSYVideoOptionBuilder reads luxuryCar, so it has to be set before the player is
        // configured.
        luxuryCar = (LuxuryCar) getIntent().getSerializableExtra(LUXURY_CAR_VIDEO_KEY);

        recordingProgress.setOnChangeListener(progressListener);
        mixingSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Syncs the volume fields and label with the seek bar's initial progress, so a mix that
        // runs before any drag still uses the layout's default ratio.
        updateMixingVolume(mixingSeekBar.getProgress());

        thumbImage = new ImageView(this);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Runs after luxuryCar and thumbImage are set, because getGSYVideoOptionBuilder reads
        // both.
        setupVideoPlayer();
        mVideoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        // Releases the video player, any try-listening playback and the recorder so that none of
        // them outlive the screen.
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.getCurrentPlayer().release();
        }
        MediaPlayerUtil.release();
        RecordTools.close();
    }

    /**
     * Fetches the template file into audioDir as name plus the URL's extension, then mixes it. For
     * example, templateNo T1, name car and a URL ending in .mp4 give T1/car.mp4 under the
     * audio-mix path.
     */
    private void downloadTemplateAudio(String templateUrl, String templateNo, String name) {
        audioDir = new File(CommonConfig.getFilesAudioMixPath(), templateNo);
        if (!audioDir.exists()) audioDir.mkdirs();

        String ext = FileUtil.getExtensionNameFromUrl(templateUrl);
        String saveName = new File(audioDir, name).getAbsolutePath();
        recordedFile = new File(saveName + "." + ext);

        // A copy left by an earlier run is mixed directly and no download starts.
        if (recordedFile.exists()) {
            mixAudioVideo(recordedFile.getAbsolutePath(), audioDir.getAbsolutePath());
        } else {
            // On success the path reported by the downloader is mixed; on failure the loading
            // indicator is hidden and a toast is shown.
            DownloadManager.getInstance().download(templateUrl, saveName, "", new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    mixAudioVideo(path, audioDir.getAbsolutePath());
                }
                @Override public void onError(String error) {
                    hideLoading();
                    showToast("下载失败");
                }
            });
        }
    }

    /**
     * Clamps the template volume to 1..100 and gives the remainder to the dub, so the two always
     * add up to 100. Progress 0 gives 1/99, 30 gives 30/70, and 100 or more gives 100/0.
     */
    private void updateMixingVolume(int progress) {
        originalVolume = progress;
        if (progress <= 0) originalVolume = 1;
        else if (progress >= 100) originalVolume = 100;

        dubVolume = 100 - originalVolume;
        String info = String.format("原音%d / 配音%d", originalVolume, dubVolume);
        mixingValue.setText(info);
    }

    private void mixAudioVideo(String videoPath, String outputDir) {
        // Both the template file and the recording must exist on disk; otherwise the method
        // returns without starting a mix.
        if (!new File(videoPath).exists() || !new File(recordedAudioPath).exists()) return;

        // Percentages become 0..1 gains, so 30/70 is passed as 0.3f for the template and 0.7f for
        // the dub. The result is written into outputDir, and only the success callback is handled.
        VideoAudioMixTools.audioMix(videoPath, recordedAudioPath,
                originalVolume / 100f, dubVolume / 100f, outputDir,
                new VideoAudioMixTools.OnVideoAudioMixListener() {
                    @Override
                    public void onSuccess(int i, String inputVideo, String outputPath) {
                        // Stored for the preview button, which opens only when this file exists.
                        mixedFile = new File(outputPath);
                        hideLoading();
                    }
                });
    }

    /**
     * Records into the record path and stores the result in recordedAudioPath before forwarding
     * it, so the caller's listener can rely on the path being set.
     */
    private void startRecording(RecordListener listener) {
        RecordTools.init(this).startRecording(CommonConfig.getFilesRecordPath()).recordListener(new SimpleRecordListener() {
            @Override
            public void onResult(@NonNull String path) {
                recordedAudioPath = path;
                listener.onResult(path);
            }
        });
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The template URL serves as the video source, with caching while playing turned on.
        String url = luxuryCar.getTemplateUrl();
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImage)
                .setUrl(url)
                .setCacheWithPlay(true)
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
    public void clickForFullScreen() {}

    @OnClick({
            R.id.m_back_iv,
            R.id.recording_progress,
            R.id.recording_btn,
            R.id.luxury_car_dub_try,
            R.id.luxury_car_dub_restart,
            R.id.luxury_car_dub_preview
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            // Returns the UI to its pre-recording state; the previous recording path and mixed
            // file stay set until a new recording replaces them.
            case R.id.luxury_car_dub_restart:
                isRecording = false;
                recordingLayout.setVisibility(View.VISIBLE);
                recordingResultLayout.setVisibility(View.GONE);
                recordingTitle.setText("开始配音");
                recordingBtn.setVisibility(View.VISIBLE);
                recordingProgress.setVisibility(View.GONE);
                break;

            case R.id.recording_btn:
                // Without RECORD_AUDIO the user is sent to the permission flow and nothing else
                // happens on this tap.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("录音权限用于工具录制声音");
                    ArrayList<String> perms = new ArrayList<>();
                    perms.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(this, tips, perms);
                    break;
                }

                // A tap during recording is ignored here, because stopping is done by tapping the
                // progress ring.
                if (!isRecording) {
                    // Restarts the template from the beginning and mutes it, so the dub starts in
                    // step with the video and playback sound does not reach the recording.
                    mVideoPlayer.seekTo(1L);
                    // 5: player is paused
                    if (mVideoPlayer.getCurrentState() == 5) {
                        mVideoPlayer.onVideoResume();
                    }

                    mVideoPlayer.getGSYVideoManager().getPlayer().setNeedMute(true);

                    // When the recorder delivers its file, the loading message is reset and the
                    // template is fetched and mixed; the isFinishing check skips this if the
                    // screen is closing.
                    startRecording(new SimpleRecordListener() {
                        @Override
                        public void onResult(@NonNull String s) {
                            if (!isFinishing()) {
                                hideLoading();
                                showLoading("生成中...");
                                downloadTemplateAudio(luxuryCar.getTemplateUrl(),
                                        luxuryCar.getTemplateNo(),
                                        FileUtil.getFileNameNoEx(luxuryCar.getTemplateName()));
                            }
                        }
                    });

                    recordingTitle.setText("正在录音...");
                    recordingBtn.setVisibility(View.INVISIBLE);
                    recordingProgress.setVisibility(View.VISIBLE);
                    // The ring runs for the template length: a 15-second template gives 15000 ms
                    // to reach the ring's max, and reaching max stops recording through
                    // progressListener.
                    long duration = luxuryCar.getDuration() * 1000L;
                    recordingProgress.setDuration(recordingProgress.getMax(), duration);
                    isRecording = true;
                }
                break;

            case R.id.recording_progress:
                // Manual stop, using the same steps as the ring-full path so both end on the
                // result layout.
                if (isRecording) {
                    RecordTools.stopRecording();
                    isRecording = false;
                    recordingLayout.setVisibility(View.GONE);
                    recordingResultLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.luxury_car_dub_try:
                // Try-listening plays the raw recording, not the mix. Earlier playback is released
                // first so that only one plays, and it is released again on completion.
                if (recordedAudioPath != null && !recordedAudioPath.isEmpty()) {
                    MediaPlayerUtil.release();
                    MediaPlayerUtil.startPlayback(recordedAudioPath,
                            new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            },
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    MediaPlayerUtil.release();
                                }
                            });
                }
                break;

            case R.id.luxury_car_dub_preview:
                // Preview opens only after a mix has succeeded; its save action then applies the
                // checks below in order.
                if (mixedFile != null && mixedFile.exists()) {
                    DialogHelper.showPreviewDialog(this, mixedFile.getAbsolutePath(), new ApiCallbacks.PreviewDownloadListener() {
                        @Override
                        public void onAction() {
                            // Saving requires all-files storage access; without it the user is
                            // sent to the permission flow and nothing is saved.
                            if (!PermissionUtils.checkPermission(LuxuryCarDubActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                ArrayList<String> tips = new ArrayList<>();
                                tips.add("存储权限用于保存混音后的视频!");
                                ArrayList<String> perms = new ArrayList<>();
                                perms.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                                Utils.goPermission(LuxuryCarDubActivity.this, tips, perms);
                                return;
                            }

                            // A logged-out user is sent to login. A VIP, or an account with a
                            // remaining count above zero, saves to the media store. Anyone else
                            // gets a VIP prompt.
                            if (!UserManager.getInstance().isLogin()) {
                                Utils.goLogin(LuxuryCarDubActivity.this);
                            } else if (VipManager.getInstance().isVip() || UserAccount.getInstance().getRemainCount() > 0) {
                                FileUtil.saveToMediaStore(mixedFile, LuxuryCarDubActivity.this);
                            } else if (!Utils.isFastDoubleClick(500)) {
                                Utils.showTip(LuxuryCarDubActivity.this,
                                        "使用此功能需要开通VIP会员!",
                                        "取消", "开通",
                                        new ApiCallbacks.ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                if (position == 1) {
                                                    Utils.goVipCenter(LuxuryCarDubActivity.this, 0);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                }
                break;
        }
    }
}
