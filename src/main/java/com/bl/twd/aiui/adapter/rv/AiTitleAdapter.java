/*
 * Shows a list of title strings in a RecyclerView and highlights one of them as selected. Tapping
 * a row makes it the selected one and redraws every row. setData only swaps the list reference, so
 * the caller must refresh the adapter afterwards. Until data is set, the count is 0.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;

import java.util.List;

public class AiTitleAdapter extends RecyclerView.Adapter {

    Context context;
    List<String> dataList;
    /**
     * Index of the highlighted row. It defaults to 0, so the first title is highlighted until a
     * tap changes it, and it is not checked against the list size.
     */
    int selectedPosition;

    public AiTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @SuppressLint("RecyclerView")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

        String text = dataList.get(position);
        titleViewHolder.titleTv.setText(text);

        // Both branches set the background and the text colour, because a recycled view may still
        // carry the highlight from an earlier row.
        if (selectedPosition == position) {
            titleViewHolder.titleTv.setBackgroundResource(R.drawable.rect_white_5);
            titleViewHolder.titleTv.setTextColor(context.getColor(R.color.title_color_select1));
        } else {
            titleViewHolder.titleTv.setBackground(null);
            titleViewHolder.titleTv.setTextColor(context.getColor(R.color.title_color));
        }

        titleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured at bind time (hence the lint suppression), then
                // rebinds all rows so the previous selection loses its highlight.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the layout params on the item root are not applied.
        View inflate = View.inflate(context, R.layout.item_ai_title, null);
        return new TitleViewHolder(inflate);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Keeps the given list itself without notifying the adapter.
     */
    public void setData(List<String> titles) {
        dataList = titles;
    }
}
