/*
 * Read-only list of sample texts: each VideoTextExampleBean row shows only its title in a single
 * TextView, and the adapter keeps no state of its own.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.VideoTextExampleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CartoonCopySampleAdapter extends BaseQuickAdapter<VideoTextExampleBean, CartoonCopySampleAdapter.Holder> {
    public CartoonCopySampleAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    /**
     * The TextView is resolved once per holder, so binding only sets the text.
     */
    public static class Holder extends BaseViewHolder {
        private final TextView textTv = findView(R.id.tv);
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(@NonNull Holder holder, VideoTextExampleBean item) {
        holder.textTv.setText(item.getTitle());
    }
}
