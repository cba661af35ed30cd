package com.bl.twd.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cover player of a list; getKey() tells the players apart by their play tag and position.
 */
public class MultiSampleVideo extends SampleCoverVideo {

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getKey() {
        return getPlayTag() + getPlayPosition();
    }
}
