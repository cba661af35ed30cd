/*
 * Shows a single-choice list of option titles. selectedPosition marks the chosen row through the
 * title view's selected state, and -1 means nothing is chosen.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TextOptionAdapter extends BaseQuickAdapter<TextBean, TextOptionAdapter.TextViewHolder> {

    public int selectedPosition = -1;

    public TextOptionAdapter() {
        super(R.layout.item_text5);
    }

    /**
     * Rebinds all rows so the previously selected row clears its selected state.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull TextOptionAdapter.TextViewHolder holder, TextBean bean) {
        holder.titleTv.setText(bean.title);
        // Compares the stored index with the bean's position in the data to decide the selected
        // state.
        holder.titleTv.setSelected(selectedPosition == getItemPosition(bean));
    }

    public TextOptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    static class TextViewHolder extends BaseViewHolder {

        private final TextView titleTv = findView(R.id.tv);

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
