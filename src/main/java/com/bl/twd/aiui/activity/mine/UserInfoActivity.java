/*
 * Shows the current user's nickname, ID and avatar, read once from UserManager when the page
 * opens. Later changes appear only when the page is opened again.
 */
package com.bl.twd.aiui.activity.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;

/**
 * Profile of the logged-in user: avatar, nickname and ID as UserManager holds them.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("个人信息");
        initBackButton();
        // One shared instance, read for all three values below.
        UserManager user = UserManager.getInstance();
        ((TextView) findViewById(R.id.m_name_tv)).setText(user.nickname);
        ((TextView) findViewById(R.id.m_id_tv)).setText(String.format("ID：%s", user.userId));
        // The avatar is loaded, circle-cropped, only for a non-empty URL. Otherwise the image view
        // keeps its layout default.
        if (StringUtil.isNotEmpty(user.avatarUrl)) {
            ImageView headIv = findViewById(R.id.m_head_iv);
            ImageLoader.with(this).circleCrop().load(user.avatarUrl).into(headIv);
        }
    }
}
