/*
 * Binds an ExtractInnovationActivity's fields and click handlers to views in its layout, and
 * releases them again on unbind. The constructor resolves eight required views into typed activity
 * fields. It puts debounced click listeners on six views, one of which is also a field, and all of
 * them forward to onViewClicked. The lookups throw when an ID is absent, so a layout without any
 * of these views fails at bind time, not on first use. unbind nulls the fields, detaches the six
 * listeners and rejects a repeat call.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;

public class ExtractInnovationActivity_ViewBinding implements Unbinder {

    /**
     * Set once in the constructor and cleared by unbind. If it is null, the bindings are already
     * gone.
     */
    private ExtractInnovationActivity target;

    /**
     * Held only for unbind. The select and generate buttons and smart_rewrite have no activity
     * field, so these are the sole references to them.
     */
    private View rewriteIntensityView;
    private View selectDubbingView;
    private View selectBgmView;
    private View selectAudioView;
    private View generateVideoView;
    private View smartRewriteView;

    @UiThread
    public ExtractInnovationActivity_ViewBinding(ExtractInnovationActivity activity) {
        // Convenience form that searches the activity's whole window, starting at the decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ExtractInnovationActivity_ViewBinding(final ExtractInnovationActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
        // The field is typed EditText, so a layout whose input_text_et is some other view class
        // fails the cast here.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_text_et, "field 'inputEditText'", EditText.class);
        target.dubbingTV = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'dubbingTV'", TextView.class);
        target.bgmTV = Utils.findRequiredViewAsType(source, R.id.bgm_tv, "field 'bgmTV'", TextView.class);
        target.audioTV = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audioTV'", TextView.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in its error.
        View view = Utils.findRequiredView(source, R.id.rewrite_intensity, "field 'rewriteIntensity' and method 'onViewClicked'");
        target.rewriteIntensity = Utils.castView(view, R.id.rewrite_intensity, "field 'rewriteIntensity'", TextView.class);
        rewriteIntensityView = view;
        // Every click on these six views ends in the same onViewClicked. The activity receives the
        // View and must branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike rewrite_intensity, this view is bound to a field only and has no listener, so
        // unbind has nothing to detach for it.
        target.editRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.edit_rewrite_intensity, "field 'editRewriteIntensity'", TextView.class);
        target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.text_num_tv, "field 'mTextNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_dubbing_btn, "method 'onViewClicked'");
        selectDubbingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_bgm_btn, "method 'onViewClicked'");
        selectBgmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_audio_btn, "method 'onViewClicked'");
        selectAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.generate_video_btn, "method 'onViewClicked'");
        generateVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_rewrite, "method 'onViewClicked'");
        smartRewriteView = view;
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
        ExtractInnovationActivity target = this.target;
        // Reads and clears target before any other work. A repeat call throws here, before
        // touching the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity holds no view references once
        // unbound.
        target.mRootLl = null;
        target.inputEditText = null;
        target.dubbingTV = null;
        target.bgmTV = null;
        target.audioTV = null;
        target.rewriteIntensity = null;
        target.editRewriteIntensity = null;
        target.mTextNumTv = null;

        // Removing the listeners drops their captured reference to the activity. The local views
        // are then nulled so this binding object no longer holds them either.
        rewriteIntensityView.setOnClickListener(null);
        rewriteIntensityView = null;
        selectDubbingView.setOnClickListener(null);
        selectDubbingView = null;
        selectBgmView.setOnClickListener(null);
        selectBgmView = null;
        selectAudioView.setOnClickListener(null);
        selectAudioView = null;
        generateVideoView.setOnClickListener(null);
        generateVideoView = null;
        smartRewriteView.setOnClickListener(null);
        smartRewriteView = null;
    }
}
