package com.bl.twd.aiui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bl.twd.aiui.dialog.LoadingDialog2;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's fragments: toasts, a loading dialog, a main-thread handler, the status-bar
 * setup and a lazy-load hook.
 */
public abstract class BaseFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog2 loadingDialog;
    /** When true, the next loadData() runs lazyLoad() once. */
    protected boolean lazyLoadPending;
    /** Set once the fragment's view is destroyed; late callbacks check it. */
    protected boolean destroyed;

    /** Loads the page's data; run by loadData(). */
    public void lazyLoad() {
    }

    protected void loadData() {
        if (lazyLoadPending) {
            lazyLoadPending = false;
            lazyLoad();
        }
    }

    /** Pads the given title bar below the status bar. */
    protected void initStatusBar(View titleBar, boolean darkFont) {
        ImmersionBar.with(this).titleBar(titleBar).statusBarDarkFont(darkFont).navigationBarDarkIcon(darkFont).init();
    }

    /** Safe from any thread. */
    public void showToast(String msg) {
        Context attached = getContext();
        if (attached == null) {
            return;
        }
        Context context = attached.getApplicationContext();
        post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(requireActivity(), msg);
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

    protected void hideKeyboard(EditText editText) {
        ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
