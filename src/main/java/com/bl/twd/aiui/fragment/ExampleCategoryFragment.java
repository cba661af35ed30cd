/*
 * Fetches the home examples through DataManager and shows the items of the first category in a
 * two-column grid. Tapping a child view inside an item stamps that category's id on the example,
 * logs it as JSON and opens video playback. The request runs once from initView. The adapter and
 * layout manager are set only inside the success callback, after a non-empty result.
 */
package com.bl.twd.aiui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bl.twd.aiui.activity.tools.VideoPlayActivity;
import com.bl.twd.aiui.adapter.rv.CategoryAdapter;
import com.bl.twd.network.bean.HomeExampleBean;
import com.bl.twd.network.bean.HomeExampleResult;
import com.bl.twd.binding.ExampleCategoryBinding;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.settings.DataManager;

import java.util.List;

import com.bl.twd.utils.Logger;

public class ExampleCategoryFragment extends BaseBindingFragment<ExampleCategoryBinding> {
    private CategoryAdapter categoryAdapter;

    public static ExampleCategoryFragment newInstance() {
        return new ExampleCategoryFragment();
    }


    /**
     * 请求示例
     */
    private void loadCategories() {
        DataManager.getInstance().fetchHomeExamples(new DataCallback<List<HomeExampleResult>>() {
            @Override
            public void onSuccess(List<HomeExampleResult> data) {
                // Only the first category is used. An empty list leaves the examples empty.
                if (data.isEmpty()) {
                    return;
                }
                HomeExampleResult bean = data.get(0);
                String catId = bean.getCat_id();
                // A new adapter is built for each successful response and replaces whatever the
                // recycler view held.
                categoryAdapter = new CategoryAdapter();
                categoryAdapter.setNewData(bean.getList());
                categoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    HomeExampleBean example = categoryAdapter.getItem(position);
                    // The item lives in the adapter, so this sets the category id on the shared
                    // bean before it is handed to the player.
                    example.setCat_id(catId);
                    Logger.log(GsonUtils.beanToJson(example));
                    VideoPlayActivity.start(getContext(), example);
                });
                // Until a non-empty result arrives, the recycler view has no adapter or layout
                // manager and shows nothing.
                getBinding().recyclerView.setAdapter(categoryAdapter);
                getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
        });
    }

    @Override
    protected void initView() {
        loadCategories();
    }
}
