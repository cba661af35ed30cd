/*
 * Lists font names with one selected, and returns the id, the name and the full url of the
 * selected font. The url is the prefix set by setPrefixUrl joined to the font's own url, so the
 * prefix must be set before getFontUrl is read.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.FontBean;
import com.bl.twd.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Subtitle fonts; the getters describe the selected font. Font urls are relative to the prefix
 * the list came with.
 */
public class FontAdapter extends BaseQuickAdapter<FontBean, BaseViewHolder> {
    private String prefixUrl = "";
    private int selectedPosition = 0;

    public FontAdapter() {
        super(R.layout.item_text5);
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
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
     * Empty when the font has no url.
     */
    public String getFontUrl() {
        String url = getItem(selectedPosition).getUrl();
        // The prefix and the url are joined as they are, with no separator: prefix "a/" and url
        // "b.ttf" give "a/b.ttf".
        return StringUtil.isEmpty(url) ? "" : prefixUrl + url;
    }

    public String getFontName() {
        // Like the other getters, this throws on an empty list, because position 0 is then out of
        // range.
        return getItem(selectedPosition).getName();
    }

    public String getFontId() {
        return getItem(selectedPosition).getId();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FontBean font) {
        holder.setText(R.id.tv, font.getName());
        holder.getView(R.id.tv).setSelected(getItemPosition(font) == selectedPosition);
    }
}
