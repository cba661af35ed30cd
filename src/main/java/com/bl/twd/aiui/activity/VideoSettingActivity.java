/*
 * A settings screen for a generated video. The user picks the aspect ratio, turns subtitles on or
 * off, and sets subtitle size, color and font, then previews or saves. initView seeds the controls
 * from CommonSetting, builds the ratio list and starts the asynchronous font load. It also replays
 * the last preview stored under "video_preview". The save and preview buttons write the choices
 * back to CommonSetting and call prepareAndSave, which downloads the chosen font if needed and
 * then calls saveWork. saveWork composes a video and, on success, stores the work as JSON and
 * restarts the player. The workInfo field is shared state read by getGSYVideoOptionBuilder, and
 * fontAdapter stays null until fonts load.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.utils.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.FontAdapter;
import com.bl.twd.aiui.adapter.rv.RatioAdapter;
import com.bl.twd.aiui.dialog.ColorPickerDialog;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.ffmpeg.FfmpegCallbacks.AudioRemoveCallback;
import com.bl.twd.network.bean.BaseNetListBean;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.network.bean.FontBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.settings.ApiService;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.ExampleRepository;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.colorpicker.ColorPickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * getGSYVideoPlayer and getGSYVideoOptionBuilder hand the bound SampleCoverVideo and its options
 * to the base detail activity.
 */
public class VideoSettingActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.caption_ll)
    LinearLayout mCaptionLl;
    @BindView(R.id.rv_radio)
    RecyclerView mRadioRv;
    @BindView(R.id.rv_font)
    RecyclerView mFontRv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_switch_iv)
    ImageView mSwitchIv;
    @BindView(R.id.caption_size_sb)
    SeekBar mSizeSb;
    @BindView(R.id.caption_size_tv)
    TextView mSizeTv;

    private ColorPickerDialog colorPickerDialog;
    /**
     * Replaced in initView by the stored subtitle size, then follows the seek bar.
     */
    private int captionSize = 30;
    private RatioAdapter radioAdapter;
    private List<TextBean> radioList = new ArrayList<>();
    /**
     * Null until loadFonts gets a code-200 reply, so the save and preview buttons do nothing
     * before then.
     */
    private FontAdapter fontAdapter;
    /**
     * Restored from preferences in initView or rebuilt by saveWork; it must be non-null before
     * setupVideoPlayer runs, because getGSYVideoOptionBuilder dereferences it.
     */
    private DBWorkInfo workInfo;
    /**
     * Local switch state, written to CommonSetting only when save or preview is pressed.
     */
    private boolean isSrtOn = true;
    private ImageView thumbImageView;


    public static void start(Context context) {
        Intent intent = new Intent(context, VideoSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh DBWorkInfo with fixed text and subtitle file name, reading ratio, subtitle
     * flag, color and size back from CommonSetting rather than from the widgets; isSaveFinish
     * decides whether the screen closes after composing.
     */
    private void saveWork(boolean isSaveFinish) {
        workInfo = new DBWorkInfo();
        workInfo.workID = -1;
        workInfo.txt = "傅思安像往常一样没有回来";
        workInfo.userId = UserManager.userId;
        workInfo.srtUrl = "1.srt";
        // Uses the stored ratio position, so onViewClicked must persist the adapter's selection
        // before this runs.
        TextBean currentRadio = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        workInfo.videoRatio = currentRadio.radio;
        workInfo.resolution = currentRadio.resolution;
        // The font path is handed to ApiService before the font id is read from it a few lines
        // below.
        ApiService.getInstance().setFontPath(fontAdapter.getFontUrl());
        // Subtitle fields are filled only when the stored flag is on; otherwise they keep whatever
        // defaults DBWorkInfo has.
        if (CommonSetting.instance().getIsSrt()) {
            workInfo.videoSubtitle = ApiService.getInstance().getFontId();
            workInfo.videoSubtitlePosition = "";
            workInfo.videoSubtitleColor = CommonSetting.instance().getSrtColor() + "";
            workInfo.videoSubtitleSize = CommonSetting.instance().getSrtSize() + "";
        }

        workInfo.deleteFile();
        String srtPath = workInfo.getSaveTtsSrtPath();
        // The subtitle file is fetched only when nothing exists at srtPath yet.
        if (!FileUtil.isExist(srtPath)) {
            ExampleRepository.getInstance().download(this, "1.srt", srtPath);
        }
        Logger.log(GsonUtils.beanToJson(workInfo));
        // The ratio id passed to the generator is looked up from the resolution of the selected
        // ratio entry.
        WorkVideoGenerator.getInstance()
                .composeVideoFromList(workInfo, DataManager.getInstance().createPreviewImages(workInfo), 3.0, workInfo.getSaveImageTempPath(),
                        DataManager.getInstance().findRatioByResolution(workInfo.resolution).id, new AudioRemoveCallback() {
                            @Override
                            public void onSuccess(int progress, String result) {
                                Logger.log("result = " + result);
                                // Loading is dismissed before playback restarts, so the user sees
                                // the new video as soon as it is ready.
                                hideLoading();
                                // the composition reports on its worker thread
                                runOnUiThread(() -> setupVideoPlayer());
                                // Written under the same key initView reads, so reopening the
                                // screen replays this preview.
                                SPUtils.put("video_preview", GsonUtils.beanToJson(workInfo));
                                // Save closes the screen once composing finishes; preview keeps it
                                // open to show the result.
                                if (isSaveFinish) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                // Failure only dismisses the loading indicator; no message is
                                // shown.
                                hideLoading();
                            }
                        });
    }

    private void loadFonts() {
        ApiService.getInstance()
                .fetchFonts(this, new DataCallback<BaseNetListBean<FontBean>>() {
                    @Override
                    public void onSuccess(BaseNetListBean<FontBean> bean) {
                        // The reply can arrive after the activity is finishing or its views are
                        // unbound, so it is dropped then.
                        if (mFontRv == null || isFinishing()) {
                            return;
                        }
                        // A null or non-200 reply leaves fontAdapter null, keeping save and
                        // preview inert.
                        if (bean != null && bean.getCode() == 200) {
                            fontAdapter = new FontAdapter();
                            fontAdapter.setPrefixUrl(bean.getData().getPrefixUrl());
                            fontAdapter.setNewInstance(bean.getData().getRecord());
                            fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                                        @NonNull View view, int position) {
                                    Logger.log(GsonUtils.beanToJson(fontAdapter.getItem(position)));
                                    // The selection lives only in the adapter until save or
                                    // preview persists it.
                                    fontAdapter.setSelectedPosition(position);
                                }
                            });
                            mFontRv.setAdapter(fontAdapter);
                            // Four columns; the decoration below gives each cell a 12dp top and
                            // left gap.
                            mFontRv.setLayoutManager(new GridLayoutManager(VideoSettingActivity.this, 4));
                            mFontRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    int px = Utils.dip2px(VideoSettingActivity.this, 12.0F);
                                    outRect.set(px, px, 0, 0);
                                }
                            });
                            // Restores the stored font position once the list is bound.
                            fontAdapter.setSelectedPosition(CommonSetting.instance().getSrtPosition());
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);

        mTitleTv.setText("视频设置");
        // Switch, panel visibility, size label and seek bar are all seeded from stored settings.
        isSrtOn = CommonSetting.instance().getIsSrt();
        captionSize = CommonSetting.instance().getSrtSize();
        mSwitchIv.setImageResource(isSrtOn ? R.mipmap.switch_on : R.mipmap.switch_off);
        mCaptionLl.setVisibility(isSrtOn ? View.VISIBLE : View.GONE);

        mSizeTv.setText(captionSize + "");
        mSizeSb.setProgress(captionSize);
        mSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label updates while dragging; the value is stored when the touch ends,
                // and again on save or preview.
                captionSize = progress;
                mSizeTv.setText(captionSize + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CommonSetting.instance().setSrtSize(captionSize);
            }
        });
        // The stored ratio position is restored as the adapter's selection; clicks change only the
        // adapter until a button persists it.
        radioList = DataManager.getInstance().getVideoRatios();
        int radioPosition = CommonSetting.instance().getVideoRadioPosition();
        radioAdapter = new RatioAdapter();
        radioAdapter.setNewInstance(radioList);
        radioAdapter.setSelectedPosition(radioPosition);
        radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                radioAdapter.setSelectedPosition(position);
            }
        });
        mRadioRv.setAdapter(radioAdapter);
        mRadioRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRadioRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Horizontal list with an 8dp gap to the right of each item.
                outRect.set(0, 0, Utils.dip2px(VideoSettingActivity.this, 8.0F), 0);
            }
        });

        loadFonts();

        // 初始化缩略图
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        // setShowType is a global GSYVideoPlayer setting, so onDestroy puts it back to 0 for other
        // player screens.
        GSYVideoType.setShowType(4);

        // The player is set up only when a stored preview parses to a non-null work.
        String workVideoPreview = (String) SPUtils.get("video_preview", "");
        workInfo = GsonUtils.jsonToBean(workVideoPreview, DBWorkInfo.class);
        if (workInfo != null) {
            setupVideoPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from RxBus when it is destroyed.
        RxBus.get().unregister(this);

        // Undoes the global show type set in initView.
        GSYVideoType.setShowType(0);
    }

    @OnClick({R.id.caption_color_ll, R.id.tv_save, R.id.m_switch_iv, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caption_color_ll:
                // The dialog reference is kept because colorPickListener reads the chosen color
                // from it.
                colorPickerDialog = new ColorPickerDialog(this, getResources().getColor(R.color.colorPrimary), false, colorPickListener).show();
                break;
            case R.id.m_switch_iv:
                // Toggling changes only the UI and the local flag until save or preview.
                isSrtOn = !isSrtOn;
                mSwitchIv.setImageResource(isSrtOn ? R.mipmap.switch_on : R.mipmap.switch_off);
                mCaptionLl.setVisibility(isSrtOn ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_save:
                // Ignored until fonts have loaded, because later steps read from fontAdapter.
                if (fontAdapter == null) {
                    break;
                }
                // Settings are written first because saveWork reads ratio, subtitle flag and size
                // back from CommonSetting.
                CommonSetting.instance().setVideoRadioPosition(radioAdapter.getSelectedPosition());
                CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
                CommonSetting.instance().setIsSrt(isSrtOn);
                CommonSetting.instance().setSrtSize(captionSize);
                // Posted with tag "refresh" and a RefreshEvent carrying "srt", before composing
                // starts.
                RxBus.get().post("refresh", new RefreshEvent("srt"));
                // true makes saveWork finish the activity after a successful compose.
                prepareAndSave(true);
                break;
            case R.id.tv_preview:
                if (fontAdapter == null) {
                    break;
                }
                CommonSetting.instance().setVideoRadioPosition(radioAdapter.getSelectedPosition());
                CommonSetting.instance().setSrtPosition(fontAdapter.getSelectedPosition());
                CommonSetting.instance().setIsSrt(isSrtOn);
                CommonSetting.instance().setSrtSize(captionSize);
                RxBus.get().post("refresh", new RefreshEvent("srt"));
                // false keeps the screen open so the new preview plays.
                prepareAndSave(false);
                break;
        }
    }

    /**
     * Unlike the other settings, the color is stored as soon as it is selected, read from the
     * dialog field rather than the callback arguments.
     */
    private ColorPickListener colorPickListener = new ColorPickListener() {
        @Override public void onColorSelected(ColorPickerDialog dialog, int color) {
            Logger.log(colorPickerDialog.getColor());
            CommonSetting.instance().setSrtColor(colorPickerDialog.getColor());
        }

        @Override public void onColorChanged(ColorPickerDialog dialog, int color) {

        }

        @Override public void onDismiss(ColorPickerDialog dialog) {

        }
    };

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Plays the work's cache path, so workInfo must already be set.
        String cachePath = workInfo.getWorksCachePath();
        Logger.log("proxyUrl = " + cachePath);
        // The preview loops, is cached while playing and has automatic rotation turned off.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(cachePath)
                .setCacheWithPlay(true)
                .setVideoTitle(workInfo.getTitle())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setLooping(true)
                .setSeekRatio(1.0F);
    }

    @Override
    public void clickForFullScreen() {
    }

    /**
     * Refuses with a toast while the generator already has work, otherwise shows loading and makes
     * sure the font is local before composing.
     */
    public void prepareAndSave(boolean isSaveFinish) {
        if (WorkVideoGenerator.getInstance().hasWork()) {
            showToast("有任务正在执行");
            return;
        }
        showLoading("请稍后...");
        // For a font named "Kai" this is the font directory path followed by "Kai.ttf".
        String path = CommonConfig.getFontPath() + fontAdapter.getFontName() + ".ttf";
        // Downloads only when the file is missing and a URL exists; an empty URL skips the
        // download and goes straight to saveWork.
        boolean needDownloadFont = !FileUtil.isExist(path) && !StringUtil.isEmpty(fontAdapter.getFontUrl());
        if (needDownloadFont) {
            ApiService.getInstance().downloadFont(fontAdapter.getFontId(), fontAdapter.getFontName(), new DownloadCallback() {
                @Override
                public void onError(String message) {
                    // A failed download ends here, with loading dismissed and the error shown;
                    // nothing is composed.
                    hideLoading();
                    showToast(message);
                }

                @Override
                public void onSuccess(String path) {
                    saveWork(isSaveFinish);
                }
            });
        } else {
            saveWork(isSaveFinish);
        }
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Automatic orientation rotation stays off for this screen.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_setting;
    }

    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();
        mVideoPlayer.startPlayLogic();
    }
}
