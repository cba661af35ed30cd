/*
 * Shows each ExampleBean's title as a row and reports taps to an ItemClickListener with the row's
 * current adapter position. The list passed to setData is held, not copied, and the whole list is
 * redrawn after each set.
 */
package com.bl.twd.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.network.bean.ExampleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Example chips of the creation screens; a tap reports the example's position.
 */
public class ExampleAdapter extends RecyclerView.Adapter<ExampleAdapter.ExampleViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<ExampleBean> examples = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ExampleBean> examples) {
        // The list must not be null, because getItemCount reads its size.
        this.examples = examples;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExampleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_example, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        holder.titleTv.setText(examples.get(position).title);
        // The listener is read at tap time, so a listener set after binding still receives taps;
        // with none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time rather than captured at bind, since rows can
                // move after binding. It is -1 while the row is being removed.
                itemClickListener.onItemsClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return examples.size();
    }

    static class ExampleViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
        }
    }
}
