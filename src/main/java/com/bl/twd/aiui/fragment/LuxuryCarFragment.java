/*
 * Shows a paged two-column list of car records for one type code and opens a dubbing screen for a
 * chosen car. onCreateView inflates and binds the views and clears the initialized flag. onResume
 * then calls initData, which wires the refresh layout, adapter and item spacing once per view and
 * starts the first refresh. Pull-to-refresh resets pageNo to 1 and replaces the list. Load-more
 * raises pageNo first and appends the new page. It lowers pageNo again when the request fails with
 * a message, the body carries a non-200 code or the page comes back empty, so the next pull asks
 * for that page again.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.tools.LuxuryCarDubActivity;
import com.bl.twd.aiui.adapter.rv.LuxuryCarAdapter;
import com.bl.twd.network.bean.BaseNetBean;
import com.bl.twd.network.bean.LuxuryCar;
import com.bl.twd.network.bean.LuxuryCarList;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 豪车列表页
 */
public class LuxuryCarFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the type code; initData reads it back from the
     * arguments.
     */
    public static final String KEY_TYPE_CODE = "KEY_TYPE_CODE";
    /**
     * Number of records asked for on every request, for both refresh and load-more.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.luxury_car_list)
    RecyclerView luxuryCarList;

    @BindView(R.id.luxury_car_refresh)
    SmartRefreshLayout luxuryCarRefresh;

    /**
     * Page to request next. Example: a refresh sets it to 1; a pull-up makes it 2; if page 2 comes
     * back empty it drops to 1, so the following pull asks for page 2 again.
     */
    private int pageNo = 1;
    /**
     * Read from the arguments in initData and sent as the "type" parameter of each request.
     */
    private String typeCode;
    /**
     * Set by initData and reset in onCreateView, so each newly created view gets its setup exactly
     * once.
     */
    private boolean initialized = false;

    // 列表适配器
    private final LuxuryCarAdapter adapter = new LuxuryCarAdapter();

    // 下拉刷新与上拉加载监听
    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The increment comes before the request because loadMore reads the page number from
            // the field; its callbacks undo it when nothing is added.
            pageNo++;
            loadMore();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshData();
        }
    };

    // 子项点击监听
    private final OnItemChildClickListener itemClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                     @NonNull View view,
                                     int position) {
            if (view.getId() == R.id.luxury_car_create) {
                // The adapter here is the callback parameter, which hides the field of the same
                // name; its item at the tapped position is cast to LuxuryCar.
                LuxuryCar car = (LuxuryCar) adapter.getItem(position);
                Intent intent = new Intent(requireContext(), LuxuryCarDubActivity.class);
                intent.putExtra("KEY_LUXURY_CAR_VIDEO", car);
                startActivity(intent);
            }
        }
    };

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Requests the page already raised by onLoadMore.
        requestList(pageNo, PAGE_SIZE, typeCode, new HttpCallback() {
            @Override
            public void onFailed(String errorMsg) {
                pageNo--;
                luxuryCarRefresh.finishLoadMore();
            }

            @Override
            public void onSuccess(String result) {
                // The TypeToken keeps the generic argument, so Gson builds a LuxuryCarList for the
                // data field instead of a generic map.
                BaseNetBean netBean = GsonUtils.buildGson()
                        .fromJson(result, new TypeToken<BaseNetBean<LuxuryCarList>>() {
                        }.getType());
                // 200 is the success code inside the response body; transport failures arrive
                // through the onFailed variants instead.
                if (netBean.getCode() == 200) {
                    List<LuxuryCar> data = ((LuxuryCarList) netBean.getData()).getRecordList();
                    if (!data.isEmpty()) {
                        adapter.addData(data);
                        luxuryCarRefresh.finishLoadMore(true);
                    } else {
                        luxuryCarRefresh.finishLoadMore();
                        // An empty page ends loading and steps pageNo back to the last loaded page.
                        pageNo--;
                    }
                } else {
                    // An error code in the body shows the server message, ends the loading footer
                    // and rolls back the page like a failed request.
                    showToast(netBean.getMessage());
                    luxuryCarRefresh.finishLoadMore();
                    pageNo--;
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                pageNo--;
                luxuryCarRefresh.finishLoadMore();
            }

            @Override
            public void onFailed(String code, List<String> errorList) {
                luxuryCarRefresh.finishLoadMore();
            }
        });
    }

    /**
     * 请求豪车列表
     *
     * @param pageNo   页码
     * @param pageSize 每页大小
     * @param typeCode 类型编码
     * @param callback 回调
     */
    private void requestList(int pageNo, int pageSize, String typeCode, HttpCallback callback) {
        // The request body is a JSON object with type, pageNo and pageSize; this pageNo parameter
        // hides the field of the same name.
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", typeCode);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        // Posts the JSON through ChatApi under the fixed code "1059"; the outcome reaches the
        // caller only through the given callback.
        ChatApi.postTuiwenNoRetry(requireContext(), "1059", GsonUtils.beanToJson(param), callback);
    }

    /**
     * 创建实例
     */
    public static LuxuryCarFragment newInstance(String typeCode) {
        // The type code goes into the arguments bundle rather than a constructor, so the framework
        // restores it when it recreates the fragment.
        LuxuryCarFragment fragment = new LuxuryCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE_CODE, typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化数据（每个视图只执行一次）
     */
    private void initData() {
        // onResume runs on every return to the page, so the flag keeps listener, adapter and
        // decoration setup to one pass per view. isAdded() keeps requireContext() from being reached while
        // detached.
        if (initialized || !isAdded()) {
            return;
        }
        initialized = true;

        luxuryCarRefresh.setEnableLoadMore(true);
        luxuryCarRefresh.setOnRefreshLoadMoreListener(refreshListener);

        adapter.setOnItemChildClickListener(itemClickListener);
        luxuryCarList.setAdapter(adapter);
        luxuryCarList.setItemAnimator(null); // 禁用动画
        luxuryCarList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Every item gets an 11dp gap below it and none on the other sides; the dp value is
        // converted to pixels for each item.
        luxuryCarList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int offsetBottom = Utils.dip2px(requireContext(), 11.0f);
                StaggeredGridLayoutManager.LayoutParams params =
                        (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                outRect.set(0, 0, 0, offsetBottom);
            }
        });

        // Without arguments, typeCode stays null and no first load starts; only a user pull
        // triggers a request then.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to an empty string when the bundle has no such key.
            typeCode = bundle.getString(KEY_TYPE_CODE, "");
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resetting to 1 makes the next load-more ask for page 2.
        pageNo = 1;
        requestList(pageNo, PAGE_SIZE, typeCode, new HttpCallback() {
            @Override
            public void onFailed(String errorMsg) {
                luxuryCarRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(String result) {
                BaseNetBean netBean = GsonUtils.buildGson()
                        .fromJson(result, new TypeToken<BaseNetBean<LuxuryCarList>>() {
                        }.getType());
                if (netBean.getCode() == 200) {
                    List<LuxuryCar> data = ((LuxuryCarList) netBean.getData()).getRecordList();
                    // replaceData swaps the whole list, so pages appended by load-more are dropped
                    // on refresh.
                    adapter.replaceData(data);
                } else {
                    // With an error code, the current list stays as it was.
                    showToast(netBean.getMessage());
                }
                // Reached for both success and error codes, so the header closes as successful in
                // either case.
                luxuryCarRefresh.finishRefresh(true);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                luxuryCarRefresh.finishRefresh(false);
            }

            @Override
            public void onFailed(String code, List<String> errorList) {
                luxuryCarRefresh.finishRefresh(false);
            }
        });
    }

    /**
     * 创建视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout is inflated without the container's layout params.
        View view = inflater.inflate(R.layout.fragment_luxury_car, null);
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        // Cleared after binding so the next onResume runs initData against these new views.
        initialized = false;
        return view;
    }

    /**
     * 恢复时初始化数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but initData returns early after its first pass for this view.
        initData();
    }
}
