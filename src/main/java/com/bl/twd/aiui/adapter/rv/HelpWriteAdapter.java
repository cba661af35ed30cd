/*
 * Shows TextBean options as chips through BaseQuickAdapter, each with its title, a gradient
 * background when selected and a plain rounded one otherwise.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HelpWriteAdapter
        extends BaseQuickAdapter<TextBean, HelpWriteAdapter.HelpWriteViewHolder> {

    public HelpWriteAdapter() {
        super(R.layout.item_help_write);
    }

    @Override
    protected void convert(@NonNull HelpWriteViewHolder holder, TextBean textBean) {
        // Both branches set a background, so a recycled chip never keeps the previous item's
        // selected look.
        if (textBean.selected) {
            holder.typeText.setBackgroundResource(R.drawable.gradient_ff40c0ff_ff7d48ff_r8);
        } else {
            holder.typeText.setBackgroundResource(R.drawable.rect_23242c_r8);
        }
        holder.typeText.setText(textBean.title);
    }

    /**
     * Caches the single TextView so convert does not look it up on every bind.
     */
    static class HelpWriteViewHolder extends BaseViewHolder {

        private final TextView typeText;

        public HelpWriteViewHolder(@NonNull View view) {
            super(view);
            typeText = findView(R.id.help_write_type);
        }
    }
}
