/*
 * Paints each swatch's background with the colour parsed from the item's title.
 */
package com.bl.twd.aiui.adapter.rv;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Colour swatches; each item's title is a colour string such as "#ffffff".
 */
public class ColorAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names, and throws
        // IllegalArgumentException on any other text.
        holder.setBackgroundColor(R.id.iv, Color.parseColor(bean.title));
    }
}
