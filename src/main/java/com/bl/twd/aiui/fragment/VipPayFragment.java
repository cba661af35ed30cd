/*
 * Shows the membership plans passed in the arguments and keeps the chosen plan's product id, list
 * price and payable price in fields. Selecting a plan recomputes these fields and the button text,
 * and applyCoupon recomputes them when the first plan is selected. A pay click checks login, shows
 * the agreement dialog once per fragment instance, then the pay-type dialog and a payment tip.
 * Only a confirmed tip starts the WeChat or Alipay payment. The fragment must be hosted by
 * VipCenterActivity1, which receives the fee and the payment outcome.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.adapter.rv.VipCenterRefuelingBagRVAdapter;
import com.bl.twd.aiui.dialog.PayTypeDialog;
import com.bl.twd.aiui.dialog.ShowVipXieyiDialog;
import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.network.bean.CouponInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.pay.AliPayHelper;
import com.bl.twd.settings.pay.WeChatPayHelper;
import com.bl.twd.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * "会员选择" tab of the VIP centre: the membership plans, the price of the chosen one (a coupon
 * lowers the first plan) and the payment, after the membership agreement, with the VIP centre as
 * the payment listener.
 */
public class VipPayFragment extends BaseFragment {
    /**
     * Deserialized from the arguments; adapter positions index it.
     */
    private List<ChargeInfo> chargeList;
    private VipCenterRefuelingBagRVAdapter adapter;
    private TextView btnPay;
    private ImageView checkIcon;
    /**
     * A price string that is parsed as a float, with "0" meaning no coupon.
     */
    private String couponPrice = "0";
    private String price;
    private String originPrice;
    private String productId;
    /**
     * Held only in memory, so a new fragment instance asks for the agreement again.
     */
    private boolean agreementAccepted = false;

    public static VipPayFragment newInstance(List<ChargeInfo> list) {
        Bundle args = new Bundle();
        // The cast requires a list type that implements Serializable, such as ArrayList; otherwise
        // it throws.
        args.putSerializable("key", (Serializable) list);
        VipPayFragment fragment = new VipPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_pay, null);
        chargeList = (List<ChargeInfo>) getArguments().getSerializable("key");
        btnPay = view.findViewById(R.id.btn_pay);
        checkIcon = view.findViewById(R.id.check_icon);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new VipCenterRefuelingBagRVAdapter();
        adapter.setNewData(chargeList);
        adapter.setOnItemClickListener((a, v, position) -> selectChargeItem(position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        view.findViewById(R.id.agreement_text).setOnClickListener(v -> HelpActivity.openWebPage(requireActivity(), "会员协议",
                "https://www.agreement-site.example/newapp/default/#/pages/agreement/agreement?app=一键生成视频&abb=示例&c=示例公司&type=tw"));
        btnPay.setOnClickListener(v -> onPayClick());
        // With an empty list no plan is selected, and the button keeps the text from the layout.
        if (!chargeList.isEmpty()) {
            selectChargeItem(0);
        }
        return view;
    }

    /** The coupon is taken off the first plan, as the coupon dialog of the VIP centre offers it. */
    public void applyCoupon(CouponInfos coupon) {
        couponPrice = coupon == null ? "0" : coupon.price;
        // Before onCreateView the adapter is null, but the stored couponPrice is still used when
        // onCreateView selects the first plan.
        if (adapter != null && adapter.getSelectedPosition() == 0) {
            selectChargeItem(0);
        }
    }

    private void selectChargeItem(int position) {
        ChargeInfo info = chargeList.get(position);
        productId = info.getProductId();
        originPrice = info.getPromotionPrice();
        price = originPrice;
        if (position == 0) {
            // Only position 0 is discounted; for example, a promotion price of "68" with a coupon
            // of "10" gives 58, which is then formatted with "#.##".
            price = Utils.setFormat("#.##", "" + (Float.parseFloat(originPrice) - Float.parseFloat(couponPrice)));
        }
        btnPay.setText("确认协议并支付￥" + price);
        adapter.setSelectedPosition(position);
    }

    private void onPayClick() {
        // A guest is sent to login and nothing else happens; the agreement is not asked for yet.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (agreementAccepted) {
            showPayTypeDialog();
            return;
        }
        ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(requireContext());
        dialog.setOnAgreeListener(() -> {
            // The check icon is updated only here, so it shows acceptance from this instance's
            // dialog.
            agreementAccepted = true;
            checkIcon.setImageResource(R.mipmap.icon_choose);
            showPayTypeDialog();
        });
        dialog.show();
    }

    private void showPayTypeDialog() {
        PayTypeDialog payTypeDialog = new PayTypeDialog(requireContext());
        payTypeDialog.setOnPayTypeListener(payType -> Utils.showPayTip(requireActivity(), payType, p -> {
            // showPayTip reports its outcome as p; any value other than 1 abandons the payment.
            if (p != 1) {
                return;
            }
            VipCenterActivity1 activity = (VipCenterActivity1) requireActivity();
            // The activity gets the coupon-adjusted price before the payment starts.
            activity.setPayFee(price);
            // channel 1 = WeChat, 2 = Alipay; the VIP centre hears the outcome
            if (payType == 1) {
                // The discounted price and the plan's promotion price are both sent, each parsed
                // as a double.
                WeChatPayHelper.getInstance(activity).pay(productId, "1", Double.parseDouble(price), Double.parseDouble(originPrice), 1, activity);
            } else {
                AliPayHelper.getInstance(activity).pay(productId, "2", Double.parseDouble(price), Double.parseDouble(originPrice), 1, activity);
            }
        }));
        payTypeDialog.show();
    }
}
