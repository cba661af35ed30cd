/*
 * ButterKnife binder that fills VideoInnovationActivity's view fields by id and routes back-button
 * clicks to onViewClicked. The constructor does all lookups and wiring, and unbind reverses them.
 * unbind may run only once per binding.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoInnovationActivity_ViewBinding implements Unbinder {
    private VideoInnovationActivity target;

    private View backView;

    @UiThread
    public VideoInnovationActivity_ViewBinding(VideoInnovationActivity target) {
        // With no source view given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInnovationActivity_ViewBinding(final VideoInnovationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type; the quoted string names
        // the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);

        View view;
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener ignores rapid repeat clicks, so the back press reaches
        // onViewClicked only once.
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
        VideoInnovationActivity target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
