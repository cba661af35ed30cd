/*
 * Edits a block of copy text with a live character counter and hands the edited text back to the
 * caller. The starting text arrives in the "key" string extra, and confirming returns the edited
 * text under the same "key" with RESULT_OK. The copy and generate buttons open
 * ExtractCopyActivity, whose text comes back as an RxBus "textChange" event that replaces the
 * editor contents, so the bus stays registered from initView until onDestroy.
 */
package com.bl.twd.aiui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.binding.ActivityEditeTextBinding;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.StringUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class EditeTextActivity extends BaseVBActivity<ActivityEditeTextBinding> {

    private String text;
    /**
     * Read again in initView, and that later value is the one the length filter and counter use.
     */
    int maxLength = RemoteConfig.getInstance().getMaxTextLength();

    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar);
        RxBus.get().register(this);
        text = getIntent().getStringExtra("key");
        getBinding().includeTitle.titleText.setText("编辑文案");
        maxLength = RemoteConfig.getInstance().getMaxTextLength();
        // With no starting text, the counter keeps whatever the layout shows until the first edit.
        if (StringUtil.isNotEmpty(text)) {
            getBinding().editText.setText(text);
            getBinding().countText.setText(text.length() + "/" + maxLength);
        }
        initListeners();
    }

    private void initListeners() {
        getBinding().clearBtn.setOnClickListener(view -> clearText(view));
        getBinding().confirmBtn.setOnClickListener(view -> onConfirmClick(view));
        // LengthFilter trims input past maxLength: with a limit of 200, pasting 250 characters
        // into an empty box keeps the first 200 and the counter shows 200/200.
        getBinding().editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        getBinding().editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for typing, clearText and bus updates alike, so the counter follows every
                // change.
                int curLen = getBinding().editText.getText().toString().length();
                getBinding().countText.setText(curLen + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getBinding().copyBtn.setOnClickListener(view -> onCopyClick(view));
        getBinding().generateBtn.setOnClickListener(view -> onGenerateClick(view));
    }

    private void onGenerateClick(View view) {
        openExtractCopy(1);
    }

    private void onCopyClick(View view) {
        openExtractCopy(0);
    }

    private void clearText(View view) {
        getBinding().editText.setText("");
    }

    private void onConfirmClick(View view) {
        String str = getBinding().editText.getText().toString();
        if (StringUtil.isEmpty(str)) {
            showToast("请输入文案");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key", str);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * i selects the mode, 0 from the copy button and 1 from the generate button. It travels as an
     * int under "key", unlike the string this screen reads under the same name.
     */
    private void openExtractCopy(int i) {
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", i);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Replaces the whole text rather than inserting it, and the watcher then refreshes the
        // counter.
        if (event.action.equals("textChange"))
            getBinding().editText.setText(event.getContent());
    }
}
