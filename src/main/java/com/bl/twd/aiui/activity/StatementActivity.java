/*
 * Shows the privacy and user-agreement consent screen. initView puts the app name in the header
 * and builds two styled texts in which the bracketed titles and the trailing 隐私政策 are colored and
 * clickable, each opening its web page through HelpActivity.openWebPage. The user's answer leaves
 * through RxBus under the "refresh" tag: the confirm button posts RefreshEvent "agree_xieyi",
 * while the cancel button and the back key both post "refuse_xieyi", and each path then finishes
 * the activity.
 */
package com.bl.twd.aiui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.mine.HelpActivity;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

public class StatementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up by id in initView and null until it runs.
     */
    TextView contentTv, sureTv, cancelTv, xieyiTv, nameTv;

    /**
     * Used in both texts built in initView, so the title link in the summary line and the last
     * words of the permission list open the same page, titled with the app name followed by 隐私政策.
     */
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.openWebPage(StatementActivity.this,
                    getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        }
    };
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            HelpActivity.openWebPage(StatementActivity.this,
                    "用户服务条款", Utils.getUserStatementUrl());
        }
    };

    @Override
    protected void initView() {
        nameTv = findViewById(R.id.m_name_tv);
        xieyiTv = findViewById(R.id.m_xieyi_tv);
        cancelTv = findViewById(R.id.m_cancle_tv);
        sureTv = findViewById(R.id.m_sure_tv);
        contentTv = findViewById(R.id.m_content_tv);
        nameTv.setText("感谢您使用" + getString(R.string.app_name));
        String temp = new String("您可通过阅读完整的《隐私政策》及《用户协议》了解详情。");
        SpannableStringBuilder style = new SpannableStringBuilder(temp);
        // 对指定范围字体设置划线、颜色
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets 9 to 15 (end exclusive) cover the six characters 《隐私政策》 including brackets, and
        // 16 to 22 below cover 《用户协议》, leaving 及 at index 15 plain; any change to the sentence
        // means recounting these indices.
        style.setSpan(privacySpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span3, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        style.setSpan(userAgreementSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span4, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTv.setText(style);

        temp = new String("     1.存储-用于缓存发音人、作品、示例等数据，获取本地音频相关信息用于添加作品背景音乐。\n" +
                "    2.设备信息-用于获取IP地址、Wi-Fi、MAC地址、国际移动设备识别码(IMEI)、国际移动用户识别码(IMSI)、" +
                "唯一设备识别码（Android ID/IDFA/OPENUDID/GUID/ICCID）、设备序列号（MEID）、产品序列号（SN码）、SIM卡信息等" +
                "设备识别符以判断用户身份、用于帮助app统计线上崩溃和机型信息。\n" +
                "    3.相机-用于作品导出到电脑/U盘，及拍照朗读等功能。\n" +
                "    4.获取手机软件安装列表-使用第三方登录或进行作品分享，支付时，需识别是否安装相应软件，以调起该软件" +
                "进行登录授权、分享、支付。\n" +
                "    5.其它权限请查看隐私政策详情。");
        style = new SpannableStringBuilder(temp);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // 末尾“隐私政策”四个字可点击
        style.setSpan(privacySpan, temp.length() - 7, temp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span, temp.length() - 7, temp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(style);

        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    public void onBackPressed() {
        // A back press counts as a refusal, so leaving without choosing still reports one.
        RxBus.get().post("refresh", new RefreshEvent("refuse_xieyi"));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_sure_tv:
                RxBus.get().post("refresh", new RefreshEvent("agree_xieyi"));
                finish();
                break;

            case R.id.m_cancle_tv:
                RxBus.get().post("refresh", new RefreshEvent("refuse_xieyi"));
                finish();
                break;
        }
    }
}
