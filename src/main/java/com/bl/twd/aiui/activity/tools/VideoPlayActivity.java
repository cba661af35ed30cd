/*
 * Plays one example video that arrives as a parcelable HomeExampleBean, inside the GSY
 * detail-activity base. start puts the bean under "key", and initView reads it back, finishing the
 * screen when it is absent. initView then attaches a cover ImageView and posts two tasks to the
 * player view: setupVideoPlayer, which starts playback from the options in
 * getGSYVideoOptionBuilder, and then adjustVideoSize, which fits the player to the video's aspect
 * ratio. The cartoon button passes the bean's category id and example text on to
 * CartoonTweetActivity.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bl.twd.aiui.activity.GSYBaseBVActivityDetail;
import com.bl.twd.binding.VideoPlayBinding;
import com.bl.twd.network.bean.HomeExampleBean;
import com.bl.twd.utils.Utils;
import com.bl.twd.video.SampleCoverVideo;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bl.twd.utils.Logger;

public class VideoPlayActivity extends GSYBaseBVActivityDetail<StandardGSYVideoPlayer, VideoPlayBinding> {

    SampleCoverVideo videoPlayer;
    private HomeExampleBean exampleBean;
    private String videoUrl;

    private int videoWidth;
    private int videoHeight;

    private ImageView thumbImageView;

    /**
     * Reads exampleBean without a null check; this holds because initView returns before wiring
     * the cartoon button whenever the bean is missing.
     */
    private void openCartoonTweet(View v) {
        Intent intent = new Intent(this, CartoonTweetActivity.class);
        intent.putExtra("key", exampleBean.getCat_id());
        intent.putExtra("key2", exampleBean.getExample_text());
        startActivity(intent);
    }

    /**
     * The bean goes under "key", and initView reads it back with getParcelableExtra, so the two
     * keys must stay the same.
     */
    public static void start(Context context, HomeExampleBean exampleBean) {
        Intent starter = new Intent(context, VideoPlayActivity.class);
        starter.putExtra("key", exampleBean);
        context.startActivity(starter);
    }

    private void adjustVideoSize() {
        // Posted to the player's queue after the setupVideoPlayer task, so it runs once initView
        // has returned and the view has normally been measured; otherwise getWidth and getHeight
        // could still be zero.
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                // Index 0 of the returned array is read as the width and index 1 as the height.
                int[] videoWidthHeight = Utils.getVideoWidthHeight(videoUrl);
                videoWidth = videoWidthHeight[0];
                videoHeight = videoWidthHeight[1];

                Logger.log("mVideoWidth = " + videoWidth);
                Logger.log("mVideoHeight = " + videoHeight);

                // 计算缩放比例，确保视频适应 PlayerView
                double ratio = Math.min((double) videoPlayer.getWidth() / videoWidth, (double) videoPlayer.getHeight() / videoHeight);
                // The smaller of the two ratios keeps the whole frame inside the view. For
                // example, a 1080x600 view and a 1920x1080 video give ratios 0.5625 and about
                // 0.5556, so the result is about 1066x600. The int cast truncates before the value
                // is stored as a float.
                float cutWidth = (int) (videoWidth * ratio);
                float cutHeight = (int) (videoHeight * ratio);
                Logger.log("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                // 设置缩放后的视频尺寸
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
                // The cast above needs the player's parent to be a ConstraintLayout; any other
                // parent throws ClassCastException.
                layoutParams.width = (int) cutWidth;
                layoutParams.height = (int) cutHeight;
                videoPlayer.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void initView() {
        initStatusBar(getBinding().titleBar.titleBar);
        RxBus.get().register(this);
        // The bean must be the one start put under "key"; a null bean shows a toast and finishes
        // before any player setup runs.
        exampleBean = getIntent().getParcelableExtra("key");
        if (exampleBean != null) {
            videoUrl = exampleBean.getVideo_url();
        } else {
            showToast("数据异常");
            finish();
            return;
        }
        setTitleText(exampleBean.getResource_name());
        videoPlayer = getBinding().playerView;
        //增加封面
        thumbImageView = new ImageView(this);
        // The cover view must exist before getGSYVideoOptionBuilder loads an image into it.
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Deferred to the next frame so the rest of initView has set videoUrl, the cover and the
        // flags that getGSYVideoOptionBuilder and playback read.
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                setupVideoPlayer();
            }
        });
        // This is a global GSYVideoType setting, so it also affects other players in the process.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        adjustVideoSize();
        getBinding().cartoonButton.setOnClickListener(this::openCartoonTweet);
    }

    /**
     * Left empty, so a full-screen click does nothing on this screen.
     */
    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Turns off automatic rotation for the detail view, along with setRotateViewAuto and
        // setNeedOrientationUtils in the options.
        return false;
    }

    @Override
    public void setupVideoPlayer() {
        super.setupVideoPlayer();
        // startPlayLogic is called right after the base setup, so playback starts without a tap.
        videoPlayer.startPlayLogic();
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // The URL goes to the player unchanged; setCacheWithPlay lets the player cache while it
        // streams.
        String proxyUrl = videoUrl;
        Logger.log("proxyUrl = " + proxyUrl);
        // The cover is loaded from the video URL itself, and a dark gray placeholder shows until
        // it arrives.
        Glide.with(this).load(videoUrl).placeholder(android.R.color.darker_gray).into(thumbImageView);
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)//全屏是，通过宽的比例来判断横竖屏，这样才是正的横竖屏，不然就会出现上下黑边，如果视频宽是大于高那就是横屏，高大于宽就是竖屏
                .setRotateViewAuto(true) //设置自动旋转，如果为竖屏，则播放全屏按钮是否无效，其它的自动转屏是强制准守重力传感器的
                .setLockLand(false) //一全屏就锁屏横屏
                .setShowFullAnimation(true) //播放和暂停时是否要显示全屏动画，用于横竖屏切换时，如果为快速点击切换，那全屏和半屏的动画会导致混乱
                .setNeedLockFull(true)//设置是否要带锁屏功能，如果为横屏状态且设置setNeedLockFull为true将进行锁定
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);
    }
}
