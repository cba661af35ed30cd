/*
 * Shows the fixed statement from R.string.publicity_content in the shared text-page layout.
 */
package com.bl.twd.aiui.activity.mine;

import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.utils.Utils;

/**
 * "推广声明" page: a fixed statement text.
 */
public class PublicityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        // The same generic text page that the contact screen uses, filled through m_content_tv.
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("推广声明");
        ((TextView) findViewById(R.id.m_content_tv)).setText(R.string.publicity_content);
        initBackButton();
    }
}
