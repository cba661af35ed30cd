/*
 * Shows HistoryRecord rows with their content and formatted time, and supports paged loading
 * through LoadMoreModule. The delete view is registered as a child-click target, so taps on it go
 * to the host's child-click listener rather than the row click.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.db.entity.HistoryRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordsAdapter
        extends BaseQuickAdapter<HistoryRecord, HistoryRecordsAdapter.HistoryViewHolder>
        implements LoadMoreModule {

    /**
     * One formatter and one Date are reused for every row; convert resets the Date's millis before
     * each format call. The pattern puts three spaces between the date and the time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    private Date date = new Date();

    public HistoryRecordsAdapter() {
        super(R.layout.item_history_records);
        addChildClickViewIds(R.id.item_history_delete);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder holder, HistoryRecord historyRecord) {
        TextView contentText = holder.getView(R.id.item_history_content);
        TextView timeText = holder.getView(R.id.item_history_time);

        contentText.setText(historyRecord.content);
        // time is read as milliseconds since the epoch and shown in the device's default time
        // zone.
        date.setTime(historyRecord.time);
        timeText.setText(dateFormat.format(date));
    }

    static class HistoryViewHolder extends BaseViewHolder {

        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }

    }
}
