/*
 * Connects the dialog_option_mark layout to typed fields, so callers can use its seven child views
 * without their own lookups. Callers usually start with inflate, which builds the layout and hands
 * it to bind; bind can also be called on a view built elsewhere. Either way, bind fills every
 * field or throws, and getRoot returns the view that was bound.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * A view binding for the <code>dialog_option_mark</code> layout resource.
 * <p>
 * Targets layout {@code R.layout.dialog_option_mark}.
 */
public final class DialogOptionMarkBinding implements ViewBinding {
    /**
     * Holds the same object passed to bind as rootView, cast to RelativeLayout, so getRoot returns
     * exactly the view the fields were looked up in.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final EditText customEt;

    @NonNull
    public final LinearLayout defaultLl;

    @NonNull
    public final TextView defaultTv;

    @NonNull
    public final GridView markGv;

    @NonNull
    public final TextView sureTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Private, so only bind creates instances, and it calls this only after all seven lookups
     * return non-null; that is what makes the NonNull field annotations hold.
     */
    private DialogOptionMarkBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView closeIv,
            @NonNull EditText customEt, @NonNull LinearLayout defaultLl,
            @NonNull TextView defaultTv, @NonNull GridView markGv, @NonNull TextView sureTv,
            @NonNull TextView titleTv) {
        this.rootLayout = rootLayout;
        this.closeIv = closeIv;
        this.customEt = customEt;
        this.defaultLl = defaultLl;
        this.defaultTv = defaultTv;
        this.markGv = markGv;
        this.sureTv = sureTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static DialogOptionMarkBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the ID being looked up, so when a lookup returns null,
        // id names that view. For example, if m_close_iv is found but m_custom_et is not, the
        // nesting stops at the second check with id equal to R.id.m_custom_et. The thrown message
        // then names that view.
        int id;
        id = R.id.m_close_iv;
        ImageView closeIv = rootView.findViewById(R.id.m_close_iv);
        if (closeIv != null) {
            id = R.id.m_custom_et;
            EditText customEt = rootView.findViewById(R.id.m_custom_et);
            if (customEt != null) {
                id = R.id.m_default_ll;
                LinearLayout defaultLl = rootView.findViewById(R.id.m_default_ll);
                if (defaultLl != null) {
                    id = R.id.m_default_tv;
                    TextView defaultTv = rootView.findViewById(R.id.m_default_tv);
                    if (defaultTv != null) {
                        id = R.id.m_mark_gv;
                        GridView markGv = rootView.findViewById(R.id.m_mark_gv);
                        if (markGv != null) {
                            id = R.id.m_sure_tv;
                            TextView sureTv = rootView.findViewById(R.id.m_sure_tv);
                            if (sureTv != null) {
                                id = R.id.m_title_tv;
                                TextView titleTv = rootView.findViewById(R.id.m_title_tv);
                                if (titleTv != null) {
                                    // The cast needs the bound view itself to be a RelativeLayout;
                                    // any other root type fails here with a ClassCastException
                                    // even when every child was found.
                                    return new DialogOptionMarkBinding((RelativeLayout) rootView, closeIv,
                                            customEt, defaultLl, defaultTv, markGv, sureTv, titleTv);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogOptionMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching the view, while a non-null parent still
        // supplies its layout parameters; attachment is then done by addView only when asked.
        View view = inflater.inflate(R.layout.dialog_option_mark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogOptionMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
