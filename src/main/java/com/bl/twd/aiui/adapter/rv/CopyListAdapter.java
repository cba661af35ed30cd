/*
 * Option chips with one selected position. setSelectedPosition redraws only the old and the new
 * chip, and getSelectedItem returns the bean at that position.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Single-choice option chips (titles); the first one is selected at the start.
 */
public class CopyListAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public CopyListAdapter() {
        super(R.layout.item_text5);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public TextBean getSelectedItem() {
        // With no data, the default position 0 does not exist and this lookup throws.
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setText(R.id.tv, bean.title);
        // Each row's position is found by looking the bean up in the data list, then compared with
        // the selected position.
        holder.getView(R.id.tv).setSelected(getItemPosition(bean) == selectedPosition);
    }
}
