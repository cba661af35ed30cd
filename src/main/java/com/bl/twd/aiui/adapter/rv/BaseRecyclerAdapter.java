/*
 * Base for adapters whose view holders inflate their own layout and fill it in bindData. The
 * adapter remembers the RecyclerView it is attached to and uses it as the inflation parent. It
 * also passes that RecyclerView to the item, long-click and child-click listeners. Each bind first
 * wires those listeners onto the row, then calls the holder's bindData.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose holders inflate their own layout and bind by position. Item, long and child
 * clicks are reported with the RecyclerView the adapter is attached to.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.GenericViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The result is returned from the view's long-click handler, so true consumes the press
         * and no normal click follows it.
         */
        boolean onItemLongClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerView parent, View view, int position);
    }

    private final Context context;
    /**
     * Null before attaching and again after detaching; listeners then receive null as the parent.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Keyed by child view id; rows whose layout lacks the id are skipped.
     */
    private final SparseArray<OnItemChildClickListener> childClickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener listener) {
        // Each id holds one listener; setting the same id again replaces the earlier one.
        childClickListeners.put(viewId, listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Listeners are wired on every bind, so listeners set after the rows exist still apply; the
     * position is read at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        View itemView = holder.itemView;
        // Setting null when no listener exists clears any listener left on a recycled row.
        itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(recyclerView, v, holder.getBindingAdapterPosition()));
        itemView.setOnLongClickListener(onItemLongClickListener == null ? null
                : v -> onItemLongClickListener.onItemLongClick(recyclerView, v, holder.getBindingAdapterPosition()));
        // Child listeners are only ever set, never cleared, so a rebound row keeps its earlier
        // child listener. Rows whose layout lacks an id are skipped.
        for (int i = 0; i < childClickListeners.size(); i++) {
            View child = itemView.findViewById(childClickListeners.keyAt(i));
            OnItemChildClickListener listener = childClickListeners.valueAt(i);
            if (child != null) {
                // The listener is read into a local variable so each lambda captures its own,
                // since the loop index cannot be captured.
                child.setOnClickListener(v -> listener.onItemChildClick(recyclerView, v, holder.getBindingAdapterPosition()));
            }
        }
        // The listeners are set before bindData, so a holder can still replace one on its own
        // views.
        holder.bindData(position);
    }

    public abstract class GenericViewHolder extends RecyclerView.ViewHolder {

        public GenericViewHolder(int layoutId) {
            // The attached RecyclerView serves as the parent, so the layout's width and height
            // params apply; attach is false because RecyclerView adds the row itself. Holders must
            // therefore be created while the adapter is attached.
            super(LayoutInflater.from(BaseRecyclerAdapter.this.context)
                    .inflate(layoutId, BaseRecyclerAdapter.this.recyclerView, false));
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void bindData(int position);
    }
}
