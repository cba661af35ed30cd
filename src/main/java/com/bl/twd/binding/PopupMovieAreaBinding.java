/*
 * Binds the popup_movie_area layout: bind finds the more_cl and recycler_view children by id and
 * exposes them along with the root, and the inflate overloads inflate the layout detached,
 * optionally attach it to a parent, then delegate to bind, which throws naming the first id it
 * cannot find.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

public final class PopupMovieAreaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout moreCl;

    /**
     * Not looked up by id; bind assigns it the same view as root, so this field and getRoot()
     * return one object.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private PopupMovieAreaBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout moreCl, @NonNull ConstraintLayout rootContainer,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.moreCl = moreCl;
        this.rootContainer = rootContainer;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PopupMovieAreaBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int id;
        id = R.id.more_cl;
        ConstraintLayout moreCl = view.findViewById(R.id.more_cl);
        if (moreCl != null) {
            // The cast happens only after more_cl is found; a root that is not a ConstraintLayout
            // throws ClassCastException before recycler_view is searched.
            ConstraintLayout rootContainer = (ConstraintLayout) view;
            id = R.id.recycler_view;
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                return new PopupMovieAreaBinding(rootContainer, moreCl, rootContainer, recyclerView);
            }
        }
        // If more_cl is missing, id still holds R.id.more_cl and recycler_view is never looked up,
        // so the message names only the first missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PopupMovieAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupMovieAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself, which bind then
        // casts to the container type.
        View root = inflater.inflate(R.layout.popup_movie_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
