/*
 * Shows the contact text from R.string.contact_content in the shared text-page layout.
 */
package com.bl.twd.aiui.activity.mine;

import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.utils.Utils;

/**
 * "联系我们" page: the contact text.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // The generic text-page layout, filled through its m_content_tv by initView.
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("联系我们");
        ((TextView) findViewById(R.id.m_content_tv)).setText(R.string.contact_content);
        initBackButton();
    }
}
