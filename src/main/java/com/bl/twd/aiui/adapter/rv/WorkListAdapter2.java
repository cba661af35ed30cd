/*
 * Lists work items with task name, status label, cover image and creation date. Registering
 * iv_more as a child click view sends taps on the more button to the adapter's child-click
 * listener. Status 3 loads the remote cover. Status 2 shows a "失败" label over the default cover.
 * Any other status shows a second default image.
 */
package com.bl.twd.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.baseutils.image.ImageLoader;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.twd.R;
import com.bl.twd.network.bean.WorkVideoRemoveSubtitlesBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WorkListAdapter2 extends BaseQuickAdapter<WorkVideoRemoveSubtitlesBean, WorkListAdapter2.WorkViewHolder> {

    public WorkListAdapter2() {
        super(R.layout.item_work_list);

        // 为更多按钮注册子 View 事件
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    protected void convert(@NonNull WorkViewHolder holder, WorkVideoRemoveSubtitlesBean bean) {
        holder.nameTv.setText(bean.getTaskName());

        // 状态 2-失败 3-已完成
        if (bean.getStatus() == 3) {
            // Completed items hide the status label even though its text is set.
            holder.statusTv.setVisibility(View.GONE);
            holder.statusTv.setText("已完成");
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.ic_work_df)
                    .load(bean.getCoverUrl())
                    .into(holder.coverIv);
        } else {
            // Sets the default cover first. For statuses other than 2, the later load into the
            // same view replaces it with ic_work_df2.
            Glide.with(getContext()).load(R.mipmap.ic_work_df).into(holder.coverIv);
            if (bean.getStatus() == 2) {
                // Visibility is set in every branch because recycled rows may still show an
                // earlier row's state.
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setText("失败");
            } else {
                holder.statusTv.setVisibility(View.GONE);
                Glide.with(getContext()).load(R.mipmap.ic_work_df2).into(holder.coverIv);
            }
        }
        // Divides the timestamp by 1000 and passes the result as a decimal string. For example,
        // 1700000123456 becomes "1700000123", because integer division drops the remainder.
        String createTime = bean.getCreateTime() / 1000L + "";
        String time = DateTimeUtils.format(createTime, DateTimeUtils.DATE_FORMAT);
        holder.descTv.setText(time);
    }

    public WorkListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    static class WorkViewHolder extends BaseViewHolder {

        private final TextView nameTv;
        private final TextView statusTv;
        private final TextView descTv;
        private final ImageView coverIv;
        private final ImageView moreIv;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = findView(R.id.tv_name);
            statusTv = findView(R.id.tv_status);
            descTv = findView(R.id.tv_desc);
            coverIv = findView(R.id.iv);
            moreIv = findView(R.id.iv_more);
        }
    }

}
