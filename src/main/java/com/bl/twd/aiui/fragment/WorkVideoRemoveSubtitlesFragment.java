/*
 * Shows the user's video subtitle-removal works as a paged list that can be pulled to refresh and
 * scrolled to load more, and handles per-item actions. requestList posts the page number and page
 * size and either replaces the list (page 1) or appends to it. mPage is shared between refresh,
 * load-more and the failure handler. A row's more button opens a bottom menu, gated by a storage
 * permission check, whose export, rename and delete actions each confirm or validate, then call
 * the server and update the row that holds the same work object.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.tools.VideoRemoveSubtitlesSelectActivity;
import com.bl.twd.aiui.adapter.rv.WorkListAdapter2;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.aiui.dialog.ConfirmDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.dialog.LoadingDialog2;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.WorkVideoRemoveSubtitlesBean;
import com.bl.twd.settings.VipManager;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.DownloadUtil;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.bl.twd.utils.Logger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频去字幕作品列表
 */
public class WorkVideoRemoveSubtitlesFragment extends BaseFragment {

    @BindView(R.id.tv_tip)
    TextView mTipTv;

    @BindView(R.id.work_rv)
    RecyclerView mWorkRv;

    /**
     * Its refresh and load-more listeners are set in initRecyclerView and drive every list request
     * except the public refresh().
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private WorkListAdapter2 mAdapter;

    /**
     * Last page requested, starting at 1; refresh resets it, load-more advances it, and a failed
     * load-more steps it back.
     */
    int mPage = 1;
    final int mPageSize = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout params from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_work_remove_subtitles, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        initRecyclerView();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_more) {
            showMoreDialog(position);
        }
    }

    /**
     * Unlike a pull to refresh, this path shows the loading dialog and hides it when the request
     * finishes.
     */
    public void refresh() {
        mPage = 1;
        requestList(mPage, true);
    }

    private void initRecyclerView() {
        mAdapter = new WorkListAdapter2();
        // Tapping a row opens the select screen with the work's result URL, but only once the work
        // is neither generating nor failed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            WorkVideoRemoveSubtitlesBean bean = mAdapter.getItem(position);
            Logger.log(GsonUtils.beanToJson(bean));
            if (bean.isGenerating()) {
                showToast("生成中，请耐心等待");
                return;
            }
            if (bean.isError()) {
                showToast("生成失败");
                return;
            }

            VideoRemoveSubtitlesSelectActivity.start(requireActivity(), bean.getResultUrl());

        });

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            WorkVideoRemoveSubtitlesBean bean = mAdapter.getItem(position);
            DialogHelper.showConfirmDialog(requireActivity(), "温馨提示", "是否要删除作品（" + bean.getTaskName() + "）？", "删除", "取消", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showToast("删除成功!");
                }

                @Override
                public void onCancel() {

                }
            });
            // Returns true, so the long press is reported as consumed.
            return true;
        });
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mAdapter.setUseEmpty(true);
        // The empty view is shown whenever the adapter's data is empty, including after a page-1
        // response with no works.
        mAdapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null));
        mWorkRv.setAdapter(mAdapter);
        mWorkRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        mWorkRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp below every row and nothing on the other sides, converted to pixels
                // for the current screen density.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10.0F));
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Triggers onRefresh at once, so the first page loads without the loading dialog as soon
        // as the list is set up.
        mSmartRefreshLayout.autoRefresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Advances mPage before the request is sent, so the first load-more after a refresh asks
        // for page 2. A failed load-more steps the counter back.
        requestList(++mPage, false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        // Passes false, so the layout's own header shows progress instead of the loading dialog.
        requestList(mPage, false);
    }

    private void requestList(int page, boolean showLoading) {
        if (showLoading) {
            showLoading("请稍后");
        }
        HashMap<String, Object> map = new HashMap<>();
        // The request body is JSON such as {"currentPage":2,"pageSize":20}, sent under request
        // code "1066".
        map.put("currentPage", page);
        map.put("pageSize", mPageSize);
        String json = GsonUtils.beanToJson(map);
        ChatApi.postTuiwenNoRetry(requireActivity(), "1066", json, new HttpCallback() {

            @Override
            public void onSuccess(String data) {
                BaseNetListBean2<WorkVideoRemoveSubtitlesBean> serviceBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean2<WorkVideoRemoveSubtitlesBean>>(){}.getType());

                // Any page above 1 is treated as load-more. For example, page 2 with 20 works
                // appends them, and page 3 with an empty list stops further load-more.
                if (page > 1) {
                    // 加载更多
                    //调用此方法后，如果没有新数据需要了就显示没有更多数据badge，否则显示加载完成badge
                    if (serviceBean.getData() != null && !serviceBean.getData().isEmpty()) {
                        mAdapter.addData(serviceBean.getData());
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // 刷新数据
                    mAdapter.setNewData(serviceBean.getData());
                    // Page 1 replaces whatever the adapter held, so works removed on the server
                    // disappear here.
                    mSmartRefreshLayout.finishRefresh(true);
                }
                if (showLoading) {
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String errorInfo) {
                // Both finish calls run because this callback does not know whether it came from a
                // refresh or a load-more.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                // Rolls back only if no later request moved the counter. If load-more for page 3
                // fails while mPage is still 3, it becomes 2. If a refresh has already reset mPage
                // to 1, it stays 1.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
                if (showLoading) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Receives the open more menu and closes it before showing the confirm dialog, so the two
     * never stack.
     */
    private void showDeleteDialog(WorkVideoRemoveSubtitlesBean bean, int position, CommonDialog dialog, View view) {
        dialog.dismiss();
        DialogHelper.showConfirmDialog(requireActivity(), "温馨提示", "是否要删除作品（" + bean.getTaskName() + "）？", "删除", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());
                // Sends the work's id under request code "1068". Nothing changes locally unless
                // the server reports success.
                ChatApi.postTuiwenObject(requireActivity(), "1068", map, new HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Removes bean by looking up its current position in the list.
                        int index = mAdapter.getData().indexOf(bean);
                        // indexOf is -1 if a refresh has meanwhile replaced the list with data
                        // that no longer holds this object, in which case only the toast is shown.
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                        showToast("删除成功!");
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                        showToast("删除失败!");
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 更多点击
     */
    private void showMoreDialog(int position) {
        WorkVideoRemoveSubtitlesBean bean = mAdapter.getItem(position);
        // When isGenerating() returns true the menu is not opened at all. The item click at
        // line 106 uses the same rule.
        if (bean.isGenerating()) {
            showToast("生成中，请耐心等待");
            return;
        }

        // 判断是否有了存储权限
        if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> txls = new ArrayList<>();
            txls.add("存储权限用于选择视频素材");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(requireActivity(), txls, permissions);
            return;
        }

        // Each menu action captures bean and position as they were when the menu opened.
        CommonDialog.BottomDialogBuilder builder = new CommonDialog.BottomDialogBuilder<>(requireActivity());
        builder
                .setContentView(R.layout.dialog_more2)
                .setGravity(Gravity.BOTTOM)
                .setAnimationStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.export_tv, (dialog, view) -> onExportClick(bean, dialog, view))
                .setOnClickListener(R.id.rename_tv, (dialog, view) -> onRenameClick(bean, position, dialog, view))
                .setOnClickListener(R.id.del_tv, (dialog, view) -> showDeleteDialog(bean, position, dialog, view));

        builder.show();
    }

    private void onExportClick(WorkVideoRemoveSubtitlesBean bean, CommonDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Non-VIP users are sent to the VIP center, and the status check below is not reached.
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(requireActivity(), 0);
            return;
        }

        // Export and rename both reject any status other than 3.
        if (bean.getStatus() != 3) {
            showToast("未完成的作品无法下载");
            return;
        }

        try {
            // The dialog is created once and kept for later exports, with its message reset to 0%
            // only on creation.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog2(requireActivity());
                mLoadingDialog.setMessage("下载中:" + 0 + "%");
            }

            // A millisecond timestamp names the file, so repeated exports of the same work do not
            // overwrite each other in the temp folder.
            String filename = System.currentTimeMillis() + ".mp4";
            DownloadUtil.get().download(new URL(bean.getResultUrl()), CommonConfig.getTmpPath(), filename, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Saving is handed to post() rather than done in the download callback itself.
                    post(() -> saveDownloadedFile(file, filename));
                }

                private void saveDownloadedFile(File file, String filename) {
                    // Rebuilds the temp path from the folder and filename passed to download
                    // instead of using the file argument, then copies that file into the media
                    // store.
                    FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + filename), requireActivity());
                    hideLoading();
                }

                @Override
                public void onDownloading(int progress) {
                    post(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // Progress can arrive after the screen has closed, so updates are
                            // dropped when the activity is gone or finishing, or when no dialog
                            // exists.
                            if (getActivity() == null || getActivity().isFinishing() || mLoadingDialog == null) {
                                return;
                            }
                            mLoadingDialog.setMessage("下载中:" + progress + "%");
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // Unlike success and progress, failure calls hideLoading and showToast
                    // directly, without post().
                    hideLoading();
                    showToast("下载失败");
                    Logger.error(e.getMessage());
                }
            });
        } catch (Exception e) {
            // Catches errors raised before the download starts, such as new URL rejecting a
            // malformed result URL. The user then sees no message.
            e.printStackTrace();
            Logger.log(e.getMessage());
        }
    }

    /**
     * 重命名
     */
    private void onRenameClick(WorkVideoRemoveSubtitlesBean bean, int position, CommonDialog dialog, View view) {
        if (bean.getStatus() != 3) {
            showToast("未完成的作品无法重命名");
            return;
        }
        // The rename dialog is opened before the more menu is dismissed, so both exist briefly.
        showRenameDialog(position);
        dialog.dismiss();
    }

    /**
     * 显示重命名的弹窗
     */
    private void showRenameDialog(int position) {
        // Reads the work again by position. If the list changed since the menu opened, this can be
        // a different work from the one checked in onRenameClick.
        WorkVideoRemoveSubtitlesBean bean = mAdapter.getItem(position);
        CommonDialog.BottomDialogBuilder builder = new CommonDialog.BottomDialogBuilder<>(requireActivity());
        builder.setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimationStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        // The field is looked up before show() and pre-filled with the current task name.
        EditText editText = (EditText) builder.findViewById(R.id.rename_et);
        editText.setText(bean.getTaskName());

        builder.setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> {
                    doRename(editText, bean, position, dialog, view);
                });

        builder.show();
    }

    private void doRename(EditText editText, WorkVideoRemoveSubtitlesBean bean, int position, CommonDialog dialog, View view) {
        String text = editText.getText().toString();
        // An empty name keeps the dialog open and only shows a toast, so the user can type again.
        if (StringUtil.isEmpty(text)) {
            ToastUtils.show(requireActivity(), "请输入名称");
        } else {
            // The dialog closes before the request. On failure the name is left unchanged and the
            // user must reopen the dialog to retry.
            dialog.dismiss();
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("taskName", text);
            // Sends the id and the new taskName under request code "1067".
            ChatApi.postTuiwenObject(requireActivity(), "1067", map, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    // Writes the new name into the work the dialog was opened for, and
                    // refreshes its current row.
                    bean.setTaskName(text);
                    int index = mAdapter.getData().indexOf(bean);
                    if (index >= 0) {
                        mAdapter.notifyItemChanged(index);
                    }
                    showToast("重命名成功!");
                }

                @Override
                public void onFailed(String errorInfo) {
                    showToast("重命名失败!");
                }
            });
        }
    }

    /**
     * Holds the download progress dialog created in onExportClick. It stays null until the first
     * export.
     */
    LoadingDialog2 mLoadingDialog;

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Once the activity is gone or finishing, the download dialog is left alone, though the
        // base class has already run its own hideLoading.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
