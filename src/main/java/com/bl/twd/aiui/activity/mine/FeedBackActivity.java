/*
 * Lets the user send feedback or a complaint. The page title comes from the "key" extra and falls
 * back to "我要投诉" when it is empty. On submit, the trimmed content and contact text go to the
 * server under code "1203", with the title as the type. The page closes only when the server
 * accepts the message.
 */
package com.bl.twd.aiui.activity.mine;

import android.widget.EditText;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback / complaint form. The "key" extra is the page title ("意见反馈", "吐槽"); without it the
 * page is the complaint form. The text goes to the server under code "1203".
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Both fields are set in initView, before submit can be reached through the button.
     */
    EditText mContentEt;
    EditText mContactEt;
    /**
     * Also sent as the "type" parameter, so the server tells feedback kinds apart by this text.
     */
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        title = getIntent().getStringExtra("key");
        // An empty or missing extra gives the complaint form.
        if (StringUtil.isEmpty(title)) {
            title = "我要投诉";
        }
        setTitleText(title);
        mContentEt = findViewById(R.id.m_content_et);
        mContactEt = findViewById(R.id.m_contact_et);
        initBackButton();
        findViewById(R.id.m_submit_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = mContentEt.getText().toString().trim();
        // Content is trimmed first, so whitespace-only input is rejected too.
        if (StringUtil.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", title);
        params.put("content", content);
        // Contact is optional and is sent even when empty.
        params.put("contact", mContactEt.getText().toString().trim());
        ChatApi.requestStatus(this, "1203", GsonUtils.beanToJson(params), new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                showToast("提交成功，感谢您的反馈");
                // Closing only on success keeps the typed text after a failed submit, so the user
                // can retry.
                finish();
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }
}
