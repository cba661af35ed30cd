/*
 * Shows SortInfo titles with a collect icon and can narrow the list to titles that contain a
 * keyword. setData keeps a full copy in allItems, and search rebuilds the shown list from that
 * copy. A later search with a wider keyword therefore brings entries back.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AI creation entries found by search. The collect icon is selected while the entry is in the
 * collected list stored under COLLECT_DATA.
 */
public class AiCreationAdapter extends BaseListAdapter<SortInfo> {
    private final List<SortInfo> allItems = new ArrayList<>();

    public AiCreationAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<SortInfo> list) {
        // super.setData copies the list, so the shown list and allItems are separate and filtering
        // the shown list leaves allItems whole.
        super.setData(list);
        allItems.clear();
        allItems.addAll(list);
    }

    /**
     * Shows only the entries whose title contains the keyword.
     */
    public void search(String keyword) {
        getData().clear();
        for (SortInfo info : allItems) {
            // Matching is case-sensitive. An entry with a null title is never shown after a
            // search, whatever the keyword.
            if (info.title != null && info.title.contains(keyword)) {
                getData().add(info);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AiCreationViewHolder();
    }

    private final class AiCreationViewHolder extends GenericViewHolder {
        private final TextView titleTv;
        private final ImageView collectIv;

        private AiCreationViewHolder() {
            super(R.layout.item_ai_creation);
            titleTv = findViewById(R.id.title_tv);
            collectIv = findViewById(R.id.collect_iv);
        }

        @Override
        public void bindData(int position) {
            SortInfo info = getItem(position);
            titleTv.setText(info.title);
            // The stored collection is parsed again on every bind, so a change to it shows once
            // the row is rebound. contains compares entries with SortInfo.equals.
            List<SortInfo> collected = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
            collectIv.setSelected(collected.contains(info));
        }
    }
}
