/*
 * Screen for picking an anchor voice and its speaking speed. initView asks AnchorManager for the
 * anchor types and, from the success callback, adds an AnchorFragment for one named type to
 * show_dubbing_container; separately the slider is set from AnchorManager's stored speed and saves
 * a new speed when a drag ends. getProgress lets other code read the current slider value.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.aiui.fragment.AnchorFragment;
import com.bl.twd.network.bean.AnchorTypes;

public class SelectDubbingActivity extends BaseActivity{
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.sb_speed)
    SeekBar mSpeedSb;
    @BindView(R.id.tv_speed)
    TextView mSpeedTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dubbing;
    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context){
        Intent starter = new Intent(context,SelectDubbingActivity.class);
        context.startActivity(starter);
    }

    /**
     * The slider's value, the saved speed until the user moves the slider.
     */
    private int progress = 50;
    /**
     * Set only by the AnchorManager success callback; addDubbingFragment reads it, so that method
     * must not run before the callback.
     */
    AnchorTypes anchorTypes;
    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("主播选择");
        // The fragment is added from this callback, so it appears only once the types have been
        // delivered.
        AnchorManager.getInstance().getAnchorTypes(new AnchorManager.TypesCallback<AnchorTypes>() {
            @Override
            public void onSuccess(AnchorTypes commonBean) {
                anchorTypes = commonBean;
                addDubbingFragment();
            }
        });
        mSpeedSb.setProgress(AnchorManager.getInstance().getAnchorSpeed());
        // Replaces the default of 50 with the stored speed as the bar holds it.
        progress = mSpeedSb.getProgress();
        mSpeedTv.setText(mSpeedSb.getProgress() + "");

        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
                mSpeedTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves once when the finger lifts; intermediate values only update the label and
                // progress.
                AnchorManager.getInstance().setAnchorSpeed(progress);
            }
        });
    }
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    private void addDubbingFragment(){
        // Adds a fragment for a type whose name equals the literal, and only while the container
        // is empty, so a fragment already attached or restored is not stacked with another.
        for (int i = 0; i < anchorTypes.getItems().size(); i++){
            if ("抖音".equals(anchorTypes.getItems().get(i).getName()) && getSupportFragmentManager().findFragmentById(R.id.show_dubbing_container) == null){
                AnchorFragment fragment = AnchorFragment.newInstance(anchorTypes.getItems().get(i).getType());
                // commitAllowingStateLoss lets the add proceed even if the callback lands after
                // the activity saved its state, where commit would throw; such an add can be lost
                // on restore.
                getSupportFragmentManager().beginTransaction().add(R.id.show_dubbing_container,fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns the latest slider value, including moves not yet saved to AnchorManager.
     */
    public int getProgress() {
        return progress;
    }
}
