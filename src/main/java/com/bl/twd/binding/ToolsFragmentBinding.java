/*
 * Connects the fragment_tools2 layout to typed fields: a root FrameLayout, several RecyclerView
 * lists with their heading TextViews, an extra label, and a title view. bind looks up the ten
 * required children one after another, checks each result against null before moving on, and
 * builds the object only when every lookup succeeds. Otherwise it throws, naming the first missing
 * ID. The inflate overloads inflate the layout, optionally add it to a parent, and pass it to
 * bind. getRoot returns the bound root, and the public fields stay fixed for the life of the
 * binding.
 */
package com.bl.twd.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bl.twd.R;

/**
 * A view binding for the <code>fragment_tools2</code> layout resource.
 * <p>
 * Targets layout {@code R.layout.fragment_tools2}.
 */
public final class ToolsFragmentBinding implements ViewBinding {
    /**
     * The bound root itself, cast to FrameLayout; it is not looked up by ID like the other fields.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView aiHelpWriteTv;

    @NonNull
    public final RecyclerView aiHelpWriteRv;

    @NonNull
    public final RecyclerView aiToolsRv;

    @NonNull
    public final TextView aiToolsTitle;

    @NonNull
    public final RecyclerView formatConvertRv;

    @NonNull
    public final TextView formatConvertTitle;

    @NonNull
    public final RecyclerView textPolishingRv;

    @NonNull
    public final TextView textPolishingTitle;

    /**
     * Typed as a plain View, so the layout may use any widget class for R.id.title_view without
     * changing this field.
     */
    @NonNull
    public final View titleView;

    @NonNull
    public final TextView toolsTitle;

    /**
     * Takes the root and ten children in the same order bind looks them up; the constructor is
     * private, so no instance can exist with a missing child.
     */
    private ToolsFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull TextView aiHelpWriteTv,
            @NonNull RecyclerView aiHelpWriteRv, @NonNull RecyclerView aiToolsRv,
            @NonNull TextView aiToolsTitle, @NonNull RecyclerView formatConvertRv,
            @NonNull TextView formatConvertTitle, @NonNull RecyclerView textPolishingRv,
            @NonNull TextView textPolishingTitle, @NonNull View titleView,
            @NonNull TextView toolsTitle) {
        this.rootLayout = rootLayout;
        this.aiHelpWriteTv = aiHelpWriteTv;
        this.aiHelpWriteRv = aiHelpWriteRv;
        this.aiToolsRv = aiToolsRv;
        this.aiToolsTitle = aiToolsTitle;
        this.formatConvertRv = formatConvertRv;
        this.formatConvertTitle = formatConvertTitle;
        this.textPolishingRv = textPolishingRv;
        this.textPolishingTitle = textPolishingTitle;
        this.titleView = titleView;
        this.toolsTitle = toolsTitle;
    }

    @NonNull
    public static ToolsFragmentBinding bind(@NonNull View rootView) {
        // Each step records the ID it is about to look up in id before calling findViewById. The
        // first null result drops out of the nesting with id still naming that view. For example,
        // if the first six lookups succeed but R.id.text_polishing_rv is missing, the loop stops
        // there, and text_polishing_title, title_view and tools_title are never looked up.
        int id;
        id = R.id.ai_help_write;
        TextView aiHelpWriteTv = rootView.findViewById(R.id.ai_help_write);
        if (aiHelpWriteTv != null) {
            id = R.id.ai_help_write_rv;
            RecyclerView aiHelpWriteRv = rootView.findViewById(R.id.ai_help_write_rv);
            if (aiHelpWriteRv != null) {
                id = R.id.ai_tools_rv;
                RecyclerView aiToolsRv = rootView.findViewById(R.id.ai_tools_rv);
                if (aiToolsRv != null) {
                    id = R.id.ai_tools_title;
                    TextView aiToolsTitle = rootView.findViewById(R.id.ai_tools_title);
                    if (aiToolsTitle != null) {
                        id = R.id.format_convert_rv;
                        RecyclerView formatConvertRv = rootView.findViewById(R.id.format_convert_rv);
                        if (formatConvertRv != null) {
                            id = R.id.format_convert_title;
                            TextView formatConvertTitle = rootView.findViewById(R.id.format_convert_title);
                            if (formatConvertTitle != null) {
                                id = R.id.text_polishing_rv;
                                RecyclerView textPolishingRv = rootView.findViewById(R.id.text_polishing_rv);
                                if (textPolishingRv != null) {
                                    id = R.id.text_polishing_title;
                                    TextView textPolishingTitle = rootView.findViewById(R.id.text_polishing_title);
                                    if (textPolishingTitle != null) {
                                        id = R.id.title_view;
                                        View titleView = rootView.findViewById(R.id.title_view);
                                        if (titleView != null) {
                                            id = R.id.tools_title;
                                            TextView toolsTitle = rootView.findViewById(R.id.tools_title);
                                            if (toolsTitle != null) {
                                                // The bound view must be a FrameLayout itself; a
                                                // different root class raises ClassCastException
                                                // here after all children were found.
                                                return new ToolsFragmentBinding((FrameLayout) rootView,
                                                        aiHelpWriteTv, aiHelpWriteRv, aiToolsRv, aiToolsTitle,
                                                        formatConvertRv, formatConvertTitle, textPolishingRv,
                                                        textPolishingTitle, titleView, toolsTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches this point; getResourceName turns the tracked ID into a
        // readable resource name, which is added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout parameters during inflation; adding the
        // view is left to the explicit addView call, so the returned binding wraps the inflated
        // root.
        View view = inflater.inflate(R.layout.fragment_tools2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the layout root is returned unattached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout bound in bind; callers attach or show this view, and every
        // public field is a descendant of it.
        return rootLayout;
    }
}
