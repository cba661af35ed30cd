/*
 * Hosts one of two drawing fragments, chosen by the int "key" extra. A value of 0 gives the
 * text-to-image screen with the AiDrawInfo2 from "key2"; any other value gives the image-to-image
 * screen. The title is set to match, and the chosen fragment replaces whatever is in content_fl.
 */
package com.bl.twd.aiui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bl.twd.R;
import com.bl.twd.aiui.fragment.AiDrawImageToImageFragment;
import com.bl.twd.aiui.fragment.AiDrawTextToImageFragment;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.binding.AiDrawSoleBinding;
import com.gyf.immersionbar.ImmersionBar;

public class AIDrawSoleActivity extends BaseVBActivity<AiDrawSoleBinding> {

    /**
     * The fragment placed into content_fl; it is assigned only in initView.
     */
    private Fragment currentFragment;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(getBinding().titleBar.titleBar).statusBarDarkFont(false)
                .navigationBarDarkIcon(false).keyboardEnable(true).keyboardMode(0x10).init();
        // A missing "key" extra defaults to 0, so the text-to-image screen is shown.
        int index = getIntent().getIntExtra("key", 0);
        AiDrawInfo2 aiDrawInfo2 = getIntent().getParcelableExtra("key2");
        initData();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transition = fm.beginTransaction();
        if (index == 0) {
            setTitleText("文生图");
            //文生图界面
            currentFragment = fm.findFragmentByTag("AiDrawTextToImageFragment");
            if (null == currentFragment) currentFragment = AiDrawTextToImageFragment.newInstance(aiDrawInfo2);
            transition.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragment");
        } else {
            //图生图界面
            setTitleText("图生图");
            currentFragment = fm.findFragmentByTag("AiDrawImageToImageFragment");
            // The "key2" value is not passed on this branch; the image-to-image fragment is
            // created without arguments.
            if (null == currentFragment) currentFragment = new AiDrawImageToImageFragment();
            transition.replace(R.id.content_fl, currentFragment, "AiDrawImageToImageFragment");
        }
        transition.commit();
    }
}
