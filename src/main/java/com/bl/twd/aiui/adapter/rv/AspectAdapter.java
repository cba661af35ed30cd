/*
 * Aspect-ratio titles with one marked as selected; setSelected redraws only the old and the new
 * row.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Crop aspect ratios; the first one is selected at the start.
 */
public class AspectAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public AspectAdapter() {
        super(R.layout.item_video_ratio2);
    }

    public void setSelected(int position) {
        // Both rows are notified so the old mark clears and the new one shows. Selecting the
        // current row just redraws it twice.
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public TextBean getSelectedAspect() {
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setText(R.id.tv_ratio, bean.title);
        holder.getView(R.id.tv_ratio).setSelected(getItemPosition(bean) == selectedPosition);
    }
}
