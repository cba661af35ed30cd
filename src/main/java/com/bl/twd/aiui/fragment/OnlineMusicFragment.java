/*
 * Loads the list of music categories on a pool thread, then builds a tab strip and ViewPager with
 * one MusicItemFragment per category. onCreateView finds the views and calls lazyLoad, which shows
 * the loading view and runs loadData off the calling thread. The repository callbacks send message
 * 0 on success or 1 on failure to the handler, which replaces the loading view with either the
 * pager or the failure tip. A static name-to-TextView registry is shared by every instance and is
 * cleared when any instance's view is destroyed.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bl.twd.R;
import com.bl.twd.network.bean.BgMusicItems;
import com.bl.twd.manager.ListenerManager;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.net.MusicTypeRepository;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineMusicFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private MusicPagerAdapter pagerAdapter;
    private TextView failTip;
private int currentPage = 0;

    SlidingTabLayout tabLayout;
    LinearLayout loadingLayout;
    /**
     * Because the map is static, one map serves all instances of this fragment. It is created on
     * the first registerView and set back to null in onDestroyView.
     */
    public static Map<String, TextView> viewMap;
    /**
     * A second registration under the same name replaces the earlier view.
     */
    public static void registerView(String viewName, TextView view) {
        if( viewMap == null ) {
            viewMap = new HashMap<>();
        }
        viewMap.put(viewName, view);
    }
    /**
     * Returns null before any view is registered, after onDestroyView has dropped the registry,
     * and for a name that was never registered.
     */
    public static TextView findRegisteredView(String viewName) {
        if( viewMap != null ) {
            return viewMap.get(viewName);
        }
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_music, null);
        failTip = rootView.findViewById(R.id.fail_tip);
        viewPager = rootView.findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(this);

        tabLayout = rootView.findViewById(R.id.tl_1);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        lazyLoad();
        return rootView;
    }
    MediaPlayer mediaPlayer;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here whether or not it is playing.
        if( mediaPlayer != null ) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if( getView() == null ) {
                return;
            }
            switch(msg.what) {
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    failTip.setVisibility(View.VISIBLE);
                    break;
                case 0:   // 设置
                    loadingLayout.setVisibility(View.GONE);
                    failTip.setVisibility(View.GONE);
                    // The adapter is built only here, after onSuccess has stored musicItems, so
                    // getCount never runs before that list is set.
                    pagerAdapter = new MusicPagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                    // Keeps every category page alive, so switching tabs does not recreate pages.
                    // With 5 categories the limit is 5.
                    viewPager.setOffscreenPageLimit(musicItems.size());

                    break;
            }
        }
    };

    /**
     * The type is stored under "type", read back by lazyLoad as musicType, and passed to every
     * page fragment.
     */
    public static OnlineMusicFragment newInstance(int type) {
        OnlineMusicFragment fragment = new OnlineMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if( pagerAdapter != null ) {
            pagerAdapter = null;
        }
        if( viewMap != null ) {
            viewMap.clear();
            viewMap = null;
        }
        // Pending messages are dropped here, and handleMessage ignores later ones while no view exists.
        if( handler != null ) {
            handler.removeCallbacksAndMessages(null);
        }
        ListenerManager.getInstance().setListener(null);
    }

    List<BgMusicItems> musicItems;
    MusicTypeRepository model;

    private void loadData() {
        if( model == null ) {
            model = new MusicTypeRepository();
        }
        model.loadMusicList(false, new MusicTypeRepository.Callback() {
            @Override
            public void onFail() {
                // A result arriving while no view exists is ignored in handleMessage.
                if( handler != null ) {
                    handler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onSuccess(ArrayList<BgMusicItems> result) {
                // musicItems is written on the callback's thread before message 0 is sent, so the
                // handler reads the new list when it handles that message.
                musicItems = result;
                if( handler != null ) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, getContext());

        // checkStatus is called right after the list request starts, without waiting for its
        // callbacks.
        model.checkStatus(getContext());
    }

    @Override
    public void onClick(View v) {
    }

    int musicType;
    void lazyLoad() {
        Bundle bundle = getArguments();
        if( bundle != null ) {
            musicType = bundle.getInt("type", 0);
        }
        // The loading view is shown on the calling thread before the work moves to the pool. The
        // handler hides it again for either outcome.
        loadingLayout.setVisibility(View.VISIBLE);
        ThreadPoolHelper.getInstance().execute(() -> loadData());
    }


    /**
     * Reads pages from musicItems at call time, one fragment per item, and takes each tab title
     * from the item's typename.
     */
    private class MusicPagerAdapter extends FragmentPagerAdapter {

        public MusicPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return musicItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return MusicItemFragment.create(musicItems.get(position), musicType);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return musicItems.get(position).typename;
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Switching tabs stops and releases a player that is still playing, so sound from one
        // category does not carry into the next. A player that is not playing is left as it is.
        if( mediaPlayer != null && mediaPlayer.isPlaying() ) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
