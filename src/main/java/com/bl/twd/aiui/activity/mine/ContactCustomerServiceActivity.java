package com.bl.twd.aiui.activity.mine;

import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.Utils;

/**
 * "联系客服" page for logged-in users (MineFragment opens it only then): the contact text and the
 * user's ID, which the service staff ask for.
 */
public class ContactCustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("联系客服");
        ((TextView) findViewById(R.id.m_content_tv)).setText(getString(R.string.contact_content)
                + "\n\nID：" + UserManager.getInstance().userId);
        initBackButton();
    }
}
