/*
 * Settings screen that toggles painting between an AI drawing tab and an upload tab. A mode takes
 * effect only through switchDrawMode: it highlights the chosen tab, shows the painting-style panel
 * only for the AI mode, saves the choice in CommonSetting and posts a RefreshEvent on RxBus.
 * initView restores the saved mode through the same method, and onViewClicked sends the two tab
 * clicks to it.
 */
package com.bl.twd.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.utils.CommonSetting;
import com.hwangjr.rxbus.RxBus;

public class PaintingSettingActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ai_draw_tv)
    TextView mAiDrawTv;
    @BindView(R.id.tv_upload)
    TextView mUploadTv;
    @BindView(R.id.painting_style_ll)
    LinearLayout mPaintingStyleLl;

    /**
     * No extras are passed, so the starting mode always comes from CommonSetting.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PaintingSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * local true means the upload tab. For example, tapping tv_upload calls this with true: the
     * upload tab gets rect_white_7, the AI tab turns transparent and the style panel is hidden.
     */
    private void switchDrawMode(boolean local) {
        if (local) {
            mAiDrawTv.setBackgroundResource(R.color.transparent);
            mUploadTv.setBackgroundResource(R.drawable.rect_white_7);
            mPaintingStyleLl.setVisibility(View.GONE);
        } else {
            mAiDrawTv.setBackgroundResource(R.drawable.rect_white_7);
            mUploadTv.setBackgroundResource(R.color.transparent);
            mPaintingStyleLl.setVisibility(View.VISIBLE);
        }
        CommonSetting.instance().setIsPaintingSettingsLocal(local);
        RefreshEvent refreshEventVo = new RefreshEvent("PaintingSettings");
        // Subscribers to the "refresh" tag receive the event, which carries "PaintingSettings" as
        // its payload.
        RxBus.get().post("refresh", refreshEventVo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_painting_setting;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("绘画设置");

        boolean isLocal = CommonSetting.instance().getIsPaintingSettingsLocal();
        // Because switchDrawMode also saves and posts, opening the screen writes back the stored
        // value and posts a refresh even when nothing changed.
        switchDrawMode(isLocal);
    }

    @OnClick({R.id.ai_draw_tv, R.id.tv_upload, R.id.iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ai_draw_tv:
                switchDrawMode(false);
                break;
            case R.id.tv_upload:
                switchDrawMode(true);
                break;
        }
    }
}
