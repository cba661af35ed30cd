package com.bl.twd.aiui.activity;

import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * GSYBaseActivityDetail whose layout comes from the binding class given as VB.
 */
public abstract class GSYBaseBVActivityDetail<T extends StandardGSYVideoPlayer, VB extends ViewBinding> extends GSYBaseActivityDetail<T> {

    private VB binding;

    @Override
    void setContentLayout() {
        binding = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
    }

    /** Unused: the layout comes from VB. */
    @Override
    protected final int getLayoutId() {
        return 0;
    }

    public VB getBinding() {
        return binding;
    }
}
