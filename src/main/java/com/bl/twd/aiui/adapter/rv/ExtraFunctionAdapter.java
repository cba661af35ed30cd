package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.OriginalExtraInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Rewrite modes of the pseudo-original screen; the card (item_ll) is the clickable child and is
 * drawn selected while its item is.
 */
public class ExtraFunctionAdapter extends BaseQuickAdapter<OriginalExtraInfo, BaseViewHolder> {

    public ExtraFunctionAdapter() {
        super(R.layout.item_original_extra);
        addChildClickViewIds(R.id.item_ll);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OriginalExtraInfo info) {
        holder.setImageResource(R.id.iv, info.getIconRes())
                .setText(R.id.tv, info.getExtraText());
        holder.getView(R.id.item_ll).setSelected(info.isSelect());
    }
}
