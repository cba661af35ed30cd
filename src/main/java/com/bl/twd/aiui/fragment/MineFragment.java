/*
 * Builds the "mine" profile screen: the user's name, ID, avatar, ban marker, membership expiry,
 * remaining video and image quota, and a menu list whose rows open other screens. onCreateView
 * binds the views, registers with RxBus and builds the menu. onResume and handler messages call
 * refreshLoginInfo, which reads UserManager, BanManager and CommonSetting and, for a logged-in
 * user, starts the policy request whose callback fills the quota texts. RxBus "refresh" events
 * become handler messages delayed by one second, so dialog and refresh work run later on the
 * handler's thread. The static remainVideoDuration is written from the policy response for other
 * code to read.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.baseutils.image.ImageLoader;
import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.widget.CircleImageView;
import com.bl.twd.ApiConfig;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.main.ExpendRecordActivity;
import com.bl.twd.aiui.activity.mine.AboutActivity;
import com.bl.twd.aiui.activity.mine.BillsActivity;
import com.bl.twd.aiui.activity.mine.ContactCustomerServiceActivity;
import com.bl.twd.aiui.activity.mine.FeedBackActivity;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.aiui.activity.mine.SetActivity;
import com.bl.twd.aiui.activity.mine.UserInfoActivity;
import com.bl.twd.aiui.adapter.rv.MineFunctionsAdapter;
import com.bl.twd.aiui.dialog.ProgressDialog;
import com.bl.twd.aiui.dialog.LoadingDialog2;
import com.bl.twd.manager.bean.BanInfo;
import com.bl.twd.network.bean.BanBean;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.CouponInfos;
import com.bl.twd.network.bean.MovieTextSampleResult;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.UserPolicyInfo;
import com.bl.twd.settings.BanManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.PayReporter;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.net.BanApi;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.CountdownTimerWrapper;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.common.Token;
import com.bl.twd.utils.Logger;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnLoginProcessListener so that refreshLoginInfo can pass this fragment as the
 * callback to MiCommplatform.miLogin.
 */
public class MineFragment extends Fragment implements OnLoginProcessListener {
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;

    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Although the id ends in "iv", the bound view is a TextView, made visible only when the
     * stored ban state is "1".
     */
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    /**
     * Visible only while logged in; after a tap the countdown keeps it unclickable for ten
     * seconds.
     */
    @BindView(R.id.refresh_vip_tv)
    TextView mRefreshVipTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;
    @BindView(R.id.iv_coupon)
    ImageView mIvCoupon;
    /**
     * The quota view's text comes from the policy response, or is "***" while logged out.
     */
    @BindView(R.id.video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.image_frequency_tv)
    TextView mImageFrequencyTv;

    /**
     * Rebuilt by initMenuDatas and handed to the adapter; each entry's id, not its position, picks
     * the branch in onItemClick.
     */
    List<TextBean> menuDatas = new ArrayList<>();
    /**
     * Created lazily on MSG_SHOW_LOGINING and set back to null after dismissal, so the next show
     * builds a fresh dialog.
     */
    LoadingDialog2 loadingDialog;

    /**
     * Handler message codes, all posted from onRefresh with a one-second delay.
     */
    private static final int MSG_REFRESH_USER = 0x02;
    private static final int MSG_SHOW_LOGINING = 0x04;
    private static final int MSG_LOGIN_COMPLETE = 0x05;
    private static final int MSG_HIDE_LOGINING = 0x06;
    /**
     * Static, so it is shared by every instance; it keeps its last parsed value, starting at 0,
     * and the logged-out branch does not reset it.
     */
    public static int remainVideoDuration;


    /**
     * Result callback for miLogin. Code -3007 saves the account uid to SPUtils under "xiaomi_uid",
     * code -4002 logs a fixed message, and any other code is logged with its value.
     */
    @Override
    public void finishLoginProcess(int i, @Nullable MiAccountInfo miAccountInfo) {
        switch (i) {
            case -3007:
                // Skips saving the uid when the fragment has no activity or the activity is
                // finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                String uid = miAccountInfo.getUid();
                SPUtils.put("xiaomi_uid", uid);
                break;

            case -4002:
                Logger.log("参数错误");
                break;

            default:
                Logger.log("返回码:" + i);
        }
    }


    /**
     * Clearing first means a repeated call leaves exactly eight entries, not duplicates. The add
     * order is the display order and the ids are not in sequence: the third row has id 2 and the
     * last row id 4.
     */
    private void initMenuDatas() {
        menuDatas.clear();
        menuDatas.add(new TextBean(1, "订单记录"));
        menuDatas.add(new TextBean(10, "消耗明细"));
        
        menuDatas.add(new TextBean(2, "联系客服"));
        menuDatas.add(new TextBean(5, "我要投诉"));
        menuDatas.add(new TextBean(7, "隐私政策"));
        menuDatas.add(new TextBean(8, "用户协议"));
        menuDatas.add(new TextBean(3, "关于我们"));
        menuDatas.add(new TextBean(4, "账户设置"));

    }

    // 加载用户政策
    private void loadUserPolicy() {
        // No extra fields are sent; the request is identified only by code "1180".
        HashMap<String, String> params = new HashMap<>();
        ChatApi.requestStatus(requireActivity(), "1180", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // Returns without parsing while the quota views are not yet bound.
                if (mVideoTimeTv == null || mImageFrequencyTv == null)
                    return;
                Type userPolicyINfoType = new TypeToken<BaseNetBean<UserPolicyInfo>>() {
                }.getType();
                BaseNetBean<UserPolicyInfo> baseNetBean = GsonUtils.buildGson().fromJson(json, userPolicyINfoType);
                // parseInt runs before either setText, so a non-numeric duration throws and leaves
                // both texts unchanged; "125" stores 125.
                remainVideoDuration = Integer.parseInt(baseNetBean.getData().getAble_remain_video_duration());
                mVideoTimeTv.setText(baseNetBean.getData().getRemainVideoDurationStr());
                // An image count of 8 is shown as "8张".
                mImageFrequencyTv.setText(String.format("%s张", baseNetBean.getData().getRemainAiImgNum()));
            }

            @Override
            public void onFailed(String json) {
            }
        });
    }

    /**
     * Called from onResume and from the handler. The logged-in branch fills every profile view and
     * starts loadUserPolicy; the logged-out branch resets the views to placeholders.
     */
    @SuppressLint("SetTextI18n")
    private void refreshLoginInfo() {
        // Returns at once for VIP or logged-out users.
        loadVipCoupon();

        // Failures here are only logged, so the rest of the refresh still runs.
        try {
            Token.getAiCreateNum().getTokenHolder().setToken(UserManager.getInstance().userId);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        if (UserManager.getInstance().isLogin()) {
            mRefreshVipTv.setVisibility(View.VISIBLE);

            // Uses the login device id when it is non-empty and falls back to the device id otherwise.
            if (StringUtil.isEmpty(UserManager.getInstance().deviceId))
                BaseApplication.setEncryptedOaid(Utils.getDeviceId(getActivity()));
            else
                BaseApplication.setEncryptedOaid(UserManager.getInstance().deviceId);

            // When cachedToken is "xiaomi2" and MiCommplatform has no login info, login starts
            // with this fragment as the listener; an exception is printed and the refresh
            // continues.
            if ("xiaomi2".equals(ApiConfig.cachedToken)) {
                if (MiCommplatform.getInstance().getLoginInfo() == null) {
                    try {
                        MiCommplatform.getInstance().miLogin(getActivity(), this, 0,"app", UserManager.getInstance().userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Name fallback order is nickname (skipping the literal "null"), then account, then
            // mobile. If all are empty, the previous text stays.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickname) && !UserManager.getInstance().nickname.equals("null"))
                mNameTv.setText(UserManager.getInstance().nickname);
            else if (StringUtil.isNotEmpty(UserManager.getInstance().account))
                mNameTv.setText(UserManager.getInstance().account);
            else if (StringUtil.isNotEmpty(UserManager.getInstance().mobile))
                mNameTv.setText(UserManager.getInstance().mobile);

            // Shows the ID, for example "ID：1024" when userId is 1024.
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", UserManager.getInstance().userId));

            // ApiConfig.banned follows the ban record. State "1" sets it true; any other
            // state, or no record, sets it false. When banChecksApply() is false, both banned and
            // mBanTv keep their old values.
            if (BanManager.getInstance().banChecksApply()) {
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo != null) {
                    if (banInfo.state.equals("1")) {
                        ApiConfig.banned = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    } else {
                        ApiConfig.banned = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                } else {
                    ApiConfig.banned = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }

            mVipTimeTv.setVisibility(View.VISIBLE);
            // The avatar loads only for a non-empty value other than the literal "null"; otherwise
            // the previous image stays, since only the logged-out branch resets it to the gray
            // icon.
            String headUrl = UserManager.getInstance().avatarUrl;
            if (headUrl != null && !headUrl.isEmpty() && !headUrl.equals("null")) {
                ImageLoader.with(getActivity()).circleCrop().load(headUrl).into(mHeadIv);
            }


            // The value is kept in the vipStatus field. Empty or any value other than "1" shows
            // the join-membership prompt.
            vipStatus = CommonSetting.instance().getVipStatus();
            if (StringUtil.isEmpty(vipStatus))// status 1 已开通vip
            {
                mVipTimeTv.setText("开通会员尊享高级特权");
            } else if (vipStatus.equals("1")) {
                String vipEndTime = CommonSetting.instance().getVipEndTime();
                // Needs at least ten characters, because the first four are read as the year and
                // the first ten are shown as the date. With status "1" and a shorter value, the
                // text is left as it was.
                if (!StringUtil.isEmpty(vipEndTime) && vipEndTime.length()>9) {
                    int year = Integer.parseInt(vipEndTime.substring(0, 4));
                    // The current year comes from the seconds since the epoch, passed as text to
                    // DateTimeUtils.format. An end year 31 years ahead gives the lifetime text;
                    // one exactly 30 years ahead shows the date.
                    long unix = System.currentTimeMillis() / 1000;
                    String currYear = DateTimeUtils.format(unix + "", "yyyy");
                    int currnetYear = Integer.parseInt(currYear);
                    // 到期年份比今年晚 30 年以上视为终身会员
                    if (year - currnetYear > 30)
                        mVipTimeTv.setText("终身会员");
                    else {
                        mVipTimeTv.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                    }
                }
            } else {
                mVipTimeTv.setText("开通会员尊享高级特权");
            }
            // Quota texts update only after the asynchronous policy reply arrives.
            loadUserPolicy();
        } else {
            mNameTv.setText("请登录");
            mUserinfoTv.setVisibility(View.GONE);
            mVipTimeTv.setVisibility(View.GONE);
            mBanTv.setVisibility(View.GONE);
            mRefreshVipTv.setVisibility(View.GONE);
            // Logged out, the device id is always the one used.
            BaseApplication.setEncryptedOaid(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);// 重置

            // 未登录状态下重置剩余视频时长和图片张数显示
            mVideoTimeTv.setText("***");
            mImageFrequencyTv.setText("***");
        }
    }

    /**
     * Queries only when banChecksApply() is true. A first user with status "0" clears the stored
     * ban, and any other status leaves it in place. The view changes only on the next
     * refreshLoginInfo, which re-reads BanManager.
     */
    private void checkBanStatus() {
        if (BanManager.getInstance().banChecksApply()) {
            new BanApi().queryBan(new ApiCallbacks.HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    BanBean bean = GsonUtils.jsonToBean(result, BanBean.class);
                    // Only the first user's status is checked, and an empty users list throws on
                    // get(0). Status "0" clears the stored ban.
                    if ("0".equals(bean.getUsers().get(0).getStatus())) {
                        BanManager.getInstance().clearBanInfo(UserManager.userId);
                    }
                }
            });
        }
    }

    /**
     * Sends request "1132" with a title filter and page "1", then parses the reply into
     * MovieTextSampleResult.
     */
    private void loadMovieTextSample() {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "英");
        params.put("page", "1");
        ChatApi.requestStatus(requireActivity(), "1132", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                MovieTextSampleResult result = GsonUtils.jsonToBean(json, MovieTextSampleResult.class);

            }
        });
    }

    
    /**
     * Assigned in initRecyclerView; the click listener reads tapped items back from it.
     */
    private MineFunctionsAdapter menuAdapter;

    /**
     * Must run after initMenuDatas, because setNewData takes the list as filled at that moment.
     */
    private void initRecyclerView() {
          menuAdapter = new MineFunctionsAdapter();
        menuAdapter.setNewData(menuDatas);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
     
                // The switch is on the item id. With the add order 1,10,2,5,7,8,3,4, a tap at
                // position 4 gets id 7 and opens the privacy page, and one at position 2 gets id
                // 2, contact.
                switch (menuAdapter.getItem(position).id) {
                  case 1:
                        intent.setClass(getActivity(), BillsActivity.class);
                        startActivity(intent);
                        break;
                    case 0:
                        Utils.goVipCenter(getActivity(), 0);
                        break;
             
                    case 10:
                        intent.setClass(requireActivity(), ExpendRecordActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        // With cut enabled, goService handles contact regardless of login;
                        // otherwise logged-in users open ContactCustomerServiceActivity and others
                        // are sent to login.
                        if (RemoteConfig.getInstance().isCutEnabled()){
                            Utils.goService(0, requireActivity());
                        }else {
                            if (UserManager.getInstance().isLogin())
                                startActivity(new Intent(requireActivity(), ContactCustomerServiceActivity.class));
                            else
                                Utils.goLogin(requireActivity());
                        }

                        break;

                  
                    case 3:
                        intent.setClass(getActivity(), AboutActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(getActivity(), SetActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(getActivity(), FeedBackActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        ProgressDialog dialog = new ProgressDialog(requireActivity());
                        dialog.show();
                        break;
                    case 7:
                        // The page title is the app name followed by the privacy suffix.
                        HelpActivity.openWebPage(requireActivity(),
                                getString(R.string.app_name) +
                                        "隐私政策",
                                Utils.getPricacyUrl());
                        break;
                    case 8:
                        HelpActivity.openWebPage(requireActivity(),
                                "用户服务条款",
                                Utils.getUserStatementUrl());
                        break;
                }
            }
        });

        mRv.setAdapter(menuAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Returns early for VIP or logged-out users. Otherwise it parses the "vip_coupon" JSON from
     * SPUtils into CouponInfos and sets an empty end_time to "0"; the change lives only on that
     * local object.
     */
    private void loadVipCoupon() {
        if (VipManager.getInstance().isVip()) {
            return;
        }

        if (!UserManager.getInstance().isLogin())
            return;

        String couponStr = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isNotEmpty(couponStr)) {
             CouponInfos couponInfos = new Gson().fromJson(couponStr, CouponInfos.class);
            if (couponInfos == null) {
                return;
            }
            if (StringUtil.isEmpty(couponInfos.end_time)) {
                couponInfos.end_time = "0";
            }

        }
    }

    /**
     * The menu list is filled before the recycler view takes it, then the ban query starts.
     */
    private void initData() {
        initMenuDatas();
        initRecyclerView();
        checkBanStatus();
    }


    /**
     * Created on the first refresh tap and reused by later taps.
     */
    CountdownTimerWrapper refreshTimer;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * onDestroy removes any messages still pending.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Creates the directory before refreshing the profile views.
                case MSG_REFRESH_USER:
                    Utils.createDirectory();
                    refreshLoginInfo();
                    break;

                case MSG_SHOW_LOGINING:
                    if(loadingDialog == null) {
                        loadingDialog = new LoadingDialog2(getActivity(),"登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showLoading();
                    break;

                case MSG_HIDE_LOGINING:
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;

                // Dismisses the dialog if it is showing, then refreshes. A "userinfo" event queues
                // both this message and MSG_REFRESH_USER with the same delay, so refreshLoginInfo
                // runs twice.
                case MSG_LOGIN_COMPLETE:
                    if(loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    refreshLoginInfo();
                    break;
            }
        }
    };
    /**
     * Holds the status last read in refreshLoginInfo.
     */
    String vipStatus;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. Binding must come before initData, which uses mRv, and RxBus
        // registration is undone in onDestroy.
        View rootView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops new events; removing the handler's messages keeps delayed refreshes
        // from reaching views after destruction.
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives only events tagged "refresh" on the main thread. Each known action posts its
     * message after one second, and any other action is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String tag = event.action;
        if (tag.equals("userinfo")) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
        }else if (tag.equals("logining")) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOGINING, 1000);
        }else if (tag.equals("login_complete")) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
        }else if (tag.equals("hide_logining")) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING, 1000);
        }
    }


    /**
     * The profile refreshes every time the fragment resumes, so changes made on other screens show
     * up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLoginInfo();
    }

    /**
     * The user row opens UserInfoActivity when logged in and the login flow otherwise; the charge
     * icon and the coupon both open the VIP center.
     */
    @OnClick({R.id.m_userinfo_ll, R.id.m_charge_iv, R.id.iv_coupon, R.id.refresh_vip_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_userinfo_ll:
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;

            case R.id.m_charge_iv:
            case R.id.iv_coupon:

                Utils.goVipCenter(getActivity(), 0);
                break;

            case R.id.refresh_vip_tv:
                // 点击刷新按钮开启倒计时
                mRefreshVipTv.setClickable(false);
                if (refreshTimer == null) {
                    refreshTimer = new CountdownTimerWrapper(10 * 1000, 1000);
                }
                refreshTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        mRefreshVipTv.setText("刷新会员");
                        mRefreshVipTv.setClickable(true);
                    }

                    @Override
                    public void onProgress(long remainingTime) {
                        mRefreshVipTv.setText("已刷新(" + remainingTime / 1000 + "s)");
                    }
                }, "refresh_vip");
                checkBanStatus();
                PayReporter.getInstance(requireActivity()).report("", null);
                Logger.log("coins = " + UserManager.getInstance().getCoins());
                break;
        }
    }
}
