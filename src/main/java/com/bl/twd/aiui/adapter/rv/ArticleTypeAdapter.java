/*
 * Renders ArticleTypeBean items as a strip of tabs in which one position at a time is drawn as
 * selected, starting with position 0. setSelectedPosition records the new index and asks for only
 * the old and new rows to be redrawn. bindData compares each row's position with selectedPosition
 * to choose the selected flag, the text color and the icon URL to load.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.network.bean.ArticleTypeBean;
import com.bl.twd.utils.GsonUtils;

import com.bl.twd.utils.Logger;

public class ArticleTypeAdapter extends BaseListAdapter<ArticleTypeBean> {

    /**
     * This layout is passed to every holder; the second constructor swaps it, so any replacement
     * layout must provide the content_tv, iv and item_ll ids.
     */
    private int layoutId = R.layout.item_article_type;
    private int selectedPosition = 0;
    /**
     * The row last drawn as selected, kept so that a change refreshes two items instead of the
     * whole list.
     */
    private int lastPosition = 0;

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    public ArticleTypeAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int position) {
        // The old row is refreshed before lastPosition moves on. Moving from 1 to 3 therefore
        // redraws rows 1 and 3, while choosing the current row again redraws only that row.
        this.selectedPosition = position;
        notifyItemChanged(lastPosition);
        lastPosition = selectedPosition;
        notifyItemChanged(lastPosition);
    }

    /**
     * 创建VH item布局代码
     */
    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleTypeViewHolder();
    }

    private final class ArticleTypeViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {
        private final TextView contentView;
        private final ImageView iconView;
        private final LinearLayout itemLayout;

        {
            contentView = (TextView) findViewById(R.id.content_tv);
            iconView = (ImageView) findViewById(R.id.iv);
            itemLayout = (LinearLayout) findViewById(R.id.item_ll);
        }

        private ArticleTypeViewHolder() {
            super(ArticleTypeAdapter.this.layoutId);
        }

        @Override
        public void bindData(int position) {
            ArticleTypeBean bean = ArticleTypeAdapter.this.getItem(position);
            Logger.log(GsonUtils.beanToJson(bean));
            contentView.setText(bean.getContent());
            // Both branches set the selected flag, the color and the icon, so a recycled holder
            // never keeps state from its previous row.
            if (position == selectedPosition){
                itemLayout.setSelected(true);
                contentView.setTextColor(ArticleTypeAdapter.this.getColor(R.color.white));
                // The same local image serves as both placeholder and error image while the remote
                // icon loads.
                ImageLoader.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1,R.mipmap.ic_article_type_1,"")
                        .load(bean.getSelectIcon())
                        .into(iconView);
            }else {
                itemLayout.setSelected(false);
                contentView.setTextColor(ArticleTypeAdapter.this.getColor(R.color.title_color));
                ImageLoader.with(ArticleTypeAdapter.this.getContext())
                        .placeholder(R.mipmap.ic_article_type_1,R.mipmap.ic_article_type_1,"")
                        .load(bean.getUnSelectIcon())
                        .into(iconView);
            }
        }
    }
}
