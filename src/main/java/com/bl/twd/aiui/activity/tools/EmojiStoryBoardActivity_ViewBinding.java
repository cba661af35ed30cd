/*
 * Connects an EmojiStoryBoardActivity to its layout with ButterKnife, and later disconnects it.
 * The constructor looks up each required view by ID in the given root and stores five of them in
 * the activity's fields. It attaches one debounced click listener to each of five views, and every
 * listener forwards to the activity's single onViewClicked method. unbind reverses both steps and
 * may be called only once per binding.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.twd.R;

public class EmojiStoryBoardActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only while the bindings are live; unbind clears it first, so this is also the flag
     * that catches a second unbind.
     */
    private EmojiStoryBoardActivity target;

    /**
     * These references exist so unbind can detach the listeners. For the edit, up, down and delete
     * views they are the only references, because the activity has no field for those views.
     */
    private View aiMatchingView;
    private View editView;
    private View makeUpView;
    private View makeDownView;
    private View makeDelView;

    @UiThread
    public EmojiStoryBoardActivity_ViewBinding(EmojiStoryBoardActivity activity) {
        // Uses the window's decor view as the search root, so IDs are resolved across the whole
        // window content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EmojiStoryBoardActivity_ViewBinding(final EmojiStoryBoardActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // aiMatching is both a field and a click target. It is fetched once as a plain View and
        // then cast, so the same object backs both the typed field and the listener reference.
        View view = Utils.findRequiredView(source, R.id.ai_matching, "field 'aiMatching' and method 'onViewClicked'");
        target.aiMatching = Utils.castView(view, R.id.ai_matching, "field 'aiMatching'", TextView.class);
        aiMatchingView = view;
        // Every listener calls the same onViewClicked, so the View passed in is the only way the
        // activity can tell which of the five was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mMenuLl'", LinearLayout.class);
        // The string passed here is used only in the error message if the ID is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_up_tv, "method 'onViewClicked'");
        makeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_down_tv, "method 'onViewClicked'");
        makeDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_del_tv, "method 'onViewClicked'");
        makeDelView = view;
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
        EmojiStoryBoardActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.aiMatching = null;
        target.mRv = null;
        target.mMenuLl = null;

        // Each anonymous listener captures target, so clearing it stops these views from keeping
        // the activity reachable.
        aiMatchingView.setOnClickListener(null);
        aiMatchingView = null;
        editView.setOnClickListener(null);
        editView = null;
        makeUpView.setOnClickListener(null);
        makeUpView = null;
        makeDownView.setOnClickListener(null);
        makeDownView = null;
        makeDelView.setOnClickListener(null);
        makeDelView = null;
    }
}
