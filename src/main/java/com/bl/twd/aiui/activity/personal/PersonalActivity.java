/*
 * Builds one text from two kinds of stored records, device-identifier reads and clipboard uses, as
 * PersonalInfoRepository returns them. It shows that text in the shared text-page layout, one line
 * per record as time, two spaces, then content.
 */
package com.bl.twd.aiui.activity.personal;

import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.network.bean.PersonalInfo;
import com.bl.twd.utils.Utils;

/**
 * "个人信息政策" page: lists the personal information the app has read, as PersonalInfoRepository
 * recorded it (device identifier reads, clipboard copies), newest last.
 */
public class PersonalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("个人信息政策");
        initBackButton();
        // Both sections are always present, so an empty list leaves just the heading.
        StringBuilder sb = new StringBuilder("设备标识读取记录\n");
        // Records come in the order they are stored under each key.
        for (PersonalInfo info : PersonalInfoRepository.getInstance().getRecords(PersonalInfoRepository.signKey)) {
            sb.append(info.time).append("  ").append(info.content).append('\n');
        }
        // The leading newline leaves a blank line between the two sections.
        sb.append("\n剪贴板使用记录\n");
        for (PersonalInfo info : PersonalInfoRepository.getInstance().getRecords(PersonalInfoRepository.CLIPBOARD_TYPE)) {
            sb.append(info.time).append("  ").append(info.content).append('\n');
        }
        ((TextView) findViewById(R.id.m_content_tv)).setText(sb);
    }
}
