/*
 * Shows a list of TextBean items as styled picture cards and can turn one card into a Bitmap. The
 * adapter keeps two pieces of shared state, a style TextBean and an optional item size, and every
 * bound row reads both. Each row's title comes from its own item, while the background, font,
 * spacing and watermark all come from the shared style. captureItemBitmap forces the list to lay
 * out the requested row, then draws that row's content layout into a bitmap.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Logger;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.RotateTextView;
import com.bl.baseutils.image.ImageLoader;

import java.util.concurrent.FutureTask;

public class GraphicPictureAdapter extends BaseListAdapter<TextBean> {

    /**
     * A width of -1 means no size has been set; bindData tests only itemWidth, but itemHeight also
     * sizes the watermark.
     */
    private int itemWidth = -1;
    private int itemHeight = -1;

    public GraphicPictureAdapter(@NonNull Context context) {
        super(context);
    }

    // 设置文本样式
    private TextBean textBean;

    /**
     * Setting the style does not notify the list, so rows pick it up only when they are next
     * bound.
     */
    public void setTextBean(TextBean textBean) {
        this.textBean = textBean;
        Logger.log(GsonUtils.beanToJson(textBean));
    }

    /**
     * 截取RecyclerView指定位置的Item视图为Bitmap
     *
     * @param mRecyclerView 目标RecyclerView
     * @param position      需要截取的Item位置
     * @return 截取的Bitmap，若失败返回null
     */
    public Bitmap captureItemBitmap(RecyclerView mRecyclerView, int position) {
        // 参数校验
        if (mRecyclerView == null || position < 0 || position >= mRecyclerView.getAdapter().getItemCount()) {
            // Returns null for a missing view and for a position below zero or at or past the item
            // count.
            return null;
        }
        // Views are only touched on the main thread; other threads wait for the result there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Runs the same method on the main thread, and the calling thread blocks in get()
            // until it finishes; any exception from the task gives null.
            FutureTask<Bitmap> task = new FutureTask<>(() -> captureItemBitmap(mRecyclerView, position));
            new Handler(Looper.getMainLooper()).post(task);
            try {
                return task.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Scrolls and lays the list out at once so the target row is bound; if the row is
        // still not attached, the lookup and this method return null.
        mRecyclerView.scrollToPosition(position);
        mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mRecyclerView.getHeight(), View.MeasureSpec.EXACTLY));
        mRecyclerView.layout(mRecyclerView.getLeft(), mRecyclerView.getTop(), mRecyclerView.getRight(), mRecyclerView.getBottom());

        // 1. 获取目标Item的ViewHolder
        GraphicPictureViewHolder viewHolder = (GraphicPictureViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return null;
        }
        // 2. 获取Item的内容视图
        View itemView = viewHolder.contentLayout;

        // The drawing cache renders the content layout as it was last laid out, at its current
        // size.
        itemView.setDrawingCacheEnabled(true); // 开启绘制缓存
        itemView.buildDrawingCache();           // 构建绘制缓存

        // Builds the returned bitmap from the cache before the cache is turned off below.
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);
        // 3. 返回Bitmap（用完后需手动回收，避免内存泄漏）
        return bitmap;
    }

    public TextBean getTextBean() {
        return textBean;
    }

    /**
     * The view holder takes no parent; its constructor passes the card layout id to the base
     * holder.
     */
    @Override
    public @NonNull
    BaseRecyclerAdapter<?>.GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GraphicPictureViewHolder();
    }

    /**
     * Only stores the size; rows already on screen keep their old size until they are rebound.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * Holds the card's content layout, title, background image and rotated watermark, and applies
     * the shared style to them when bound.
     */
    private final class GraphicPictureViewHolder extends GenericViewHolder {

        private final ConstraintLayout contentLayout;

        private final TextView textView;

        private final RotateTextView watermarkView;

        private final ImageView bgImage;


        public GraphicPictureViewHolder() {
            super(R.layout.item_graphic_picture);
            contentLayout = findViewById(R.id.content_cl);
            textView = findViewById(R.id.text_tv);
            watermarkView = findViewById(R.id.watermark_rtv);
            bgImage = findViewById(R.id.bg_iv);
        }

        @Override
        public void bindData(int position) {
            TextBean textBean = getItem(position);
            textView.setText(textBean.title);
            // Sets 16sp as the text size when no style is set; a set style replaces it below.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(16));
            if (itemWidth != -1) {
                // The whole card is resized to the stored size, and the title gets left, top and
                // right padding converted from dp, with no bottom padding.
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                contentLayout.setLayoutParams(layoutParams);
                if (GraphicPictureAdapter.this.textBean != null) {
                    textView.setPadding(Utils.dip2px(GraphicPictureAdapter.this.textBean.left),
                            Utils.dip2px(GraphicPictureAdapter.this.textBean.top),
                            Utils.dip2px(GraphicPictureAdapter.this.textBean.right),
                            0);
                }

            }
            if (GraphicPictureAdapter.this.textBean != null) {
                // 设置背景图片颜色
                if (GraphicPictureAdapter.this.textBean.imgId != -1) {
                    bgImage.setBackgroundResource(GraphicPictureAdapter.this.textBean.imgId);
                } else if (StringUtil.isNotBlank(GraphicPictureAdapter.this.textBean.imgUrl)) {
                    ImageLoader.with(getContext())
                            .placeholder(GraphicPictureAdapter.this.textBean.imgId)
                            .load(GraphicPictureAdapter.this.textBean.imgUrl)
                            .into(bgImage);
                } else if (StringUtil.isNotBlank(GraphicPictureAdapter.this.textBean.colorStr)) {
                    bgImage.setBackgroundColor(Color.parseColor(GraphicPictureAdapter.this.textBean.colorStr));
                }
                // 设置透明度
                bgImage.setAlpha(GraphicPictureAdapter.this.textBean.alpha);
                // 设置字体大小，默认16sp
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(GraphicPictureAdapter.this.textBean.fontSize));
                // 设置字体颜色
                if (StringUtil.isNotEmpty(GraphicPictureAdapter.this.textBean.fontColorStr)) {
                    textView.setTextColor(Color.parseColor(GraphicPictureAdapter.this.textBean.fontColorStr));
                }
                // 字符间距
                if (GraphicPictureAdapter.this.textBean.fontInterval != -1) {
                    // Letter spacing is in ems, so the value is scaled by 1/50; for example, an
                    // interval of 10 gives 0.2em.
                    textView.setLetterSpacing(GraphicPictureAdapter.this.textBean.fontInterval / 50.0f);
                }
                // 行间距
                if (GraphicPictureAdapter.this.textBean.lineInterval != -1) {
                    // The interval is added as extra pixels between lines with a multiplier of 1;
                    // for example, 8 adds 8px to each line.
                    textView.setLineSpacing(GraphicPictureAdapter.this.textBean.lineInterval, 1);
                }
                // 设置字体类型
                if (StringUtil.isNotEmpty(GraphicPictureAdapter.this.textBean.fontPath) && FileUtil.isExist(GraphicPictureAdapter.this.textBean.fontPath)) {
                    Typeface typeface = Typeface.createFromFile(GraphicPictureAdapter.this.textBean.fontPath);
                    textView.setTypeface(typeface);
                }
                if (GraphicPictureAdapter.this.textBean.mTextBean != null) {
                    watermarkView.setText(GraphicPictureAdapter.this.textBean.mTextBean.text);
                    watermarkView.setAngle(315);
                    watermarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(GraphicPictureAdapter.this.textBean.mTextBean.fontSize));
                    // The cast requires the watermark's parent to be a ConstraintLayout.
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) watermarkView.getLayoutParams();
                    // The watermark box is twice the item height wide and one item height tall;
                    // for example, a height of 300 gives 600 by 300.
                    layoutParams.width = GraphicPictureAdapter.this.itemHeight * 2;
                    layoutParams.height = GraphicPictureAdapter.this.itemHeight;
                    watermarkView.setLayoutParams(layoutParams);
                    // 字符间距
                    if (GraphicPictureAdapter.this.textBean.mTextBean.fontInterval != -1) {
                        watermarkView.setLetterSpacing(GraphicPictureAdapter.this.textBean.mTextBean.fontInterval / 50.0f);
                    }
                    // 行间距
                    if (GraphicPictureAdapter.this.textBean.mTextBean.lineInterval != -1) {
                        watermarkView.setLineSpacing(GraphicPictureAdapter.this.textBean.mTextBean.lineInterval, 1);
                    }
                }
            } else {
                // 设置默认背景颜色和透明度
                bgImage.setBackgroundResource(R.color.backgroud7);
                bgImage.setAlpha(1.0f);
            }
            // These values come from the last measure and layout pass, so a freshly bound row may
            // still show the sizes of its previous content.
            Logger.log("mTv.getMeasuredHeight() = " + textView.getMeasuredHeight());
            Logger.log("mTv.getMeasuredWidth() = " + textView.getMeasuredWidth());
            Logger.log("mTv.getLineHeight() = " + textView.getLineHeight());
            // Estimates the line count by integer division; for example, a height of 100 with a
            // line height of 24 logs 4.
            Logger.log("LineCount = " + textView.getMeasuredHeight() / textView.getLineHeight());
            // getLayout() returns null until the TextView has been laid out.
            if (textView.getLayout() != null) {
                Logger.log("mTv.getLayout().getLineCount() = " + textView.getLayout().getLineCount());
                Logger.log("mTv.getLayout().getHeight() = " + textView.getLayout().getHeight());
            }
            Logger.log("mBgIv.getMeasuredHeight() = " + bgImage.getMeasuredHeight());
            Logger.log("mBgIv.getMeasuredWidth() = " + bgImage.getMeasuredWidth());
        }
    }

}
