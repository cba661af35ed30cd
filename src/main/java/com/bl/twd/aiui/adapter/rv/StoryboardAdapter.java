/*
 * Binds storyboard shots to item_storyboard rows and keeps one selected index. selectItem moves
 * that index and redraws the old and new rows, and convert marks the image selected when the
 * bean's list position equals the index.
 */
package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Storyboard shots of a work (image and title); at most one is selected, -1 when none is.
 */
public class StoryboardAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedIndex = -1;

    public StoryboardAdapter() {
        super(R.layout.item_storyboard);
    }

    public void selectItem(int position) {
        int old = selectedIndex;
        selectedIndex = position;
        // Both rows are rebound so the previous shot loses its selected state and the new one
        // gains it; moving from 2 to 5 rebinds rows 2 and 5.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setText(R.id.tv, bean.title);
        ImageView imageIv = holder.getView(R.id.iv);
        // The position is looked up from the bean, so the flag follows the data order rather than
        // the recycled holder.
        imageIv.setSelected(getItemPosition(bean) == selectedIndex);
        Glide.with(imageIv).load(bean.imgUrl).into(imageIv);
    }
}
