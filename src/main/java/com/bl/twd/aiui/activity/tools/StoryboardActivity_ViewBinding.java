/*
 * Binds a StoryboardActivity's views into its fields and routes taps on six buttons to its
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each required view by
 * id and fails as soon as one is missing. It keeps the clickable views so that unbind can remove
 * their listeners. unbind may run once only; a second call throws.
 */
package com.bl.twd.aiui.activity.tools;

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

public class StoryboardActivity_ViewBinding implements Unbinder {
    private StoryboardActivity target;

    /**
     * The clickable views are held here so unbind can clear their listeners. The four field views
     * are reached through target instead.
     */
    private View addUpTvView;

    private View addDownTvView;

    private View tvEditView;

    private View makeDelTvView;

    private View makeUpTvView;

    private View makeDownTvView;

    @UiThread
    public StoryboardActivity_ViewBinding(StoryboardActivity target) {
        // With no source view given, the window's decor view is searched, so every id must be
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryboardActivity_ViewBinding(final StoryboardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mMenuLl'", LinearLayout.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_up_tv, "method 'onViewClicked'");
        addUpTvView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
        // thread, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six buttons call the same onViewClicked, passing the tapped view as the
                // argument.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_down_tv, "method 'onViewClicked'");
        addDownTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_del_tv, "method 'onViewClicked'");
        makeDelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_up_tv, "method 'onViewClicked'");
        makeUpTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_down_tv, "method 'onViewClicked'");
        makeDownTvView = view;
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
        StoryboardActivity target = this.target;
        // target is cleared first, so a second unbind stops here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mMenuLl = null;
        target.mRootLl = null;
        target.mRv = null;

        // Removing the listeners releases the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        addUpTvView.setOnClickListener(null);
        addUpTvView = null;
        addDownTvView.setOnClickListener(null);
        addDownTvView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        makeDelTvView.setOnClickListener(null);
        makeDelTvView = null;
        makeUpTvView.setOnClickListener(null);
        makeUpTvView = null;
        makeDownTvView.setOnClickListener(null);
        makeDownTvView = null;
    }
}
