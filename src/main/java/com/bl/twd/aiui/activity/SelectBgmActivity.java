/*
 * Lets the user turn background music on or off, set its volume, and browse an online music list
 * hosted in a fragment. initView reads both settings from CommonSetting to set the switch image
 * and the slider, then writes them back: the volume when a drag ends, the switch on each tap. The
 * activity registers with RxBus in initView and unregisters in onDestroy, so a "refresh" event
 * with action "music" closes the screen while it is alive. The fragment is looked up by tag before
 * a new one is made, so one the FragmentManager restored is reused.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.MaterialPagerAdapter;
import com.bl.twd.aiui.fragment.OnlineMusicFragment;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.utils.CommonSetting;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;

public class SelectBgmActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.sb_speed)
    SeekBar mSpeedSb;
    @BindView(R.id.tv_speed)
    TextView mSpeedTv;
    @BindView(R.id.m_bgm_rl)
    RelativeLayout mBgmRl;
    @BindView(R.id.m_bgm_iv)
    ImageView mBgmIv;
    private MaterialPagerAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Launches the screen with no extras; all its state comes from CommonSetting.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelectBgmActivity.class);

        context.startActivity(starter);
    }

    /**
     * Latest slider value, seeded from the bar after the stored volume is applied and updated on
     * every move; this is what gets saved when a drag ends.
     */
    private int progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bgm;
    }

    /**
     * Holds either the fragment found by tag or a newly created one, whichever initView ends up
     * placing in content_fl.
     */
    OnlineMusicFragment onlineMusicFragment;

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("背景音乐");
        RxBus.get().register(this);

        bgmOn = CommonSetting.instance().getIsBackgroundMusic();
        mBgmIv.setImageResource(bgmOn ? R.mipmap.switch_on : R.mipmap.switch_off);

        mSpeedSb.setProgress(CommonSetting.instance().getBackgroundMusicVolume());
        // Read back from the bar rather than the setting, so progress matches the value the bar
        // actually holds after it keeps it within its range.
        progress = mSpeedSb.getProgress();
        mSpeedTv.setText("" + CommonSetting.instance().getBackgroundMusicVolume());

        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs for user drags and programmatic changes alike, which keeps the label and
                // progress in step with the bar.
                progress = i;
                mSpeedTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persists once per drag, when the finger lifts, instead of on every intermediate
                // value.
                CommonSetting.instance().setBackgroundMusicVolume(progress);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager restores the fragment under this tag;
        // newInstance(0) runs only when none is found.
        onlineMusicFragment = (OnlineMusicFragment) fragmentManager.findFragmentByTag("OnlineMusicFragment");
        if (onlineMusicFragment == null) {
            onlineMusicFragment = OnlineMusicFragment.newInstance(0);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // replace clears content_fl first, so running initView again leaves a single fragment
        // there.
        transaction.replace(R.id.content_fl, onlineMusicFragment,
                "OnlineMusicFragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no bus event reaches an activity that is being destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent event) {
        // Only the "music" action closes the screen; other refresh actions are ignored.
        if (event.action.equals("music")) {
            finish();
        }

    }

    /**
     * The default is overwritten from CommonSetting in initView before any click can read it.
     */
    private boolean bgmOn = true;

    @OnClick({R.id.m_back_iv, R.id.m_bgm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_bgm_iv:
                // Flip, redraw and persist together so the image and the stored setting agree
                // after each tap.
                bgmOn = !bgmOn;
                mBgmIv.setImageResource(bgmOn ? R.mipmap.switch_on : R.mipmap.switch_off);
                CommonSetting.instance().setIsBackgroundMusic(bgmOn);
                break;
        }
    }
}
