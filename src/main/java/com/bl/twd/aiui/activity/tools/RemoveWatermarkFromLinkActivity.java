/*
 * Screen titled "去水印" that fills content_fl with the link-extraction fragment in its
 * video-download mode. It reuses a fragment already registered under the tag when there is one,
 * and otherwise creates a new one.
 */
package com.bl.twd.aiui.activity.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bl.twd.R;
import com.bl.twd.aiui.extract.AudioBaseActivity;
import com.bl.twd.aiui.extract.ExtractCopyLinkFragment;
import com.bl.twd.utils.Utils;

/**
 * "去水印": hosts the link fragment in its download mode, which saves the video of a pasted share
 * link without the watermark.
 */
public class RemoveWatermarkFromLinkActivity extends AudioBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark_from_link;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("去水印");
        initBackButton();
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager may already hold the fragment under
        // this tag. Reusing it avoids putting a second instance into the container.
        Fragment fragment = fm.findFragmentByTag("ExtractCopyLinkFragment");
        if (fragment == null) {
            fragment = ExtractCopyLinkFragment.newInstance(ExtractCopyLinkFragment.MODE_VIDEO_DOWNLOAD);
        }
        fm.beginTransaction().replace(R.id.content_fl, fragment, "ExtractCopyLinkFragment").commit();
    }
}
