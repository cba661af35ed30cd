package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Page numbers of the text pages; the page shown in the preview is selected. The given list is
 * the adapter's data.
 */
public class ThumbnailAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public ThumbnailAdapter(List<TextBean> pages) {
        super(R.layout.item_thumbnail, pages);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean page) {
        int position = getItemPosition(page);
        holder.setText(R.id.tv, String.valueOf(position + 1));
        holder.getView(R.id.tv).setSelected(position == selectedPosition);
    }
}
