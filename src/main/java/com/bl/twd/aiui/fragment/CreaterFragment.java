/*
 * Builds the creation screen: a search field, a feedback button and an eleven-tab pager of
 * category lists. onCreateView binds the views, registers with RxBus and calls setupViews.
 * setupViews creates one PrivateAssistantSortFragment per title, using the matching sortIds entry.
 * It then links the pager and the tab indicator so that clicks and swipes stay in step. Tapping
 * the search field opens a separate search activity, and the suggestion icon opens the feedback
 * activity.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AggregateSearchActivity;
import com.bl.twd.aiui.activity.mine.FeedBackActivity;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.NavigatorAdapter;
import com.bl.twd.aiui.adapter.AiDrawTitleAdapter;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.MyCommonNavigator;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class CreaterFragment extends Fragment {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.creative_suggestion_iv)
    ImageView mCreativeSuggestionIv;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.m_root_ll)
    ConstraintLayout mRootLl;

    @BindView(R.id.magic_indicator)
    MagicIndicator homeTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    MaterialPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    String[] titles = {"全部", "收藏", "热门", "职场", "媒体写作", "短视频", "教学", "电商",
            "营销广告", "网站", "文学"};

    /**
     * titles and sortIds are parallel arrays. Tab i shows titles[i] and loads
     * PrivateAssistantSortFragment.newInstance(sortIds[i]). The loop runs to titles.length, so sortIds must be at
     * least as long. For example, tab 1 is "收藏" with id 99.
     */
    Integer[] sortIds = {0, 99, 1, 9, 2, 3, 4, 5, 6, 7, 8};

    @NonNull
    private static InputFilter getFilter() {
        // The filter checks each character in the inserted range. On the first character that is
        // not a letter, a digit, "_" or "-", it returns "", which drops the whole insertion.
        // Returning null keeps the input as typed. For example, pasting "ab_1" is kept, but
        // pasting "a b" is dropped entirely because of the space. Chinese characters count as
        // letters under Character.isLetterOrDigit, so they pass.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int i = start;
                while (i < end) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                    i++;
                }
                return null;
            }
        };
    }

    private void setupViews() {
        Utils.setStatusBar(getActivity(), mRootLl);

        // Clearing first keeps a repeated setupViews from appending a second set of eleven pages.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(PrivateAssistantSortFragment.newInstance(sortIds[i]));
        }
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pagerAdapter = new MaterialPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);

        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so all 11 pages stay alive instead of being
        // rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);

        MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        NavigatorAdapter commonNavigatorAdapter = new AiDrawTitleAdapter();
        // The title adapter holds the pager so that tapping a tab can switch pages. The bind below
        // moves the indicator when the user swipes.
        commonNavigatorAdapter.setViewPager(mViewPager);
        commonNavigatorAdapter.setTitles(titles);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        homeTabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(homeTabLayout, mViewPager);

        // This replaces any filters set in the layout XML with this one filter.
        mSearchEt.setFilters(new InputFilter[]{getFilter()});

        // Tapping the field opens the search activity instead of only editing text in place.
        mSearchEt.setOnClickListener(view -> {
            openSearch(view);
        });

        mCreativeSuggestionIv.setOnClickListener(view -> {
            openFeedback(view);
        });

    }

    /**
     * 反馈
     */
    private void openFeedback(View view) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), FeedBackActivity.class);
        // FeedBackActivity receives the title text under the extra named "key".
        mIntent.putExtra("key", "意见反馈");
        startActivity(mIntent);
    }

    /**
     * 搜索页面
     */
    private void openSearch(View view) {
        startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creater, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        // setupViews needs the views bound by ButterKnife above, so it must run after the bind.
        setupViews();
        return view;
    }
}
