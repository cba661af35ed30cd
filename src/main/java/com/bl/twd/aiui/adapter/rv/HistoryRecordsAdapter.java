package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.db.entity.HistoryRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u7105u8a16u9185u5d7fu7be7u501cu79ae;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordsAdapter
        extends BaseQuickAdapter<HistoryRecord, HistoryRecordsAdapter.HistoryViewHolder>
        implements u7105u8a16u9185u5d7fu7be7u501cu79ae {

    /**
     * One formatter and one Date are shared across binds. This is safe only because binding runs
     * on the UI thread, since SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    private Date date = new Date();

    public HistoryRecordsAdapter() {
        super(R.layout.item_history_records);
        刢獔砒佧鰑婫鯵(R.id.item_history_delete);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder holder, HistoryRecord historyRecord) {
        TextView contentText = holder.getView(R.id.item_history_content);
        TextView timeText = holder.getView(R.id.item_history_time);

        contentText.setText(historyRecord.content);
        // historyRecord.time is used as epoch milliseconds, as Date.setTime expects.
        date.setTime(historyRecord.time);
        timeText.setText(dateFormat.format(date));
    }

    static class HistoryViewHolder extends BaseViewHolder {

        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }

    }
}
