/*
 * Binds VideoWorkEditorActivity to a root view: the image list, root layout, title, player and a
 * ChineseNumberEditText input come from required typed lookups, and tv_video and redraw_tv are
 * click views that send taps to onViewClicked. unbind nulls those six activity fields, removes
 * both listeners and can run only once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.video.SampleCoverVideo;
import com.bl.twd.widget.ChineseNumberEditText;

public class VideoWorkEditorActivity_ViewBinding implements Unbinder {
    private VideoWorkEditorActivity target;

    private View redrawTvView;

    private View tvVideoView;

    @UiThread
    public VideoWorkEditorActivity_ViewBinding(VideoWorkEditorActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoWorkEditorActivity_ViewBinding(final VideoWorkEditorActivity target, View source) {
        this.target = target;

        View view;
        target.mImgRv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'mImgRv'", RecyclerView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
        // tv_video is both the mTvVideo field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'onViewClicked'");
        target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // input_et must be a ChineseNumberEditText in the layout, or the typed lookup throws.
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        view = Utils.findRequiredView(source, R.id.redraw_tv, "method 'onViewClicked'");
        redrawTvView = view;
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
        VideoWorkEditorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat unbind fail at the check above.
        this.target = null;

        target.mImgRv = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mVideoPlayer = null;
        target.mTvVideo = null;
        target.mInputEt = null;

        // The listeners are removed so these views no longer hold the activity.
        redrawTvView.setOnClickListener(null);
        redrawTvView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
    }
}
