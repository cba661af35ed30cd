package com.bl.twd.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The videos to stitch, in order. The given list is the adapter's data; the move and delete
 * buttons are clickable children.
 */
public class VideoStitchingRVAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {

    public VideoStitchingRVAdapter(ArrayList<Media> videos) {
        super(R.layout.item_video_stitching, videos);
        addChildClickViewIds(R.id.move_up_tv, R.id.move_down_tv, R.id.delete_tv);
    }

    /**
     * Swaps the video with the one before it; the first stays.
     */
    public void moveUp(int position) {
        if (position > 0) {
            Collections.swap(getData(), position, position - 1);
            notifyItemRangeChanged(position - 1, 2);
        }
    }

    /**
     * Swaps the video with the one after it; the last stays.
     */
    public void moveDown(int position) {
        if (position < getData().size() - 1) {
            Collections.swap(getData(), position, position + 1);
            notifyItemRangeChanged(position, 2);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Media media) {
        holder.setText(R.id.tv_name, media.name);
        ImageView frameIv = holder.getView(R.id.iv);
        Glide.with(frameIv).load(media.path).into(frameIv);
    }
}
