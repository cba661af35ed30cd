/*
 * Fills three three-column grids from OriginalActivity's extras: article types as parcelables, and
 * reader groups and styles as string lists turned into TextBeans. Each grid's click listener
 * stores the tapped index in its own field and marks that item on the adapter, and confirm reads
 * that state to build the result. articleTypePosition starts at 0, while the reader and style
 * indexes start at -1, meaning nothing is chosen.
 */
package com.bl.twd.aiui.activity.main;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.adapter.rv.ArticleTypeAdapter;
import com.bl.twd.aiui.adapter.rv.TextSelectAdapter2;
import com.bl.twd.network.bean.ArticleTypeBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Advanced rewrite settings of OriginalActivity: one article type (the first is preselected) and
 * optionally a reader group and a style. Returns the chosen values as the StringArrayList "key"
 * and hands the "key_index" extra back unchanged.
 */
public class AdvancedSetupActivity extends BaseActivity {
    private ArrayList<ArticleTypeBean> articleTypes;
    private ArticleTypeAdapter articleTypeAdapter;
    /**
     * Index into articleTypes used by confirm; it stays 0 until a tap, so the first type counts as
     * chosen even if the user never touches the grid.
     */
    private int articleTypePosition = 0;
    private TextSelectAdapter2 readerAdapter;
    private TextSelectAdapter2 styleAdapter;
    /**
     * -1 means no reader group or style was picked, and confirm then adds nothing for it.
     */
    private int readerPosition = -1;
    private int stylePosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_setup;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("高级设置");
        initBackButton();
        findViewById(R.id.m_sure_tv).setOnClickListener(v -> confirm());

        articleTypes = getIntent().getParcelableArrayListExtra(OriginalActivity.EXTRA_ARTICLE_TYPE);
        articleTypeAdapter = new ArticleTypeAdapter(this);
        articleTypeAdapter.setData(articleTypes);
        articleTypeAdapter.setOnItemClickListener((recyclerView, view, position) -> {
            articleTypePosition = position;
            articleTypeAdapter.setSelectedPosition(position);
        });
        RecyclerView articleTypeRv = findViewById(R.id.article_type_rv);
        articleTypeRv.setAdapter(articleTypeAdapter);
        articleTypeRv.setLayoutManager(new GridLayoutManager(this, 3));

        readerAdapter = new TextSelectAdapter2(this);
        // -1 as the selection leaves no item marked at the start, which matches readerPosition.
        readerAdapter.setDataWithSelection(toTextBeans(getIntent().getStringArrayListExtra(OriginalActivity.EXTRA_READER)), -1);
        readerAdapter.setOnItemClickListener((recyclerView, view, position) -> {
            readerPosition = position;
            readerAdapter.setSelectedPosition(position);
        });
        RecyclerView readerRv = findViewById(R.id.reader_rv);
        readerRv.setAdapter(readerAdapter);
        readerRv.setLayoutManager(new GridLayoutManager(this, 3));

        styleAdapter = new TextSelectAdapter2(this);
        styleAdapter.setDataWithSelection(toTextBeans(getIntent().getStringArrayListExtra(OriginalActivity.EXTRA_STYLE)), -1);
        styleAdapter.setOnItemClickListener((recyclerView, view, position) -> {
            stylePosition = position;
            styleAdapter.setSelectedPosition(position);
        });
        RecyclerView styleRv = findViewById(R.id.style_rv);
        styleRv.setAdapter(styleAdapter);
        styleRv.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Wraps each string together with its list index, e.g. ["a","b"] becomes TextBean(0,"a") and
     * TextBean(1,"b").
     */
    private List<TextBean> toTextBeans(List<String> values) {
        List<TextBean> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            list.add(new TextBean(i, values.get(i)));
        }
        return list;
    }

    /**
     * Builds the list in a fixed order, type then reader then style, skipping unset ones with no
     * placeholder. For example, a type plus a style but no reader gives two entries, with the
     * style in slot 1 where a reader would otherwise be. Reader and style are read from the
     * adapter's selected item, not from the stored index.
     */
    private void confirm() {
        ArrayList<String> conditions = new ArrayList<>();
        // With an empty type list nothing is added for the type, even though articleTypePosition
        // is 0.
        if (!articleTypes.isEmpty()) {
            conditions.add(articleTypes.get(articleTypePosition).getContent());
        }
        if (readerPosition != -1) {
            conditions.add(readerAdapter.getSelectedItem().title);
        }
        if (stylePosition != -1) {
            conditions.add(styleAdapter.getSelectedItem().title);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("key", conditions);
        // key_index is read as an int and returned, 0 when the caller sent none.
        intent.putExtra("key_index", getIntent().getIntExtra("key_index", 0));
        setResult(RESULT_OK, intent);
        finish();
    }
}
