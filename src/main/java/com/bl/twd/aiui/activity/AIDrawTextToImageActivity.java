/*
 * Shows the text-to-image fragment, with no initial AiDrawInfo2, inside text_to_image_layout under
 * a status-bar-adjusted title bar.
 */
package com.bl.twd.aiui.activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bl.twd.R;
import com.bl.twd.aiui.fragment.AiDrawTextToImageFragment;

public class AIDrawTextToImageActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    ConstraintLayout titleLayout;

    @Override
    protected void initView() {
        initStatusBar(titleLayout, false);
        // Adding only when the container is empty avoids stacking a second fragment when the
        // activity is recreated and the fragment manager restores the previous one.
        if (getSupportFragmentManager().findFragmentById(R.id.text_to_image_layout) == null) {
            AiDrawTextToImageFragment imageFragment = AiDrawTextToImageFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.text_to_image_layout, imageFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_to_image;
    }
}
