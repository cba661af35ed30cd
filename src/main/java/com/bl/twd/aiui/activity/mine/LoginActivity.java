package com.bl.twd.aiui.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.binding.ActivityLoginBinding;
import com.bl.twd.utils.Utils;

/**
 * Sign-in entry (Utils.goLogin): the user agrees to the terms and goes on to the phone-number
 * sign-in; this screen closes once that one reports success. The third-party sign-in rows stay
 * hidden, as no such SDK is part of the app.
 */
public class LoginActivity extends BaseVBActivity<ActivityLoginBinding> {
    private static final int REQUEST_MOBILE_LOGIN = 1;
    private boolean agreed = false;

    @Override
    protected void initView() {
        ActivityLoginBinding binding = getBinding();
        binding.wx.setVisibility(View.GONE);
        binding.qq.setVisibility(View.GONE);
        binding.xiaomi.setVisibility(View.GONE);
        binding.oneLoginLl.setVisibility(View.GONE);
        binding.choiceIv.setOnClickListener(v -> {
            agreed = !agreed;
            binding.choiceIv.setImageResource(agreed ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        });
        binding.userStatement.setOnClickListener(v -> HelpActivity.openWebPage(this, "用户服务条款", Utils.getUserStatementUrl()));
        binding.privacy.setOnClickListener(v -> HelpActivity.openWebPage(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl()));
        binding.mobile.setOnClickListener(v -> {
            if (!agreed) {
                showToast("请先阅读并同意用户服务条款和隐私政策");
                return;
            }
            startActivityForResult(new Intent(this, MobileLoginActivity.class), REQUEST_MOBILE_LOGIN);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MOBILE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }
}
