/*
 * Looks up every view ResultShowActivity uses from one root view, stores each in the activity's
 * fields, and sends clicks on five views to the activity's one onViewClicked handler through
 * debouncing listeners. The one-argument constructor takes the window's decor view as that root,
 * so the activity's layout must already be in place; a required lookup fails on any id it cannot
 * find. unbind reverses the work: it clears the target reference first, so a second call throws,
 * then nulls the fourteen bound fields and detaches the five listeners held in the private view
 * fields.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.twd.R;
import com.bl.twd.widget.StreamEditText;

public class ResultShowActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private ResultShowActivity target;

    /**
     * Held only so unbind can remove this view's click listener.
     */
    private View rightTvView;

    private View backIvView;

    private View copyView;

    private View saveTvView;

    private View exportTvView;

    @UiThread
    public ResultShowActivity_ViewBinding(ResultShowActivity target) {
        // The decor view is the top of the window's tree, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultShowActivity_ViewBinding(final ResultShowActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
        // mRightTv is both a field and a click source, so the view is looked up once without a
        // type, cast for the field, and the untyped reference kept for the listener.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        rightTvView = view;
        // Each listener passes the clicked view itself to onViewClicked, so the single handler can
        // tell the five sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mOriginalLl = Utils.findRequiredViewAsType(source, R.id.m_original_ll, "field 'mOriginalLl'", LinearLayout.class);
        target.mOriginalTv = Utils.findRequiredViewAsType(source, R.id.m_original_tv, "field 'mOriginalTv'", TextView.class);
        target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
        target.mLevelLl = Utils.findRequiredViewAsType(source, R.id.m_level_ll, "field 'mLevelLl'", LinearLayout.class);
        target.mOriginalityLl = Utils.findRequiredViewAsType(source, R.id.m_originality_ll, "field 'mOriginalityLl'", LinearLayout.class);
        target.mTipLl = Utils.findRequiredViewAsType(source, R.id.m_tip_ll, "field 'mTipLl'", LinearLayout.class);
        target.mCopyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'mCopyTv'", TextView.class);
        // The back icon, copy area, save and export views have no activity field; they only get a
        // listener, and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_tv, "method 'onViewClicked'");
        exportTvView = view;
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
        ResultShowActivity target = this.target;
        // Fails fast on a second unbind, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mResultTv = null;
        target.mRightTv = null;
        target.mSizeTv = null;
        target.mNestedScrollView = null;
        target.mLottieAnimationView = null;
        target.mOriginalLl = null;
        target.mOriginalTv = null;
        target.mOriginalityTv = null;
        target.mLevelLl = null;
        target.mOriginalityLl = null;
        target.mTipLl = null;
        target.mCopyTv = null;

        // The anonymous listeners capture the final target parameter, so removing them drops the
        // views' reference to the activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
        exportTvView.setOnClickListener(null);
        exportTvView = null;
    }
}
