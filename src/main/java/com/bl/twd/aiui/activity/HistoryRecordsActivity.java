/*
 * Shows saved history records in a paged vertical list, fed by DBManager queries that are observed
 * with this activity as lifecycle owner. initView sets up the adapter, its three listeners and the
 * row spacing, then loads the first batch. When the list is scrolled to its end, loadMoreListener
 * asks for the next batch, starting at the number of rows already held, and either appends it or
 * marks the end. Tapping a row deletes its record and removes the row once the delete completes,
 * while a click on a row's child view opens ShowHistoryRecordsActivity for that record.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.twd.R;
import com.bl.twd.aiui.adapter.rv.HistoryRecordsAdapter;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.concurrent.Executor;

public class HistoryRecordsActivity extends BaseActivity {

    /**
     * HistoryRecordsActivity_ViewBinding assigns these fields directly, so they stay non-private
     * and each id has to exist in the layout.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.advanced_original_records_list)
    RecyclerView recordsList;

    /**
     * This is created in initView, and the listener fields below read it only when they fire, so
     * initView has to run before any click or load-more.
     */
    private HistoryRecordsAdapter recordsAdapter;


    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        recordsAdapter = new HistoryRecordsAdapter();
        recordsAdapter.setOnItemChildClickListener(itemChildClickListener);
        recordsAdapter.setOnItemClickListener(recordClickListener);
        // With auto load-more on, onLoadMore fires when the list reaches its end, and that call
        // drives the paging in loadMoreListener.
        recordsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        recordsAdapter.getLoadMoreModule().setOnLoadMoreListener(loadMoreListener);
        // This view is shown in place of rows while the adapter's data is empty, for example when
        // no record has been stored.
        recordsAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_advanced_original,null));
        recordsList.setAdapter(recordsAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recordsList.setLayoutManager(layoutManager);
        // Every row gets 10dp below it and only the first row gets 10dp above, so neighbouring
        // rows sit 10dp apart, not 20dp. For three rows the offsets are top 10 and bottom 10, then
        // bottom 10, then bottom 10.
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int top = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);
                int bottom = Utils.dip2px(HistoryRecordsActivity.this, 10.0F);

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, top, 0, bottom);
                } else {
                    outRect.set(0, 0, 0, bottom);
                }
            }
        });
        // The first batch goes through setList, which replaces all shown data each time the
        // observed query delivers a value. Later batches come through loadMoreListener and are
        // appended instead.
        loadRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> value) {
                recordsAdapter.setList(value);
            }
        });
    }

    // Deletes the record, then removes it from the list on the UI thread
    private OnItemClickListener recordClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
            // The position is captured here and reused by removeAt after the delete completes, so
            // it relies on the row still being at that position then.
            HistoryRecord historyRecord  = (HistoryRecord) adapter.getItem(position);
            // The listener runs on whichever thread completes the delete, which may not be the
            // main thread. That is why the adapter change is posted back with runOnUiThread.
            DBManager.getInstance().deleteHistoryRecord(historyRecord.id).addListener(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeAt(position);
                        }
                    });
                }
            }, new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            });
        }
    };

    /**
     * A child-view click opens the detail screen and passes the record id under the key
     * KEY_SHOW_HISTORY_RECORD, so the receiving activity must read the id with that same key.
     */
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            HistoryRecord historyRecord  = (HistoryRecord) adapter.getItem(position);
            Intent intent = new Intent(HistoryRecordsActivity.this,ShowHistoryRecordsActivity.class);
            intent.putExtra("KEY_SHOW_HISTORY_RECORD",historyRecord.id);
            startActivity(intent);
        }
    };

    // Loads the next page, offset by the number of records already shown
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // For example, with 8 rows shown, the next query starts at offset 8.
            int currentPage = recordsAdapter.getData().size();
            loadRecordsFrom(currentPage, new Observer<List<HistoryRecord>>() {
                @Override
                public void onChanged(List<HistoryRecord> datas) {
                    showRecords(datas);
                }

                private void showRecords(List<HistoryRecord> datas) {
                    // An empty batch ends paging, and loadMoreEnd(true) also hides the end footer.
                    // Otherwise the rows are appended and loadMoreComplete tells the module this
                    // load has finished, so the next one can start.
                    if (datas.isEmpty()) {
                        recordsAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        recordsAdapter.addData(datas);
                        recordsAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }


    /**
     * Both queries pass 4L as their second argument and are observed with this activity as
     * lifecycle owner, so their results arrive in step with the activity's lifecycle.
     */
    private void loadRecords(Observer<List<HistoryRecord>> callback) {
        DBManager.getInstance().queryHistoryRecords(4L)
                .observe(this, callback);
    }

    /**
     * Despite its name, currentPage holds a row count that is used as the starting offset, not a
     * page index.
     */
    private void loadRecordsFrom(long currentPage, Observer<List<HistoryRecord>> callback) {
        DBManager.getInstance().queryHistoryRecordsFrom(currentPage, 4L)
                .observe(this, callback);
    }
}
