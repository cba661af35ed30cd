/*
 * Shows the user's saved works from DBManager as a list with pull-to-refresh and load-more paging,
 * and offers open, delete, rename and retry actions through click handlers and dialogs. A refresh
 * observes the 10 newest rows and keeps observing them, while each load-more observes the next 4
 * rows once and appends them. When the top row of the first page reports isGenerating(), it is
 * handed to the WorkVideoGenerator singleton, and deleting the row at position 0 clears that
 * singleton again. RxBus "refresh" events redraw one row by adapter position.
 */
package com.bl.twd.aiui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.VideoWorkActivity;
import com.bl.twd.aiui.adapter.rv.WorkListAdapter;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.aiui.dialog.ConfirmDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBWorkInfo;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.bl.twd.utils.Logger;

public class WorkFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView mTitleView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_tip)
    TextView mTipTv;
    @BindView(R.id.work_rv)
    RecyclerView mWorkRv;
    private WorkListAdapter mWorkAdapter;
    /**
     * Holds the LiveData of the latest first-page query so the next refresh can detach the
     * observer from it before a new query replaces it.
     */
    private LiveData<List<DBWorkInfo>> mFirstPageData;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroy, and it lets onRefresh
        // receive "refresh" events.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    private void initViews() {
        initStatusBar(mTitleView,false);
        setupList();
    }

    private void setupList() {
        mWorkAdapter = new WorkListAdapter();

        mWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
            DBWorkInfo item = mWorkAdapter.getItem(position);

            Logger.log(GsonUtils.beanToJson(item));

            Logger.log(item.srtUrl);
            Logger.log(item.mp3Url);
            Logger.log(item.getSaveTtsPath());
            Logger.log(item.getWorksCachePath());
            Logger.log(FileUtil.isExist(item.getWorksCachePath()));


            // While isGenerating() is true the item cannot be opened; only a toast is shown.
            if (item.isGenerating()) {
                showToast("生成中，请耐心等待");
            } else {
                // A failed item shows error and field joined by ";" when error is non-empty, and a
                // generic failure toast otherwise.
                if (item.isError()){
                    if (StringUtil.isEmpty(item.error)){

                        showToast("生成失败");
                    }else {
                        showToast(item.error+";"+item.field);
                    }
                }else {

                    // Only an item that is neither generating nor failed reaches the video screen.
                    VideoWorkActivity.start(requireContext(), item);

                }


            }
        });

        mWorkAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                DBWorkInfo item = mWorkAdapter.getItem(position);

                // Long-press deletion asks for confirmation first and does not check the item's
                // status, unlike the menu's delete.
                DialogHelper.showConfirmDialog(requireActivity(), "温馨提示", "是否要删除作品（" + item.getTitle() + "）？", "删除",
                        "取消", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                DBManager.getInstance().delete(item.workID);
                                showToast("删除成功!");

                                // Row 0 is the only row firstObserver can pass to
                                // WorkVideoGenerator, so deleting it cancels the running FFmpegKit
                                // sessions and clears the generator's work info.
                                if (position == 0) {
                                    com.arthenica.ffmpegkit.FFmpegKit.cancel();

                                    WorkVideoGenerator.getInstance().setWorkInfo(null);

                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                // Returning true consumes the long press, so it does not also fire as a normal
                // item click.
                return true;
            }
        });


        mWorkAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));


        // With setUseEmpty on, the inflated empty view takes the list's place whenever the adapter
        // holds no data.
        mWorkAdapter.setUseEmpty(true);
        View emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null);


        mWorkAdapter.setEmptyView(emptyView);
        mWorkRv.setAdapter(mWorkAdapter);
        mWorkRv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        mWorkRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 10dp of space below it and no other offset.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10f));
            }
        });

        // Handles the first page. Only the top row (index 0, the newest from queryLatest) can be
        // handed to WorkVideoGenerator, and only when its isGenerating() is true. A null or
        // empty result clears the list in place.
        Observer<List<DBWorkInfo>> firstObserver = list -> {
            // Refresh is finished before the list is checked, so the spinner stops even when the
            // result is null or empty.
            mSmartRefreshLayout.finishRefresh();

            if (list != null && !list.isEmpty()) {
                DBWorkInfo dbWorkInfo = list.get(0);
                if (dbWorkInfo.isGenerating()) {

                    WorkVideoGenerator.getInstance().setWorkInfo(dbWorkInfo);
                }

                // setList replaces the whole adapter data, so rows added earlier by load-more drop
                // out each time the first page emits.
                mWorkAdapter.setList(list);


            } else {
                mWorkAdapter.getData().clear();
                mWorkAdapter.notifyDataSetChanged();
            }
        };


        Observer<List<DBWorkInfo>> nextObserver = new Observer<List<DBWorkInfo>>() {
            @Override
            public void onChanged(List<DBWorkInfo> list) {
                // Each appended page reaches applyLoadedList through this observer, and
                // loadWorkList detaches it after the first emission.
                applyLoadedList(list);
            }
        };


        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> refreshWorks(firstObserver, refreshLayout));

        mSmartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> loadMore(nextObserver, refreshLayout));
        // autoRefresh fires the refresh listener, which makes the first loadFirstPage call.
        mSmartRefreshLayout.autoRefresh();


    }

    private void onItemChildClick(BaseQuickAdapter adpter, View view, int position) {
        if (view.getId() == R.id.iv_more) {
            showMoreDialog(position);
        }
    }

    private void showMoreDialog(int position) {

        DBWorkInfo workItem = mWorkAdapter.getItem(position);

        // Generating items get no menu at all, only the waiting toast.
        if (workItem.isGenerating()) {

            showToast("生成中，请耐心等待");
            return;
        }

        CommonDialog.BottomDialogBuilder bulder = new CommonDialog.BottomDialogBuilder(requireActivity());
        bulder.setContentView(R.layout.dialog_more)
                .setGravity(Gravity.BOTTOM)
                .setAnimationStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.rename_tv, (dialog, view) -> onRenameMenuClick(workItem, position, dialog, view))
                .setOnClickListener(R.id.del_tv, (dialog, view) -> deleteWork(workItem, position, dialog, view));
        TextView view = (TextView) bulder.findViewById(R.id.retry_tv);

        // Retry is visible only for status "8". The click listener below is still set, but a GONE
        // view cannot be clicked.
        if ("8".equals(workItem.status)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // The workItem and position captured here are the ones from when the menu opened.
        view.setOnClickListener(v -> retryWork(workItem, bulder, v));
        bulder.show();

    }

    private void retryWork(DBWorkInfo workItem, CommonDialog.BottomDialogBuilder bulder, View v) {

        // A retry is refused while the generator already holds work, or while this item is
        // generating.
        if (WorkVideoGenerator.getInstance().hasWork()) {
            showToast("有任务正在执行");
            return;

        }

        if (workItem.isGenerating()) {

            showToast("生成中，请耐心等待");
            return;
        }

        // Status is set back to "1" with a fresh timestamp and written through DBManager. The
        // adapter is not changed here.
        workItem.status = "1";
        workItem.timeStamp = System.currentTimeMillis();
        DBManager.getInstance().update(workItem);
        showToast("重试完成");
        bulder.dismiss();


    }

    private void onRenameMenuClick(DBWorkInfo workItem, int position, CommonDialog dialog, View view) {

        // Only status "9" can be renamed. The rename dialog opens before this menu is dismissed.
        if ("9".equals(workItem.status)) {

            showRenameDialog(position);

            dialog.dismiss();
        } else {
            showToast("未完成的作品无法重命名");

        }


    }

    private void deleteWork(DBWorkInfo workItem, int position, CommonDialog dialog, View view) {

        // Menu deletion is allowed only for status "9" or "8". At position 0 it clears the
        // generator's work info but does not cancel FFmpegKit.
        if ("9".equals(workItem.status) || "8".equals(workItem.status)) {
            DBManager.getInstance().delete(workItem.workID);
            dialog.dismiss();
            showToast("删除成功!");
            if (position == 0) {

                WorkVideoGenerator.getInstance().setWorkInfo(null);

            }

        } else {
            showToast("未结束的任务无法删除");

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that was registered in onCreateView.
        RxBus.get().unregister(this);
    }

    //刷新列表
    @Subscribe(tags = {
            @Tag(value = "refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {

        // The event's position is an adapter position. The bounds check keeps notifyItemChanged from
        // being called with an index outside the current list.
        if ("REFRESH_LIST".equals(event.action)) {

            if (mWorkAdapter == null) return;

            if (event.position >= 0 && event.position < mWorkAdapter.getItemCount()) {
                mWorkAdapter.notifyItemChanged(event.position);
            }

        }


    }

    private void refreshWorks(Observer<List<DBWorkInfo>> firstObserver, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

        loadFirstPage(firstObserver);
    }

    private void loadMore(Observer<List<DBWorkInfo>> nextObserver, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // The offset is the current row count. For example, after a 10-row first page it queries
        // rows from offset 10, and after one more full page it queries from offset 14.
        loadWorkList(mWorkAdapter.getData().size(), nextObserver);
    }

    private void loadFirstPage(Observer<List<DBWorkInfo>> observer) {
        // The first page is the 10 newest rows. The observer is bound to this fragment's view
        // lifecycle, and the previous query's observer is removed first.
        if (mFirstPageData != null) {
            // The same observer instance is reused across refreshes. Removing it from the old
            // LiveData keeps a stale query from also calling setList.
            mFirstPageData.removeObserver(observer);
        }
        mFirstPageData = DBManager.getInstance().queryLatest(10L);
        mFirstPageData.observe(getViewLifecycleOwner(), observer);
    }

    private void loadWorkList(long offset, Observer<List<DBWorkInfo>> observer) {
        // Pages after the first hold 4 rows each.
        LiveData<List<DBWorkInfo>> page = DBManager.getInstance().queryPage(offset, 4L);
        page.observe(getViewLifecycleOwner(), new Observer<List<DBWorkInfo>>() {
            @Override
            public void onChanged(List<DBWorkInfo> list) {
                // The observer detaches on the first emission, so a later database change to this
                // page cannot append the same rows again.
                page.removeObserver(this);
                observer.onChanged(list);
            }
        });
    }

    private void applyLoadedList(List<DBWorkInfo> list) {
        // An empty page marks the footer as having no more data. A non-empty page is appended and
        // finishes load-more with success = false.
        if (list.isEmpty()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mWorkAdapter.addData(list);

            mSmartRefreshLayout.finishLoadMore(false);
        }

    }


    private void showRenameDialog(int position) {

        DBWorkInfo dbWorkInfo = mWorkAdapter.getItem(position);

        CommonDialog.BottomDialogBuilder bulder = new CommonDialog.BottomDialogBuilder(requireActivity());
        bulder.setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        EditText editText = (EditText) bulder.findViewById(R.id.rename_et);

        // The input starts with the current title. The listener below captures this same EditText
        // and item.
        editText.setText(dbWorkInfo.getTitle());
        bulder.setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> submitRename(editText, dbWorkInfo, dialog, view));
        bulder.show();

    }

    private void submitRename(EditText idsOutside, DBWorkInfo dbWorkInfo, CommonDialog dialog, View view) {


        String string = idsOutside.getText().toString();

        // An empty name only shows a toast and leaves the dialog open.
        if (StringUtil.isEmpty(string)) {

            ToastUtils.show(requireActivity(), "请输入名称");
            return;
        }

        // The title is set on the adapter's own item object before it is written through
        // DBManager.update.
        dbWorkInfo.title = string;

        DBManager.getInstance().update(dbWorkInfo);
        dialog.dismiss();


    }


}
