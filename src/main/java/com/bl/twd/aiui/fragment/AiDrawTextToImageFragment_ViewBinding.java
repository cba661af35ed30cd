/*
 * Assigns the view fields of AiDrawTextToImageFragment from views found by id under source, and
 * routes taps on clear_tv and submit_gv to the fragment's onViewClicked through debouncing
 * listeners. unbind reverses all of this once. Each required lookup throws, naming the field or
 * method in its message, if the view is missing or of the wrong type.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;
import com.bl.twd.widget.ChineseNumberEditText;

public class AiDrawTextToImageFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null marks the bindings as already cleared.
     */
    private AiDrawTextToImageFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View clearTvView;

    private View submitGvView;

    @UiThread
    public AiDrawTextToImageFragment_ViewBinding(final AiDrawTextToImageFragment target, View source) {
        this.target = target;

        View view;
        // The text after the id appears only in the exception thrown when the view is absent or of
        // another type.
        target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
        target.mStyleTv2 = Utils.findRequiredViewAsType(source, R.id.style_tv2, "field 'mStyleTv2'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
        clearTvView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on submit is
        // handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
        submitGvView = view;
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
        AiDrawTextToImageFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment release its views after they are torn down.
        target.mExampleRv = null;
        target.mInputEt = null;
        target.mNumberTv = null;
        target.mStyleRv = null;
        target.mStyleTv2 = null;
        target.mNestedScrollView = null;
        target.mPictureScaleRv = null;

        // Listeners are removed so the views no longer reference the fragment through these
        // callbacks.
        clearTvView.setOnClickListener(null);
        clearTvView = null;
        submitGvView.setOnClickListener(null);
        submitGvView = null;
    }
}
