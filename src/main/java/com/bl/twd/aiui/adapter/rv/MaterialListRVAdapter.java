/*
 * Lists materials in a RecyclerView where each row shows a title, a duration and an inline video
 * player. convert binds a row and configures its player to lazily load the sample URL behind a
 * cover image, tagging the player with the adapter's TAG and the row position. Selection is a
 * single position, with -1 meaning none. setSelectedPosition changes it and rebinds the affected
 * rows, so convert can update the selected state of each row layout. Taps on the player view are
 * routed to the adapter's child-click listener.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.video.SampleCoverVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MaterialListRVAdapter extends BaseQuickAdapter<DBMaterialBean, MaterialListRVAdapter.ViewHolder> {
    private static final String TAG = "MaterialListRVAdapter";
    /**
     * A value of -1 means nothing is selected, and getSelectedItem then returns null.
     */
    private int selectedPosition = -1;

    public MaterialListRVAdapter(@Nullable List<DBMaterialBean> materialList) {
        super(R.layout.item_material_list, materialList);
        // Registers the player view so that taps on it reach an OnItemChildClickListener set on
        // the adapter.
        addChildClickViewIds(R.id.video_item_player);
    }

    public DBMaterialBean getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, DBMaterialBean item) {
        // The position comes from looking the item up in the data list, so when items are equal,
        // the first match is used for both the selected state and the play position.
        int currentPosition = getItemPosition(item);
        holder.nameText.setText(item.getTitle());
        holder.descText.setText(item.getDuration());
        holder.itemLayout.setSelected(selectedPosition == currentPosition);

        holder.videoPlayer.loadCoverImage(item.corverurl, android.R.color.darker_gray);
        // setUpLazy stores the URL and title without starting playback; the title view it would
        // fill is hidden just below.
        holder.videoPlayer.setUpLazy(item.getSampleurl(), true, null, null, item.title);
        holder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBackButton().setVisibility(View.GONE);
        holder.videoPlayer.getTotalTimeTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBottomSeekBar().setVisibility(View.INVISIBLE);
        //设置全屏按键功能
        holder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this row's player in a separate fullscreen window, using the adapter's
                // context.
                holder.videoPlayer.startWindowFullscreen(getContext(), false, true);
            }
        });

        //加上播放tag
        holder.videoPlayer.setPlayTag(TAG);
        // The tag and the position together let the player library match the video that is playing
        // to this row as views get recycled.
        holder.videoPlayer.setPlayPosition(currentPosition);
        holder.videoPlayer.setReleaseWhenLossAudio(false);
        holder.videoPlayer.setShowFullAnimation(false);
        holder.videoPlayer.setIsTouchWiget(false);
        holder.videoPlayer.setAutoFullWithSize(true);
        holder.videoPlayer.setRotateViewAuto(false);
        holder.videoPlayer.setLockLand(false);
        holder.videoPlayer.setNeedLockFull(true);
        holder.videoPlayer.setIfCurrentIsFullscreen(true);
        holder.videoPlayer.setNeedOrientationUtils(false);
        //滑动触摸时的快进百分比
        holder.videoPlayer.setSeekRatio(1f);
    }

    /**
     * Out-of-range and repeated positions are ignored, and both the new row and the previous row
     * are rebound. When the previous value is -1, it fails the range check, so only the new row is
     * refreshed.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            if (selectedPosition == position) {
                return;
            }
            int lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            if (lastSelectedPosition >= 0 && lastSelectedPosition < getItemCount()) {
                notifyItemChanged(lastSelectedPosition);
            }
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public View itemLayout;

        TextView nameText;
        TextView descText;
        public SampleCoverVideo videoPlayer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Stores the holder on its item view, so code that holds only the view can reach the
            // holder and its player.
            itemView.setTag(this);
            itemLayout = findView(R.id.item_ll);
            nameText = findView(R.id.tv_name);
            descText = findView(R.id.tv_desc);
            videoPlayer = findView(R.id.video_item_player);
        }
    }
}
