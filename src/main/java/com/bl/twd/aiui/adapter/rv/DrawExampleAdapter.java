/*
 * Lists example prompt strings through BaseListAdapter. Each row inflates item_ai_draw_example and
 * shows the string at its position in content_tv.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * Ai 绘图 示例
 */
public class DrawExampleAdapter extends BaseListAdapter<String> {

    public DrawExampleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creates a new holder that inflates its own layout in its constructor. Neither parent nor
        // viewType is used.
        return new DrawExampleViewHolder();
    }

    private final class DrawExampleViewHolder
            extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {

        private final TextView contentTv;

        private DrawExampleViewHolder() {
            super(R.layout.item_ai_draw_example);
            contentTv = findViewById(R.id.content_tv);
        }

        @Override
        public void bindData(int position) {
            // getItem reads the outer adapter's data at this position.
            contentTv.setText(getItem(position));
        }
    }
}
