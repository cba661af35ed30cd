/*
 * Connects AiDrawFragment's two mode buttons to its onViewClicked handler using ButterKnife, and
 * removes that link again. The constructor looks up both views in the given root, which must
 * contain them or findRequiredView throws, and attaches debouncing listeners that pass the clicked
 * view on. unbind clears the target, removes both listeners and may be called only once.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AiDrawFragment_ViewBinding implements Unbinder {
    private AiDrawFragment target;

    private View imgToImgView;
    private View textToImgView;

    @UiThread
    public AiDrawFragment_ViewBinding(final AiDrawFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_img_to_img, "method 'onViewClicked'");
        imgToImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_to_img, "method 'onViewClicked'");
        textToImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also serves as the bound flag: null means unbind has already run, so a second
        // call throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.imgToImgView.setOnClickListener((View.OnClickListener) null);
            this.imgToImgView = null;
            this.textToImgView.setOnClickListener((View.OnClickListener) null);
            this.textToImgView = null;
        }
    }
}
