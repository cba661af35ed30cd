/*
 * Shows a strip of thumbnails, each one a frame that Glide grabs from the single video path set
 * with setImagePath, at the time stored in the row's TextBean. convert scales that time and passes
 * it to loadFrame. loadFrame builds frame-request options with a pass-through transformation and
 * loads the bitmap into the row's image view. The path is read on every bind, so it should be set
 * before rows are shown.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bl.twd.utils.Logger;

import java.security.MessageDigest;
import java.util.List;

public class ThumbAdapter extends BaseQuickAdapter<TextBean, ThumbAdapter.ThumbViewHolder> {

    /**
     * Video source shared by every row; all thumbnails are taken from this one path.
     */
    private String imagePath;

    public ThumbAdapter(@Nullable List<TextBean> data) {
        super(R.layout.item_thumb, data);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void convert(@NonNull ThumbViewHolder holder, TextBean textBean) {

        // time is multiplied by 1000 and truncated to a long, so 2.5 gives 2500. loadFrame passes
        // this value to frameOf as microseconds.
        loadFrame(getContext(), imagePath, holder.thumbImage,(long)(textBean.time*1000));

    }

    static class ThumbViewHolder extends BaseViewHolder {
        final ImageView thumbImage;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = findView(R.id.item_thumb_iv);
        }
    }


    @SuppressLint("CheckResult")
    public void loadFrame(Context context, String url, ImageView imageView, long frameTimeMicros) {


        Logger.log("frameTimeMicros = "+frameTimeMicros);
        // frameOf tells Glide's video decoder which frame time to extract, and FRAME_OPTION is set
        // to 3 for how that frame is picked.
        RequestOptions options =    RequestOptions.frameOf(frameTimeMicros);
        options.set(VideoDecoder.FRAME_OPTION, 3);

        // Returns the bitmap unchanged; its only effect is to add the package name plus a fixed
        // suffix to the disk-cache key.
        BitmapTransformation transform = new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool,@NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // Encoding errors are printed and swallowed, leaving that part out of the key.
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        options.transform(transform);
        // asBitmap makes Glide deliver a single decoded Bitmap for the URL, which the frame
        // options apply to.
        Glide.with(context).
                asBitmap()
                .load(url).apply(options).into(imageView);
    }
}
