/*
 * Shows favorite history records in a paged vertical list and lets the user copy, delete or clear
 * them from a long-press menu. initView sets up the adapter, its load-more listener, empty view,
 * long-press handler and row spacing, then observes an initial query whose results replace the
 * list. Each load-more request queries the database starting from the current row count and
 * appends what comes back, ending paging on an empty result. Delete and clear run on the database
 * first and change the adapter only when that work finishes, posting the change to the UI thread.
 */
package com.bl.twd.aiui.activity;

import android.annotation.SuppressLint;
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
import com.bl.twd.aiui.adapter.rv.RecordsAdapter;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.popup.base.BasePopup;
import com.bl.twd.popup.base.menu.MenuPopup;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class FavoriteRecordsActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitle;
    @BindView(R.id.records_list)
    RecyclerView recordsList;

    private RecordsAdapter recordsAdapter;
    /**
     * Shared listener registered in initView; it reads recordsAdapter, so it must not run before
     * initView has created the adapter.
     */
    private OnLoadMoreListener loadCallback = new OnLoadMoreListener() {

        private void handleRecords(List<HistoryRecord> records) {
            // An empty page ends load-more without adding rows. A non-empty page is
            // appended and marks the current load as finished.
            if (records.isEmpty()) {
                recordsAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                recordsAdapter.addData(records);
                recordsAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

        @Override
        public void onLoadMore() {
            // The offset is the number of rows already shown, so with 8 rows loaded the next query
            // starts at row 8; rows added or removed locally shift where the next page begins.
            int offset = recordsAdapter.getData().size();
            loadRecordsPage(offset, records -> handleRecords(records));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite_records;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitle.setText("收藏记录");
        recordsAdapter = new RecordsAdapter();
        // 设置上拉加载
        recordsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        recordsAdapter.getLoadMoreModule().setOnLoadMoreListener(loadCallback);
        // 设置空白view
        recordsAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_fav, null));
        // 绑定item元素长按事件
        recordsAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                showItemMenu(view, position);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        recordsList.setAdapter(recordsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        recordsList.setLayoutManager(layoutManager);
        recordsList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {

                super.getItemOffsets(outRect, view, parent, state);
                float topMarginDp = 10.0F;//头部间隔
                float bottom = 10.0F;//item间隔
                // Both gaps are converted from dp again for every row on each layout pass.
                int topMarginPx = Utils.dip2px(FavoriteRecordsActivity.this, topMarginDp);
                int bottomPx = Utils.dip2px(FavoriteRecordsActivity.this, bottom);
                // The first row gets the top gap plus the bottom gap, later rows only the bottom
                // gap, so rows 0 and 1 get rects (0, top, 0, bottom) and (0, 0, 0, bottom),
                // leaving one gap between neighbours.
                if (parent.getChildAdapterPosition(view) == 0) { // 第一个
                    outRect.set(0, topMarginPx, 0, bottomPx);
                } else {
                    outRect.set(0, 0, 0, bottomPx);
                }
            }
        });
        // Runs after load-more is set up; each emission replaces the whole adapter list through
        // setList rather than appending.
        loadAllRecords(new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> value) {
                recordsAdapter.setList(value);
            }
        });
    }

    /**
     * The position is captured when the menu opens, and each menu action later uses it to find the
     * record in the adapter.
     */
    private void showItemMenu(View anchor, final int position) {
        new MenuPopup(this, R.layout.popup_copy_clear2)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setClickListener(R.id.del_tv, (popup, v) -> deleteRecord(position, popup, v))
                .setClickListener(R.id.copy_tv, (popup, v) -> copyRecord(position, popup, v))
                .setClickListener(R.id.del_all_tv, (popup, v) -> clearAllRecords(popup, v))
                .setGravity(80)
                .showAsDropDown(anchor.findViewById(R.id.head_iv));
    }


    /**
     * 分页加载记录
     *
     * @param offset   已加载的条数
     * @param callback 回调函数
     */
    private void loadRecordsPage(long offset, Observer<List<HistoryRecord>> callback) {
        // The LiveData is observed with this activity as lifecycle owner, so results stop arriving
        // once it is destroyed; each call registers a new observer.
        DBManager.getInstance().queryFavoriteRecordsFrom(offset, 4L).observe(this, callback);
    }

    /**
     * 加载记录
     *
     * @param callback 回调函数
     */
    private void loadAllRecords(Observer<List<HistoryRecord>> callback) {
        DBManager.getInstance().queryFavoriteRecords(4L).observe(this, callback);
    }


    /**
     * 执行复制记录操作
     */
    private void copyRecord(int position, BasePopup popup, View v) {
        // Looks up the row at the position captured when the menu opened, and only its configMap
        // is copied.
        HistoryRecord record = recordsAdapter.getItem(position);
        ClipboardHelper.getInstance().copyWithPermission(this, record.configMap);
        popup.dismiss();
        showToast("复制成功");
    }

    /**
     * 清空所有记录
     */
    private void clearAllRecords(BasePopup popup, View v) {
        // The listener runs on the thread that completes the database work, or on this one if it is
        // already done, so the adapter change is posted back with runOnUiThread.
        DBManager.getInstance().clearAll().addListener(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void run() {
                        recordsAdapter.getData().clear();
                        recordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, Runnable::run);
        // The popup is closed and the toast shown right away, before the database clear has
        // finished.
        popup.dismiss();
        showToast("清空成功");
    }

    /**
     * 删除某条记录
     */
    private void deleteRecord(final int position, BasePopup popup, View v) {
        HistoryRecord record = recordsAdapter.getItem(position);
        // The id is read now, and the adapter row at position is removed only once the delete has
        // completed, on the UI thread.
        DBManager.getInstance().deleteById(record.id).addListener(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordsAdapter.removeAt(position);
                    }
                });
            }
        }, Runnable::run);
        // As with clearing, the toast appears without waiting for the delete to complete.
        popup.dismiss();
        showToast("删除成功");
    }
}
