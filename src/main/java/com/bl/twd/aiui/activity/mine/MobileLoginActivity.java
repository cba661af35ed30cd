/*
 * Phone-number sign-in. sendCode checks the number, asks the server ("1201") for a code, and
 * starts a 60-second countdown on the code button. login checks the number, the code and the
 * agreement checkbox, then sends "1202" and posts refresh events before and after the request. On
 * success the user data goes to UserManager, RESULT_OK is set and the screen closes. The timer is
 * cancelled in onDestroy.
 */
package com.bl.twd.aiui.activity.mine;

import android.os.CountDownTimer;
import android.view.View;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.binding.ActivityMobileLoginBinding;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone-number sign-in: "1201" {mobile} sends a code, "1202" {mobile, code} signs in and returns
 * the user, which goes to UserManager. The Mine tab follows the "logining" / "userinfo" /
 * "hide_logining" refresh events.
 */
public class MobileLoginActivity extends BaseVBActivity<ActivityMobileLoginBinding> {
    /**
     * Agreement state of this screen's own checkbox. login checks it, but sendCode does not.
     */
    private boolean agreed = false;
    /**
     * Kept so onDestroy can stop it; null until a code has been sent.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void initView() {
        ActivityMobileLoginBinding binding = getBinding();
        // These third-party sign-in rows are hidden and get no listeners.
        binding.wxLayout.setVisibility(View.GONE);
        binding.qqLayout.setVisibility(View.GONE);
        binding.xiaomiLayout.setVisibility(View.GONE);
        binding.choiceImage.setOnClickListener(v -> {
            agreed = !agreed;
            binding.choiceImage.setImageResource(agreed ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        });
        binding.userStatementText.setOnClickListener(v -> HelpActivity.openWebPage(this, "用户服务条款", Utils.getUserStatementUrl()));
        binding.privacyText.setOnClickListener(v -> HelpActivity.openWebPage(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl()));
        binding.codeText.setOnClickListener(v -> sendCode());
        binding.loginButton.setOnClickListener(v -> login());
    }

    /**
     * Returns null after a toast unless the whole trimmed text is "1" followed by exactly ten
     * digits. A leading "+86" or a ten-digit entry fails.
     */
    private String getMobile() {
        String mobile = getBinding().phoneInput.getText().toString().trim();
        if (!mobile.matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    private void sendCode() {
        String mobile = getMobile();
        if (mobile == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Disabled before the request so repeated taps do not send more codes. Failure or the end
        // of the countdown enables it again.
        getBinding().codeText.setEnabled(false);
        ChatApi.requestStatus(this, "1201", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                showToast("验证码已发送");
                // A 60 000 ms countdown with 1000 ms ticks. With 42 500 ms left the button shows
                // "42s", since the division truncates.
                codeTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getBinding().codeText.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        getBinding().codeText.setText("获取验证码");
                        getBinding().codeText.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFailed(String error) {
                getBinding().codeText.setEnabled(true);
                showToast(error);
            }
        });
    }

    private void login() {
        String mobile = getMobile();
        if (mobile == null) {
            return;
        }
        String code = getBinding().codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        // The agreement is checked after the inputs, so a bad number or an empty code is reported
        // first.
        if (!agreed) {
            showToast("请先阅读并同意用户服务条款和隐私政策");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // "logining" goes out before the request, and the failure path always posts
        // "hide_logining" to undo it.
        RxBus.get().post("refresh", new RefreshEvent("logining"));
        ChatApi.requestStatus(this, "1202", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The user is stored before the events, so subscribers read the new state from
                // UserManager.
                UserManager.getInstance().login(result);
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                RxBus.get().post("refresh", new RefreshEvent("login"));
                showToast("登录成功");
                // RESULT_OK tells the calling screen that the sign-in succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String error) {
                RxBus.get().post("refresh", new RefreshEvent("hide_logining"));
                showToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching the binding after the screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
