/*
 * Shows a list of TextBean titles with one highlighted row, marked by selected state and white
 * text while other rows use the title colour. The selected index lives in this adapter.
 * setSelectedPosition redraws the old and new rows, and convert compares each bound item's
 * position against the index.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RatioAdapter extends BaseQuickAdapter<TextBean, RatioAdapter.RatioViewHolder> {

    /**
     * Index of the highlighted row. setSelectedPosition stores any value unchecked, and
     * getSelectedItem clamps it into range.
     */
    private int selectedPosition = 0;//默认初始值是0

    public RatioAdapter() {
        super(R.layout.item_video_ratio2);
    }

    public RatioAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TextBean getSelectedItem() {
        // Clamps the stored index before reading. With 3 items, a stored 5 becomes 2 and a stored
        // -4 becomes 0. With no items it ends up as -1.
        if (selectedPosition < 0) selectedPosition = 0;
        if (selectedPosition >= getItemCount())
            selectedPosition = getItemCount() - 1;
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed, so the old row drops its highlight and the new row gains it.
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull RatioViewHolder holder, TextBean textBean) {
        // The item's position is looked up from the item itself so it can be compared with the
        // selected index.
        int p = getItemPosition(textBean);
        if (selectedPosition == p) {
            holder.ratioText.setSelected(true);
            holder.ratioText.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            holder.ratioText.setSelected(false);
            holder.ratioText.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }
        holder.ratioText.setText(textBean.title);
    }

    static class RatioViewHolder extends BaseViewHolder {
        final TextView ratioText;

        public RatioViewHolder(View itemView) {
            super(itemView);
            ratioText = itemView.findViewById(R.id.tv_ratio);
        }
    }
}
