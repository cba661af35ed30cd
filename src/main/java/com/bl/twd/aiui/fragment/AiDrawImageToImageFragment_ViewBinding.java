/*
 * Binds AiDrawImageToImageFragment's views with ButterKnife. The constructor finds eleven views by
 * id in the given root, casts each to its expected type and assigns it to a fragment field. It
 * also routes clicks on the upload image and on the submit view to onViewClicked. Every lookup is
 * required, so a layout missing any of these ids makes construction throw. unbind reverses this
 * once: it nulls the fragment fields so they no longer hold views, detaches both click listeners
 * and drops its own references.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AiDrawImageToImageFragment_ViewBinding implements Unbinder {
    private AiDrawImageToImageFragment target;

    private View upImageView;
    private View submitView;

    @UiThread
    public AiDrawImageToImageFragment_ViewBinding(final AiDrawImageToImageFragment target, View source) {
        this.target = target;

        View view;
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
        target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
        target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
        target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
        target.mAddImageTipTv = Utils.findRequiredViewAsType(source, R.id.add_image_tip_tv, "field 'mAddImageTipTv'", TextView.class);
        // up_image_iv is both a field and a click source, so it is found once as a plain View,
        // kept in upImageView for unbind, and then cast for the field.
        view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
        target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
        upImageView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        target.mStyleTv2 = Utils.findRequiredViewAsType(source, R.id.style_tv2, "field 'mStyleTv2'", TextView.class);
        // submit_gv has no field on the fragment; only submitView keeps it, so that unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
        submitView = view;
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
        // The local copy lets the fields be cleared after this.target is nulled, and nulling
        // this.target also marks the binding as cleared, so a repeat call throws.
        AiDrawImageToImageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNestedScrollView = null;
        target.mStyleRv = null;
        target.mPictureScaleRv = null;
        target.mAisleTv = null;
        target.mAisleTv2 = null;
        target.mInputEt = null;
        target.mNumberTv = null;
        target.mAddImageTv = null;
        target.mAddImageTipTv = null;
        target.mUpImageIv = null;
        target.mStyleTv2 = null;

        this.upImageView.setOnClickListener((View.OnClickListener) null);
        this.upImageView = null;
        this.submitView.setOnClickListener((View.OnClickListener) null);
        this.submitView = null;
    }
}
