/*
 * Fills each item_send_bottom cell with the bean's image resource and title. It keeps no state and
 * registers no child clicks, so taps arrive only through the plain item click listener.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.SendBottomBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Actions under the chat input (icon and title).
 */
public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, BaseViewHolder> {

    public SendBottomAdapter() {
        super(R.layout.item_send_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SendBottomBean bean) {
        // getSendBottomPic is passed as a resource id, so it must name a drawable of the app.
        holder.setImageResource(R.id.iv, bean.getSendBottomPic())
                .setText(R.id.tv, bean.getSendBottomTitle());
    }
}
