/*
 * Shows tool categories as rounded chips, and at most one chip is marked selected at a time. The
 * layout can be chosen per adapter, and each chip shows a name plus optional left and right icons
 * loaded from URLs. selectItem updates the selected flags and refreshes only the chips whose flag
 * changed.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.twd.R;
import com.bl.twd.network.bean.ToolsTypeBean;
import com.bl.twd.utils.StringUtil;
import com.bl.baseutils.image.ImageLoader;

import java.util.List;

public class ToolsTypeAdapter extends BaseListAdapter<ToolsTypeBean> {
    /**
     * The layout id is read by every view holder's constructor, so it must be set before any
     * holder is created.
     */
    private int layoutId = -1;

    public ToolsTypeAdapter(@NonNull Context context) {
        super(context);
        layoutId = R.layout.item_tools_top;
    }

    public ToolsTypeAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public @NonNull
    BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsTypeViewHolder();
    }

    /**
     * Marks only the given position as selected. For example, moving the selection from 2 to 5
     * notifies just rows 2 and 5. A position outside the list clears every selection.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            ToolsTypeBean bean = getData().get(i);
            if (bean.selected != (position == i)) {
                bean.selected = (position == i);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Adds nothing to the base behavior and only passes the data on.
     */
    @Override
    public void setData(@Nullable List<ToolsTypeBean> data) {
        super.setData(data);
    }

    private final class ToolsTypeViewHolder extends GenericViewHolder {
        private final TextView titleView;
        private final ImageView hotIcon;
        private final ImageView rightIcon;

        private final LinearLayout itemLayout;

        private ToolsTypeViewHolder() {
            super(layoutId);
            titleView = findViewById(R.id.title_tv);
            hotIcon = findViewById(R.id.hot_iv);
            rightIcon = findViewById(R.id.right_iv);
            itemLayout = findViewById(R.id.item_ll);
        }

        @Override
        public void bindData(int position) {
            ToolsTypeBean bean = getItem(position);
            titleView.setText(bean.getName());
            // The selected chip gets the outlined theme background and the others get a plain
            // white one.
            if (bean.selected) {
                itemLayout.setBackgroundResource(R.drawable.stoke_theme_r18);
            } else {
                itemLayout.setBackgroundResource(R.drawable.rect_white_r18);
            }
            // The chip labelled 更多 is drawn in the theme color and all other chips in the title
            // color.
            if ("更多".equals(bean.getName())) {
                titleView.setTextColor(getColor(R.color.theme_color));
            } else {
                titleView.setTextColor(getColor(R.color.title_color));
            }
            // Visibility is set in both branches because holders are recycled, and an empty URL
            // hides the icon.
            if (StringUtil.isEmpty(bean.getPic_left())) {
                hotIcon.setVisibility(View.GONE);
            } else {
                hotIcon.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .asBitmap()
                        .load(bean.getPic_left())
                        .into(hotIcon);
            }
            // The right icon follows the same rule as the left one: it is hidden when its URL is
            // empty.
            if (StringUtil.isEmpty(bean.getPic_right())) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .asBitmap()
                        .load(bean.getPic_right())
                        .into(rightIcon);
            }
        }
    }
}
