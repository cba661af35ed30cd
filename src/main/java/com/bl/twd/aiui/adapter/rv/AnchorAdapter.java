/*
 * Fills a RecyclerView of voice anchors, one row each with an avatar, name and character text, a
 * play toggle, a use button and a collect star. At most one row counts as playing, and
 * playingPosition records which one. Tapping an avatar flips that state, reports the anchor's URL
 * to the Player callback, and redraws every row. Collected anchors are stored in SPUtils as a JSON
 * list under "ANCHOR_COLLECT_DATA": each bind reads that list to choose the star icon, and
 * toggleCollect rewrites it and posts a refresh event on RxBus. Call setAnchors and setPlayer
 * before the list is shown or any row is tapped.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.baseutils.image.ImageLoader;
import com.bl.baseutils.widget.CircleImageView;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.AnchorViewHolder> {
    Context context;
    List<AnchorInfo> anchors;
    /**
     * Index of the row shown as playing, or -1 for none. Taps are compared with it directly, so it
     * holds an adapter position, not an anchor id.
     */
    private int playingPosition = -1;
    ApiCallbacks.Player player;

    public AnchorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_dubbing_list, null);
        return new AnchorViewHolder(view);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(AnchorViewHolder holder, final int position) {
        final AnchorInfo anchorInfo = anchors.get(position);
        ImageLoader.with(context)
                .asBitmap()
                .load(anchorInfo.getDetail().getAnchor().getIcon())
                .into(holder.headIv);

        holder.nameTv.setText(anchorInfo.getDetail().getAnchor().getName());
        holder.descTv.setText(anchorInfo.getDetail().getAnchor().getCharacter());
        // The playing row gets the playing mask and hides its play icon. Every other row resets
        // both, because a recycled holder still shows whatever its previous row set.
        if (playingPosition == position) {
            holder.maskIv.setBackgroundResource(R.drawable.shape_head_bg_playing);
            holder.playIv.setVisibility(View.GONE);
        } else {
            holder.maskIv.setBackgroundResource(R.drawable.shape_head_bg);
            holder.playIv.setVisibility(View.VISIBLE);
        }
        holder.headRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 playing, tapping row 2 sets -1 and calls onPlay(url, false).
                // Tapping row 4 instead sets 4 and calls onPlay(url, true), and the full redraw
                // returns row 2 to idle.
                if (playingPosition == position) {
                    playingPosition = -1;
                    player.onPlay(anchorInfo.getDetail().getAnchor().getUrl(), false);
                } else {
                    playingPosition = position;
                    player.onPlay(anchorInfo.getDetail().getAnchor().getUrl(), true);
                }
                notifyDataSetChanged();
            }
        });
        holder.useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.onUse(position);
            }
        });
        holder.collectIv.setOnClickListener(view -> toggleCollect(anchorInfo, view));
        // The stored list is read again on every bind, so the star follows the latest saved state.
        // The match relies on AnchorInfo equality, and the "[]" default yields an empty list when
        // nothing has been saved yet.
        List<AnchorInfo> collectData = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), AnchorInfo.class);
        if (collectData.contains(anchorInfo)) {
            holder.collectIv.setImageResource(R.mipmap.ic_collect_checked);
        } else {
            holder.collectIv.setImageResource(R.mipmap.ic_collect_unchecked);
        }

    }

    // Adds or removes the anchor from the saved collection and broadcasts a refresh.
    private void toggleCollect(AnchorInfo anchorInfo, View view) {
        List<AnchorInfo> collectData = GsonUtils.jsonToList((String) SPUtils.get("ANCHOR_COLLECT_DATA", "[]"), AnchorInfo.class);
        if (collectData.contains(anchorInfo)) {
            collectData.remove(anchorInfo);
        } else {
            collectData.add(anchorInfo);
        }
        notifyDataSetChanged();
        // The whole updated list is written back, so the next bind or toggle parses the result of
        // this one.
        SPUtils.put("ANCHOR_COLLECT_DATA", GsonUtils.beanToJson(collectData));
        // Posted under the "refresh" tag with the storage key as its payload, so subscribers can
        // tell which data changed.
        RxBus.get().post("refresh", new RefreshEvent("ANCHOR_COLLECT_DATA"));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setAnchors supplies a list, so the view stays empty instead of indexing
        // a null list.
        return anchors != null ? anchors.size() : 0;
    }

    /**
     * Only swaps the reference; the caller must call a notify method before the rows change.
     */
    public void setAnchors(List<AnchorInfo> anchors) {
        this.anchors = anchors;
    }

    /**
     * Looks up each child view once per inflated row, so binding only has to set values.
     */
    class AnchorViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headIv;
        CircleImageView maskIv;
        TextView nameTv;
        TextView descTv;
        TextView useTv;
        ImageView playIv;
        RelativeLayout headRl;
        ImageView collectIv;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            headIv = (CircleImageView) itemView.findViewById(R.id.m_head_iv);
            maskIv = (CircleImageView) itemView.findViewById(R.id.m_mask_iv);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            descTv = (TextView) itemView.findViewById(R.id.tv_desc);
            useTv = (TextView) itemView.findViewById(R.id.tv_use);
            playIv = (ImageView) itemView.findViewById(R.id.m_play_iv);
            headRl = (RelativeLayout) itemView.findViewById(R.id.m_head_rl);
            collectIv = (ImageView) itemView.findViewById(R.id.collect_iv);
        }
    }

    public void setPlayer(ApiCallbacks.Player player) {
        this.player = player;
    }

    /**
     * Does not redraw anything itself. A value of -1 clears the playing look once the rows are
     * rebound.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }
}
