package com.bl.twd.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Sample questions of a chat tool; a tap asks the question (its content).
 */
public class ChatQuestionAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public ChatQuestionAdapter() {
        super(R.layout.item_chat_question);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean bean) {
        holder.setText(R.id.tv, bean.content);
    }
}
