/*
 * Shows the drawing styles in one list and, for the tapped style, the sample prompts whose style
 * id matches it in a second list. A tap on a sample stores it as the pick. Both lists come from a
 * single fetch whose results are kept in styles and samples. The first style's samples show as
 * soon as the fetch succeeds, and Save returns only when a prompt has been picked.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.DrawExampleAdapter;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompt ("咒语") picker of text-to-image: the drawing styles on the left, the sample prompts of
 * the chosen style on the right. Saving returns the picked prompt as "TEXT" with result code 1.
 */
public class AIDrawCursesActivity extends BaseActivity {
    LinearLayout mRootLl;
    RecyclerView mLeftRv;
    RecyclerView mRightRv;
    TextView mRvTitleTv;
    GradientView mSaveTv;

    /**
     * Filled once by the fetch. Names go to the left adapter in the same order, so a left-list
     * position indexes straight into styles.
     */
    private final List<PaintingStyleBean> styles = new ArrayList<>();
    private final List<AICopyWritingStyleScaleExample.TextSamplesBean> samples = new ArrayList<>();
    private DrawExampleAdapter rightAdapter;
    private String selectedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_curses;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        DrawExampleAdapter leftAdapter = new DrawExampleAdapter(this);
        // Left-list positions match styles, so the tapped row picks that style.
        leftAdapter.setOnItemClickListener((recyclerView, view, position) -> showStyle(position));
        mLeftRv.setAdapter(leftAdapter);
        mLeftRv.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new DrawExampleAdapter(this);
        rightAdapter.setOnItemClickListener((recyclerView, view, position) -> {
            // The pick survives a style switch: choosing another style on the left does not clear
            // selectedText.
            selectedText = rightAdapter.getItem(position);
            showToast("已选择：" + selectedText);
        });
        mRightRv.setAdapter(rightAdapter);
        mRightRv.setLayoutManager(new LinearLayoutManager(this));
        DataManager.getInstance().fetchStyleScaleExample(new ApiCallbacks.DataCallback<AICopyWritingStyleScaleExample>() {
            @Override
            public void onSuccess(AICopyWritingStyleScaleExample data) {
                styles.addAll(data.getStyles());
                samples.addAll(data.getTextSamples());
                List<String> names = new ArrayList<>();
                for (PaintingStyleBean style : styles) {
                    names.add(style.getStyleName());
                }
                leftAdapter.setData(names);
                // Guards showStyle(0), which would throw on an empty list.
                if (!styles.isEmpty()) {
                    showStyle(0);
                }
            }
        });
    }

    private void showStyle(int position) {
        PaintingStyleBean style = styles.get(position);
        mRvTitleTv.setText(style.getStyleName());
        List<String> prompts = new ArrayList<>();
        for (AICopyWritingStyleScaleExample.TextSamplesBean sample : samples) {
            // Keeps only the samples of the chosen style, in their fetched order; a style with no
            // samples leaves the right list empty.
            if (style.getStyleId().equals(sample.getStyleId())) {
                prompts.add(sample.getDesc());
            }
        }
        rightAdapter.setData(prompts);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.save_tv:
                // With nothing picked the screen stays open and asks for a pick.
                if (StringUtil.isEmpty(selectedText)) {
                    showToast("请选择咒语");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TEXT", selectedText);
                setResult(1, intent);
                finish();
                break;
        }
    }
}
