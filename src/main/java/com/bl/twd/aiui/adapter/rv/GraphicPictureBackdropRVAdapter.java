/*
 * Supplies background tiles for a RecyclerView. Each TextBean becomes a tile whose background is
 * the bean's imgId resource, except an entry with id -1, which instead shows an add label over a
 * fixed color. The adapter keeps one selected position, starting at 0, which callers change
 * through setSelectedPosition and read back through getSelectedItem.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

/**
 * 图文推文 背景颜色 Adapter
 */
public class GraphicPictureBackdropRVAdapter extends BaseQuickAdapter<TextBean, GraphicPictureBackdropRVAdapter.ViewHolder> {
    /**
     * Starts at the first tile, so getSelectedItem returns item 0 before any selection is made.
     */
    private int selectedPosition = 0;

    public GraphicPictureBackdropRVAdapter() {
        super(R.layout.item_graphic_picture_backdrop);
    }

    public TextBean getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, TextBean item) {
        // An id of -1 marks the add entry, and its imgId is not used.
        if (item.id==-1){
            holder.addImageText.setVisibility(View.VISIBLE);
            holder.backgroundImage.setBackgroundResource(R.color.backgroud7);
        }else {
            holder.addImageText.setVisibility(View.GONE);
            holder.backgroundImage.setBackgroundResource(item.imgId);
        }
    }

    /**
     * Positions outside 0..itemCount-1 and repeats of the current position are ignored. Otherwise
     * both the new row and the previous row are rebound so that they redraw.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            if (selectedPosition == position) {
                return;
            }
            int lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            if (lastSelectedPosition >= 0 && lastSelectedPosition < getItemCount()) {
                notifyItemChanged(lastSelectedPosition);
            }
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        private final ImageView backgroundImage;
        private final TextView addImageText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addImageText = findView(R.id.add_image_tv);
            backgroundImage = findView(R.id.bg_iv);
        }
    }
}
