package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.HomeExampleBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Example videos of a category: cover frame, resource name and example text. The card (item_ll)
 * is the clickable child.
 */
public class CategoryAdapter extends BaseQuickAdapter<HomeExampleBean, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category);
        addChildClickViewIds(R.id.item_ll);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeExampleBean bean) {
        holder.setText(R.id.title_tv, bean.getResource_name())
                .setText(R.id.content_tv, bean.getExample_text());
        ImageView coverIv = holder.getView(R.id.iv);
        Glide.with(coverIv).load(bean.getVideo_url()).into(coverIv);
    }
}
