/*
 * Runs the membership purchase screen: it loads the charge options from the server, or from a
 * bundled encrypted file if that fails, and splits them into regular plans and product-type "7"
 * items. The two groups fill two ViewPager tabs. Loading finishes by posting message 1000 to the
 * handler, which builds the pages and then restores or fetches a coupon. A purchase goes from the
 * pay-type dialog to payByChannel, which either creates a server order and hands it to the
 * MiCommplatform SDK, or calls WeChatPayHelper/AliPayHelper directly. The shared fields productId,
 * payFee and originPrice must be set before any payment starts, and backHandled decides whether
 * the first back press offers a coupon.
 */
package com.bl.twd.aiui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.utils.Logger;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bl.twd.R;
import com.bl.twd.ApiConfig;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.TabNavigatorAdapter;
import com.bl.twd.aiui.adapter.NavigatorAdapter;
import com.bl.twd.aiui.dialog.EquityDialog;
import com.bl.twd.aiui.dialog.ShowVipXieyiDialog;
import com.bl.twd.aiui.dialog.PayTypeDialog;
import com.bl.twd.aiui.dialog.CouponDialog;
import com.bl.twd.aiui.dialog.ConsumerRightsDialog;
import com.bl.twd.aiui.fragment.VipPayFragment;
import com.bl.twd.aiui.fragment.VipRefuelBagFragment;
import com.bl.twd.binding.VipCenterBinding;
import com.bl.twd.manager.bean.ChargeInfo;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.net.ChargeListLoader;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.CouponApi;
import com.bl.twd.network.bean.CouponInfos;
import com.bl.twd.settings.AlipayHelper;
import com.bl.twd.settings.pay.AliPayHelper;
import com.bl.twd.settings.PayReporter;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.pay.WeChatPayHelper;
import com.bl.twd.utils.Base64DES;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.MyCommonNavigator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPayProcessListener because startMiPay passes this activity to the SDK, which
 * reports the outcome through finishPayProcess.
 */
public class VipCenterActivity1 extends BaseVBActivity<VipCenterBinding> implements OnPayProcessListener {

    /**
     * Tab titles, in the same order as the fragments added in setupViewPager: index 0 is the plan
     * page and index 1 is the refuel-bag page.
     */
    private static final String[] tabTitles = {"会员选择", "加油包"};
    /**
     * Page shown first, taken from the intent extra "key" in initView; it defaults to 0.
     */
    int selectedTabIndex = 0;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    MaterialPagerAdapter pagerAdapter;
    LinearLayout navigatorContainer;
    TextView actionText;

    /**
     * The pending purchase: productId, payFee and originPrice are set by the coupon dialog click
     * handler, and payFee can also be set through setPayFee. payByChannel parses the two prices
     * with Double.parseDouble, so they must hold numeric text.
     */
    String productId;
    String payFee;
    String originPrice;
    private EquityDialog equityDialog;
    ConvenientBanner convenientBanner;
    /**
     * setupViewPager appends the two page fragments here.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    VipPayFragment vipFragment;
    VipRefuelBagFragment couponFragment;
    /**
     * Full list from the loader or the bundled file; splitChargeList divides it into the two lists
     * below.
     */
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private List<ChargeInfo> normalChargeList = new ArrayList<>();
    private List<ChargeInfo> couponChargeList = new ArrayList<>();
    /**
     * Order number from the "1127" response; queryPayResult sends it back when polling.
     */
    String outTradeNo;
    /**
     * When true, back finishes at once; handleBack and loadCachedCoupon set it to true.
     */
    boolean backHandled = false;

    /**
     * Handler message codes; code 1000 (charge list ready) is used as a literal.
     */
    private final int msgAlipay = 2;
    private final int msgWxWap = 3;
    private final int msgQueryPay = 4;
    /**
     * Set once the user agrees in ShowVipXieyiDialog, so later coupon purchases in this activity
     * skip that dialog.
     */
    boolean agreementAccepted = false;

    String pageFrom;
    /**
     * Cached coupon or the first one fetched from the server; showCouponDialog finishes the
     * activity when it is null.
     */
    CouponInfos coupon;

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops messages that arrive after finish(), such as a delayed poll or a late order
            // result.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case msgAlipay:
                    // msg.obj carries the MiBuyInfo built in createOrder; only the channel string
                    // passed to the SDK differs between the two cases.
                    MiBuyInfo miBuyInfo = (MiBuyInfo) msg.obj;
                    startMiPay(miBuyInfo, "ALIPAY");
                    break;
                case msgWxWap:
                    MiBuyInfo miBuyWXInfo = (MiBuyInfo) msg.obj;
                    startMiPay(miBuyWXInfo, "WXWAP");
                    break;
                // charge list is loaded
                case 1000:
                    // The order matters: the lists must be split before setupViewPager uses them,
                    // and the coupon is loaded last so refreshVipFragment finds vipFragment
                    // already created.
                    splitChargeList(chargeList);
                    setupViewPager();
                    loadCachedCoupon();
                    break;
                case msgQueryPay:
                    // Polls the order status; queryPayResult reposts this code when the response
                    // cannot be parsed.
                    queryPayResult();
                    break;
            }
        }
    };

    /**
     * Receives RxBus events tagged "refresh" on the main thread; registration happens in initView
     * and removal in onDestroy.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String tag = event.action;
        if (tag.equals("coupon_get")) {
            // "coupon_get" reapplies the current coupon to the plan page.
            refreshVipFragment();
        } else if (tag.equals("pay_vip_success")) {
            // Gives cachedToken a value before the success report when it is empty.
            if (StringUtil.isEmpty(ApiConfig.cachedToken)) {
                ApiConfig.cachedToken = Utils.getAppChannel();
            }
            // Reports the fee of the purchase that just completed; queryPayResult posts this event
            // itself after a confirmed trade.
            AlipayHelper.getInstance().reportPaySuccess(this, payFee);
            if (couponFragment != null) {
                couponFragment.setListeners();
            }
        } else if (tag.equals("userinfo")) {

        }
    }

    boolean autoRenew = false;


    /**
     * Asks the server (request code "1127") for an order with type fixed to "1" and formatted fee
     * and originPrice. On success it reads out_trade_no, calls AlipayHelper.pay, and then queues
     * the MiCommplatform payment: type 1 uses WXWAP and every other value uses ALIPAY. paying is
     * set here and cleared by finishPayProcess.
     */
    private void createOrder(final int type, final String fee, final boolean isContinuousSub, final String productName) {
        paying = true;
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // Both prices go through Utils.setFormat with the pattern "#.##" before they are sent.
        params.put("fee", Utils.setFormat("#.##", fee + ""));
        params.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
        params.put("neednotifyadd", "1");
        params.put("productName", productName);

        ChatApi.requestStatus(this, "1127", new Gson().toJson(params), new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                try {
                    Logger.log("dddd=" + Thread.currentThread().getName());
                    json = new JSONObject(data);
                    outTradeNo = json.getString("out_trade_no");
                    AlipayHelper.getInstance().pay(VipCenterActivity1.this, fee, outTradeNo, productName);
                    // Sending a message to the handler makes the SDK call run on the handler's
                    // looper, whatever thread delivers onSuccess.
                    Message msg = new Message();
                    if (type == 1) {
                        msg.what = msgWxWap;
                    } else {
                        msg.what = msgAlipay;
                    }
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    // The SDK product code is the product name with ".coupon" appended, and the
                    // order number links the SDK payment to the server order.
                    miBuyInfo.setProductCode(productName + ".coupon");
                    miBuyInfo.setQuantity(1);
                    miBuyInfo.setCpOrderId(outTradeNo);
                    msg.obj = miBuyInfo;
                    handler.sendMessage(msg);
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
     * Clears both lists and refills them, so a repeated load does not duplicate entries. Example:
     * product types "1", "7", "2" put items 0 and 2 in normalChargeList and item 1 in
     * couponChargeList. A null list leaves both lists untouched. The handler ignores the return
     * value.
     */
    private List<ChargeInfo> splitChargeList(List<ChargeInfo> chargeList) {
        if (chargeList == null) {
            return new ArrayList<>();
        }
        couponChargeList.clear();
        normalChargeList.clear();
        for (int index = 0; index < chargeList.size(); index++) {
            ChargeInfo chargeInfo = chargeList.get(index);
            if ("7".equals(chargeInfo.getProductType())) {
                couponChargeList.add(chargeInfo);
            } else {
                normalChargeList.add(chargeInfo);
            }
        }
        return chargeList;
    }

    /**
     * Offers the coupon against the first regular plan; with no coupon it simply closes the
     * screen.
     */
    private void showCouponDialog() {
        if (coupon == null) {
            finish();
            return;
        }
        // Stores the preference flag "ShowCoupou" before the dialog opens.
        SPUtils.put("ShowCoupou", true);
        CouponDialog dialog = new CouponDialog(this);
        dialog.setCoupon(coupon);
        dialog.setChargeInfo(normalChargeList.get(0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The plan's promotion price becomes the original price, and the coupon value is
                // subtracted from it to get the amount charged.
                originPrice = normalChargeList.get(0).promotionPrice;
                // Example: promotionPrice "30" and coupon.price "10" give 30f - 10f = 20.0, so
                // payFee becomes "20.0".
                payFee = "" + (Float.parseFloat(normalChargeList.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
                productId = normalChargeList.get(0).getProductId();
                // The agreement dialog must be accepted once; its callback continues to the same
                // pay-type picker.
                if (agreementAccepted == false) {
                    ShowVipXieyiDialog vipXieyiDialog = new ShowVipXieyiDialog(VipCenterActivity1.this);
                    vipXieyiDialog.setOnAgreeListener(new UserToolsCallback() {
                        @Override
                        public void onAllowed() {
                            agreementAccepted = true;
                            showCouponPicker();
                        }
                    });
                    vipXieyiDialog.show();
                    return;
                }
                showCouponPicker();
            }
        });
        dialog.show();
    }

    /**
     * Restores the coupon saved under "vip_coupon". An empty or unparseable value, or an expired
     * coupon, removes the entry and fetches from the server with backHandled false. A valid coupon
     * sets backHandled to true and is applied to the plan page.
     */
    private void loadCachedCoupon() {
        String value = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(value)) {
            backHandled = false;
            fetchCoupons();
        } else {
            coupon = new Gson().fromJson(value, CouponInfos.class);
            if (coupon == null) {
                backHandled = false;
                SPUtils.remove("vip_coupon");
                fetchCoupons();
                return;
            }
            if (StringUtil.isEmpty(coupon.end_time)) {
                // A missing end time is treated as "0", which the check below always treats as
                // expired.
                coupon.end_time = "0";
            }
            // end_time is in seconds
            long begin = System.currentTimeMillis() / 1000;
            // end_time is compared to the current epoch seconds. Example: end_time equal to now
            // gives 0, which is not below zero, so the coupon still counts as valid.
            if (Long.parseLong(coupon.end_time) - begin < 0) {
                backHandled = false;
                SPUtils.remove("vip_coupon");
                fetchCoupons();
            } else {
                backHandled = true;
                refreshVipFragment();
            }
        }
    }

    /**
     * Stores only the first coupon in the response's coupo list. An empty or missing list leaves
     * coupon as it was. The fetched coupon is not pushed to the plan page here; showCouponDialog
     * uses it later.
     */
    private void fetchCoupons() {
        new CouponApi(this).requestCoupons(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                CouponInfos couponInfos = new Gson().fromJson(result, CouponInfos.class);
                List<CouponInfos> couponInfosList = couponInfos.coupo;
                if (couponInfosList != null && couponInfosList.size() > 0) {
                    coupon = couponInfos.coupo.get(0);
                }
            }

            @Override
            public void onFailed(String err) {

            }
        });
    }

    /**
     * Passes this activity as the SDK listener; exceptions from the SDK call are only printed.
     */
    private void startMiPay(MiBuyInfo miBuyInfo, String pay_channel) {
        try {
            MiCommplatform.getInstance().miUniPay(this, miBuyInfo, this, pay_channel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * paying is cleared for every result code. -4006 shows a loading message and polls the server
     * after 1 second. -4005, -4000, -4002 and -1001 each show a toast, and any other code shows
     * nothing.
     */
    @Override
    public void finishPayProcess(int i, @Nullable String s) {
        paying = false;
        switch (i) {
            case -4005: {
                showToast("支付取消!");
            }
            break;
            case -4006: {
                showLoading("查询支付结果中，请稍等");
                handler.sendEmptyMessageDelayed(msgQueryPay, 1000);
            }
            break;
            case -4000: {
                showToast("支付失败!");
            }
            break;
            case -4002: {
                showToast("参数错误!");
            }
            break;
            case -1001: {
                showToast("点太快了,请休息一下!");
            }
            break;
        }
    }

    /**
     * Creates one EquityDialog lazily and reuses it on each tap of the title bar button.
     */
    private void showEquityDialog() {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(this);
            equityDialog.setCanceledOnTouchOutside(true);
        }
        equityDialog.show();
    }

    /**
     * Unlike showEquityDialog, this span builds a new dialog on every click.
     */
    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Dialog dialog = new EquityDialog(VipCenterActivity1.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    };


    /**
     * Opens the user service terms page in HelpActivity.
     */
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.openWebPage(VipCenterActivity1.this, "用户服务条款", Utils.getUserStatementUrl());
        }
    };


    /**
     * Opens the privacy policy page, titled with the app name.
     */
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.openWebPage(VipCenterActivity1.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };

    /**
     * Opens the membership agreement page at a fixed address.
     */
    ClickableSpan memberAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            HelpActivity.openWebPage(VipCenterActivity1.this, "会员协议", "https://www.agreement-site.example/newapp/default/#/pages/agreement/agreement?app=一键生成视频&abb=示例&c=示例公司&type=tw");
        }
    };

    /**
     * Shows fixed legal text in ConsumerRightsDialog with a single confirm button.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            ConsumerRightsDialog consumerRightsDialog = new ConsumerRightsDialog(VipCenterActivity1.this);
            consumerRightsDialog.setTitle("消费者权益保护法");
            consumerRightsDialog.setContent("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
            consumerRightsDialog.setConfirmButton("知道了", R.drawable.bg_tip, R.color.white, null);
            consumerRightsDialog.show();
        }
    };

    /**
     * Builds the plan page from normalChargeList and the refuel-bag page from couponChargeList. An
     * offscreen limit equal to the page count keeps both fragments alive, so refreshVipFragment
     * and the couponFragment calls reach live pages.
     */
    private void setupViewPager() {
        vipFragment = VipPayFragment.newInstance(normalChargeList);
        fragments.add(vipFragment);
        couponFragment = VipRefuelBagFragment.newInstance(couponChargeList);
        fragments.add(couponFragment);
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(selectedTabIndex);
    }

    private void setupClicks() {
        // The title bar back button goes through the same handleBack logic as the system back key.
        getBinding().contentLayout.backButton.setOnClickListener(v -> onActionClick(v));
        getBinding().contentLayout.rightTv.setText("权益说明");
        getBinding().contentLayout.rightTv.setOnClickListener(v -> showEquityDialog());
    }

    /**
     * Blocks a second order on the SDK path while one is in progress.
     */
    boolean paying = false;

    /**
     * Asks the server (request code "1128") for the order status, using outTradeNo and the uid
     * saved under "xiaomi_uid". On TRADE_SUCCESS it resets the consume count to 0, broadcasts
     * "pay_vip_success", reports the payment and shows a toast. A parse error retries after 1
     * second, and a request failure hides the loading message and shows an error. Any other status
     * leaves the loading message showing.
     */
    private void queryPayResult() {
        String mOpenid = (String) SPUtils.get("xiaomi_uid", "");
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("uid", mOpenid);
        ChatApi.requestStatus(this, "1128", new Gson().toJson(params), new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    JSONObject jsonResut = json.getJSONObject("result");
                    String status = jsonResut.getString("orderStatus");
                    if ("TRADE_SUCCESS".equals(status)) {
                        hideLoading();
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new RefreshEvent("pay_vip_success"));
                        PayReporter.getInstance(VipCenterActivity1.this).report("payVip", null);
                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessageDelayed(msgQueryPay, 1000);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String err) {
                hideLoading();
                showToast("查询失败，请联系客服!");
            }
        });
    }

    private void onActionClick(View view) {
        handleBack();
    }

    private void payByChannel(final int channel) {
        // the Xiaomi channel pays through the Mi SDK
        if ("xiaomi2".equals(ApiConfig.cachedToken)) {
            // Both branches act only when the pay tip dialog reports position 1.
            Utils.showPayTip(VipCenterActivity1.this, channel, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (paying) {
                            showToast("正在发起支付中,请稍等!");
                            return;
                        }
                        if (MiCommplatform.getInstance().getLoginInfo() != null) {
                            createOrder(channel, payFee, autoRenew, productId);
                        } else {
                            showToast("长时间未登录，请重新登录");
                        }
                    }
                }
            });
        } else {
            Utils.showPayTip(VipCenterActivity1.this, channel, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        // Channel 1 goes to WeChatPayHelper with type "1", and any other channel
                        // goes to AliPayHelper with type "2".
                        if (channel == 1) {
                            WeChatPayHelper.getInstance(VipCenterActivity1.this).pay(productId, "1", Double.parseDouble(payFee), Double.parseDouble(originPrice), 1, VipCenterActivity1.this);
                        } else {
                            AliPayHelper.getInstance(VipCenterActivity1.this).pay(productId, "2", Double.parseDouble(payFee), Double.parseDouble(originPrice), 1, VipCenterActivity1.this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing until setupViewPager has created the plan page.
     */
    private void refreshVipFragment() {
        if (vipFragment != null) {
            vipFragment.applyCoupon(coupon);
        }
    }

    /**
     * Finds the banner's page indicator child, centers it horizontally, and raises it 73 dp from
     * the bottom. The cast requires that child to have RelativeLayout layout params.
     */
    private void adjustBannerIndicator() {
        for (int i = 0; i < convenientBanner.getChildCount(); i++) {
            if (convenientBanner.getChildAt(i).getId() == R.id.loPageTurningPoint) {
                View childAt = convenientBanner.getChildAt(i);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childAt.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.setMargins(0, 0, 0, Utils.dip2px(this, 73));
                childAt.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Public so other code can set the amount to charge.
     */
    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public String getPayFee() {
        return payFee;
    }

    /**
     * Opens the pay-type dialog; the selected type id is passed to payByChannel as the channel.
     */
    private void showCouponPicker() {
        PayTypeDialog dlg = new PayTypeDialog(this);
        dlg.setOnPayTypeListener((typeId) -> {
            payByChannel(typeId);
        });
        dlg.show();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Connects the tab strip to the ViewPager: tapping a tab switches pages, and
     * ViewPagerHelper.bind keeps the indicator in step with scrolling.
     */
    private void initIndicator() {
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        NavigatorAdapter adapter = new TabNavigatorAdapter();
        adapter.setViewPager(viewPager);
        adapter.setTitles(tabTitles);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    // The first back press may offer the coupon to new non-VIP users.
    private void handleBack() {
        // backHandled is set before the check, so the next press always finishes even if the
        // dialog was shown. The coupon is offered only to non-VIP new users who are on the first
        // tab.
        if (backHandled) {
            finish();
            return;
        }
        backHandled = true;
        if (!VipManager.getInstance().isVip() && UserManager.getUserInfo().isNewUser() && viewPager.getCurrentItem() == 0) {
            showCouponDialog();
        } else {
            finish();
        }
    }

    /**
     * Success caches the list in VipManager. Failure decrypts the bundled "charge.data" instead.
     * Both paths post 1000, so the pages are built after each load.
     */
    private void loadChargeList() {
        ChargeListLoader loader = new ChargeListLoader(this);
        loader.load(new ChargeListLoader.Callback() {
            @Override
            public void onFailed(String error) {
                // fall back to the bundled charge list
                String json = FileUtil.readJson(VipCenterActivity1.this, "charge.data");
                String jsons = Base64DES.decrypt(json, "charge");
                Gson gson = new Gson();
                chargeList = gson.fromJson(jsons, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onSuccess(List<ChargeInfo> chargeInfoList) {
                chargeList = chargeInfoList;
                VipManager.getInstance().setChargeList(chargeList);
                handler.sendEmptyMessage(1000);
            }
        });
    }

    @Override
    protected void initView() {
        // Views are bound before loadChargeList, so the handler finds viewPager set when message
        // 1000 arrives.
        navigatorContainer = getBinding().contentLayout.titleBar;
        actionText = getBinding().contentLayout.titleText;
        convenientBanner = getBinding().banner;
        viewPager = getBinding().viewPager;
        magicIndicator = getBinding().magicIndicator;
        // Registers with RxBus before any network work can post a refresh event.
        RxBus.get().register(this);
        initStatusBar(navigatorContainer, false, false);
        selectedTabIndex = getIntent().getIntExtra("key", 0);
        pageFrom = "0";
        loadChargeList();
        PayReporter.getInstance(this).report("", null);
        initBanner();
        initIndicator();
        setupClicks();
    }

    /**
     * Each banner page shows a drawable resource id, loaded with Glide and stretched to fill the
     * view.
     */
    public class BannerHolder extends Holder<Integer> {

        private ImageView bannerImage;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = itemView.findViewById(R.id.iv_banner);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        @Override
        public void updateUI(Integer data) {
            Glide.with(VipCenterActivity1.this).load(data).into(bannerImage);
        }
    }

    /**
     * Repositions the indicator first, then shows a single looping banner image with the two
     * indicator drawables.
     */
    private void initBanner() {
        adjustBannerIndicator();
        List<Integer> image = new ArrayList<>();
        image.add(R.mipmap.ic_vip_banner1);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, image)
                .setPageIndicator(new int[]{R.drawable.shape_page_indicator,
                        R.drawable.shape_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages, including a delayed payment poll, before unregistering from
        // RxBus.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }
}
