/*
 * Binds MineFragment's views by id into its fields and routes clicks on four views to the
 * fragment's onViewClicked. Each click listener is a DebouncingOnClickListener, which drops a
 * click that follows another debounced click before the main thread re-enables them. The clickable
 * views are also kept in this object's own fields, because unbind must detach their listeners as
 * well as null the fragment's fields. unbind throws on a second call.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.CircleImageView;
import com.bl.twd.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Kept only so unbind can remove the listener; two of the four clickable views have no field
     * in the fragment.
     */
    private View userinfoLlView;

    private View chargeIvView;

    private View ivCouponView;

    private View refreshVipTvView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
        // findRequiredView and then castView, because the same view both fills a field and
        // receives a listener; the message names both uses for a failed lookup.
        view = Utils.findRequiredView(source, R.id.refresh_vip_tv, "field 'mRefreshVipTv' and method 'onViewClicked'");
        target.mRefreshVipTv = Utils.castView(view, R.id.refresh_vip_tv, "field 'mRefreshVipTv'", TextView.class);
        refreshVipTvView = view;
        // Passes the clicked view along, so onViewClicked tells the four sources apart by view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_coupon, "field 'mIvCoupon' and method 'onViewClicked'");
        target.mIvCoupon = Utils.castView(view, R.id.iv_coupon, "field 'mIvCoupon'", ImageView.class);
        ivCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVideoTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time_tv, "field 'mVideoTimeTv'", TextView.class);
        target.mImageFrequencyTv = Utils.findRequiredViewAsType(source, R.id.image_frequency_tv, "field 'mImageFrequencyTv'", TextView.class);
        // Bound only for its click, so the view reference lives only in userinfoLlView.
        view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
        userinfoLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
        chargeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserinfoTv = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mRv = null;
        target.mBanTv = null;
        target.mRefreshVipTv = null;
        target.mVipTimeTv = null;
        target.mIvCoupon = null;
        target.mVideoTimeTv = null;
        target.mImageFrequencyTv = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, which each
        // captured as target.
        userinfoLlView.setOnClickListener(null);
        userinfoLlView = null;
        chargeIvView.setOnClickListener(null);
        chargeIvView = null;
        ivCouponView.setOnClickListener(null);
        ivCouponView = null;
        refreshVipTvView.setOnClickListener(null);
        refreshVipTvView = null;
    }
}
