// Replaces the MediaPicker library's picker screen: lists the device's images and/or videos from MediaStore in a
// grid; the user ticks up to max_select_count and confirms, and the picks go back as an ArrayList<Media> under
// "select_result" with result code 19901026.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    private static final int COLUMNS = 4;

    private final List<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneText;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PickerConfig.MAX_SELECT_COUNT, 40);
        loadMedias(getIntent().getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.BLACK);
        TextView back = barText("✕");
        back.setOnClickListener(v -> finish());
        doneText = barText("");
        doneText.setOnClickListener(v -> done());
        bar.addView(back, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(doneText, new LinearLayout.LayoutParams(0, -2, 1));
        updateDoneText();

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    // Newest first; images for PICKER_IMAGE, videos for PICKER_VIDEO, both for PICKER_IMAGE_VIDEO
    private void loadMedias(int mode) {
        // All matching files go into one grid, newest first; the MediaPicker library instead sorts
        // media into folders that the user can switch between.
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String column = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String selection = mode == PickerConfig.PICKER_IMAGE_VIDEO ? column + "=? OR " + column + "=?" : column + "=?";
        String[] args = mode == PickerConfig.PICKER_IMAGE_VIDEO ? new String[]{image, video}
                : new String[]{mode == PickerConfig.PICKER_VIDEO ? video : image};
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE, column};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, selection, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // No media provider answers (null) on a device without one
            while (cursor != null && cursor.moveToNext()) {
                medias.add(new Media(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3)));
            }
        }
    }

    private void updateDoneText() {
        doneText.setText("✓ " + selected.size() + "/" + maxCount);
    }

    private void toggle(Media media, int position) {
        if (selected.contains(media)) {
            selected.remove(media);
        } else if (selected.size() < maxCount) {
            selected.add(media);
        }
        updateDoneText();
        adapter.notifyItemChanged(position);
    }

    private void done() {
        setResult(PickerConfig.RESULT_CODE, new Intent().putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, selected));
        finish();
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(PickerActivity.this);
            cell.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            ImageView image = new ImageView(PickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView check = new TextView(PickerActivity.this);
            check.setTextColor(Color.WHITE);
            check.setGravity(Gravity.CENTER);
            check.setBackgroundColor(0x66000000);
            cell.addView(check, new FrameLayout.LayoutParams(side / 3, side / 3, Gravity.END | Gravity.TOP));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Media media = medias.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            Glide.with(PickerActivity.this).load(media.path).into((ImageView) cell.getChildAt(0));
            // The tick shows the pick order
            int index = selected.indexOf(media);
            ((TextView) cell.getChildAt(1)).setText(index < 0 ? "" : String.valueOf(index + 1));
            cell.setContentDescription(media.name);
            cell.setOnClickListener(v -> toggle(media, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }
}
