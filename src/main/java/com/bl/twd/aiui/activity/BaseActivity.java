package com.bl.twd.aiui.activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.dialog.LoadingDialog2;
import com.bl.twd.http.ApiRequest;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the screens: sets the layout from getLayoutId(), binds ButterKnife, then calls initView().
 * Also holds the loading dialog, toasts, the status-bar setup and a main-thread handler.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog2 loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initView();
    }

    /** Binding-based subclasses replace this with their inflated binding. */
    void setContentLayout() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /** Hook for subclasses that load their data while initView runs. */
    protected void initData() {
    }

    /** Pads the given title bar or root below the status bar, dark status-bar icons. */
    protected void initStatusBar(View titleBar) {
        initStatusBar(titleBar, true, true);
    }

    protected void initStatusBar(View titleBar, boolean darkFont) {
        initStatusBar(titleBar, darkFont, true);
    }

    protected void initStatusBar(View titleBar, boolean darkFont, boolean keyboardEnable) {
        ImmersionBar.with(this).titleBar(titleBar).statusBarDarkFont(darkFont).navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnable).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    /** Closes the screen from the title bar's back arrow (m_back_iv). */
    protected void initBackButton() {
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
    }

    /** Shows the text in the title bar's title (m_title_tv). */
    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.m_title_tv)).setText(title);
    }

    /** Safe from any thread. */
    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, msg);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Drops every runnable posted through post/postDelayed that has not run yet. */
    protected void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    protected void cancelRequests(Object tag) {
        ApiRequest.cancel(tag);
    }

    /** Lets the gallery pick up the pictures just saved to the public pictures folder. */
    protected void notifyGallery() {
        MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()}, null, null);
    }

    protected void showKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
