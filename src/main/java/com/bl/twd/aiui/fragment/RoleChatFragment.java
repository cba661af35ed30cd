/*
 * Shows a list of roles in the right-hand RecyclerView, and tapping a role opens a chat with it.
 * showRoles takes a JSON object whose string keys map to lists of ToolsBean, builds the adapter
 * and shows the list stored under key "-1". showRoles must run after onCreateView, because it uses
 * mRightRv and requireContext. The add-role button only shows a toast.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.ChatActivity;
import com.bl.twd.aiui.adapter.rv.ToolsTypeAdapter;
import com.bl.twd.aiui.adapter.rv.ToolsAdapter;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.network.bean.ToolsTypeBean;
import com.bl.twd.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bl.twd.utils.Logger;

public class RoleChatFragment extends BaseFragment {

    /**
     * A single list that filterByType refills on every call; the adapter receives it the first
     * time its data is empty.
     */
    private final List<ToolsBean> currentTools = new ArrayList<>();
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;
    List<ToolsTypeBean> typeBeans = new ArrayList<>();
    /**
     * Keyed by the type number as text, for example "-1", matching the key that filterByType
     * builds.
     */
    HashMap<String, List<ToolsBean>> typeToolsMap;
    List<ToolsTypeBean> categories;
    private ToolsTypeAdapter listAdapter;
    private ToolsAdapter searchAdapter;
    private ToolsBean selectedTool = null;

    @SuppressLint("NotifyDataSetChanged")
    private void filterByType(int type) {
        if (searchAdapter == null) return;
        currentTools.clear();
        String key = type + "";
        List<ToolsBean> list = typeToolsMap.get(key);
        if (list != null && !list.isEmpty()) {
            currentTools.addAll(list);
        }
        // setData runs only while the adapter holds no data; later calls just refill currentTools
        // and then notify.
        if (searchAdapter.getData() == null || searchAdapter.getData().isEmpty()) {
            searchAdapter.setData(currentTools);
        }
        if (type == -1) {
            // Selects the first tool only once, while nothing is selected yet, and logs it as
            // JSON.
            if (selectedTool == null && !currentTools.isEmpty()) {
                selectedTool = currentTools.get(0);
                Logger.log(GsonUtils.beanToJson(selectedTool));
            }
        }
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_role_chat, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setupListeners();
        return view;
    }

    private void setupListeners() {

    }


    /**
     * The add-role button so far only shows a toast.
     */
    @OnClick({R.id.add_role_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_role_iv) {
            showToast("新增");
        }

    }


    public void showRoles(String datas) {
        // The anonymous TypeToken subclass keeps the generic map type, which Gson needs to build a
        // List of ToolsBean for each key.
        typeToolsMap = GsonUtils.buildGson().fromJson(datas, new TypeToken<HashMap<String, List<ToolsBean>>>() {
        }.getType());
        searchAdapter = new ToolsAdapter(requireContext(), R.layout.item_tools_search);
        searchAdapter.setOnItemClickListener((recyclerView, view, position) -> openChat(recyclerView, view, position));
        mRightRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRightRv.setAdapter(searchAdapter);
        filterByType(-1);
    }

    /**
     * Writes a fixed opening reply into secondContent of the adapter's own item before sending it,
     * and takes the chat title from getName instead of the title field.
     */
    private void openChat(RecyclerView recyclerView, View view, int position) {
        ToolsBean toolsBean = searchAdapter.getItem(position);
        toolsBean.secondContent = "好的请开始你的提问";
        Intent intent = new Intent(requireActivity(), ChatActivity.class);
        intent.putExtra("TITLE", toolsBean.getName());
        intent.putExtra("TEXT", toolsBean);
        startActivity(intent);
    }


}
