/*
 * Shows a paged list of expense records inside a pull-to-refresh layout. A refresh resets
 * pageIndex to 1 and replaces the adapter data, and load-more increments pageIndex and appends.
 * Both go through loadPage, which posts page, a page size of 20 and consume_type as JSON through
 * ChatApi.requestStatus and parses the reply into Bills. pageIndex is shared between the listeners
 * and the callbacks. onCreateView inflates and binds the view, registers with RxBus and then calls
 * initView, which starts the first load.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.ExpendRecordAdapter;
import com.bl.twd.network.bean.Bills;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.utils.GsonUtils;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpendRecordsFragment extends BaseFragment {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Holds the last page requested. The failure callback can step it back so that a retry asks
     * for the same page.
     */
    int pageIndex = 1;
    private ExpendRecordAdapter adapter;
    List<Bills.HistoryBean> historyList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null root, the layout_ attributes of the inflated root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_expend_records,
                null);
        ButterKnife.bind(this, view);

        RxBus.get().register(this);
        initView(view);
        return view;
    }


    /**
     * 请求
     */
    private void loadPage(int index) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", index);
        map.put("pageSize", "20");
        map.put("consume_type", "2");
        ChatApi.requestStatus(requireActivity(), "1182", GsonUtils.beanToJson(map), new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Bills result = GsonUtils.jsonToBean(data, Bills.class);
                // Pages after the first are appended. A null or empty page ends paging, so if page
                // 3 comes back empty, load-more is finished with no more data.
                if (index > 1) {
                    adapter.addData(result.getData().getList());
                    if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {
                    adapter.setNewData(result.getData().getList());
                    refreshLayout.finishRefresh(true);
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                // Both finish calls run because the failed request may have been either a refresh
                // or a load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // If load-more raised pageIndex from 2 to 3 and page 3 fails, it drops back to 2,
                // so the next load-more requests 3 again. If a refresh has reset it to 1 in the
                // meantime, it is left alone.
                if (index > 1 && pageIndex == index) pageIndex--;
            }
        });
    }

    private void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    private void onLoadMore(RefreshLayout layout) {
        pageIndex++;
        loadPage(pageIndex);
    }


    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        adapter = new ExpendRecordAdapter();
        // The adapter starts with the empty historyList, so the list stays blank until the first
        // page arrives.
        adapter.setNewData(historyList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        // Shows the refresh indicator and also requests page 1 directly.
        refreshLayout.autoRefresh();
        loadPage(1);
    }

}
