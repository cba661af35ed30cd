/*
 * Binds VideoWorkActivity to a root view: the player and the title come from required typed
 * lookups, and three views send their taps to the activity's onViewClicked through debouncing
 * listeners. The three click views are kept in fields only so that unbind can remove their
 * listeners. unbind clears the activity's bound fields and works once; a second call throws
 * IllegalStateException.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;

public class VideoWorkActivity_ViewBinding implements Unbinder {
    private VideoWorkActivity target;

    private View tvSetFrameView;

    private View tvVideoView;

    private View modifyVideoTvView;

    @UiThread
    public VideoWorkActivity_ViewBinding(VideoWorkActivity target) {
        // Binds against the window's decor view, so the content view must be set first or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoWorkActivity_ViewBinding(final VideoWorkActivity target, View source) {
        this.target = target;

        View view;
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // This view is both a field and a click target, so it is found once, cast, and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.modify_video_tv, "field 'mModifyVideoTv' and method 'onViewClicked'");
        target.mModifyVideoTv = Utils.castView(view, R.id.modify_video_tv, "field 'mModifyVideoTv'", TextView.class);
        modifyVideoTvView = view;
        // The debouncing listener drops rapid repeat taps before it passes the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_frame, "method 'onViewClicked'");
        tvSetFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoWorkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, which is what makes a second call hit
        // the check above.
        this.target = null;

        target.mVideoPlayer = null;
        target.mTitleTv = null;
        target.mModifyVideoTv = null;

        // Removing the listeners drops their references back to the activity.
        tvSetFrameView.setOnClickListener(null);
        tvSetFrameView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
        modifyVideoTvView.setOnClickListener(null);
        modifyVideoTvView = null;
    }
}
