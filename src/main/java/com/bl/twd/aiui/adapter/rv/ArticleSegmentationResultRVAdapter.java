/*
 * Shows text segments as editable rows, each with a label giving the segment's index and character
 * count. convert fills the field and the label and installs a focus listener. While a row's field
 * has focus, a TextWatcher writes every edit back into that row's TextBean.title and refreshes the
 * label; any change of focus detaches the previous watcher. Taps on the copy button reach the
 * caller through the adapter's child-click callback.
 */
package com.bl.twd.aiui.adapter.rv;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ArticleSegmentationResultRVAdapter extends BaseQuickAdapter<TextBean, ArticleSegmentationResultRVAdapter.Holder> {
    public ArticleSegmentationResultRVAdapter() {
        super(R.layout.item_article_segmentation_result);
        // Only this constructor registers copy_tv for child clicks; the layout-ID constructor does
        // not.
        addChildClickViewIds(R.id.copy_tv);
    }

    public ArticleSegmentationResultRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static class Holder extends BaseViewHolder {
        private final EditText contentEt = findView(R.id.content_et);
        private final TextView sizeTv = findView(R.id.size_tv);

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The watcher is kept on the EditText as a view tag, so the one added on an earlier focus can
     * be found and removed. Without that, recycled rows would collect watchers that write into
     * positions captured by older binds.
     */
    private void onContentFocusChange(Holder holder, int position, TextBean item, View view, boolean b) {
        TextWatcher textWatcher = (TextWatcher) holder.contentEt.getTag(R.id.content_tv);
        if (null != textWatcher) {
            holder.contentEt.removeTextChangedListener(textWatcher);
        }
        if (b) {
            TextWatcher spWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The bean is fetched by the position captured at bind time, so the edit lands
                    // in the item that was shown when the row was last bound.
                    TextBean textBean = getItem(position);
                    textBean.title = s.toString();
                    // The label reads as index then length, and the index is zero-based. For
                    // example, position 2 with a 15-character title shows "第2段 15".
                    holder.sizeTv.setText(String.format("第%s段 %s", position, item.title.length()));
                }
            };
            holder.contentEt.addTextChangedListener(spWatcher);
            holder.contentEt.setTag(R.id.content_tv, spWatcher);
        }
    }

    @Override
    protected void convert(@NonNull Holder holder, TextBean item) {
        if (item == null) {
            return;
        }
        // getItemPosition finds this item in the data list; the focus listener below captures the
        // result.
        int position = getItemPosition(item);

        holder.contentEt.setOnFocusChangeListener((view, b) -> onContentFocusChange(holder, position, item, view, b));
        holder.contentEt.setText(item.title);

        holder.sizeTv.setText(String.format("第%s段 %s", position, item.title.length()));
    }
}
