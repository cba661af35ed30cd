/*
 * Shows a two-tab screen for text extraction: a short-video link page and a local audio/video
 * page, held in a ViewPager with a MagicIndicator tab strip. The page opened first comes from the
 * int intent extra "key". The activity registers with RxBus in initView and unregisters in
 * onDestroy, so "refresh" events reach onRefresh only in between. The back button or a
 * "textChange" refresh action finishes the screen.
 */
package com.bl.twd.aiui.extract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.adapter.NavigatorAdapter;
import com.bl.twd.aiui.adapter.ExtractNavigatorAdapter;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.widget.MyCommonNavigator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ExtractCopyActivity extends AudioBaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    /**
     * Index of the page shown first; stays 0 when the intent has no "key" extra.
     */
    private int startIndex = 0;
    /**
     * Tab labels, matched to fragments by position, so their order must follow the order pages are
     * added in initView.
     */
    private String[] titles = {"短视频链接", "本地音视频"};
    ArrayList<Fragment> fragments = new ArrayList<>();

    @OnClick({R.id.m_back_iv})
    public void OnClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; skipping either leaves the bus holding this
        // activity or drops its events.
        RxBus.get().register(this);
        mTitleTv.setText("文案提取");
        initStatusBar(mRootLl, false);
        startIndex = getIntent().getIntExtra("key", 0);
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new ExtractCopyVideoFragment());
        MaterialPagerAdapter adapter = new MaterialPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        // ViewPager clamps an index outside 0..count-1 to the nearest valid page.
        mViewPager.setCurrentItem(startIndex);
        // With a limit of 2 and only two pages, both fragments stay alive, so switching tabs never
        // recreates either page or loses its input.
        mViewPager.setOffscreenPageLimit(fragments.size());
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        NavigatorAdapter titleContainer = new ExtractNavigatorAdapter();
        titleContainer.setViewPager(mViewPager);
        titleContainer.setTitles(titles);
        commonNavigator.setAdapter(titleContainer);
        mMagicIndicator.setNavigator(commonNavigator);
        // The pager moved to startIndex before the indicator was bound, so that change raised no
        // event the indicator could see; this call syncs the selected tab by hand.
        mMagicIndicator.onPageSelected(startIndex);
        // From here on, swipes in the pager move the indicator through a page-change listener.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    // Closes this page once the extracted text has changed.
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent refreshEvent) {
        // Any other action is only logged and leaves the screen open.
        String type = refreshEvent.action;
        com.bl.twd.utils.Logger.log("onRefresh: " + type);
        if (type.equals("textChange")) {
            finish();
        }
    }


}
