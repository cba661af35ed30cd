/*
 * Connects the activity_export_u_storage layout to typed fields for a close button, a scan button
 * and a step label, plus the layout itself. The inflate overloads build the layout and pass it to
 * bind, which looks up the three children in a fixed order and throws naming the first one it
 * cannot find.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * A view binding for the <code>activity_export_u_storage</code> layout resource.
 * <p>
 * Targets layout {@code R.layout.activity_export_u_storage}.
 */
public final class ExportStorageBinding implements ViewBinding {
    /**
     * The same object as contentLayout; getRoot and contentLayout give two names for one view.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Button scanBtn;

    @NonNull
    public final TextView step2Tv;

    private ExportStorageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton closeBtn,
            @NonNull LinearLayout contentLayout, @NonNull Button scanBtn,
            @NonNull TextView step2Tv) {
        this.rootLayout = rootLayout;
        this.closeBtn = closeBtn;
        this.contentLayout = contentLayout;
        this.scanBtn = scanBtn;
        this.step2Tv = step2Tv;
    }

    @NonNull
    public static ExportStorageBinding bind(@NonNull View rootView) {
        int id;
        // The id variable tracks the lookup in progress, so the error below names the first
        // missing view; a missing R.id.scan, for example, leaves id at R.id.scan.
        id = R.id.close;
        ImageButton closeBtn = rootView.findViewById(R.id.close);
        if (closeBtn != null) {
            // The root view itself doubles as the content layout
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.scan;
            Button scanBtn = rootView.findViewById(R.id.scan);
            if (scanBtn != null) {
                id = R.id.step2;
                TextView step2Tv = rootView.findViewById(R.id.step2);
                if (step2Tv != null) {
                    // contentLayout is passed twice, first as the root and then as the content
                    // field, because both refer to the bound view.
                    return new ExportStorageBinding(contentLayout, closeBtn, contentLayout,
                            scanBtn, step2Tv);
                }
            }
        }
        // Runs only after a failed lookup; the message carries the resource name, not the raw
        // integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExportStorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView separately means bind always
        // receives the inflated layout root.
        View view = inflater.inflate(R.layout.activity_export_u_storage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ExportStorageBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached layout with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
