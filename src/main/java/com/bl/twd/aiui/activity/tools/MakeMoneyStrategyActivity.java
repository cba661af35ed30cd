/*
 * Loads a list of earning strategies from the server and shows them in a RecyclerView. Tapping an
 * item's tip view shows its tip text. Tapping its earn view opens a centered dialog with that
 * item's QR code and name. The dialog's apply button checks the storage permission and dismisses
 * the dialog. It then draws the dialog content into a bitmap on the thread pool, writes it to the
 * gallery and posts notifyGallery back. The adapter field links renderStrategies with its item
 * click listener.
 */
package com.bl.twd.aiui.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.adapter.rv.MakeMoneyStrategyAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.MakeMoneyStrategyBean;
import com.bl.twd.binding.ActivityMakeMoneyStrategyBinding;
import com.bl.twd.settings.ThreadPoolHelper;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bl.twd.utils.Logger;

public class MakeMoneyStrategyActivity extends BaseVBActivity<ActivityMakeMoneyStrategyBinding> {


    /**
     * Set by renderStrategies and read by the click listener to turn a position into a bean. It is
     * null until the first successful response.
     */
    MakeMoneyStrategyAdapter adapter;

    @Override
    protected void initView() {
        initStatusBar(getBinding().titleLayout.titleBar);
        loadStrategies();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showToEarnDialog(Activity activity, MakeMoneyStrategyBean clickMoneyStrategyBean) {
        CommonDialog.BottomDialogBuilder builder = new CommonDialog.BottomDialogBuilder<>(activity);
        // The content view must be set before the findViewById calls below, because those views
        // come from this layout.
        builder.setContentView(R.layout.dialog_to_earn)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        ImageView qrCodeIv = (ImageView) builder.findViewById(R.id.qr_code_iv);
        Glide.with(activity).load(clickMoneyStrategyBean.getQrcode()).into(qrCodeIv);
        TextView nameTv = (TextView) builder.findViewById(R.id.name_tv);
        nameTv.setText(clickMoneyStrategyBean.getName());

        View swipeContentV = builder.findViewById(R.id.content_cl);
        // The lambda holds the content_cl view found while building the dialog, so the saved image
        // is the dialog's content area.
        builder.setOnClickListener(R.id.tv_apply, (dialog, v) -> {
            onApplyClick(dialog, swipeContentV);
        });
        builder.show();
    }

    private void onApplyClick(CommonDialog dialog, View v) {
        // When the permission is missing the dialog stays open and nothing is saved. Otherwise the
        // dialog is dismissed before the loading indicator appears.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("存储权限用于保存图片!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, list, permissions);
            return;
        }
        dialog.dismiss();
        showLoading("请稍后...");
        // Here the view is drawn inside saveImage on the pool thread, not on the tapping thread.
        ThreadPoolHelper.getInstance().execute(() -> saveImage(v));
    }

    private void saveImage(View v) {
        // Capture and write share one try block, so a failure in either one shows the failure
        // toast.
        try {
            Bitmap capturedBitmap = captureView(v);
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

    /**
     * 赚钱攻略列表
     *
     */
    public void loadStrategies() {

        // The empty map is serialized to JSON and sent as the request parameters.
        HashMap<String, String> param = new HashMap<>();

        ChatApi.requestStatus(this, "1188",
                GsonUtils.beanToJson(param),
                new ApiCallbacks.HttpCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // Drops a response that arrives after the activity has finished or its
                        // binding is gone.
                        if (getBinding() == null || isFinishing()) {
                            return;
                        }
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested list of beans.
                        Type listType = new TypeToken<BaseNetBean<List<MakeMoneyStrategyBean>>>() {
                        }.getType();
                        BaseNetBean<List<MakeMoneyStrategyBean>> listBaseNetBean = GsonUtils.buildGson().fromJson(msg, listType);
                        renderStrategies(listBaseNetBean.getData());
                    }

                    // Failures are ignored: the list stays empty and no message is shown.
                    @Override
                    public void onFailed(String msg) {
                    }
                });

    }

    // 将视图绘制为位图
    @NonNull
    private Bitmap captureView(View rView) {
        Logger.log("width2=" + rView.getWidth() + ",height2=" + rView.getHeight());
        // Measured size is used, as in the width/height log above it. A zero size makes
        // createBitmap throw, which saveImage catches.
        int width2 = rView.getMeasuredWidth();
        int height2 = rView.getMeasuredHeight();
        Logger.log("width2=" + width2 + ",height2=" + height2);
        Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        rView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void releaseCapture() {
    }

    private void renderStrategies(List<MakeMoneyStrategyBean> data) {
        // The same guard is checked again because this method can be called on its own.
        if (getBinding() == null || isFinishing()) {
            return;
        }
        // Each call builds a new adapter and layout manager, which replace whatever the
        // RecyclerView showed before.
        adapter = new MakeMoneyStrategyAdapter();
        ((ActivityMakeMoneyStrategyBinding) getBinding()).recyclerView.setAdapter(adapter);
        ((ActivityMakeMoneyStrategyBinding) getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setList(data);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position
            ) {
                // The item is looked up through the adapter field, which renderStrategies has just
                // set to this adapter.
                MakeMoneyStrategyBean clickMoneyStrategyBean = adapter.getItem(position);

                // Only these two child ids are handled. Clicks from any other child view do
                // nothing.
                if (view.getId() == R.id.err_tv) {
                    DialogHelper.showTips(MakeMoneyStrategyActivity.this, clickMoneyStrategyBean.getTips_text());
                } else if (view.getId() == R.id.go_make_money_tv) {

                    showToEarnDialog(MakeMoneyStrategyActivity.this, clickMoneyStrategyBean);

                }

            }

        });
    }
}
