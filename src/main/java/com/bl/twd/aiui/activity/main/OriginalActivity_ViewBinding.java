/*
 * Binds OriginalActivity to a root view: twelve activity fields are filled by required typed
 * lookups, and nine views send their taps to onViewClicked through debouncing listeners. Three
 * views are both a field and a click target (the extra-delete image, the right text and the
 * m_hign_original_ll frame); the other six only get a listener. The View fields keep all nine
 * click views for unbind, which nulls the twelve fields, detaches the nine listeners and can run
 * only once.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
    private OriginalActivity target;

    /**
     * Click views kept only so that unbind can remove their listeners.
     */
    private View copyExtractionLlView;

    private View rightTvView;

    private View backIvView;

    private View aiOriginalTvView;

    private View deleteLlView;

    private View originalExtraDelView;

    private View photoFetchLlView;

    private View hignOriginalLlView;

    private View advancedSetupTvView;

    @UiThread
    public OriginalActivity_ViewBinding(OriginalActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
        this.target = target;

        View view;
        // mInputEt must be a ChineseNumberEditText in the layout; otherwise the typed lookup
        // throws IllegalStateException.
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
        target.originalExtraFunction2 = Utils.findRequiredViewAsType(source, R.id.original_extra_function2, "field 'originalExtraFunction2'", RecyclerView.class);
        // original_extra_del is both the mOriginalExtraDel field and a click target; the one
        // lookup serves both.
        view = Utils.findRequiredView(source, R.id.original_extra_del, "field 'mOriginalExtraDel' and method 'onViewClicked'");
        target.mOriginalExtraDel = Utils.castView(view, R.id.original_extra_del, "field 'mOriginalExtraDel'", ImageView.class);
        originalExtraDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.m_example_rv, "field 'mExampleRv'", RecyclerView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The quoted description strings only feed error messages; what binds is the id and the
        // field that is assigned.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        // The m_hign_original_ll id is bound to the field mUnoriginalLl and must be a FrameLayout
        // in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.m_hign_original_ll, "field 'mUnoriginalLl' and method 'onViewClicked'");
        target.mUnoriginalLl = Utils.castView(view, R.id.m_hign_original_ll, "field 'mUnoriginalLl'", FrameLayout.class);
        hignOriginalLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The seek bar and its label are bound as plain fields; no listener is set on them here.
        target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
        target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
        // From here on the views are click targets only: each gets a listener and no activity
        // field.
        view = Utils.findRequiredView(source, R.id.copy_extraction_ll, "method 'onViewClicked'");
        copyExtractionLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_ai_original_tv, "method 'onViewClicked'");
        aiOriginalTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        photoFetchLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.advanced_setup_tv, "method 'onViewClicked'");
        advancedSetupTvView = view;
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
        OriginalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeat unbind throw at the check above.
        this.target = null;

        // Nulls all twelve fields set in the constructor, so the activity no longer holds its
        // views after unbind.
        target.mInputEt = null;
        target.originalExtraFunction = null;
        target.originalExtraFunction2 = null;
        target.mOriginalExtraDel = null;
        target.mExampleRv = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.rightTv = null;
        target.mSizeTv = null;
        target.mUnoriginalLl = null;
        target.rewriteIntensitySeekBar = null;
        target.showRewriteIntensity = null;

        // Detaches the nine listeners; each view is handled on its own, so the order does not
        // matter.
        copyExtractionLlView.setOnClickListener(null);
        copyExtractionLlView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        aiOriginalTvView.setOnClickListener(null);
        aiOriginalTvView = null;
        deleteLlView.setOnClickListener(null);
        deleteLlView = null;
        originalExtraDelView.setOnClickListener(null);
        originalExtraDelView = null;
        photoFetchLlView.setOnClickListener(null);
        photoFetchLlView = null;
        hignOriginalLlView.setOnClickListener(null);
        hignOriginalLlView = null;
        advancedSetupTvView.setOnClickListener(null);
        advancedSetupTvView = null;
    }
}
