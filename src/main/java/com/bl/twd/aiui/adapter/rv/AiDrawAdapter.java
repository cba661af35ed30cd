/*
 * Shows AI drawing entries as rows, each with the prompt text and a thumbnail whose height is
 * scaled to match the bitmap's aspect ratio. onCreateViewHolder creates a DrawViewHolder, which
 * passes the item_ai_draw_list layout to its base holder. bindData cancels the row's earlier image
 * requests, then starts a Glide bitmap load into a new target. When the bitmap arrives, that
 * target resizes the image view before showing it.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class AiDrawAdapter extends BaseListAdapter<AiDrawInfo2> {

    public AiDrawAdapter(Context context) {
        super(context);
    }

    /**
     * 创建VH item布局代码
     */
    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since viewType is never read.
        return new DrawViewHolder();
    }

    private final class DrawViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.GenericViewHolder>.GenericViewHolder {

        private final TextView titleView;
        private final TextView contentView;
        private final RoundImageView imageView;
        private final TextView drawSameView;
        /**
         * Holds the last target handed to Glide for this holder, so that a rebind can cancel it.
         */
        private SimpleTarget<Bitmap> target;

        {
            titleView = (TextView) findViewById(R.id.title_tv);
            contentView = (TextView) findViewById(R.id.content_tv);
            imageView = (RoundImageView) findViewById(R.id.iv);
            drawSameView = (TextView) findViewById(R.id.tv_draw_same);
        }

        private DrawViewHolder() {
            super(R.layout.item_ai_draw_list);
        }

        @Override
        public void bindData(int position) {
            // Both the view's request and the old target are cleared so that a slow bitmap for an
            // earlier position cannot land in this reused row.
            Glide.with(itemView.getContext()).clear(imageView);
            if (target != null) {
                Glide.with(itemView.getContext()).clear(target);
            }
            AiDrawInfo2 item = AiDrawAdapter.this.getItem(position);
            contentView.setText(item.getPrompt());
            // SIZE_ORIGINAL asks Glide for the full-size bitmap, so onResourceReady sees the true
            // width and height it needs for the ratio.
            target = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imageView.setImageResource(R.mipmap.icon_defult_pic2);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    imageView.setImageResource(R.mipmap.icon_defult_pic2);
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int imageHeight = resource.getHeight();
                    int imageWidth = resource.getWidth();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    // Height follows the ratio from the width already set in the layout params.
                    // For example, a width of 300 with a 1024x768 bitmap gives 300 * 768 / 1024 =
                    // 225. The float math is truncated only at the final int cast.
                    layoutParams.height = (int) ((float) layoutParams.width * imageHeight / imageWidth);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(resource);
                }
            };
            // The placeholder and error images match what the target callbacks set.
            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
            Glide.with(imageView)
                    .asBitmap()
                    .load(item.getThumb_url())
                    .placeholder(R.mipmap.icon_defult_pic2)
                    .error(R.mipmap.icon_defult_pic2)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        }
    }
}
