/*
 * Lists painting styles with one highlighted row, tracked by selectedPosition and drawn by making
 * bg_select_iv visible on that row. Selection can be set by position, by style ID string, or by a
 * numeric ID parsed from a string. The ID and position paths both go through setSelectedPosition,
 * which rebinds the new and the old row. An entry whose ID equals MORE_ID also shows more_iv, and
 * getSelectedItem falls back to the first item when the stored position is out of range.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.utils.Logger;
import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CartoonTweetStyleAdapter extends BaseQuickAdapter<PaintingStyleBean, CartoonTweetStyleAdapter.Holder> {
    /**
     * Items with this ID show the more_iv indicator; every other item hides it.
     */
    public final static int MORE_ID = -999;
    /**
     * Starts at 0, so the first item is highlighted before any selection call. selectByStyleId can
     * set it to -1, and then no row is highlighted.
     */
    private int selectedPosition = 0;

    public CartoonTweetStyleAdapter() {
        super(R.layout.item_cartoom_tweet_style);
    }

    /**
     * With 5 items and selectedPosition -1 (after a failed selectByStyleId), this returns item 0.
     * Callers therefore get a style even when nothing is highlighted, and get null only on an
     * empty list.
     */
    public PaintingStyleBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        } else if (getItemCount() > 0) {
            return getItem(0);
        } else {
            return null;
        }
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored and the previous selection is kept.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(position);

        // The old position is range-checked before it is notified, because it may be -1 after
        // selectByStyleId found no match.
        if (lastSelectedPosition >= 0 && lastSelectedPosition < getItemCount()) {
            notifyItemChanged(lastSelectedPosition);
        }
    }

    public PaintingStyleBean selectByStyleId(String models) {
        for (int i = 0; i < getItemCount(); i++) {
            // Items with an empty style ID are skipped, and the first match wins.
            if (StringUtil.isNotEmpty(getItem(i).getStyleId()) && getItem(i).getStyleId().equals(models)) {
                setSelectedPosition(i);
                return getItem(i);
            }
        }
        // No match sets -1 without notifying any row; rows bound after this show no highlight.
        this.selectedPosition = -1;
        return null;
    }

    public int selectById(String style_id) {
        try {
            // A non-numeric string throws, the exception is logged, and the method returns -1, the
            // same result as no match.
            int i = Integer.parseInt(style_id);
            for (int j = 0; j < getItemCount(); j++) {
                if (getItem(j).getId() == i) {
                    setSelectedPosition(j);
                    return j;
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return -1;
    }

    public static class Holder extends BaseViewHolder {
        private final TextView nameTv = findView(R.id.tv);
        private final RoundImageView iconIv = findView(R.id.iv);
        private final ImageView moreIv = findView(R.id.more_iv);
        private final RoundImageView bgSelectIv = findView(R.id.bg_select_iv);

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(@NonNull Holder holder, PaintingStyleBean item) {
        // The item's place in the list is compared with selectedPosition below to decide the
        // highlight.
        int position = getItemPosition(item);
        holder.nameTv.setText(item.getStyleName());
        if (item.getId() == MORE_ID) {
            holder.moreIv.setVisibility(View.VISIBLE);
        } else {
            holder.moreIv.setVisibility(View.GONE);
        }
        // Glide caches the icon on disk and in memory; default_image is shown if loading fails.
        Glide.with(getContext())
                .load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.drawable.default_image)
                .into(holder.iconIv);

        if (position == selectedPosition) {
            holder.bgSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.bgSelectIv.setVisibility(View.INVISIBLE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
