/*
 * Shows material categories as tabs over a ViewPager, with one MaterialListFragment page per
 * category. onCreateView binds the views and starts loadMaterialTypes, which asks
 * MaterialRepository for the categories. On success it rebuilds the title and page lists, installs
 * a new MaterialPagerAdapter and links the tab strip to the pager with those titles. A null or
 * empty result leaves the page as it was; an error message is shown as a toast.
 */
package com.bl.twd.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.network.bean.MaterialTypeBean;
import com.bl.twd.settings.MaterialRepository;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import com.bl.twd.utils.Logger;

/**
 * 素材分类页面
 */
public class MaterialFragment extends BaseFragment {

    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private MaterialPagerAdapter pagerAdapter;
    /**
     * Pages, categories and titles are kept in the same index order, so tab i, page i and category
     * i match.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final List<MaterialTypeBean> materialTypes = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * 创建实例
     *
     * @param index 存入参数的索引
     */
    public static MaterialFragment newInstance(int index) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载素材类型
     * 每个类型对应一个标签和一个列表页面
     */
    private void loadMaterialTypes() {
        MaterialRepository.getInstance().getMaterialTypes(requireContext(), new DataCallback<List<MaterialTypeBean>>() {

            @Override
            public void onSuccess(List<MaterialTypeBean> data) {
                if (data == null || data.isEmpty()) {
                    Logger.warn("data is null or isEmpty");
                    return;
                }

                // All three lists are cleared before refilling, so a repeated load does not
                // duplicate tabs or pages.
                materialTypes.clear();
                materialTypes.addAll(data);
                titles.clear();
                fragments.clear();

                for (int j = 0; j < materialTypes.size(); j++) {
                    String name = materialTypes.get(j).getName();
                    titles.add(name);
                }

                for (int i = 0; i < materialTypes.size(); i++) {
                    // Each page is created from its category's id, so it lists only that
                    // category's material.
                    MaterialListFragment fragment = MaterialListFragment.newInstance(materialTypes.get(i).getId());
                    fragments.add(fragment);
                }
                // The child fragment manager is used because the pages are nested inside this
                // fragment.
                pagerAdapter = new MaterialPagerAdapter(getChildFragmentManager());
                pagerAdapter.setFragments(fragments);
                mViewPager.setAdapter(pagerAdapter);
                // Keeps up to four pages on each side of the current one alive, so nearby tabs
                // keep their loaded lists.
                mViewPager.setOffscreenPageLimit(4);
                mViewPager.setCurrentItem(0);
                mSlideTab.setViewPager(mViewPager, titles.toArray(new String[0]));
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        // Started after binding, so the pager and tab fields are already set when the callback
        // uses them.
        loadMaterialTypes();
        return view;
    }
}
