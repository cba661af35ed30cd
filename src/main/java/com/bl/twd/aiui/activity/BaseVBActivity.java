package com.bl.twd.aiui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.base.ViewBindingUtil;

/**
 * Base of the screens whose layout comes from the binding class given as VB; initView() runs once
 * the binding is the content view, initListener() after it.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity {

    private VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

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

    protected void initListener() {
    }

    public VB getBinding() {
        return binding;
    }
}
