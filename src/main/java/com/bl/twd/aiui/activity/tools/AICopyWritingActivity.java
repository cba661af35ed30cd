/*
 * Lists story templates in a two-column grid. Tapping a template logs it as JSON and opens
 * AICopyGenerationUnifyActivity with the tapped TextBean under "key", which that screen reads for
 * its title and prompt id.
 */
package com.bl.twd.aiui.activity.tools;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.adapter.rv.AICopyWritingRVAdapter;
import com.bl.twd.binding.AICopyWritingBinding;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bl.twd.utils.Logger;

import java.util.List;

public class AICopyWritingActivity extends BaseVBActivity<AICopyWritingBinding> {
    AICopyWritingRVAdapter adapter;
    @Override
    protected void initView() {
        initStatusBar(getBinding().titleBarLayout.titleBar);
        initStatusBar(getBinding().refreshLayout, true, false);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        List<TextBean> allArray = DataManager.getInstance().getStoryTemplates();
        adapter = new AICopyWritingRVAdapter();
        adapter.setList(allArray);
        // The lambda's adapter parameter hides the field of the same name, so onItemClick reads
        // items through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().recyclerView.setAdapter(adapter);

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the same adapter that holds the template list, so it indexes
        // that list.
        TextBean item = this.adapter.getItem(position);
        Logger.log(GsonUtils.beanToJson(item));
        Intent intent = new Intent(this, AICopyGenerationUnifyActivity.class);
        intent.putExtra("key", item);
        startActivity(intent);

    }

}
