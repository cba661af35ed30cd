/*
 * Shows one AI drawing result passed in through the intent: the image, its prompt text, and
 * buttons to copy the prompt, save the image to the gallery, or start a new drawing from the same
 * data. initView reads the AiDrawInfo2 extra into drawInfo, which the submit handler later
 * forwards, so every click handler depends on initView having run first. Views are bound by the
 * generated binding class, while the four click listeners are attached here.
 */
package com.bl.twd.aiui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.widget.GradientView;
import com.bl.baseutils.widget.RoundImageView;
import com.bl.twd.R;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;

/**
 * AI绘画结果页
 */
public class AIDrawInfoActivity extends BaseActivity {
    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;
    @BindView(R.id.call_word_title_tv)
    TextView mCallWordTitleTv;
    @BindView(R.id.submit_gv)
    GradientView mSubmitTextGv;

    /**
     * Filled in initView from the "key" extra and read again when submit is clicked.
     */
    AiDrawInfo2 drawInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_info;
    }

    private void onCopyClicked(View v) {
        // Copies whatever the prompt view currently shows, which stays at its layout content when
        // the prompt is empty.
        ClipboardHelper.getInstance().copyWithPermission(this,mCallWordTv.getText().toString());
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSubmitClicked(View v) {
        // Hands the result to AIDrawSoleActivity under "key2" with "key" set to 0, then reports
        // the prompt through UmengUtil.
        Intent mIntent = new Intent(this, AIDrawSoleActivity.class);
        mIntent.putExtra("key", 0);
        mIntent.putExtra("key2", drawInfo);
        startActivity(mIntent);
        UmengUtil.exportEvent("画同款",drawInfo.getPrompt());
    }


    private void downloadImage(String url, View view) {
        // Stops at the first failed gate: missing storage permission opens the permission flow
        // with a matching tip, and a non-VIP user is sent to the VIP center; the download starts
        // only when both pass.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于保存图片");
            ArrayList<String> permisstions = new ArrayList<>();
            permisstions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permisstions);
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            return;
        }
        showLoading("请稍后...");
        String dirPath = CommonConfig.getWorksPath();
        // The name is the current timestamp plus the extension taken from the URL, so a URL ending
        // in .png gives "<timestamp>.png".
        String fileName = DateTimeUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(url);
        DownloadManager.getInstance().download(url, dirPath, fileName,
                new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Ignores the reported path and registers the file built from the
                        // directory and name chosen above with the media store, then clears the
                        // loading dialog.
                        FileUtil.saveToMediaStore(AIDrawInfoActivity.this, dirPath + fileName, "image/*");
                        hideLoading();
                        showToast("成功导出到相册");
                    }

                    @Override
                    public void onError(String msg) {
                        // The loading dialog is hidden on failure as well, so it cannot stay on
                        // screen after an error.
                        hideLoading();
                        Logger.error("下载失败:info = "+msg);
                        showToast("下载失败");

                    }
                });
    }


    @Override
    protected void initView() {
        initStatusBar(mRootLl, false);
        mTitleTv.setText("生成结果");
        drawInfo=getIntent().getParcelableExtra("key");
        String url = drawInfo.getPic_url();
        String callWord = drawInfo.getPrompt();
        String jobId = drawInfo.getId();
        // An empty prompt hides only its title view; the text view keeps whatever the layout gave
        // it.
        if (StringUtil.isEmpty(callWord)) {
            mCallWordTitleTv.setVisibility(View.GONE);
        } else {
            mCallWordTv.setText(callWord);
        }
        // A job id of "-999" hides the draw-same button.
        if ("-999".equals(jobId)) {
            mSubmitTextGv.setVisibility(View.GONE);
        }


      // Clears any earlier request on the image view before a new one is started.
      Glide.with(this)
              .clear(mImageView);
        // SIZE_ORIGINAL makes Glide decode the bitmap at its full dimensions, so the aspect ratio
        // below comes from the real image.
        SimpleTarget<Bitmap> imageViewTarget = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
                // Keeps the image's aspect ratio at the view's current width: for a width of 600
                // and a 1024x768 bitmap, height = 600 * 768 / 1024 = 450. The cast above requires
                // the view's parent to be a ConstraintLayout.
                layoutParams.height = (int) (layoutParams.width * ((float) height) / width);
                mImageView.setLayoutParams(layoutParams);
                mImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // A custom target has to show the placeholder itself, so the default picture is
                // set while loading.
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }

        };
      Glide.with(mImageView)
                .asBitmap()
                .load(url)
                .placeholder(R.mipmap.icon_defult_pic)
                .error(R.mipmap.icon_defult_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageViewTarget);

        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClicked(v));
        // The lambda captures the url read above, so the saved file is the image that was loaded.
        findViewById(R.id.download_gv).setOnClickListener(v -> downloadImage(url, v));
        findViewById(R.id.submit_gv).setOnClickListener(v -> onSubmitClicked(v));
        findViewById(R.id.copy_gv).setOnClickListener(v -> onCopyClicked(v));
    }
}
