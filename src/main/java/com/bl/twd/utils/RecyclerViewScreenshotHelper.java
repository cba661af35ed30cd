/*
 * Binds a fresh view holder for every adapter position, lays each row out at the list's width and
 * its own measured height, and adds those heights up. The rows are then drawn top to bottom onto
 * one ARGB_8888 bitmap over the list's background, and a call from a worker thread is handed to
 * the main thread and waited for.
 */
package com.bl.twd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * One tall picture of every item of a vertical RecyclerView, off-screen ones included.
 */
public class RecyclerViewScreenshotHelper {

    /** Null when the list is empty or has no width yet. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bitmap createLongScreenshot(RecyclerView recyclerView) {
        // rows are bound and drawn on the main thread; a worker's call waits for them there
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The recursive call runs on the main thread, where this branch is skipped; a failure
            // there comes back wrapped in IllegalStateException.
            FutureTask<Bitmap> task = new FutureTask<>(() -> createLongScreenshot(recyclerView));
            recyclerView.post(task);
            try {
                return task.get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        if (adapter == null || adapter.getItemCount() == 0 || width == 0) {
            return null;
        }
        List<View> items = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // New holders, not the on-screen ones, so every row is bound even when it is scrolled
            // away.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View view = holder.itemView;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            items.add(view);
            height += view.getMeasuredHeight();
        }
        // Rows that all measure 0 tall give height 0, which createBitmap rejects, hence at least
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = recyclerView.getBackground();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        for (View view : items) {
            view.draw(canvas);
            // Each row was laid out at (0,0), so the canvas moves down by its height: rows 100 and
            // 150 tall are drawn at y 0 and 100 of a 250-pixel bitmap.
            canvas.translate(0, view.getMeasuredHeight());
        }
        return bitmap;
    }
}
