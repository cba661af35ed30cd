/*
 * Lists ChargeInfo products in adapter_vip rows, showing quantity and promotion price, and tracks
 * one selected row. setSelectedPosition rebinds the old and new rows, and convert marks the layout
 * view selected where the item's position matches.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.manager.bean.ChargeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Refuel bag products (quantity and price); -1 means none is selected.
 */
public class VipCenterRefuelingBagRVAdapter extends BaseQuickAdapter<ChargeInfo, BaseViewHolder> {
    private int selectedPosition = -1;

    public VipCenterRefuelingBagRVAdapter() {
        super(R.layout.adapter_vip);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /**
     * Stays -1 until a product is picked.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChargeInfo info) {
        holder.setText(R.id.m_time_tv, info.getQuantity())
                .setText(R.id.m_price_tv, info.getPromotionPrice());
        // The whole layout container takes the selected state, so the entire row is marked rather
        // than a single text.
        holder.getView(R.id.layout).setSelected(getItemPosition(info) == selectedPosition);
    }
}
