/*
 * Lists ResolutionsBean choices for single selection and keeps the choice in each bean's selected
 * flag, not in the adapter. Selections can be made by id, by position or by a resolution string,
 * and each one rebinds every row. The getters scan the list for the first selected bean. Each row
 * shows the resolution text and a Glide-loaded icon, and marks the selected state on both image
 * views.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample.ResolutionsBean;
import com.bl.twd.utils.StringUtil;
import com.bumptech.glide.Glide;

public class ResolutionAdapter
        extends BaseListAdapter<ResolutionsBean> {

    public ResolutionAdapter(Context context) {
        super(context);
    }

    /**
     * Beans with empty ids are skipped, only the first match is selected, and no match leaves the
     * current selection as it is.
     */
    public void selectById(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getId())
                    && getItem(i).getId().equals(id)) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * position must be a valid index into the data, or the call throws after clearing all the
     * flags.
     */
    public void setSelectedPosition(int position) {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            getData().get(i).setSelected(false);
        }
        getData().get(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no bean is selected.
     */
    public int getSelectedPosition() {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: "1024:1024" becomes "1024x1024" before matching. Every flag is cleared first, so no
     * match leaves nothing selected.
     */
    public void selectResolution(String resolution) {
        // 支持"1024:1024" & "1024x1024"
        if (resolution.contains(":")) {
            resolution = resolution.replaceAll(":", "x");
        }
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            ResolutionsBean scaleBean = getData().get(i);
            scaleBean.setSelected(false);
            if (resolution.equals(scaleBean.getResolution())) {
                scaleBean.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionViewHolder();
    }

    /**
     * Returns the matched index, or 0 without changing the selection when nothing matches, so a
     * result of 0 can mean either case.
     */
    public int selectResolutionPosition(String resolution) {
        for (int i = 0; i < getItemCount(); i++) {
            if (StringUtil.isNotEmpty(getItem(i).getResolution())
                    && getItem(i).getResolution().equals(resolution)) {
                setSelectedPosition(i);
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null when no bean is selected.
     */
    public ResolutionsBean getSelectedItem() {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            ResolutionsBean scaleBean = getData().get(i);
            if (scaleBean.isSelected()) {
                return scaleBean;
            }
        }
        return null;
    }

    private final class ResolutionViewHolder extends GenericViewHolder {

        private final TextView textView;
        private final ImageView imageView;
        private final ImageView backgroundView;

        private ResolutionViewHolder() {
            super(R.layout.item_ai_draw_img_ratio);
            textView = findViewById(R.id.text_tv);
            imageView = findViewById(R.id.iv);
            backgroundView = findViewById(R.id.bg_iv);
        }

        @Override
        public void bindData(int position) {
            ResolutionsBean bean = getItem(position);
            textView.setText(bean.getResolution());
            Glide.with(getContext())
                    .load(bean.getIcon())
                    .error(R.mipmap.icon_defult_pic)
                    .into(imageView);
            // Both views take the bean's flag, so the selected state shows on the icon and on its
            // background together.
            imageView.setSelected(bean.isSelected());
            backgroundView.setSelected(bean.isSelected());
        }
    }
}
