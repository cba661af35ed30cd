/*
 * Hosts a single-tab pager whose only page is a MaterialFragment created with argument 1, and ties
 * shared video playback to this activity's lifecycle through GSYVideoManager. initView builds the
 * fragment list, hands it to MaterialPagerAdapter and links the tab strip to the pager, using
 * titles as the tab labels.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.fragment.MaterialFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

public class LocalMaterialActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Each label belongs to one fragment page, so titles and fragments are kept the same length
     * and every tab has a page.
     */
    private final String[] titles = {"素材库"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private MaterialPagerAdapter pagerAdapter;

    public static void start(Context c){
        Intent intent = new Intent(c,LocalMaterialActivity.class);
        c.startActivity(intent);
    }
    @Override
    protected void initView() {
        initStatusBar(mRootLl,false,false);
        fragments.add(MaterialFragment.newInstance(1));
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With only one page, the limit of 2 keeps no extra pages alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mSlideTab.setViewPager(mViewPager, titles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_material;
    }

    @Override
    public void onBackPressed() {
        // If a video is in full-screen window mode, back only leaves full screen and is consumed
        // here. Otherwise the default back handling runs.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player, so no video keeps playing or holds resources after the activity
        // is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the video manager, so playback pauses while the
        // activity is in the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
