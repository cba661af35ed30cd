/*
 * Lists each text sample's description in an item_text5 row and tracks one selected position.
 * setSelectedPosition redraws the previously and newly selected rows, and convert sets the text
 * view's selected state where the bean's position matches.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Text-to-image prompt samples; -1 means no sample is selected.
 */
public class TextSamplesRVAdapter extends BaseQuickAdapter<AICopyWritingStyleScaleExample.TextSamplesBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public TextSamplesRVAdapter() {
        super(R.layout.item_text5);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Rebinding the old row first drops its selected state, so only one sample shows as
        // chosen.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AICopyWritingStyleScaleExample.TextSamplesBean bean) {
        holder.setText(R.id.tv, bean.getDesc());
        // Selection is shown on the tv view only, not on the whole row.
        holder.getView(R.id.tv).setSelected(getItemPosition(bean) == selectedPosition);
    }
}
