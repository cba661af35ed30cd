/*
 * Account settings page whose one action signs the user out through UserManager, posts a
 * "userinfo" refresh event and closes.
 */
package com.bl.twd.aiui.activity.mine;

import android.view.View;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

/**
 * "账户设置": signs the user out (the Mine tab refreshes on the "userinfo" event).
 */
public class SetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("账户设置");
        initBackButton();
        View logoutTv = findViewById(R.id.m_logout_tv);
        // The sign-out button is shown only while someone is logged in.
        logoutTv.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        logoutTv.setOnClickListener(v -> {
            // Logout happens before the event, so subscribers already see the signed-out state.
            UserManager.getInstance().logout();
            RxBus.get().post("refresh", new RefreshEvent("userinfo"));
            showToast("已退出登录");
            finish();
        });
    }
}
