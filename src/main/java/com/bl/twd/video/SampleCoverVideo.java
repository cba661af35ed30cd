package com.bl.twd.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The standard player with a cover picture taken from the video and a play/pause toggle.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the video's frame at 1 s as the cover until playback starts; res while it loads or when it fails. */
    public void loadCoverImage(String url, int res) {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(url).apply(new RequestOptions().frame(1000000).centerCrop().placeholder(res).error(res)).into(cover);
        setThumbImageView(cover);
    }

    public void togglePlay() {
        if (getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }
}
