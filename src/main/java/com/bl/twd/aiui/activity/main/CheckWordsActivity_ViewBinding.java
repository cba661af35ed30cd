/*
 * Binds CheckWordsActivity to a root view: root layout, title, input and size text are filled by
 * required typed lookups, and the back, check and delete views send their taps to the activity's
 * onViewClicked through debouncing listeners. Only the click views are kept here, so that unbind
 * can detach them; unbind nulls the four fields and can run only once.
 */
package com.bl.twd.aiui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class CheckWordsActivity_ViewBinding implements Unbinder {
    private CheckWordsActivity target;

    private View backIvView;

    private View checkTvView;

    private View deleteLlView;

    @UiThread
    public CheckWordsActivity_ViewBinding(CheckWordsActivity target) {
        // Binds against the window's decor view, so setContentView must come first or the lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckWordsActivity_ViewBinding(final CheckWordsActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        // These three views have no field in the activity; only their listener is bound, and each
        // lookup throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_check_tv, "method 'onViewClicked'");
        checkTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteLlView = view;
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
        CheckWordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mInputEt = null;
        target.mSizeTv = null;

        // Detaching the listeners drops the views' references back to the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        checkTvView.setOnClickListener(null);
        checkTvView = null;
        deleteLlView.setOnClickListener(null);
        deleteLlView = null;
    }
}
