/*
 * Lists the segments produced by ArticleSegmentationActivity and lets the user copy any one of
 * them. initView reads the TextBean list from the "key" extra and gives it to the adapter, which
 * shows it as a vertical list. A click on an item's child view copies that item's title through
 * ClipboardHelper.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.adapter.rv.ArticleSegmentationResultRVAdapter;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.binding.ActivityArticleSegmentationResultBinding;
import com.bl.twd.settings.ClipboardHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ArticleSegmentationResultActivity extends BaseVBActivity<ActivityArticleSegmentationResultBinding> {

    private ArrayList<TextBean> textBeans;
    private ArticleSegmentationResultRVAdapter adapter;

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
        Intent intent = getIntent();
        if (null != intent) {
            // The extra name must match the key that ArticleSegmentationActivity writes, or the
            // list comes back null.
            textBeans = intent.getParcelableArrayListExtra("key");
        } else {
            showToast("分段失败");
            finish();
        }

        adapter = new ArticleSegmentationResultRVAdapter();
        adapter.setList(textBeans);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Child clicks fire only for child views the adapter registers. The position
                // indexes the list read from the intent, so the copied text is that segment's
                // piece.
                ClipboardHelper.getInstance().copyWithPermission(ArticleSegmentationResultActivity.this,
                        adapter.getItem(position).title);
            }
        });
        // The list is vertical with one segment per row, in the order the pieces were cut.
        getBinding().rv.setLayoutManager(new LinearLayoutManager(ArticleSegmentationResultActivity.this));
        getBinding().rv.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {
    }

}
