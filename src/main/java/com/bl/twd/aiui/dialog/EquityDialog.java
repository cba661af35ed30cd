/*
 * Full-width, centered dialog that shows one benefits image and closes from its close button.
 * onCreate inflates the layout, binds the views through ButterKnife, sizes the window and then
 * loads the image. The image URL comes from RemoteConfig, with a built-in address as fallback when
 * that value is empty.
 */
package com.bl.twd.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.StringUtil;
import com.bumptech.glide.Glide;

public class EquityDialog extends Dialog {

     @BindView(R.id.show_equity_pic)
     ImageView showEquityPic;

    /**
     * Fallback image address, used only when the remote value is empty.
     */
    private static final String POWER_IMAGE_URL = "https://cdn.example/images/powers/vip_power4.png";

    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    private void initViews() {


    }

    private void loadPowerImage() {
        // 优先使用配置中的图片 URL
        String remoteUrl = RemoteConfig.getInstance().getPowerImageUrl();
        // StringUtil.isEmpty decides, so any non-empty remote value wins over the constant.
        String imageUrl = StringUtil.isEmpty(remoteUrl) ? POWER_IMAGE_URL : remoteUrl;

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at full size rather
        // than at the view's measured size.
        Glide.with(showEquityPic)
                .load(imageUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(showEquityPic);
    }


    @OnClick(R.id.dialog_equity_close)
    public void onClick(View v){
        if (v.getId() == R.id.dialog_equity_close) {
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);

        // Binding has to come after setContentView so the views exist, and before loadPowerImage
        // reads showEquityPic.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);//居中弹

        initViews();
        loadPowerImage();
    }
}
