/*
 * A single-choice list of TextBean titles in which the chosen row shows a check mark.
 * selectedPosition holds the choice, with -1 meaning none. setDataWithSelection replaces the data
 * and the choice together and redraws the whole list, while setSelectedPosition redraws only the
 * old and new rows. Rows use an underline layout by default, and the second constructor can supply
 * a different layout.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;

import java.util.List;

public class TextSelectAdapter2 extends BaseListAdapter<TextBean> {
    private int selectedPosition = -1;
    private String searchText = null;
    private int itemLayoutRes = R.layout.item_text_select_underline;

    public TextSelectAdapter2(Context context) {
        super(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataWithSelection(List<TextBean> list, int selectedPosition) {
        setData(list);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextSelectViewHolder();
    }

    public TextBean getSelectedItem() {
        return getItem(selectedPosition);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        this.selectedPosition = position;
        // Notifying both rows lets the old one hide its mark and the new one show it. For example,
        // moving the choice from 1 to 3 rebinds only rows 1 and 3.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    public TextSelectAdapter2(Context context, int itemLayoutRes) {
        super(context);
        this.itemLayoutRes = itemLayoutRes;
    }

    private final class TextSelectViewHolder
            extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {
        /**
         * Field initializers run after super(itemLayoutRes) returns, so these lookups search a row
         * layout that is already inflated.
         */
        private final TextView contentTv = (TextView) findViewById(R.id.content_tv);
        private final ImageView selectIv = (ImageView) findViewById(R.id.select_iv);

        private TextSelectViewHolder() {
            super(itemLayoutRes);
        }

        @Override
        public void bindData(int position) {
            TextBean textBean = getItem(position);
            contentTv.setText(textBean.title);
            if (selectedPosition == position) {
                selectIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so titles stay aligned whether or not a row is
                // chosen.
                selectIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
