/*
 * Shows the tool category tabs. Selection is kept on each ToolsTypeBean's selected flag instead of
 * in the adapter. selectPosition changes those flags and refreshes only the rows whose flag
 * actually changed. A selected row draws bold 22sp text and shows its underline.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.twd.R;
import com.bl.twd.network.bean.ToolsTypeBean;

import java.util.List;

public class ToolsLeftAdapter extends BaseListAdapter<ToolsTypeBean> {

    /**
     * The layout inflated by every holder. Both constructors assign it before any holder can be
     * created.
     */
    private int layoutResId = -1;

    public ToolsLeftAdapter(@NonNull Context context) {
        super(context);
        layoutResId = R.layout.item_tools_left;
    }

    public ToolsLeftAdapter(@NonNull Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder();
    }

    public void selectPosition(int position) {
        // Suppose row 1 is selected and selectPosition(3) is called. Row 1 goes from true to false
        // and row 3 from false to true, and only those two rows are notified. An index outside the
        // list clears every flag.
        for (int i = 0; i < getItemCount(); i++) {
            ToolsTypeBean bean = getData().get(i);
            if (bean.selected != (position == i)) {
                bean.selected = position == i;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<ToolsTypeBean> data) {
        super.setNewData(data);
    }

    private final class ToolViewHolder
            extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {

        private final TextView titleTv;
        private final ImageView lineIv;

        private ToolViewHolder() {
            // Inflates the layout chosen at construction, so one adapter class can serve different
            // item layouts.
            super(layoutResId);
            titleTv = findViewById(R.id.title_tv);
            lineIv = findViewById(R.id.line_iv);
        }

        @Override
        public void bindData(int position) {
            ToolsTypeBean toolsTypeBean = getItem(position);
            titleTv.setText(toolsTypeBean.getName());

            if (toolsTypeBean.selected) {
                titleTv.setTypeface(null, Typeface.BOLD);
                // setTextSize(float) takes sp units.
                titleTv.setTextSize(22);
                lineIv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setTextSize(15);
                titleTv.setTypeface(null, Typeface.NORMAL);
                // INVISIBLE keeps the underline's space, so selected and unselected rows keep the
                // same layout.
                lineIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
