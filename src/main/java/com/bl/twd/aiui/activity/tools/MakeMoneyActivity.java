/*
 * Shows a poster image whose address comes from remote config, and saves the content layout as a
 * picture in the gallery. initView records an entry event, loads the poster and sets the save
 * button pulsing. A tap on save first checks the storage permission. If it is granted, the layout
 * is drawn into a bitmap on the tapping thread, the file is written on the shared thread pool, and
 * notifyGallery is posted back afterwards.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.binding.ActivityMakeMoneyBinding;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import com.bl.twd.utils.Logger;

public class MakeMoneyActivity extends BaseVBActivity<ActivityMakeMoneyBinding> {
    @Override
    protected void initView() {
        initStatusBar(getBinding().titleLayout.titleBar, false, false);
        UmengUtil.enterEvent("首页","推文赚钱特训营");
        String imgUrl = RemoteConfig.getInstance().getMakeMoneyImgUrl();
        // Both the disk and memory caches are skipped, so every opening fetches the image from the
        // current URL again.
        Glide.with(MakeMoneyActivity.this)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(getBinding().posterIv);

        // 在initView()方法中设置点击事件
        getBinding().saveBtn.setOnClickListener(this::onSaveClick);

        // Grows from 100% to 120% in both axes around the button's own center, since each pivot is
        // 0.5 of its own size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1000);
        // With INFINITE and REVERSE, one second of growing is followed by one second of shrinking,
        // so a full pulse takes two seconds and never stops on its own.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        getBinding().saveBtn.startAnimation(scaleAnimation);
    }

    private void onSaveClick(View view) {
        //检查存储权限
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于保存图片!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            // Nothing is saved on this path, so the user has to tap save again once the permission
            // is granted.
            Utils.goPermission(this, list, permissions);
            return;
        }
        showLoading("请稍后...");
        // The view is drawn here, on the thread that owns it; only the file is written on the pool.
        try {
            // Drawing errors are caught below. For example, a zero-sized layout makes
            // Bitmap.createBitmap throw, and that shows the failure toast.
            Bitmap capturedBitmap = captureView(getBinding().contentLayout);
            ThreadPoolHelper.getInstance().execute(() -> saveScreenshot(capturedBitmap));
        } catch (Exception e) {
            showToast("保存失败");
        }
    }

    /**
     * Runs on a pool thread. Any exception thrown by the gallery write ends in the failure toast
     * instead of the success toast.
     */
    private void saveScreenshot(Bitmap capturedBitmap) {
        try {
            if (capturedBitmap != null) {
                FileUtil.saveImageToGallery2(this, capturedBitmap);
            }

            //切换到主线程
            post(this::notifyGallery);
            showToast("成功保存到相册");
        } catch (Exception e) {
            showToast("保存失败");
        }
    }

    // 将视图绘制为位图
    @NonNull
    private Bitmap captureView(View rootView) {
        Logger.log("width2=" + rootView.getWidth() + ",height2=" + rootView.getHeight());
        // Uses the measured size rather than getWidth/getHeight, and logs both for comparison. At
        // ARGB_8888 each pixel takes 4 bytes, so a 1080×1920 layout needs about 8.3 MB.
        int width2 = rootView.getMeasuredWidth();
        int height2 = rootView.getMeasuredHeight();
        Logger.log("width2=" + width2 + ",height2=" + height2);
        Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
