/*
 * Shows each saved HistoryRecord's content text in an item_records row. Implementing
 * LoadMoreModule gives the adapter the library's load-more support, so the host can append later
 * pages to the same data.
 */
package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.db.entity.HistoryRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Favourite records, paged by load-more; the bubble (content_ll) takes child long clicks.
 */
public class RecordsAdapter extends BaseQuickAdapter<HistoryRecord, BaseViewHolder> implements LoadMoreModule {

    public RecordsAdapter() {
        super(R.layout.item_records);
        // Long presses on the content_ll bubble, not the whole row, reach the child long-click
        // listener.
        addChildLongClickViewIds(R.id.content_ll);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryRecord record) {
        holder.setText(R.id.content_tv, record.content);
    }
}
