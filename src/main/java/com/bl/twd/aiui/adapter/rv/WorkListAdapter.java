/*
 * Binds DBWorkInfo records into work list rows through BaseQuickAdapter, showing the title, a
 * status label, an error marker, a cover image and a formatted date. The status and error views
 * are chosen from the record's status string. The no-argument constructor registers iv_more as a
 * child click view, so the list's child click listener receives taps on it. loadRotatedImage is a
 * separate helper that loads one video frame near a given time into any ImageView through Glide.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.baseutils.image.ImageLoader;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.R;
import com.bl.twd.constant.Constants;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.security.MessageDigest;

import com.bl.twd.utils.Logger;

public class WorkListAdapter extends BaseQuickAdapter<DBWorkInfo, WorkListAdapter.WorkViewHolder> {
    public WorkListAdapter() {
        super(R.layout.item_work_list);
        // Only this constructor registers the child click, so an adapter built with a custom
        // layout does not report iv_more taps.
        addChildClickViewIds(R.id.iv_more);
    }

    /**
     * 加载视频帧图片
     *
     * @param context     context
     * @param path        视频路径
     * @param into        显示容器
     * @param timeMicros  视频帧时间
     */
    @SuppressLint("CheckResult")
    public void loadRotatedImage(Context context, String path, ImageView into, long timeMicros) {
        Logger.log("frameTimeMicros = " + timeMicros);
        // The time is given in microseconds, and the option below lets the decoder return a frame
        // that is not a sync frame.
        RequestOptions frame = RequestOptions.frameOf(timeMicros);
        //取最接近指定时间的帧
        frame.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // transform hands back the input bitmap unchanged. The bytes written in updateDiskCacheKey
        // still become part of Glide's cache key for this request.
        frame.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // If encoding fails, the stack trace is printed and nothing is added to the
                    // digest.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        });
        Glide.with(context).asBitmap().load(path)
                .apply(frame).into(into);
    }


    @Override
    protected void convert(@NonNull WorkViewHolder holder, DBWorkInfo item) {
        holder.titleView.setText(item.getTitle());
        // Status "9" is completed, "1" is generating and "8" is failed. Any other value, including
        // null, falls to the default text, and calling equals on the literal avoids a null
        // dereference.
        if ("9".equals(item.status)) {
            //成功
            holder.statusView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.GONE);
            holder.statusView.setText("已完成");
            // Only completed works load their cover URL; the default image shows until the load
            // finishes or if it fails.
            ImageLoader.with(getContext()).placeholder(R.mipmap.ic_work_df)
                    .load(item.getCoverUrl())
                    .into(holder.coverView);
        } else {
            // Every unfinished state loads the default cover directly, which also replaces any
            // cover left over from a recycled row.
            Glide.with(getContext()).load(R.mipmap.ic_work_df)
                    .into(holder.coverView);
            if ("1".equals(item.status)) {
                //生成中-
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText("生成中...");
            } else if ("8".equals(item.status)) {
                //失败
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.VISIBLE);
                holder.statusView.setText("生成失败");
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.errorView.setVisibility(View.GONE);
                holder.statusView.setText(Constants.DEFAULT_STATUS_TEXT);
            }
        }
        // The stored timestamp is divided by 1000 and passed to DateTimeUtils.format as text with
        // the shared date pattern.
        holder.descView.setText(DateTimeUtils.format(item.timeStamp / 1000 + "", DateTimeUtils.DATE_FORMAT));
    }

    /**
     * Uses the given layout but does not register the iv_more child click.
     */
    public WorkListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each view is looked up once when the holder is built, so the row layout must contain all of
     * these ids.
     */
    static class WorkViewHolder extends BaseViewHolder {
        private final TextView titleView = findView(R.id.tv_name);
        private final TextView statusView = findView(R.id.tv_status);
        private final TextView descView = findView(R.id.tv_desc);
        private final TextView errorView = findView(R.id.err_tv);
        private final ImageView coverView = findView(R.id.iv);
        private final ImageView moreView = findView(R.id.iv_more);

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
