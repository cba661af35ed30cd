/*
 * Shows the AI script tools as a two-column grid and opens the detail screen for whichever entry
 * the user picks. initView, run through BaseActivity, applies the status bar to the root layout,
 * fills an adapter with the tool list from DataManager and attaches it to the RecyclerView. Each
 * grid item passes its TextBean title to AIScriptDetailActivity.start, while the separate ll view
 * passes a fixed label instead. The ButterKnife binding fills the view fields before initView uses
 * them.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.main.AIScriptDetailActivity;
import com.bl.twd.aiui.adapter.rv.AIScriptAdapter;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.bl.twd.utils.Logger;

public class AIScriptActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Takes no extras, since the screen reads its list from DataManager rather than from the
     * Intent.
     */
    public static void start(Context from) {
        from.startActivity(new Intent(from, AIScriptActivity.class));
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("AI脚本");

        // Items are cast to TextBean on click, so getAiScriptTools must supply TextBean entries or
        // the click handler throws ClassCastException.
        AIScriptAdapter adapter = new AIScriptAdapter(R.layout.item_ai_script);
        adapter.setList(DataManager.getInstance().getAiScriptTools());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The item's title is both the logged text and the detail screen's
                // argument, so both calls must read the same position.
                Logger.log(((TextBean) adapter.getItem(position)).title);
                AIScriptDetailActivity.start(AIScriptActivity.this, ((TextBean) adapter.getItem(position)).title);
            }
        });
        mRv.setAdapter(adapter);
        // Two spans per row, so entries fill left to right and wrap after every second one.
        mRv.setLayoutManager(new GridLayoutManager(AIScriptActivity.this, 2));
    }

    @OnClick({R.id.ll})
    public void onViewClicked(View view) {
        // Only R.id.ll is wired to this handler, so the switch needs a single case.
        switch (view.getId()) {
            case R.id.ll:
                AIScriptDetailActivity.start(this, "自由编写");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_script;
    }

}
