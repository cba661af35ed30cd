/*
 * Splits text typed by the user into fixed-length pieces and hands them to the result screen.
 * submit checks the length field and the text on the UI thread, then cuts the text on
 * ThreadPoolHelper's pool into the shared textBeans list. It posts back to hide the loading
 * indicator and start ArticleSegmentationResultActivity with that list as a parcelable extra.
 * initView caps the editor at the remote maximum and keeps the counter label current.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.binding.ActivityArticleSegmentationBinding;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.widget.ChineseNumberEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ArticleSegmentationActivity extends BaseVBActivity<ActivityArticleSegmentationBinding> {

    /**
     * Read once when the activity is constructed, so later remote changes do not reach a screen
     * that is already open.
     */
    int maxLength = RemoteConfig.getInstance().getMaxTextLength();
    private ArrayList<TextBean> textBeans = new ArrayList<>();

    private void submit(View view) {
        String text = getBinding().etContent.getText().toString();
        String str = getBinding().etLength.getText().toString();
        int segmentLength;
        try {
            segmentLength = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            showToast("分段失败");
            return;
        }
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            return;
        }

        // Text no longer than one segment would give at most one piece, so it is refused: a
        // 10-character text with length 10 fails, and with length 9 it gives two pieces.
        if (segmentLength <= 0 || text.length() <= segmentLength) {
            showToast("分段失败");
            return;
        }

        showLoading("分段中");
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Start from an empty list so a repeated submit does not carry over earlier segments
                textBeans.clear();
                // Steps by segmentLength: 25 characters with length 10 give pieces starting at 0,
                // 10 and 20, and the last one is clamped to end 25, so it is only 5 long.
                for (int i = 0; i < text.length(); i += segmentLength) {
                    int end = Math.min(text.length(), i + segmentLength);
                    textBeans.add(new TextBean(i, text.substring(i, end)));
                }
                // Hiding the loader and starting an activity are UI work, so they run through post
                // and not on the pool thread.
                post(()->openResultPage());
            }

            private void openResultPage() {
                hideLoading();
                Intent intent = new Intent(ArticleSegmentationActivity.this, ArticleSegmentationResultActivity.class);
                intent.putParcelableArrayListExtra("key", textBeans);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(getBinding().titleBar.titleBar)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        setTitleText("文章内容分段");
        getBinding().etContent.setMaxLength(maxLength);
        getBinding().etContent.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
            @Override
            public void onCountChanged(int maxLength) {
                // The callback's parameter is the current count and shadows the field, so the
                // field is qualified to show the total.
                getBinding().tvCount.setText(maxLength + "/" + ArticleSegmentationActivity.this.maxLength);
            }
        });
        setListeners();
    }

    private void setListeners() {
        getBinding().btnSubmit.setOnClickListener(view ->submit(view));
    }

}
