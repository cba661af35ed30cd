/*
 * Checks run in a fixed order in generate: a non-empty trimmed topic, then login, then the request
 * through Utils.writeRequestHelp. Only onSuccess reaches goResult, which builds ParamsInfos from
 * the topic and the prompt id of the type whose title matches, and then opens ResultShowActivity.
 */
package com.bl.twd.aiui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;

import java.util.HashMap;

/**
 * One AI script type ("影视解说", ..., or "自由编写"): the user gives the topic and the script is
 * streamed on ResultShowActivity ("1038") with the prompt of that type (free writing: "11001").
 */
public class AIScriptDetailActivity extends BaseActivity {
    private String title;
    private EditText inputEt;

    /**
     * The title passed here is both the screen title and the key looked up in the script type
     * list.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, AIScriptDetailActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_script_detail;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        inputEt = findViewById(R.id.input_et);
        initBackButton();
        findViewById(R.id.generate_tv).setOnClickListener(v -> generate());
    }

    private void generate() {
        // Trimmed, so input made only of whitespace counts as empty.
        String text = inputEt.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入你想输入的内容！");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        Utils.writeRequestHelp(1, new RequestCallback() {
            @Override
            public void onSuccess(int code) {
                goResult(text);
            }

            @Override
            public void onFailure(int code) {
                // Codes 3 and 5 each show a message and 5 also opens the VIP center; any other
                // failure code does nothing visible.
                if (code == 3) {
                    showToast(getString(R.string.today_trial_procedure));
                } else if (code == 5) {
                    showToast(getString(R.string.trial_procedure));
                    Utils.goVipCenter(AIScriptDetailActivity.this, 0);
                }
            }
        });
    }

    private void goResult(String text) {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = text;
        // Default prompt id, kept when no script type matches the title.
        paramsInfos.promptId = "11001";
        for (TextBean bean : DataManager.getInstance().getScriptTypeList()) {
            // The loop doesn't break, so if two types share a title the last one's text wins.
            if (bean.title.equals(title)) {
                paramsInfos.promptId = bean.text;
            }
        }
        paramsInfos.conditionsMap = new HashMap<>();
        paramsInfos.conditionsMap.put("topic", text);
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        // A null title leaves no "from" text, and ResultShowActivity then falls back to its
        // default title.
        intent.putExtra("from", title);
        startActivity(intent);
    }
}
