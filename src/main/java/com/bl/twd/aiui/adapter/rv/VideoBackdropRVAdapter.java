/*
 * Shows background video frames, loaded by Glide from each bean's url, in item_video_backdrop
 * cells with a select_iv mark on the chosen one. setSelectedPosition moves the selection and
 * rebinds the two affected cells, while getSelectedItem and findPosition let the host read the
 * choice or restore it for a known backdrop.
 */
package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Background videos, shown by a frame; -1 means none is selected.
 */
public class VideoBackdropRVAdapter extends BaseQuickAdapter<VideoBackdropBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public VideoBackdropRVAdapter() {
        super(R.layout.item_video_backdrop);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Null while nothing is selected.
     */
    public VideoBackdropBean getSelectedItem() {
        // Checking for a negative index keeps -1 from reaching getItem; after
        // setSelectedPosition(3) it returns item 3.
        return selectedPosition < 0 ? null : getItem(selectedPosition);
    }

    /**
     * Position of an equal backdrop, -1 when the list has none.
     */
    public int findPosition(VideoBackdropBean bean) {
        // Passing the result to setSelectedPosition restores an earlier choice; a -1 result leaves
        // nothing selected.
        return getItemPosition(bean);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoBackdropBean bean) {
        ImageView frameIv = holder.getView(R.id.iv);
        Glide.with(frameIv).load(bean.getUrl()).into(frameIv);
        // The mark is set on every bind, so a recycled cell that lost the selection hides it
        // again.
        holder.setVisible(R.id.select_iv, getItemPosition(bean) == selectedPosition);
    }
}
