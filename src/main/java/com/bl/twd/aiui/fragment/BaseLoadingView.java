/*
 * Base fragment that implements the loading callbacks with one lazily created LoadingDialog. Each
 * show or hide is wrapped in a Runnable handed to post.
 */
package com.bl.twd.aiui.fragment;

import com.bl.twd.aiui.dialog.LoadingDialog;
import com.bl.twd.callback.ChatViewHolderFactory;
import com.bl.twd.callback.UiCallback;

public abstract class BaseLoadingView extends BaseFragment implements ChatViewHolderFactory, UiCallback {

    protected LoadingDialog loadingDialog;

    @Override
    public void showLoading(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on the first show and reused afterwards; requireActivity
                // throws if the fragment has no activity when this runs.
                if (loadingDialog == null)
                    loadingDialog = new LoadingDialog(requireActivity());
                // Progress is reset to 0 so a reused dialog does not start from its previous
                // value.
                loadingDialog.setProgress(0);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        // Checked when the posted hide runs, after any show posted before it, so hiding before
        // any show does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
