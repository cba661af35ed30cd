/*
 * Binds TextBean menu rows, each with a title, optional content text and an icon. For ids 1 and 2,
 * once a ChargeInfo has been set, the title is replaced by a maximum derived from it. Setting or
 * replacing the ChargeInfo does not refresh rows already shown.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MineMenuAdapter extends BaseQuickAdapter<TextBean, MineMenuAdapter.MenuViewHolder> {

    private ChargeInfo chargeInfo;

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    @Override
    protected void convert(@NonNull MineMenuAdapter.MenuViewHolder holder, TextBean bean) {

        int id = bean.id;
        // Id 1 parses the quantity and lets ChargeInfo format it as a duration. A non-numeric
        // quantity throws NumberFormatException.
        if (id == 1 && chargeInfo != null) {
            int videoLen = Integer.parseInt(chargeInfo.getQuantity());
            String videoDuration = chargeInfo.getVideoDuration(videoLen);
            holder.titleTv.setText(String.format("最高%s", videoDuration));
        } else if (id == 2) {
            if (chargeInfo != null) {
                int picCount = Integer.parseInt(chargeInfo.getQuantity());
                String aiimgQuantity = chargeInfo.aiimg_num;
                // The picture maximum is aiimg_num times quantity. For example, quantity "10" and
                // aiimg_num "4" give "最高40张".
                picCount = Integer.parseInt(aiimgQuantity) * picCount;
                holder.titleTv.setText(String.format("最高%s张", picCount));
            } else {
                // Without charge info, the row falls back to the bean's own title.
                holder.titleTv.setText(bean.title);
            }
        } else {
            holder.titleTv.setText(bean.title);
        }

        // Empty text clears the content view. The layout may also lack content_tv.
        if (holder.contentTv != null) {
            holder.contentTv.setText(StringUtil.isNotEmpty(bean.text) ? bean.text : "");
        }

        // Loads the bean's image id into the icon, scaled with fit-center.
        ImageLoader.with(getContext())
                .fitCenter()
                .load(bean.imgId)
                .into(holder.iconIv);
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old titles until rebound.
     */
    public void setChargeInfo(ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public MineMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    static class MenuViewHolder extends BaseViewHolder {

        /**
         * These field initializers run after super(itemView), so itemView is already set when
         * findView runs.
         */
        private final TextView titleTv = findView(R.id.tv);
        private final ImageView iconIv = findView(R.id.iv);
        private final TextView tipTv = findView(R.id.tv_tip);
        private final TextView contentTv = findView(R.id.content_tv);

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
