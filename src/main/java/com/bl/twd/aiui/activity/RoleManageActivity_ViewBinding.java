/*
 * Fills RoleManageActivity's four view fields from the window's view tree and sends clicks on the
 * "new" text view to onViewClicked through a debouncing listener. unbind clears the target first,
 * so a second call throws, then nulls the fields and removes the listener.
 */
package com.bl.twd.aiui.activity;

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

public class RoleManageActivity_ViewBinding implements Unbinder {
    private RoleManageActivity target;

    private View newTvView;

    @UiThread
    public RoleManageActivity_ViewBinding(RoleManageActivity target) {
        // The decor view lets the lookups reach every id in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoleManageActivity_ViewBinding(final RoleManageActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // tv_new is both a field and a click source, so it is looked up once without a type, cast
        // for mNewTv, and the untyped reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_new, "field 'mNewTv' and method 'onViewClicked'");
        target.mNewTv = Utils.castView(view, R.id.tv_new, "field 'mNewTv'", TextView.class);
        newTvView = view;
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
        RoleManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRv = null;
        target.mNewTv = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        newTvView.setOnClickListener(null);
        newTvView = null;
    }
}
