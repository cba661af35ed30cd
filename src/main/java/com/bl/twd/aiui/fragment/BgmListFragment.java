/*
 * Shows a vertical list of background music items that is handed in through the fragment
 * arguments. newInstance packs a page index and the list into a Bundle. onCreateView inflates the
 * layout, binds views, registers with RxBus and then calls setupList. setupList reads the
 * arguments back, puts a free-music placeholder at the top of page 0, and gives the list to a
 * BgmAdapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.BgmAdapter;
import com.bl.twd.network.bean.BgMusics;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 曲库列表
 */
@Deprecated
public class BgmListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BgmAdapter mAdapter;

    List<BgMusics.ItemsBean.ItemBean> musicList = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * Defaults to 0, so a fragment created without arguments still gets the placeholder entry.
     */
    int selectedIndex = 0;

    private void setupList() {
        // 获取传参
        if (getArguments() != null) {
            selectedIndex = getArguments().getInt("index");
            // Replaces the default empty list with the list passed to newInstance under the same
            // "list" key.
            musicList = (List<BgMusics.ItemsBean.ItemBean>) getArguments().getSerializable("list");
        }

        // 第一页顶部插入免费音乐
        if (selectedIndex == 0 && (musicList.isEmpty() || !musicList.get(0).getName().equals("免费音乐"))) {
            // Runs only when the index is 0 and the list is empty or does not already start with
            // an item of this name. The name check stops a second placeholder being stacked on a
            // list that already has one.
            BgMusics.ItemsBean.ItemBean musicBean = new BgMusics.ItemsBean.ItemBean();
            musicBean.setId("0");
            musicBean.setName("免费音乐");
            musicBean.setScore("0");
            musicBean.setSize("3.9");
            musicBean.setUrl("");
            // Inserting at 0 shifts every real item down one row, so the list must be mutable.
            musicList.add(0, musicBean);
        }

        mAdapter = new BgmAdapter(getActivity());

        mAdapter.setData(musicList);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    }

    public static BgmListFragment newInstance(int selectedIndex, List<BgMusics.ItemsBean.ItemBean> list) {
        BgmListFragment fragment = new BgmListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", selectedIndex);
        // The cast needs a Serializable List implementation such as ArrayList; any other type
        // throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dubbing_list, null);
        // Binding must come before setupList, which uses the bound mRecyclerView.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setupList();
        return view;
    }
}
