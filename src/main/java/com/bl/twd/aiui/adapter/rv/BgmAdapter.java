/*
 * Shows the names of BgMusics item beans in item_bgm rows. Data handling comes from
 * BaseListAdapter, and click wiring from BaseRecyclerAdapter.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.network.bean.BgMusics;

/**
 * Names of the music library tracks.
 */
public class BgmAdapter extends BaseListAdapter<BgMusics.ItemsBean.ItemBean> {

    public BgmAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BgmViewHolder();
    }

    private final class BgmViewHolder extends GenericViewHolder {
        private final TextView nameTv;

        /**
         * Inflation happens in the holder constructor against the adapter's attached RecyclerView,
         * so the parent argument of onCreateViewHolder goes unused.
         */
        private BgmViewHolder() {
            super(R.layout.item_bgm);
            nameTv = findViewById(R.id.tv_name);
        }

        @Override
        public void bindData(int position) {
            nameTv.setText(getItem(position).getName());
        }
    }
}
