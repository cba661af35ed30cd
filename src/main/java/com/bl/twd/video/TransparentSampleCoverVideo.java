package com.bl.twd.video;

import android.content.Context;
import android.util.AttributeSet;

import com.bl.twd.R;

/**
 * The cover player on a transparent layout, for a video shown over a background.
 */
public class TransparentSampleCoverVideo extends SampleCoverVideo {

    public TransparentSampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TransparentSampleCoverVideo(Context context) {
        super(context);
    }

    public TransparentSampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transparent_video_layout_cover;
    }
}
