/*
 * Hosts two extraction screens, one for short-video links and one for local audio or video, as
 * pages of a ViewPager under a tab indicator. initView builds the fragment list and pager adapter,
 * feeds the titles to a navigator adapter, and then binds the indicator to the pager. The
 * annotated fields are filled by the matching _ViewBinding class before initView reads them.
 */
package com.bl.twd.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.NavigatorAdapter;
import com.bl.twd.aiui.adapter.ExtractNavigatorAdapter;
import com.bl.twd.aiui.fragment.LocalVideoExtractFragment;
import com.bl.twd.aiui.fragment.ShortVideoExtractFragment;
import com.bl.twd.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class VideoInnovationActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Titles pair with fragments by index: index 0 with ShortVideoExtractFragment and index 1 with
     * LocalVideoExtractFragment, so both lists must keep the same order.
     */
    private final String[] titles = new String[]{"短视频链接", "本地音视频"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        initStatusBar(mRootLl, false, false);
        fragments.add(new ShortVideoExtractFragment());
        fragments.add(new LocalVideoExtractFragment());


        MaterialPagerAdapter adapter = new MaterialPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);

        mViewPager.setCurrentItem(0);
        // The limit equals the page count (2), so neither fragment is destroyed when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        final NavigatorAdapter navigatorAdapter = new ExtractNavigatorAdapter();
        navigatorAdapter.setViewPager(mViewPager);
        navigatorAdapter.setTitles(titles);
        navigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(navigator);
        // Page 0 is selected before ViewPagerHelper.bind attaches its listener, so the indicator
        // is told about the first page directly.
        mMagicIndicator.onPageSelected(0);

        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }


    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_innovation;
    }
}
