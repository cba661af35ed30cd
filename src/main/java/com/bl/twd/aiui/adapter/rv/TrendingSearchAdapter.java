/*
 * Shows a list of strings, one per row, in the layout id given at construction. onCreateViewHolder
 * ignores viewType and always builds a TextViewHolder from that layout, whose bindData puts the
 * string at the bound position into its tv.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;

/**
 * Plain text chips (trending keywords, chosen conditions) in a caller-given layout with tv.
 */
public class TrendingSearchAdapter extends BaseListAdapter<String> {
    /**
     * Kept so every holder uses the caller's layout, which must contain a TextView with id tv.
     */
    private final int layoutId;

    public TrendingSearchAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder();
    }

    private final class TextViewHolder extends GenericViewHolder {
        private final TextView textView;

        private TextViewHolder() {
            super(layoutId);
            // Looked up once per holder and reused on every bind.
            textView = findViewById(R.id.tv);
        }

        @Override
        public void bindData(int position) {
            textView.setText(getItem(position));
        }
    }
}
