/*
 * Shows a two-column staggered grid of drawing items for one type id, loaded page by page from the
 * chat API, and opens a detail screen when an item is tapped. Setup runs from lazyLoad, which
 * reads the type id, wires the adapter and layout, and starts an automatic refresh. The refresh
 * listener resets or advances the shared page counter and calls loadPage. The callback of loadPage
 * either replaces or appends adapter data and closes the refresh or load-more state. A failed or
 * empty later page rolls the counter back to the last page that held data.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bl.twd.aiui.activity.AIDrawInfoActivity;
import com.bl.twd.aiui.adapter.rv.AiDrawAdapter;
import com.bl.twd.aiui.adapter.rv.BaseRecyclerAdapter;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.network.bean.BaseNetListBean;
import com.bl.twd.binding.DrawListBinding;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

public class DrawListFragment extends BaseBindingFragment<DrawListBinding> {
    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    private AiDrawAdapter adapter;
    /**
     * Page number of the latest request. It is 1 after a refresh, is raised before each load-more,
     * and is lowered again when that page fails or comes back empty.
     */
    private int page = 1;

    /**
     * Type id from the "key" argument written by newInstance. It is sent as type_id on every
     * request and stays null if the fragment has no arguments.
     */
    private String typeId;

    /**
     * Called only from lazyLoad. It builds the list UI and then starts the first load.
     */
    protected void initView2() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeId = arguments.getString("key");
        }
        com.bl.twd.utils.Logger.log("initView:: " + typeId + ";getUserVisibleHint() = " + getUserVisibleHint());

        recyclerView = binding.recyclerView;
        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableLoadMore(true);
        adapter = new AiDrawAdapter(requireContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The click callback's position indexes the adapter's current data directly, and
                // the whole item is passed to the detail activity under "key".
                AiDrawInfo2 bean = adapter.getData().get(position);
                Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                intent.putExtra("key", bean);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, rows replaced or appended by setData and addData appear without
        // change animations.
        recyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets 14dp of right spacing and 11dp of bottom spacing, converted to
                // pixels for the screen density. Left and top stay zero.
                outRect.set(0, 0, Utils.dip2px(requireContext(), 14.0F), Utils.dip2px(requireContext(), 11.0F));
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // An automatic refresh calls onRefresh, which loads page 1, so the first data arrives
        // without a pull gesture.
        refreshLayout.autoRefresh();

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initView2();
    }

    /**
     * Pull-down resets to page 1 and pull-up asks for the next page, and both share the page field
     * with the callback in loadPage. Example: after pages 1 and 2 load, a pull-up sets page to 3
     * and requests page 3.
     */
    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            page += 1;
            loadPage(page);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            loadPage(page);
        }
    };

    /**
     * Requests page pageIndex with a fixed page size of 10 for the current typeId. The callback
     * uses the captured pageIndex to tell a refresh from a load-more, even if page has changed
     * since the request.
     */
    private void loadPage(int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("page", "" + pageIndex);
        params.put("pageSize", "10");

        ChatApi.requestStatus(requireContext(), "1195", GsonUtils.beanToJson(params), new HttpCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String t) {
                BaseNetListBean<AiDrawInfo2> bean = GsonUtils.buildGson()
                        .fromJson(t, new TypeToken<BaseNetListBean<AiDrawInfo2>>() {
                        }.getType());
                if (bean != null && bean.getData() != null) {
                    if (pageIndex == 1) {
                        adapter.setData(bean.getData().getList());
                        refreshLayout.finishRefresh();
                    } else {
                        if (!bean.getData().getList().isEmpty()) {
                            adapter.addData(bean.getData().getList());
                            refreshLayout.finishLoadMore();
                        } else {
                            // An empty later page means the end was passed, so the counter steps
                            // back. For example, a request for page 4 that returns nothing leaves
                            // page at 3.
                            page = page - 1;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    if (pageIndex != 1) {
                        page = page - 1;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Rolls back only when no other request moved the counter meanwhile. If a refresh
                // reset page to 1 while page 3 was loading, page stays at 1.
                if (pageIndex > 1 && page == pageIndex) page = page - 1;
            }
        });
    }

    /**
     * Stores typeId under "key", which initView2 reads back.
     */
    public static DrawListFragment newInstance(String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString("key", typeId);
        DrawListFragment fragment = new DrawListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the inherited lazyLoadPending flag before calling loadData on every resume, not
        // only the first one.
        lazyLoadPending = true;
        loadData();
    }
}
