/*
 * Binds AboutActivity's layout views to its fields and sends clicks on twelve views to its
 * onViewClicked(View). The constructor looks each view up in the source view, stores five of them
 * in the activity's fields, and keeps each clickable view in a private field of its own. unbind
 * later uses those private fields to detach the listeners and clears every reference. unbind may
 * run only once per binding.
 */
package com.bl.twd.aiui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards is what marks the binding as cleared.
     */
    private AboutActivity target;

    /**
     * This and the following View fields are kept only so unbind can remove each click listener
     * and drop the view.
     */
    private View backIvView;

    private View userStatementLlView;

    private View personalLlView;

    private View privacyLlView;

    private View publicityLlView;

    private View evaLlView;

    private View contactLlView;

    private View shareSdkLlView;

    private View versionLlView;

    private View logLlView;

    private View icpTvView;

    private View logoView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Binds against the window's decor view, so ids are searched in the whole window. The
        // content view must already be set, or the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // Scratch reference reused for every click target in turn.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted description names the field in that message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
        // Views that are both a field and a click target are looked up once as a plain View.
        // castView then checks their type, and the same object goes into the activity field and
        // into versionLlView.
        view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
        target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
        versionLlView = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same handler, passing the clicked view so the activity
                // can tell the rows apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_log_ll, "field 'mLogLl' and method 'onViewClicked'");
        target.mLogLl = Utils.castView(view, R.id.m_log_ll, "field 'mLogLl'", LinearLayout.class);
        logLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on, the views are bound for clicks only: they have no activity field and are
        // reachable solely through these private fields.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
        userStatementLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_personal_ll, "method 'onViewClicked'");
        personalLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
        privacyLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_publicity_ll, "method 'onViewClicked'");
        publicityLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
        evaLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
        contactLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
        shareSdkLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ICP text and the logo are click targets too, routed to the same handler.
        view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
        icpTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
        logoView = view;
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
        AboutActivity target = this.target;
        // A second unbind fails loudly instead of calling setOnClickListener on views already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so any later call hits the check above.
        this.target = null;

        // Drops the activity's view fields so it holds no views after unbinding.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mVersionNumTv = null;
        target.mVersionLl = null;
        target.mLogLl = null;

        // Each listener captures target, so it is removed before the field is nulled; otherwise
        // the view would keep the activity reachable.
        backIvView.setOnClickListener(null);
        backIvView = null;
        userStatementLlView.setOnClickListener(null);
        userStatementLlView = null;
        personalLlView.setOnClickListener(null);
        personalLlView = null;
        privacyLlView.setOnClickListener(null);
        privacyLlView = null;
        publicityLlView.setOnClickListener(null);
        publicityLlView = null;
        evaLlView.setOnClickListener(null);
        evaLlView = null;
        contactLlView.setOnClickListener(null);
        contactLlView = null;
        shareSdkLlView.setOnClickListener(null);
        shareSdkLlView = null;
        versionLlView.setOnClickListener(null);
        versionLlView = null;
        logLlView.setOnClickListener(null);
        logLlView = null;
        icpTvView.setOnClickListener(null);
        icpTvView = null;
        logoView.setOnClickListener(null);
        logoView = null;
    }
}
