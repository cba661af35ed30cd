/*
 * Shows a PC link taken from RemoteConfig under fixed title and name labels, with a back button
 * that closes the screen and a button that copies the shown link through ClipboardHelper. initView
 * finds the views by id, fills them and attaches both click handlers; the copy handler reads
 * linkTv, so it relies on initView having run.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.RemoteConfig;

public class PCActivity extends BaseActivity {
    TextView pcNameTv;
    TextView linkTv;
    TextView copyLinkTv;

    private void onBackClicked(View view) {
        finish();
    }

    private void onCopyLinkClicked(View view) {
        // Copies the text currently shown, which initView set from RemoteConfig.
        ClipboardHelper.getInstance().copyWithPermission(this, linkTv.getText().toString());
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));

        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClicked(view));
        TextView tvTitle = findViewById(R.id.m_title_tv);
        tvTitle.setText("电脑版");

        pcNameTv = findViewById(R.id.pc_name_tv);
        linkTv = findViewById(R.id.link_tv);
        // The link is read once here, so the text stays as it was when the screen was set up.
        linkTv.setText(RemoteConfig.getInstance().getLink());
        pcNameTv.setText("PC电脑端");

        copyLinkTv = findViewById(R.id.copy_link_tv);
        copyLinkTv.setOnClickListener(view -> onCopyLinkClicked(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }
}
