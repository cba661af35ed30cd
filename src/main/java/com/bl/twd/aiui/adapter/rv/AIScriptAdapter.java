/*
 * Tiles showing each TextBean's image resource and title. The layout given to the constructor must
 * contain the ids iv and title_tv, since every bind sets both.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Tool tiles (icon and title); the caller passes the tile layout.
 */
public class AIScriptAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public AIScriptAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setImageResource(R.id.iv, bean.imgId)
                .setText(R.id.title_tv, bean.title);
    }
}
