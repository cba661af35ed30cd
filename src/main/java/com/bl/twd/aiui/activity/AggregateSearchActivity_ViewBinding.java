/*
 * Connects the search screen's views to its fields and its search button to its click handler, and
 * later undoes both. The constructor looks up each required view by id in the given root and
 * assigns it to the screen, failing if a view is absent or of another type. unbind clears the same
 * fields and the listener. The binding holds the screen and the button until unbind, which may run
 * only once.
 */
package com.bl.twd.aiui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.twd.R;

public class AggregateSearchActivity_ViewBinding implements Unbinder {
    private AggregateSearchActivity target;

    private View searchTvView;

    @UiThread
    public AggregateSearchActivity_ViewBinding(AggregateSearchActivity target) {
        // With no root given, lookups search the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AggregateSearchActivity_ViewBinding(final AggregateSearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has another type.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mAiCreationRv = Utils.findRequiredViewAsType(source, R.id.ai_creation_rv, "field 'mAiCreationRv'", RecyclerView.class);
        target.mAiCreationTv = Utils.findRequiredViewAsType(source, R.id.ai_creation_tv, "field 'mAiCreationTv'", TextView.class);
        target.mAiToolsRv = Utils.findRequiredViewAsType(source, R.id.ai_tools_rv, "field 'mAiToolsRv'", RecyclerView.class);
        target.mAiToolsTv = Utils.findRequiredViewAsType(source, R.id.ai_tools_tv, "field 'mAiToolsTv'", TextView.class);
        target.mTrendingSearchRv = Utils.findRequiredViewAsType(source, R.id.trending_search_rv, "field 'mTrendingSearchRv'", RecyclerView.class);
        target.mTrendingSearchTv = Utils.findRequiredViewAsType(source, R.id.trending_search_tv, "field 'mTrendingSearchTv'", TextView.class);
        target.mSearchResultLl = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'mSearchResultLl'", NestedScrollView.class);
        target.mPrivateAssistantRv = Utils.findRequiredViewAsType(source, R.id.private_assistant_rv, "field 'mPrivateAssistantRv'", RecyclerView.class);
        target.mPrivateAssistantTv = Utils.findRequiredViewAsType(source, R.id.private_assistant_tv, "field 'mPrivateAssistantTv'", TextView.class);
        // Kept in searchTvView so unbind can remove the listener later.
        view = Utils.findRequiredView(source, R.id.search_tv, "method 'onViewClicked'");
        searchTvView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
        // searches.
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
        AggregateSearchActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding no longer holds the screen once unbinding
        // has begun.
        this.target = null;

        target.mSearchEt = null;
        target.mAiCreationRv = null;
        target.mAiCreationTv = null;
        target.mAiToolsRv = null;
        target.mAiToolsTv = null;
        target.mTrendingSearchRv = null;
        target.mTrendingSearchTv = null;
        target.mSearchResultLl = null;
        target.mPrivateAssistantRv = null;
        target.mPrivateAssistantTv = null;

        // Removing the listener releases the click closure that captures target, so the button no
        // longer keeps the screen reachable.
        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
