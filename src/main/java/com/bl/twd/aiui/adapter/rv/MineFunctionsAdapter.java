/*
 * Shows a list of entry titles taken from TextBean items, with a divider line under every entry
 * except the last.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MineFunctionsAdapter extends BaseQuickAdapter<TextBean, MineFunctionsAdapter.MineFunctionsViewHolder> {
    public MineFunctionsAdapter() {
        super(R.layout.item_mine_functions);
    }

    @Override
    protected void convert(@NonNull MineFunctionsViewHolder holder, TextBean item) {
        TextView mineFunctionsTitle = holder.getView(R.id.mine_functions_title);
        View mineFunctionsLine = holder.getView(R.id.mine_functions_line);
        // Only the final row drops its divider: with 3 items, positions 0 and 1 show the line and
        // position 2 hides it. The else branch is needed because a recycled row may still have its
        // line hidden.
        if(getItemPosition(item) == getItemCount()-1){
            mineFunctionsLine.setVisibility(View.GONE);
        }else {
            mineFunctionsLine.setVisibility(View.VISIBLE);
        }
        mineFunctionsTitle.setText(item.title);
    }

    static class MineFunctionsViewHolder extends BaseViewHolder {

        public MineFunctionsViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
