/*
 * Binds each money-making strategy to an item_make_money_strategy row, with its name as text and
 * its QR code image loaded by Glide from the bean's qrcode value. Taps on the tips and go views
 * reach the host through the child click listener, not the row click.
 */
package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.MakeMoneyStrategyBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Money-making strategies: name and QR code, with the tips
 * (err_tv) and go (go_make_money_tv) buttons as clickable children.
 */
public class MakeMoneyStrategyAdapter extends BaseQuickAdapter<MakeMoneyStrategyBean, BaseViewHolder> {

    public MakeMoneyStrategyAdapter() {
        super(R.layout.item_make_money_strategy);
        // Only ids registered here raise child clicks; any other view in the row gives no child
        // callback.
        addChildClickViewIds(R.id.err_tv, R.id.go_make_money_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MakeMoneyStrategyBean bean) {
        holder.setText(R.id.tv_name, bean.getName());
        ImageView qrcodeIv = holder.getView(R.id.iv);
        Glide.with(qrcodeIv).load(bean.getQrcode()).into(qrcodeIv);
    }
}
