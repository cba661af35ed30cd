/*
 * Shows one category of assistant tools as a list that opens a chat screen when an entry is
 * tapped. The category index arrives through the arguments set by newInstance. onCreateView binds
 * the views and then calls initViews, which reads the index, fills the tools list through
 * loadTools and attaches the adapter. The entries come from the JSON that FileUtil.readJson
 * returns for "sort_assistant.data". The layout is a single column or a two-column grid, chosen by
 * ScreenUtils when the view is created and chosen again in onConfigurationChanged.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.ChatActivity;
import com.bl.twd.aiui.adapter.rv.BaseRecyclerAdapter;
import com.bl.twd.aiui.adapter.rv.PrivateAssistantAdapter;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import com.bl.twd.utils.Logger;

public class PrivateAssistantSortFragment extends BaseFragment {
    /**
     * Category filter: 0 keeps every tool and any other value keeps only tools whose type equals
     * it; it stays 0 when no arguments were set.
     */
    int index;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Owned by the fragment and handed to the adapter through setData; loadTools clears and
     * refills it.
     */
    private List<ToolsBean> tools = new ArrayList<>();
    private PrivateAssistantAdapter adapter;
    /**
     * Kept in a field so that onConfigurationChanged can see which kind of manager is currently in
     * use.
     */
    RecyclerView.LayoutManager layoutManager;


    /**
     * The index goes into the arguments Bundle rather than a field, so Android can restore it when
     * it recreates the fragment.
     */
    public static PrivateAssistantSortFragment newInstance(int index) {
        PrivateAssistantSortFragment fragment = new PrivateAssistantSortFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Order matters: the index must be read before loadTools, because the filter uses it, and
     * mRecyclerView must already be bound by ButterKnife in onCreateView.
     */
    private void initViews() {
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        loadTools();
        adapter = new PrivateAssistantAdapter(requireContext());
        adapter.setData(tools);
        // Passes the tool's title and the whole ToolsBean to ChatActivity, then records an
        // analytics event named after the tool's title.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                ToolsBean toolsBean = adapter.getItem(position);
                Intent intent = new Intent(requireActivity(), ChatActivity.class);
                intent.putExtra("TITLE", toolsBean.title);
                intent.putExtra("TEXT", toolsBean);
                startActivity(intent);
                UmengUtil.exportEvent("私人助理", toolsBean.title);
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, int position) {
                // Returning false leaves the long press unconsumed, so it has no effect of its
                // own.
                return false;
            }
        });
        // Tablets start with a two-column grid and other devices with a vertical list.
        if (ScreenUtils.isTablet(requireActivity())) {
            layoutManager = new GridLayoutManager(requireContext(), 2);
        } else {
            layoutManager = new LinearLayoutManager(requireContext());
        }

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * An empty or missing JSON leaves tools empty, so the list shows nothing.
     */
    private void loadTools() {
        tools.clear();
        String json = FileUtil.readJson(requireActivity(), "sort_assistant.data");
        if (!StringUtil.isEmpty(json)) {
            List<ToolsBean> list = GsonUtils.jsonToList(json, ToolsBean.class);
            // The "jlad" channel hides the medical advisor entry
            if ("jlad".equals(Utils.getAppChannel())) {
                // Only the first matching title is removed, and the break is needed: size is
                // cached before the loop, so going on after a removal would read past the end of
                // the shortened list.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).title.equals("医疗顾问")) {
                        list.remove(i);
                        break;
                    }
                }
            }
            if (index == 0) {
                tools.addAll(list);
            } else {
                // For example, with index 2 and entries of type 1, 2 and 2, only the two type-2
                // entries are added, in file order.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (index == list.get(i).type) {
                        tools.add(list.get(i));
                    }
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mRecyclerView is null until ButterKnife binds it, so a configuration change before the
        // view exists is ignored.
        if (mRecyclerView != null) {
            if (ScreenUtils.isLargeScreen(newConfig.screenWidthDp, newConfig.screenHeightDp)) {
                if (layoutManager instanceof LinearLayoutManager) {
                    Logger.log();
                    layoutManager = new GridLayoutManager(requireContext(), 2);
                    mRecyclerView.setLayoutManager(layoutManager);
                    // The same adapter is attached again after the manager is replaced, so the
                    // items are laid out afresh by the new manager.
                    mRecyclerView.setAdapter(adapter);
                }
            } else {
                if (layoutManager instanceof GridLayoutManager) {
                    Logger.log();
                    layoutManager = new LinearLayoutManager(requireContext());
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout parameters are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_private_assistant_sort, null);
        ButterKnife.bind(this, view);
        // Registers with RxBus before initViews, so the fragment can receive bus events as soon as
        // its view exists.
        RxBus.get().register(this);
        initViews();
        return view;
    }


}
