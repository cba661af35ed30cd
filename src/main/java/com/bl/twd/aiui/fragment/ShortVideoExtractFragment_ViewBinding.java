/*
 * Connects the inflated fragment layout to ShortVideoExtractFragment. It fills the fragment's link
 * field and button fields, and routes clicks on the three views to its single onViewClicked
 * handler, which branches on the view id. unbind undoes all of this and clears the references it
 * holds.
 */
package com.bl.twd.aiui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;

public class ShortVideoExtractFragment_ViewBinding implements Unbinder {
    private ShortVideoExtractFragment target;

    private View extractAudioBtnView;

    private View extractTxtBtnView;

    private View clearLinkView;

    @UiThread
    public ShortVideoExtractFragment_ViewBinding(final ShortVideoExtractFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its typed variants throw if the id is absent from the layout,
        // naming the field or method in the message.
        target.editText = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.extract_audio_btn, "field 'extractAudioBtn' and method 'onViewClicked'");
        target.extractAudioBtn = Utils.castView(view, R.id.extract_audio_btn, "field 'extractAudioBtn'", GradientView.class);
        this.extractAudioBtnView = view;
        // The debouncing listener suppresses rapid repeated clicks before they reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.extract_txt_btn, "field 'extractTxtBtn' and method 'onViewClicked'");
        target.extractTxtBtn = Utils.castView(view, R.id.extract_txt_btn, "field 'extractTxtBtn'", GradientView.class);
        this.extractTxtBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This view only gets a click handler; the fragment has no field for it, so none is
        // assigned.
        view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onViewClicked'");
        this.clearLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoExtractFragment target = this.target;
        // A second unbind call fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.extractAudioBtn = null;
        target.extractTxtBtn = null;

        // Listeners are removed from the stored views so that they no longer point back to the
        // fragment.
        this.extractAudioBtnView.setOnClickListener(null);
        this.extractAudioBtnView = null;
        this.extractTxtBtnView.setOnClickListener(null);
        this.extractTxtBtnView = null;
        this.clearLinkView.setOnClickListener(null);
        this.clearLinkView = null;
    }
}
