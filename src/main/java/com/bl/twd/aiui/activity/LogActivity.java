/*
 * Reads each entry directly under files/log as UTF-8 text and joins the contents, in whatever
 * order listFiles returns them, into the page's one TextView; "暂无日志" is shown when nothing was
 * appended.
 */
package com.bl.twd.aiui.activity;

import android.widget.TextView;

import com.bl.twd.R;
import com.bl.twd.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * "个人日志": shows the app's log files as LogUtils writes them (files/log/).
 */
public class LogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("个人日志");
        initBackButton();
        StringBuilder sb = new StringBuilder();
        // listFiles gives null when the folder is missing or is not a directory, and that case
        // leads to the empty-log text.
        File[] files = new File(getFilesDir(), "log").listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    sb.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A file that can't be read adds one "name: message" line instead, and the
                    // loop goes on with the next file.
                    sb.append(file.getName()).append(": ").append(e.getMessage()).append('\n');
                }
            }
        }
        ((TextView) findViewById(R.id.m_content_tv)).setText(sb.length() == 0 ? "暂无日志" : sb);
    }
}
