/*
 * Lets a VIP user pick a top-up pack from the list passed in through newInstance and pay for it,
 * then shows the user's remaining top-up quota. initView reads the list, builds the RecyclerView,
 * fills the price fields, wires the pay button and loads the quota. A pay-button tap goes through
 * a login check, then agreement acceptance, then a VIP check, then pay-type choice, then the
 * payment helper. On the Xiaomi route the fragment creates a server order, hands it to the Xiaomi
 * SDK, and on code -4006 polls the server for the result. price, originPrice, productId and
 * outTradeNo are shared between these steps.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.aiui.activity.mine.VipCenterActivity1;
import com.bl.twd.aiui.adapter.rv.VipCenterRefuelingBagRVAdapter;
import com.bl.twd.aiui.dialog.ShowVipXieyiDialog;
import com.bl.twd.aiui.dialog.PayTypeDialog;
import com.bl.twd.aiui.dialog.ConsumerRightsDialog;
import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.UserPolicyInfo;
import com.bl.twd.binding.VipRefuelBagBinding;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.settings.AlipayHelper;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.PayReporter;
import com.bl.twd.settings.pay.AliPayHelper;
import com.bl.twd.settings.pay.WeChatPayHelper;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.ApiConfig;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import com.bl.twd.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OnPayProcessListener passed to miUniPay, so the Xiaomi SDK reports its outcome to
 * finishPayProcess.
 */
public class VipRefuelBagFragment extends BaseBindingFragment<VipRefuelBagBinding> implements OnPayProcessListener {

    TextView tvRules;
    GradientView btnPay;
    RecyclerView recyclerView;
    ImageView checkIcon;
    TextView agreementText;
    VipCenterRefuelingBagRVAdapter adapter;
    /**
     * Set by initData and selectChargeItem, and read by both payment routes. price is what is
     * charged; originPrice is sent alongside it.
     */
    String price, originPrice, productId;

    private List<ChargeInfo> chargeList = new ArrayList<>();

    /**
     * Set in selectChargeItem and read nowhere else in this class.
     */
    int selectedIndex = 0;
    /**
     * True only while item 0 is selected. It is passed to createOrder, which does not read it.
     */
    boolean firstItemSelected = false;

    /**
     * Set in createOrder and cleared in finishPayProcess, so a second tap while an SDK payment is
     * running only shows a wait toast.
     */
    boolean paying = false;

    /**
     * Stored when order "1127" succeeds so that queryPayResult can later ask about the same order.
     */
    String outTradeNo;

    /**
     * Becomes true once the agreement dialog is accepted, so later taps go straight to the
     * pay-type dialog.
     */
    boolean agreementAccepted = false;


    /**
     * The list must be Serializable at runtime because of the cast. initView reads it back under
     * the "key" argument.
     */
    public static VipRefuelBagFragment newInstance(List<ChargeInfo> list) {
        Bundle args = new Bundle();
        args.putSerializable("key", (Serializable) list);
        VipRefuelBagFragment fragment = new VipRefuelBagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * payType 1 selects the WeChat branch and any other value selects Alipay. The showPayTip
     * callback proceeds only when it receives p == 1.
     */
    private void showPayMethods(int payType) {
        // When the cached token equals "xiaomi2", payment goes through a server order and the
        // Xiaomi SDK instead of the direct WeChat or Alipay helpers.
        if ("xiaomi2".equals(ApiConfig.cachedToken)) {
            // 小米支付
            Utils.showPayTip(requireActivity(), payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int p) {
                    if (p == 1) {
                        if (!paying) {
                            // Needs an active Xiaomi login; otherwise the user gets a toast asking
                            // them to log in again, and no order is created.
                            if (MiCommplatform.getInstance().getLoginInfo() != null) {
                                createOrder(payType, price, firstItemSelected);
                            } else {
                                showToast("长时间未登录，请重新登录");
                            }
                        } else {
                            showToast("正在发起支付中,请稍等!");
                        }
                    }
                }
            });
        } else {
            Utils.showPayTip(requireActivity(), payType, new ItemClickListener() {
                @Override
                public void onItemsClick(int p) {
                    // The cast assumes the host is VipCenterActivity1, which records the fee and
                    // also receives the helper's callbacks.
                    VipCenterActivity1 activity = (VipCenterActivity1) requireActivity();
                    activity.setPayFee(price);

                    if (p == 1) {
                        if (payType == 1) {
                            // Double.parseDouble throws if price or originPrice is null or not
                            // numeric, for example when no item was ever selected.
                            WeChatPayHelper.getInstance(requireActivity()).pay(productId, "7", Double.parseDouble(price), Double.parseDouble(originPrice), 1, activity);
                        } else {
                            AliPayHelper.getInstance(requireActivity()).pay(productId, "7", Double.parseDouble(price), Double.parseDouble(originPrice), 1, activity);
                        }
                    }
                }
            });
        }
    }

    /**
     * The SDK's exceptions are caught and printed, so a failed launch gives no feedback and does
     * not call finishPayProcess.
     */
    private void startMiPay(MiBuyInfo miBuyInfo, String aliPayCode) {
        try {
            MiCommplatform.getInstance().miUniPay(requireActivity(), miBuyInfo, this, aliPayCode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * None of these spans is attached to text in this class, so their onClick handlers are not
     * triggered from here.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.openWebPage(requireActivity(), "用户服务条款", Utils.getUserStatementUrl());
        }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.openWebPage(requireActivity(), getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };

    ClickableSpan memberAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.openWebPage(requireActivity(), "会员协议", "https://www.agreement-host.example/newapp/default/#/pages/agreement/agreement?app=一键生成视频&abb=示范&c=示范数码工作室&type=tw");
        }
    };

    /**
     * Shows a fixed consumer-rights passage in a dialog with a single confirm button.
     */
    ClickableSpan consumerSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConsumerRightsDialog consumerRightsDialog = new ConsumerRightsDialog(requireActivity());
            consumerRightsDialog.setTitle("消费者权益保护法");
            String content = "第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，" +
                    "且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。";

            consumerRightsDialog.setContent(content);
            consumerRightsDialog.setConfirmButton("知道了" , R.drawable.bg_tip , R.color.white  , null);
            consumerRightsDialog.show();
        }
    };

    /**
     * The rules are placed in a span builder with no spans, so they appear as plain text. The
     * agreement line uses HTML only to colour the agreement title.
     */
    private void initRulesText() {
        String txt = "1.只有开通 VIP 会员后，方可购买加油包\n" +
                "2.加油包仅在会员有效期内能够使用，一旦会员资格过期，加油包将无法继续使用，您未使用的加油包时长会被保留\n" +
                "3.加油包可重复进行购买，容量会相应叠加\n" +
                "4.优先消耗会员包，当会员包消耗完毕后，再消耗加油包\n" +
                "5.加油包购买后，AI推文岛会立即为您提供相应容量，购买后不支持退款\n";


        SpannableStringBuilder ssb = new SpannableStringBuilder(txt);

        tvRules.setText(ssb);


        String htmlText = "开通前请阅读<font color='#5490FF'>《会员协议》</font>";
        agreementText.setText(Html.fromHtml(htmlText));
    }

    private void onMemberAgreementClick(View v) {
        HelpActivity.openWebPage(requireActivity(), "会员协议", "https://www.agreement-host.example/newapp/default/#/pages/agreement/agreement?app=一键生成视频&abb=示范&c=示范数码工作室&type=tw");
    }

    /**
     * Order of the pay flow: not logged in sends the user to login; otherwise the agreement dialog
     * appears once per fragment instance, then the pay-type dialog.
     */
    private void onAgreementClick(View v) {
        // 检查登录
        if (UserManager.getInstance().isLogin()) {
            if (!agreementAccepted) {
                ShowVipXieyiDialog showVipXieyiDialog = new ShowVipXieyiDialog(requireContext());
                showVipXieyiDialog.setOnAgreeListener(new UserToolsCallback() {
                    @Override
                    public void onAllowed() {
                        // Marks the checkbox icon as accepted before continuing straight into the
                        // pay-type dialog.
                        checkIcon.setImageResource(R.mipmap.icon_choose);
                        agreementAccepted = true;

                        showPayTypeDialog();
                    }
                });
                showVipXieyiDialog.show();
            } else {
                showPayTypeDialog();
            }
        } else {
            Utils.goLogin(requireActivity());
        }
    }

    private void showPayTypeDialog() {
        // Top-up packs need an active VIP, so non-VIP users stop here with a toast and never see
        // the pay options.
        if (!VipManager.getInstance().isVip()) {
            showToast("请先开通会员");
            return;
        }
        PayTypeDialog payTypeDialog = new PayTypeDialog(requireContext());
        payTypeDialog.setOnPayTypeListener(payType -> {
            showPayMethods(payType);
        });
        payTypeDialog.show();
    }

    public void setListeners() {
        // 立即支付
        getBinding().btnPay.setOnClickListener(v -> onAgreementClick(v));
        getBinding().agreementText.setOnClickListener(v -> onMemberAgreementClick(v));
    }

    /**
     * Clicking the item that is already selected does nothing. Otherwise the price, originPrice
     * and productId of the tapped item are copied into the fields and the button label is
     * refreshed.
     */
    private void selectChargeItem(int position) {
        if (adapter.getSelectedPosition() != position) {
            selectedIndex = position;

            price = chargeList.get(position).getPromotionPrice();
            originPrice = price;
            productId = chargeList.get(position).getProductId();

            // For item 0, originPrice keeps the promotion price and price becomes that price minus
            // baseFee. With baseFee "0" and a price of "9.9", price stays "9.9"; "10" becomes
            // "10.0" because a float is turned back into text.
            if (position == 0) {
                originPrice = chargeList.get(0).promotionPrice;
                price = "" + (Float.parseFloat(chargeList.get(0).getPromotionPrice()) - Float.parseFloat(baseFee));
                firstItemSelected = true;
            } else {
                firstItemSelected = false;
            }

            btnPay.setText("确认协议并支付￥" + price);
            adapter.setSelectedPosition(position);
        }
    }

    /**
     * Set to "0" in initView before any selection is made. selectChargeItem parses it for item 0,
     * so it must be numeric by then.
     */
    String baseFee;

    /**
     * Binding views are cached in fields first because initData, initRecyclerView and
     * initRulesText all read those fields.
     */
    @Override
    protected void initView() {

        tvRules = getBinding().tvRules;
        btnPay = getBinding().btnPay;
        recyclerView = getBinding().recyclerView;
        checkIcon = getBinding().checkIcon;
        agreementText = getBinding().agreementText;

        // Any exception while reading the arguments or setting up (a missing bundle, a bad cast,
        // or an unparsable price) stops the remaining setup steps and shows only a data-error
        // toast.
        try {
            chargeList = (List<ChargeInfo>) getArguments().getSerializable("key");
            baseFee = "0";
            initRecyclerView();
            initData();
            setListeners();
        } catch (Exception e) {
            showToast("数据异常");
        }

        // Runs even if setup failed, so the rules text always appears.
        initRulesText();
    }

    /**
     * The layout manager is set after the adapter; both are needed before the list is drawn.
     */
    private void initRecyclerView() {
        adapter = new VipCenterRefuelingBagRVAdapter();
        adapter.setNewData(chargeList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectChargeItem(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Preselects the last item. On an empty list this passes -1, which the selection guard or
        // the list lookup must handle.
        selectChargeItem(adapter.getItemCount() - 1);

    }

    /**
     * Item 0 fills the price fields first. The initRecyclerView call at the end then reselects the
     * last item, which overwrites them whenever the adapter's selected position differs.
     */
    private void initData() {
        if (chargeList != null && !chargeList.isEmpty()) {
            price = chargeList.get(0).getPromotionPrice();
            btnPay.setText("确认协议并支付￥" + price);

            originPrice = price;
            productId = chargeList.get(0).getProductId();
        }

        // Loads the quota asynchronously, so the quota labels fill in after the view is shown.
        loadPolicyInfo();
        initRecyclerView();
    }

    /**
     * Sends request "1127" with the fee and originPrice both formatted as "#.##", for example
     * "9.90" becomes "9.9". The returned out_trade_no then drives both the Alipay helper and the
     * Xiaomi SDK order.
     */
    private void createOrder(final int payType, final String fee, boolean firstItemSelected) {
        // Set before the request so that repeat taps are blocked while the order is being created.
        paying = true;

        HashMap<String, String> m = new HashMap<>();
        m.put("type", "1");
        m.put("fee", Utils.setFormat("#.##", "" + fee));
        m.put("originPrice", Utils.setFormat("#.##", "" + originPrice));
        m.put("neednotifyadd", "1");
        m.put("productName", productId);

        ChatApi.requestStatus(requireActivity(), "1127", new Gson().toJson(m), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    Logger.log("dddd=" + Thread.currentThread().getName());

                    JSONObject jsonObject = new JSONObject(t);
                    outTradeNo = jsonObject.getString("out_trade_no");

                    // The Alipay helper is called with the new order number before the Xiaomi SDK
                    // is launched for the same order.
                    AlipayHelper.getInstance().pay(requireActivity(), fee, outTradeNo, productId);

                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setProductCode(productId);
                    miBuyInfo.setQuantity(1);
                    miBuyInfo.setCpOrderId(outTradeNo);

                    // payType 1 maps to the Xiaomi "WXWAP" channel and any other value maps to
                    // "ALIPAY".
                    if (payType == 1) {
                        startMiPay(miBuyInfo, "WXWAP");
                    } else {
                        startMiPay(miBuyInfo, "ALIPAY");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String err) {

            }
        });
    }

    /**
     * Asks the server, through request "1128", for the status of outTradeNo together with the
     * stored Xiaomi uid.
     */
    private void queryPayResult() {
        // Falls back to an empty uid when none has been saved.
        String xiaomiUid = (String) SPUtils.get("xiaomi_uid", "");

        HashMap<String, String> m = new HashMap<>();
        m.put("out_trade_no", outTradeNo);
        m.put("uid", xiaomiUid);

        ChatApi.requestStatus(requireContext(), "1128", new Gson().toJson(m), new HttpCallback() {
            @Override
            public void onFailed(String err) {
                hideLoading();
                showToast("查询失败，请联系客服!");
            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    String orderStatus = resultObject.getString("orderStatus");

                    // Only "TRADE_SUCCESS" triggers the success steps. Any other status leaves the
                    // loading indicator visible and starts no further query.
                    if ("TRADE_SUCCESS".equals(orderStatus)) {
                        // 支付成功
                        hideLoading();
                        // On success the consume count is reset to 0, a "pay_vip_success" refresh
                        // event is posted on RxBus so that listeners update, and the purchase is
                        // reported.
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new RefreshEvent("pay_vip_success"));
                        PayReporter.getInstance(requireActivity()).report("payVip", null);
                        showToast("支付成功!");
                    }

                } catch (JSONException e) {
                    // A response that cannot be parsed, or that lacks result or orderStatus,
                    // schedules another query after 3000 ms. This repeats until a parse succeeds.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPayResult();
                        }
                    }, 3000);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Called by the Xiaomi SDK when a payment ends. It clears paying first so that a new payment
     * can start whatever the outcome.
     */
    @Override
    public void finishPayProcess(int stateCode, @Nullable String message) {
        paying = false;
        switch (stateCode) {
            case -4005:
                showToast("支付取消!");
                break;
            case -4000:
                showToast("支付失败!");
                break;
            case -4002:
                showToast("参数错误!");
                break;
            // For this code the fragment shows a loading message and asks the server for the order
            // status, instead of concluding the result from the code alone.
            case -4006:
                showLoading("查询支付结果中，请稍等");
                queryPayResult();
                break;
            case -1001:
                showToast("点太快了,请休息一下!");
                break;
            default:
                break;
        }
    }

    /**
     * Sends request "1180" with an empty body. On success it shows the remaining top-up video
     * duration, and the remaining AI image count with a "张" suffix.
     */
    public void loadPolicyInfo() {
        HashMap<String, String> m = new HashMap<>();
        ChatApi.requestStatus(requireActivity(), "1180", GsonUtils.beanToJson(m), new HttpCallback() {

            @Override
            public void onSuccess(String t) {
                // The response can arrive after the view is gone, so the handler skips the UI
                // update when there is no binding or the fragment has been destroyed.
                if (getBinding() == null) {
                    return;
                }
                if (!destroyed) {
                    BaseNetBean<UserPolicyInfo> resp = GsonUtils.buildGson().fromJson(t, new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                    }.getType());
                    getBinding().remainVideoDuration.setText(resp.getData().getRemainOilVideoDurationStr());
                    getBinding().remainAiImgNum.setText(String.format("%s张", resp.getData().getRemain_oil_aiimg_num()));
                }
            }

            @Override
            public void onFailed(String err) {

            }
        });
    }
}
