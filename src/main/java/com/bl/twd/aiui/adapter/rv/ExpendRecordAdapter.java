/*
 * Fills each consumption-record row with its description, its coins and its time.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.Bills;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Consumption records: what was used, the coins spent and when.
 */
public class ExpendRecordAdapter extends BaseQuickAdapter<Bills.HistoryBean, BaseViewHolder> {

    public ExpendRecordAdapter() {
        super(R.layout.item_expend_record);
    }

    /**
     * The library calls this on every bind, so a recycled row gets all three texts rewritten.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Bills.HistoryBean bean) {
        holder.setText(R.id.title_tv, bean.getDescinfo())
                .setText(R.id.coins_tv, bean.getCoins())
                .setText(R.id.time_tv, bean.getTime());
    }
}
