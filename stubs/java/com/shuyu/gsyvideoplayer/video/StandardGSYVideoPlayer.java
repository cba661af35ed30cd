// Replaces GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout player that plays through the shared
// GSYVideoManager (android.media.MediaPlayer) on a TextureView or SurfaceView, with start/pause, progress bar and
// times, a cover (thumb) shown while not playing, touch seeking and full-window mode. A subclass may supply its
// own layout (getLayoutId()); its views are found by the library's id names (start, loading, surface_container,
// thumb, layout_top, back, title, layout_bottom, current, progress, total, fullscreen) in the app's ids.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends GSYVideoView implements SeekBar.OnSeekBarChangeListener {
    /** Tag of the player while it is shown full-window. */
    public static final String FULLSCREEN_TAG = "GSYVideoPlayerFullscreen";
    private static final int PROGRESS_INTERVAL_MS = 300;

    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mLooping;
    protected boolean mIsTouchWiget = true;
    protected float mSeekRatio = 1;
    protected boolean mAutoFullWithSize;
    protected boolean mNeedOrientationUtils = true;
    protected boolean mIfCurrentIsFullscreen;

    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;

    private View renderView;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;
    private VideoAllCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;
    private GSYStateUiListener stateUiListener;
    private boolean touchingProgressBar;
    private float downX;
    private long seekStartPosition;
    private long seekTarget = -1;
    private long pausePosition;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalLayoutParams;
    private Activity fullscreenActivity;
    private OrientationUtils orientationUtils;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                updateProgress();
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /** fullFlag: the player is created for full-window use. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A subclass's own player layout; 0 builds the standard one. */
    protected int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
            mTextureViewContainer = find("surface_container");
            mThumbImageViewLayout = find("thumb");
            mStartButton = find("start");
            mLoadingProgressBar = find("loading");
            mTopContainer = find("layout_top");
            mBackButton = find("back");
            mTitleTextView = find("title");
            mBottomContainer = find("layout_bottom");
            mCurrentTimeTextView = find("current");
            mProgressBar = find("progress");
            mTotalTimeTextView = find("total");
            mFullscreenButton = find("fullscreen");
        } else {
            buildStandardLayout(context);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> {
                if (FULLSCREEN_TAG.equals(getTag())) {
                    exitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), false, true);
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                if (FULLSCREEN_TAG.equals(getTag())) {
                    exitWindowFullscreen();
                }
            });
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this::onSurfaceTouch);
            mTextureViewContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> resizeRenderView());
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    /**
     * GSYVideoPlayer inflates its standard controls from a layout resource of its own; this stub
     * builds them in code, with platform icons for the back and full-window buttons.
     */
    private void buildStandardLayout(Context context) {
        float dp = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(mBackButton, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        mTitleTextView = whiteText(context);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTopContainer = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mStartButton = new ENPlayView(context);
        addView(mStartButton, new LayoutParams((int) (60 * dp), (int) (60 * dp), Gravity.CENTER));
        mLoadingProgressBar = new ENDownloadView(context);
        addView(mLoadingProgressBar, new LayoutParams((int) (28 * dp), (int) (28 * dp), Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = whiteText(context);
        bottom.addView(mCurrentTimeTextView);
        mProgressBar = new SeekBar(context);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeTextView = whiteText(context);
        bottom.addView(mTotalTimeTextView);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView whiteText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setSingleLine();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        return text;
    }

    /** Shows the views that fit the state and tells the state listener. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        if (mStartButton instanceof ENPlayView) {
            if (playing) {
                ((ENPlayView) mStartButton).play();
            } else {
                ((ENPlayView) mStartButton).pause();
            }
        }
        setVisible(mStartButton, !loading);
        setVisible(mLoadingProgressBar, loading);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (loading) {
                ((ENDownloadView) mLoadingProgressBar).start();
            } else {
                ((ENDownloadView) mLoadingProgressBar).reset();
            }
        }
        setVisible(mThumbImageViewLayout, state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR);
        removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING) {
            post(progressTask);
        }
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    private void updateProgress() {
        SystemPlayerManager player = getGSYVideoManager().getPlayer();
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        int secProgress = getGSYVideoManager().getBufferedPercentage();
        if (!touchingProgressBar && seekTarget < 0) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                mProgressBar.setSecondaryProgress(secProgress);
            }
            setText(mCurrentTimeTextView, stringForTime(position));
        }
        setText(mTotalTimeTextView, stringForTime(duration));
        if (progressListener != null) {
            progressListener.onProgress(progress, secProgress, position, duration);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    static String stringForTime(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // --- playback

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here and nothing is cached, whereas in GSYVideoPlayer true
        // makes the video be cached while it plays.
        mUrl = url;
        mTitle = title;
        setText(mTitleTextView, title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Request headers and the cache folder are not used: MediaPlayer reads the url itself. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void startPlayLogic() {
        addRenderView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        getGSYVideoManager().prepare(this, mUrl, mLooping);
        if (surface != null) {
            getGSYVideoManager().getPlayer().setSurface(surface);
        }
    }

    /** Start, pause or resume, as the start button does. */
    protected void clickStartIcon() {
        // No network check is made, unlike GSYVideoPlayer, whose start button first asks the user
        // before playing a remote url off Wi-Fi when its Wi-Fi tip is on.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().getPlayer().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onAutoCompletion() {
        updateProgress();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        getGSYVideoManager().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        resizeRenderView();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            pausePosition = getGSYVideoManager().getPlayer().getCurrentPosition();
            getGSYVideoManager().getPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: go back to where the pause happened first (the position may have moved since). */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek) {
                seekTo(pausePosition);
            }
            getGSYVideoManager().getPlayer().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Another player took over, or all were released. */
    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }

    /** Stops playback and frees the media player when this player is the one playing. */
    public void release() {
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        onVideoReset();
    }

    public void seekTo(long position) {
        getGSYVideoManager().getPlayer().seekTo(position);
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /** The player in use: this one (full-window mode shows this same view). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    // --- picture

    private void addRenderView() {
        if (renderView != null) {
            return;
        }
        // Every render type other than TEXTURE, GLSURFACE included, gets a plain SurfaceView here;
        // GSYVideoPlayer draws GLSURFACE through its own GL view.
        if (GSYVideoType.getRenderType() == GSYVideoType.TEXTURE) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    setSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    setSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    setSurface(null);
                }
            });
            renderView = surfaceView;
        }
        mTextureViewContainer.addView(renderView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        resizeRenderView();
    }

    private void setSurface(Surface surface) {
        this.surface = surface;
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().getPlayer().setSurface(surface);
        }
    }

    // Sizes the picture to the show type: inside the container, or covering it (cut by the container)
    private void resizeRenderView() {
        if (renderView == null || videoWidth == 0 || videoHeight == 0 || mTextureViewContainer.getWidth() == 0) {
            return;
        }
        float cw = mTextureViewContainer.getWidth();
        float ch = mTextureViewContainer.getHeight();
        // Only SCREEN_TYPE_FULL crops; every other show type fits the whole picture, whereas
        // GSYVideoPlayer also has fixed 16:9 and 4:3 types and one that stretches to fill.
        float fit = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                ? Math.max(cw / videoWidth, ch / videoHeight) : Math.min(cw / videoWidth, ch / videoHeight);
        int width = Math.round(videoWidth * fit);
        int height = Math.round(videoHeight * fit);
        ViewGroup.LayoutParams params = renderView.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            renderView.post(() -> renderView.setLayoutParams(params));
        }
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // --- touch and progress bar

    // A horizontal drag seeks by its share of the width (divided by the seek ratio); a tap shows or hides the bars
    private boolean onSurfaceTouch(View v, MotionEvent event) {
        // Only horizontal seeking and a tap are handled; GSYVideoPlayer also changes brightness
        // and volume on vertical drags, toggles play on a double tap and shows a dialog while
        // seeking.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                seekStartPosition = getGSYVideoManager().getPlayer().getCurrentPosition();
                seekTarget = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (mIsTouchWiget && isInPlayingState() && (seekTarget >= 0 || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    long duration = getGSYVideoManager().getPlayer().getDuration();
                    seekTarget = Math.max(0, Math.min(duration, seekStartPosition + (long) (dx / v.getWidth() * duration / mSeekRatio)));
                    setText(mCurrentTimeTextView, stringForTime(seekTarget));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (seekTarget >= 0) {
                    seekTo(seekTarget);
                    seekTarget = -1;
                } else {
                    // The bars stay as set until the next tap, while GSYVideoPlayer also hides
                    // them by itself after a short delay.
                    boolean show = mBottomContainer != null && mBottomContainer.getVisibility() != VISIBLE;
                    setVisible(mTopContainer, show);
                    setVisible(mBottomContainer, show);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            setText(mCurrentTimeTextView, stringForTime(progress * getGSYVideoManager().getPlayer().getDuration() / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        if (isInPlayingState()) {
            seekTo(seekBar.getProgress() * getGSYVideoManager().getPlayer().getDuration() / seekBar.getMax());
        }
    }

    // --- full window

    /**
     * Shows this player over the whole activity (hiding the status bar when statusBar is true, the
     * action bar when actionBar is true) until exitWindowFullscreen.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (FULLSCREEN_TAG.equals(getTag())) {
            return this;
        }
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        fullscreenActivity = (Activity) context;
        // GSYVideoPlayer builds a second player for full window (through the Boolean constructor)
        // and returns it, so its getCurrentPlayer then gives that one; this stub moves this same
        // view into the activity's content view and returns this.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalLayoutParams = getLayoutParams();
        normalParent.removeView(this);
        setTag(FULLSCREEN_TAG);
        mIfCurrentIsFullscreen = true;
        ((ViewGroup) fullscreenActivity.findViewById(android.R.id.content)).addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            fullscreenActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && fullscreenActivity.getActionBar() != null) {
            fullscreenActivity.getActionBar().hide();
        }
        // A portrait video stays portrait when the full-window size follows the video
        if (mNeedOrientationUtils && !(mAutoFullWithSize && videoHeight > videoWidth)) {
            orientationUtils = new OrientationUtils(fullscreenActivity);
            orientationUtils.resolveByClick();
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
        }
        return this;
    }

    public void exitWindowFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        setTag(null);
        mIfCurrentIsFullscreen = false;
        normalParent.addView(this, normalIndex, normalLayoutParams);
        fullscreenActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (fullscreenActivity.getActionBar() != null) {
            fullscreenActivity.getActionBar().show();
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
            orientationUtils = null;
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    // --- views and settings

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getCurrentTimeTextView() {
        return mCurrentTimeTextView;
    }

    public TextView getTotalTimeTextView() {
        return mTotalTimeTextView;
    }

    public SeekBar getBottomSeekBar() {
        return mProgressBar;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setGSYStateUiListener(GSYStateUiListener stateUiListener) {
        this.stateUiListener = stateUiListener;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    // Accepted for the library's API; they change nothing here: there is no rotation sensor handling (rotate
    // view auto, lock landscape, lock button), no full-window animation and no audio-focus handling.
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }
}
