/*
 * Base fragment that inflates its ViewBinding from the generic type argument and exposes it
 * through getBinding. It then calls the initView hook once the view exists. If inflation throws,
 * the message is logged and the superclass view is returned instead.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.callback.ChatViewHolderFactory;
import com.bl.twd.callback.ViewInjector;
import com.bl.twd.listener.ChatItemListener;
import com.dylanc.viewbinding.base.ViewBindingUtil;

import com.bl.twd.utils.Logger;

/**
 * Subclasses pick the binding class through VB, which the inflation below reads at runtime.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment implements ChatItemListener, ViewInjector, ChatViewHolderFactory {

    protected VB binding;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        try {
            // Inflates the binding type given as the generic argument
            binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
            return binding.getRoot();
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        // Reached only after inflation failed, and binding stays null, so getBinding and initView
        // code must not assume a binding.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the view is created, so subclasses can read binding views there.
        initView();
    }

    public VB getBinding() {
        return binding;
    }

    /**
     * Default is a no-op, so subclasses override only when they need setup.
     */
    protected void initView(){};
}
