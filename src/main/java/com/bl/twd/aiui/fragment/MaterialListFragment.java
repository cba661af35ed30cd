/*
 * Shows a vertical list of materials of one type, lets the user pick one, and hands the pick back
 * to a LocalMaterialActivity host as its result. Creating the view binds views, registers with
 * RxBus and starts loading. The repository callback refills the materials list, builds the adapter
 * and wires item clicks. Pressing apply looks the selected item up in the database by id. If there
 * is no record, no local path or no file, it downloads the sample, saves the bean with its new
 * path and returns it; otherwise it returns the stored record.
 */
package com.bl.twd.aiui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.LocalMaterialActivity;
import com.bl.twd.aiui.adapter.rv.MaterialListRVAdapter;
import com.bl.twd.db.DBManager;
import com.bl.twd.network.bean.DBMaterialBean;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.MaterialRepository;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import com.bl.twd.utils.Logger;

public class MaterialListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;

    MaterialListRVAdapter adapter;

    /**
     * Filled only when the repository returns a non-empty list and stays empty otherwise.
     */
    private List<DBMaterialBean> materials = new ArrayList<>();  //素材数据的数据源

    protected int selectedPosition = -1;
    protected int pendingPosition = -1;

    /**
     * Read from the "key" argument that newInstance sets and passed to the repository as the type;
     * it stays null when the fragment has no arguments.
     */
    private String materialKey;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dubbing_list, null);
        // Views must be bound before loadMaterials runs, because its callback writes to
        // mRecyclerView.
        ButterKnife.bind(this, contentView);
        RxBus.get().register(this);

        loadMaterials();
        return contentView;
    }

    /**
     * Empty here; onDestroyView calls it after super.onDestroyView.
     */
    public void releaseResources() {
    }

    /**
     * 素材加载完成
     */
    protected void onListLoaded() {

    }

    /**
     * 列表项子控件被点击
     */
    protected void onItemClicked(int position) {

    }

    /**
     * 返回数据
     */
    final void returnResult(DBMaterialBean bean) {
        Activity activity = getActivity();
        // Only a LocalMaterialActivity host gets the bean under "key" with RESULT_OK and is then
        // finished. Any other host, or a detached fragment whose getActivity is null, gets
        // nothing, since instanceof is false for null.
        if (activity instanceof LocalMaterialActivity) {
            Intent data = new Intent();
            data.putExtra("key", bean);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static MaterialListFragment newInstance(String key) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void loadMaterials() {
        Bundle ar = getArguments();
        if (null != ar) {
            // Without arguments, materialKey keeps its previous value, which is null on first
            // load.
            this.materialKey = ar.getString("key");
        }
        // requireActivity throws if the fragment is not attached, so this must run while it is
        // attached.
        MaterialRepository.getInstance().getMaterialsByType(requireActivity(), materialKey, new DataCallback<List<DBMaterialBean>>() {
            @Override
            public void onSuccess(List<DBMaterialBean> dataBeans) {
                // A null or empty result leaves the list and any earlier adapter untouched and
                // only logs a warning.
                if (dataBeans != null && !dataBeans.isEmpty()) {

                    materials.clear();
                    materials.addAll(dataBeans);
                    // 设置适配器
                    adapter = new MaterialListRVAdapter(materials);
                    // A row tap only moves the adapter's selection; the apply button later reads
                    // it through getSelectedItem.
                    adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                        // 更新选中状态
                        adapter.setSelectedPosition(position);
                    });

                    // Taps on a row's child views go to the onItemClicked hook with the row
                    // position.
                    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                            onItemClicked(position);

                        }
                    });
                    mRecyclerView.setAdapter(adapter);

                    // 设置布局管理器（垂直）
                    layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
                    mRecyclerView.setLayoutManager(layoutManager);
                    // Puts 10 dp, converted to pixels by Utils.dip2px, below every item and no
                    // space on the other sides.
                    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10f));
                        }
                    });
                    // The hook runs only after the adapter and layout manager are both in place.
                    onListLoaded();
                } else {
                    Logger.warn("data is null or isEmpty");
                }
            }
        });

    }

    @OnClick({R.id.tv_apply,})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_apply) {
            //点击确定
            DBMaterialBean bean = adapter == null ? null : adapter.getSelectedItem();
            if (bean == null) {
                showToast("请选择素材");
                return;
            }

            // Observed with this fragment as lifecycle owner, so onChanged runs on the main thread
            // and stops after the fragment is destroyed.
            DBManager.getInstance().getById(bean.getId()).observe(this, new Observer<DBMaterialBean>() {
                @Override
                public void onChanged(DBMaterialBean recordResult) {
                    Logger.log("recordResult::" + GsonUtils.beanToJson(recordResult));
                    // A download is needed if any one of these holds: no record, an empty stored
                    // path, or a path whose file is missing.
                    if (recordResult == null
                            || StringUtil.isEmpty(recordResult.getLocalPath()) ||
                            !FileUtil.isExist(recordResult.getLocalPath())) {
                        showLoading("请稍候");
                        //数据库中没有数据或文件不存在，下载
                        DownloadManager.getInstance()
                                .download(bean.getSampleurl(), CommonConfig.getMaterialPath(), bean.getId() + "", new DownloadCallback() {

                                    @Override
                                    public void onError(String msg) {
                                        hideLoading();
                                        Logger.log("下载失败::" + msg);
                                        showToast("下载失败");
                                    }

                                    @Override
                                    public void onSuccess(String sdcardFile) {
                                        hideLoading();
                                        Logger.log("下载成功::" + sdcardFile);
                                        // The downloaded path is written onto the selected list
                                        // bean rather than the database record and then saved, so
                                        // a later lookup by the same id finds the local file.
                                        bean.setLocalPath(sdcardFile);
                                        //保存下载的文件信息
                                        DBManager.getInstance().save(bean);
                                        returnResult(bean);

                                    }
                                });
                    } else {
                        // Returns the stored record, whose local path is known to exist, rather
                        // than the adapter's bean.
                        returnResult(recordResult);
                    }

                }
            });
        }
    }
}
