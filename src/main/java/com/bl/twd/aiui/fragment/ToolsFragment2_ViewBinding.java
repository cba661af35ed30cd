/*
 * Binds the views that ToolsFragment2 declares with @BindView. It looks up each id in the given
 * source view and stores the view in the fragment's matching field. unbind clears those fields and
 * drops the fragment reference.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class ToolsFragment2_ViewBinding implements Unbinder {
    private ToolsFragment2 target;

    @UiThread
    public ToolsFragment2_ViewBinding(ToolsFragment2 target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the source layout, naming the field in
        // the message. The typed variant also fails if the view is not a RecyclerView.
        target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.aiToolsRv = Utils.findRequiredViewAsType(source, R.id.ai_tools_rv, "field 'aiToolsRv'", RecyclerView.class);
        target.textPolishingRv = Utils.findRequiredViewAsType(source, R.id.text_polishing_rv, "field 'textPolishingRv'", RecyclerView.class);
        target.mFormatConvertRv = Utils.findRequiredViewAsType(source, R.id.format_convert_rv, "field 'mFormatConvertRv'", RecyclerView.class);
        target.mAIHelpWriteRv = Utils.findRequiredViewAsType(source, R.id.ai_help_write_rv, "field 'mAIHelpWriteRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolsFragment2 target = this.target;
        // A second unbind fails here, because the first call nulled target. Each binding instance
        // can therefore be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.aiToolsRv = null;
        target.textPolishingRv = null;
        target.mFormatConvertRv = null;
        target.mAIHelpWriteRv = null;
    }
}
