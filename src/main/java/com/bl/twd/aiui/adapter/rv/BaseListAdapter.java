package com.bl.twd.aiui.adapter.rv;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseRecyclerAdapter over a list: setData copies the given list, setNewData shows that list
 * itself, so the caller's later changes to it show after a notify.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder> {
    private List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        super(context);
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<T> list) {
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the item if it is in the list.
     */
    public void removeItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }
}
