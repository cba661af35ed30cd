package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.LuxuryCar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Luxury car video templates: a frame of the template video, its name and length, and the create
 * button (luxury_car_create) as clickable child.
 */
public class LuxuryCarAdapter extends BaseQuickAdapter<LuxuryCar, BaseViewHolder> {

    public LuxuryCarAdapter() {
        super(R.layout.item_luxury_car);
        addChildClickViewIds(R.id.luxury_car_create);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LuxuryCar car) {
        holder.setText(R.id.tv_name, car.getTemplateName())
                .setText(R.id.tv_desc, car.getDuration() + "s");
        ImageView coverIv = holder.getView(R.id.iv);
        Glide.with(coverIv).load(car.getTemplateUrl()).into(coverIv);
    }
}
