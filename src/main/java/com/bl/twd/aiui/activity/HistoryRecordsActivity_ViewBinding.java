/*
 * Copies HistoryRecordsActivity's three bound views from the layout into its fields and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view. Each
 * lookup throws if its id is missing or the view has a different type.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class HistoryRecordsActivity_ViewBinding implements Unbinder {
    private HistoryRecordsActivity target;

    @UiThread
    public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
        target.recordsList = Utils.findRequiredViewAsType(source, R.id.advanced_original_records_list, "field 'recordsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRecordsActivity target = this.target;
        // A binding can be unbound only once. target is set to null here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitle = null;
        target.recordsList = null;
    }
}
