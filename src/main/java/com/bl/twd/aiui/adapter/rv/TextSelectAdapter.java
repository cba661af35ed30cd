package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

/**
 * Single-choice text options such as output formats; the first one is selected at the start.
 * A layout passed in must have content_tv.
 */
public class TextSelectAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public TextSelectAdapter() {
        this(R.layout.item_text_select_style);
    }

    public TextSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    public TextBean getSelectedItem() {
        return getItem(selectedPosition);
    }

    /**
     * The selected format as a file extension, e.g. "MP4" gives ".mp4".
     */
    public String getExtension() {
        return "." + getSelectedItem().title.toLowerCase(Locale.ROOT);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setText(R.id.content_tv, bean.title);
        holder.getView(R.id.content_tv).setSelected(getItemPosition(bean) == selectedPosition);
    }
}
