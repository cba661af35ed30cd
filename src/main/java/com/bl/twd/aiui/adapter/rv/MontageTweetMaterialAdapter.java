/*
 * Shows montage materials as thumbnail tiles in a RecyclerView, with one selected tile and a mode
 * switch between editing and deleting. An item whose id equals ADD_ID is drawn as a blank add
 * tile. Other items load their cover URL through Glide, or, when they have no cover, a frame taken
 * from their video URL. In delete mode every title reads the delete label and onTvClick removes
 * the tapped item; in edit mode titles show the material name and the selected tile shows its
 * highlight. Callers pick a tile with selectItem or setSelectedPosition and read it with
 * getSelectedItem, which falls back to the first item.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

/**
 * 蒙太奇 素材
 */
public class MontageTweetMaterialAdapter extends BaseQuickAdapter<DBMaterialBean, MontageTweetMaterialAdapter.Holder> {
    /**
     * Marks the placeholder add tile as opposed to a real material.
     */
    public static final int ADD_ID = -99;
    private int selectedPosition = 0;
    private int editMode = 0;   //0:编辑模式，1：删除模式
    /**
     * Built lazily by getHttpClient on first use, then reused for every video-frame thumbnail.
     */
    private RequestOptions httpClient;

    public MontageTweetMaterialAdapter() {
        super(R.layout.item_montage_tweet_material);
        // Makes taps on the title view reach an OnItemChildClickListener set on the adapter.
        addChildClickViewIds(R.id.tv);
    }

    // Options for extracting a video frame at 1 second (microseconds)
    @NonNull
    private RequestOptions getHttpClient() {
        if (httpClient == null) {
            httpClient = new RequestOptions()
                    .frame(1000000L)
                    .centerCrop();
        }
        return httpClient;
    }

    /**
     * A repeat of the current position is not skipped, so that row is rebound anyway. The previous
     * position is rebound only while it is still in range.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position <= getItemCount()) {
            int lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(position);
            if (lastSelectedPosition >= 0 && lastSelectedPosition < getItemCount()) {
                notifyItemChanged(lastSelectedPosition);
            }
        }
    }

    /**
     * Returns the item's index, or -1 when the item is not in the list, in which case the
     * selection stays as it was.
     */
    public int selectItem(DBMaterialBean item) {
        int position = getItemPosition(item);
        if (position != -1) {
            setSelectedPosition(position);
        }
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * In delete mode (1) every title reads "删除"; tapping it removes that item.
     */
    public void onTvClick(int position) {
        if (editMode == 1) {
            // removeAt drops the item from the data and notifies the RecyclerView of the removal.
            removeAt(position);
        }
    }

    public int getEditMode() {
        return editMode;
    }

    @Override
    protected void convert(@NonNull Holder holder, DBMaterialBean item) {
        // The index is found by an equality lookup in the data list and is compared with
        // selectedPosition further down.
        int position = getItemPosition(item);
        if (editMode == 0) {
            holder.titleText.setText(item.getTitle());
        } else {
            holder.titleText.setText("删除");
        }
        if (item.id == ADD_ID) {
            // The add tile's image is a local drawable, loaded with both the memory cache and the
            // disk cache turned off.
            Glide.with(getContext())
                    .load(R.drawable.rect_white_7)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.image);
            holder.addText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.selectBackground.setVisibility(View.INVISIBLE);
        } else {
            // Without a cover URL, the thumbnail is a frame decoded from the video URL using the
            // shared options. Both paths fall back to default_image when loading fails.
            if (StringUtil.isNotEmpty(item.getCorverurl())) {
                Glide.with(getContext())
                        .load(item.getCorverurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .error(R.drawable.default_image)
                        .into(holder.image);
            } else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getVideourl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(getHttpClient())
                        .error(R.drawable.default_image)
                        .into(holder.image);
            }
            holder.addText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            // The highlight shows only in edit mode, so in delete mode no tile looks selected.
            if (position == selectedPosition && editMode == 0) {
                holder.selectBackground.setVisibility(View.VISIBLE);
            } else {
                holder.selectBackground.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only stores the mode. Visible titles and highlights change once the rows are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public DBMaterialBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }

        // When selectedPosition is out of range, for instance after removals shrink the list, the
        // first item is returned instead. The method returns null only for an empty list.
        if (getItemCount() > 0) {
            return getItem(0);
        }

        return null;
    }

    public static class Holder extends BaseViewHolder {
        private final TextView titleText;
        private final TextView addText;
        private final RoundImageView image;
        private final RoundImageView selectBackground;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleText = findView(R.id.tv);
            addText = findView(R.id.add_tv);
            image = findView(R.id.iv);
            selectBackground = findView(R.id.bg_select_iv);
        }
    }
}
