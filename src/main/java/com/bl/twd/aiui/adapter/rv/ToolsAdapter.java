/*
 * Lists tools by name and sub-name and narrows them by typed text. setData fills both the shown
 * list and allTools, which is a separate full copy. filter clears the shown list and refills it
 * from allTools with tools whose name contains the text, ignoring case. It skips tools whose type
 * is -1. Because allTools is its own list, clearing the shown data never shrinks the set that
 * later filters search.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.twd.R;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsAdapter extends BaseListAdapter<ToolsBean> {
    private int layoutRes = -1;
    List<ToolsBean> allTools = new ArrayList<>();

    public ToolsAdapter(@NonNull Context context) {
        super(context);
        layoutRes = R.layout.item_tools;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsViewHolder();
    }

    public void filter(String text) {
        if (!StringUtil.isEmpty(text)) {
            // Every backslash is removed before matching; for example, "a\b" is searched as "ab".
            text = text.replaceAll("\\\\", "");
        }
        getData().clear();
        // Case-insensitive match of the typed text, taken literally
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(text)));
        // An empty search builds an empty pattern that matches inside any name, so every named
        // tool whose type is not -1 comes back. A search for "ab" would match "TabLe". Tools with
        // an empty name never appear after filtering.
        for (int i = 0; i < allTools.size(); i++) {
            if (!StringUtil.isEmpty(allTools.get(i).getName())) {
                ToolsBean bean = allTools.get(i);
                Matcher m = p.matcher(bean.getName());
                if (m.find()) {
                    // Type -1 tools are left out of filtered results even when their name matches,
                    // although setData shows them until the first filter runs.
                    if (bean.type != -1) {
                        getData().add(bean);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable List<ToolsBean> list) {
        super.setData(list != null ? list : new ArrayList<>());
        // Replaces rather than appends, so each call starts allTools afresh.
        allTools.clear();
        if (list != null) {
            allTools.addAll(list);
        }
    }

    public ToolsAdapter(@NonNull Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    private final class ToolsViewHolder
            extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {
        private final TextView titleTv = (TextView) findViewById(R.id.title_tv);
        private final TextView textTv = (TextView) findViewById(R.id.text_tv);

        /**
         * Inflates whichever layout the constructor chose: item_tools by default, or the layout
         * passed in.
         */
        private ToolsViewHolder() {
            super(layoutRes);
        }

        @Override
        public void bindData(int position) {
            ToolsBean bean = getItem(position);
            titleTv.setText(bean.getName());
            textTv.setText(bean.getSubName());
        }
    }
}
