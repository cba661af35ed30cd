/*
 * Binds each TextBean to a card row in a BaseQuickAdapter list. The row's background image, head
 * image and caption come straight from the bean's two image resource IDs and its title, and the
 * adapter keeps no state between binds.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AICopyWritingRVAdapter extends BaseQuickAdapter<TextBean,AICopyWritingRVAdapter.Holder> {
    public AICopyWritingRVAdapter() {
        super(R.layout.item_ai_copy_writing);
    }

    public AICopyWritingRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Looks up the three child views once when the holder is built, so convert only sets content
     * on recycled rows.
     */
    public static class Holder extends BaseViewHolder {
        private final TextView nameTv = findView(R.id.name_tv);
        private final ImageView headIv = findView(R.id.head_iv);
        private final ImageView bgIv = findView(R.id.bg_iv);

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(@NonNull Holder holder, TextBean textBean) {
        // imgId2 fills the background view and imgId fills the head view; both are applied as
        // background resources, not as image sources.
        holder.bgIv.setBackgroundResource(textBean.imgId2);
        holder.headIv.setBackgroundResource(textBean.imgId);
        holder.nameTv.setText(textBean.title);
    }
}
