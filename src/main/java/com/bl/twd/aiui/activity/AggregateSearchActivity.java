/*
 * Aggregates three searchable catalogs (AI creation prompts, private assistants and advanced
 * tools) behind one text box and shows matching sections, or a grid of preset trending terms when
 * nothing matches. Every text change or search tap runs updateSearchResults, which asks each
 * section to filter by the current keyword and hide itself when empty. The adapters are built
 * lazily on the first non-empty keyword and then only re-filtered. Tool data comes from a
 * preference cache keyed by the remote config version, or else from a network request with a
 * shared retry budget. Taps open chat, creation or tool screens.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.main.Creater2Activity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.adapter.rv.AiCreationAdapter;
import com.bl.twd.aiui.adapter.rv.BaseRecyclerAdapter;
import com.bl.twd.aiui.adapter.rv.PrivateAssistantAdapter;
import com.bl.twd.aiui.adapter.rv.ToolsAdapter;
import com.bl.twd.aiui.adapter.rv.TrendingSearchAdapter;
import com.bl.twd.callback.UiCallback;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.ExampleBean;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.settings.ExampleRepository;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AggregateSearchActivity extends BaseActivity implements UiCallback {


    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.ai_creation_rv)
    RecyclerView mAiCreationRv;
    @BindView(R.id.ai_creation_tv)
    TextView mAiCreationTv;
    @BindView(R.id.ai_tools_rv)
    RecyclerView mAiToolsRv;
    @BindView(R.id.ai_tools_tv)
    TextView mAiToolsTv;
    @BindView(R.id.trending_search_rv)
    RecyclerView mTrendingSearchRv;
    @BindView(R.id.trending_search_tv)
    TextView mTrendingSearchTv;
    @BindView(R.id.search_result_ll)
    NestedScrollView mSearchResultLl;
    @BindView(R.id.private_assistant_rv)
    RecyclerView mPrivateAssistantRv;
    @BindView(R.id.private_assistant_tv)
    TextView mPrivateAssistantTv;

    private TrendingSearchAdapter trendingAdapter;
    /**
     * Copy of the repository's sort info list; it stays null until the first non-empty keyword,
     * which is also when aiCreationAdapter is created.
     */
    List<SortInfo> aiCreationList;
    private ToolsAdapter toolsAdapter;
    private PrivateAssistantAdapter privateAssistantAdapter;
    AiCreationAdapter aiCreationAdapter;
    /**
     * Rebuilt whenever it is null or empty, so an empty repository list causes a new adapter on
     * every search.
     */
    private List<ToolsBean> privateAssistantList = null;
    /**
     * Working list handed to toolsAdapter; it is filled from allToolsList only while it is empty.
     */
    private final List<ToolsBean> toolsList = new ArrayList<>();
    /**
     * Every tool parsed from the cached or downloaded JSON, across all category keys.
     */
    private final List<ToolsBean> allToolsList = new ArrayList<>();
    /**
     * Retry budget shared by all loadToolsData calls for this activity instance; it is never
     * reset, so failures from earlier loads use it up for later ones.
     */
    private int retryCount = 3;

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        setTitleText("搜索功能");
        initBackButton();
        String[] search = getResources().getStringArray(R.array.trending_search);
        // 热门搜索
        trendingAdapter = new TrendingSearchAdapter(this, R.layout.item_text3);
        trendingAdapter.setData(Arrays.asList(search));
        trendingAdapter.setOnItemClickListener((parent, view, position) -> {
            onTrendingItemClick(parent, view, position);
        });
        mTrendingSearchRv.setAdapter(trendingAdapter);
        // Preset terms from the trending_search string array are shown two per row.
        mTrendingSearchRv.setLayoutManager(new GridLayoutManager(this, 2));
        // 实时更新列表
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box shows the trending grid at once; the update that follows keeps
                // it shown, because all three sections report no match for an empty keyword.
                if (s.length() < 1) {
                    showTrendingSearch(true);
                }
                updateSearchResults();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tied to this activity, including a tools download or its
        // retries still in flight.
        cancelRequests(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aggregate_search;
    }


    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
       if (view.getId() == R.id.search_tv) {
            updateSearchResults();
        }
    }

    /**
     * 更新搜索结果
     */
    private void updateSearchResults() {
        // The three section updates all run, even after one has matched, so each section's
        // visibility is set for the current keyword. Trending terms appear only when none of them
        // matched.
        boolean showHotwords = false;
        boolean autoAiCreateSearch = updateAiCreationResults();
        boolean autoGpt3AssistantSearch = updatePrivateAssistantResults();
        boolean autoGpt4Search = updateToolsResults();
        if (autoAiCreateSearch || autoGpt3AssistantSearch || autoGpt4Search) {
            showHotwords = false;
        } else {
            showHotwords = true;
        }
        showTrendingSearch(showHotwords);
        if (showHotwords) {
            // With an empty box the trending grid is simply shown again; the "结果为空" toast is only
            // for a real keyword that matched nothing.
            if (!StringUtil.isEmpty(mSearchEt.getText().toString())) {
                showToast("结果为空");
            }
        }
    }

    private void showTrendingSearch(boolean showHotwords) {
        if (showHotwords) {
            mTrendingSearchTv.setVisibility(View.VISIBLE);
            mTrendingSearchRv.setVisibility(View.VISIBLE);
            mSearchResultLl.setVisibility(View.GONE);
        } else {
            mTrendingSearchTv.setVisibility(View.GONE);
            mTrendingSearchRv.setVisibility(View.GONE);
            mSearchResultLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新AI创作搜索结果
     */
    private boolean updateAiCreationResults() {
        // An empty keyword hides this section without building the adapter.
        String inputKeyword = mSearchEt.getText().toString();
        if (StringUtil.isEmpty(inputKeyword)) {
            mAiCreationRv.setVisibility(View.GONE);
            mAiCreationTv.setVisibility(View.GONE);
            return false;
        }
        if (aiCreationList == null) {
            aiCreationList = new ArrayList<>();
            aiCreationList.addAll(ExampleRepository.getInstance().getSortInfoList());
            aiCreationAdapter = new AiCreationAdapter(this);
            aiCreationAdapter.setData(aiCreationList);
            aiCreationAdapter.setOnItemChildClickListener(R.id.collect_iv, new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(RecyclerView parent, View view, int position) {
                    SortInfo g = aiCreationAdapter.getItem(position);
                    // Collected items are kept as a JSON array under "COLLECT_DATA". Each tap
                    // reads that array, toggles the tapped item in or out, and writes it back. An
                    // analytics event is sent only when an item is added. A "refresh" RxBus event
                    // then tells other listeners that the collection changed.
                    List<SortInfo> list = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                    if (list.contains(g)) {
                        list.remove(g);
                    } else {
                        list.add(g);
                        UmengUtil.exportEvent("收藏", g.title);
                    }
                    aiCreationAdapter.notifyDataSetChanged();
                    String s = GsonUtils.beanToJson(list);
                    SPUtils.put("COLLECT_DATA", s);
                    RxBus.get().post("refresh", new RefreshEvent("COLLECT_DATA"));
                }
            });

            aiCreationAdapter.setOnItemClickListener(((parent, view, position) -> {
                onAiCreationItemClick(parent, view, position);
            }));
            mAiCreationRv.setAdapter(aiCreationAdapter);
            mAiCreationRv.setLayoutManager(new LinearLayoutManager(this));
        }

        aiCreationAdapter.search(inputKeyword);
        if (aiCreationAdapter.getItemCount() > 0) {
            mAiCreationRv.setVisibility(View.VISIBLE);
            mAiCreationTv.setVisibility(View.VISIBLE);
            return true;
        } else {
            mAiCreationRv.setVisibility(View.GONE);
            mAiCreationTv.setVisibility(View.GONE);
            return false;
        }
    }

    private void onAiCreationItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent();
        SortInfo g = aiCreationAdapter.getItem(position);
        // promptId "-1" and "-2" send the user to fixed screens. Any other id opens the generic
        // creation screen with its title, prompt id, creators and, when present, examples.
        if ("-1".equals(g.promptId)) {
            intent.setClass(this, AIDrawSoleActivity.class);
            UmengUtil.exportEvent("聚合搜索", "AI绘画");
        } else if("-2".equals(g.promptId)) {
            intent.setClass(this, RemoveWatermarkFromLinkActivity.class);
            UmengUtil.exportEvent("聚合搜索", "视频去水印");
        } else {
            intent.setClass(this, Creater2Activity.class);
            intent.putExtra("title", g.title);
            intent.putExtra("promptId", g.promptId);
            intent.putExtra("creaters", (Serializable) g.creaters);
            List<ExampleBean> exampleBeanList = g.example;
            if (exampleBeanList != null) {
                intent.putExtra("examples", (Serializable) exampleBeanList);
            }
            UmengUtil.exportEvent("聚合搜索", g.title);
        }
        startActivity(intent);
    }

    /**
     * 更新私人助理搜索结果
     */
    private boolean updatePrivateAssistantResults() {
        String inputKeyword = mSearchEt.getText().toString();
        if (StringUtil.isEmpty(inputKeyword)) {
            mPrivateAssistantRv.setVisibility(View.GONE);
            mPrivateAssistantTv.setVisibility(View.GONE);
            return false;
        }
        // The channel filter runs each time the list is rebuilt. On the "jlad" channel only the
        // first entry titled "医疗顾问" is removed.
        if (privateAssistantList == null || privateAssistantList.isEmpty()) {
            privateAssistantList = new ArrayList<>();
            privateAssistantList.addAll(ExampleRepository.getInstance().getToolsList());
            String appChannel = Utils.getAppChannel();
            if ("jlad".equals(appChannel)) {
                int size = privateAssistantList.size();
                for (int i = 0; i < size; i++) {
                    if (privateAssistantList.get(i).title.equals("医疗顾问")) {
                        privateAssistantList.remove(i);
                        // The break matters: size was read before the loop, so after a removal the
                        // loop would run one index past the shortened list.
                        break;
                    }
                }
            }
            privateAssistantAdapter = new PrivateAssistantAdapter(this);
            privateAssistantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    ToolsBean g = privateAssistantAdapter.getItem(position);
                    Intent intent = new Intent(AggregateSearchActivity.this, ChatActivity.class);
                    intent.putExtra("TITLE", g.title);
                    intent.putExtra("TEXT", g);
                    startActivity(intent);
                }
            });
            privateAssistantAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                    return false;
                }
            });
            privateAssistantAdapter.setData(privateAssistantList);
            mPrivateAssistantRv.setAdapter(privateAssistantAdapter);
        }
        // Visibility is decided from the adapter's data after filtering, not from
        // privateAssistantList.
        privateAssistantAdapter.filter(inputKeyword);

        if (privateAssistantAdapter.getData() != null && privateAssistantAdapter.getData().size() > 0) {
            mPrivateAssistantRv.setVisibility(View.VISIBLE);
            mPrivateAssistantTv.setVisibility(View.VISIBLE);
            return true;
        } else {
            mPrivateAssistantRv.setVisibility(View.GONE);
            mPrivateAssistantTv.setVisibility(View.GONE);
            return false;
        }
    }


    /**
     * 更新高级工具结果
     */
    private boolean updateToolsResults() {
        // The tool catalog is loaded before the keyword is checked, so even clearing the box can
        // start the cache read or download. The cache is used only when its stored version equals
        // RemoteConfig's version and the JSON is non-empty. For example, a stored 4 against a
        // remote 5 triggers a download.
        if (allToolsList == null || allToolsList.isEmpty()) {
            int version = (int) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_VERSION3", -1);
            int version2 = RemoteConfig.getInstance().getVersion();
            String jsonData = (String) SPUtils.get("TOOLS_RIGHT_PAGE_DATA_KEY", "");
            if (version == version2 && !StringUtil.isEmpty(jsonData)) {
                parseToolsData(jsonData);
            } else {
                // The download is asynchronous, so allToolsList is still empty for this call and
                // the tools section shows nothing until a later update after the data has arrived.
                loadToolsData(retryCount);
            }
        }

        String inputKeyword = mSearchEt.getText().toString();
        if (StringUtil.isEmpty(inputKeyword)) {
            mAiToolsRv.setVisibility(View.GONE);
            mAiToolsTv.setVisibility(View.GONE);
            return false;
        }

        // While the catalog has not arrived, toolsList stays empty and a fresh adapter is built on
        // each call; once data exists it is copied once and later calls only re-filter.
        if (toolsList.isEmpty()) {
            toolsList.addAll(allToolsList);
            toolsAdapter = new ToolsAdapter(this, R.layout.item_tools_search);
            toolsAdapter.setOnItemClickListener((RecyclerView parent, View view, int position) ->
                    onToolItemClick(parent, view, position)
            );
            toolsAdapter.setOnItemLongClickListener((parent, view, position) -> false);
            toolsAdapter.setData(toolsList);
            mAiToolsRv.setAdapter(toolsAdapter);
        }
        toolsAdapter.filter(inputKeyword);
        if (toolsAdapter.getData() != null && toolsAdapter.getData().size() > 0) {
            mAiToolsRv.setVisibility(View.VISIBLE);
            mAiToolsTv.setVisibility(View.VISIBLE);
            return true;
        } else {
            mAiToolsRv.setVisibility(View.GONE);
            mAiToolsTv.setVisibility(View.GONE);
            return false;
        }
    }

    private void onToolItemClick(RecyclerView parent, View view, int position) {
        ToolsBean g = toolsAdapter.getItem(position);
        // Mutates the shared bean in the list before it is passed in the intent, so this greeting
        // also stays on the item for later taps.
        g.secondContent = "好的请开始你的提问";
        Intent intent = new Intent(this, ChatActivity.class);
        // The title extra comes from getName() here, while the private assistant path uses the
        // title field.
        intent.putExtra("TITLE", g.getName());
        intent.putExtra("TEXT", g);
        startActivity(intent);
        UmengUtil.exportEvent("AI工具", g.title);
    }

    /**
     * The JSON is a map from category key to a list of tools, flattened into allToolsList in the
     * map's iteration order. Items under key "-1" are tagged with type -1 before they are added;
     * every other category is added unchanged.
     */
    private void parseToolsData(String jsonData) {
        allToolsList.clear();
        // 解析数据
        HashMap<String, List<ToolsBean>> map = GsonUtils.buildGson().fromJson(jsonData,
                new TypeToken<HashMap<String, List<ToolsBean>>>() {
                }.getType());
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if ("-1".equals(key)) {
                List<ToolsBean> list = map.get(key);
                for (int i = 0; i < list.size(); i++) {
                    ToolsBean item = list.get(i);
                    item.type = -1;
                    allToolsList.add(item);
                }
            } else {
                allToolsList.addAll(map.get(key));
            }
        }
    }

    private void loadToolsData(int retries) {
        HashMap<String, String> map = new HashMap<>();
        // Request code "1018" with content "secondCategoryXzy" is passed to postTuiwenWithRetry
        // with 0 as its fourth argument.
        map.put("content", "secondCategoryXzy");
        ChatApi.postTuiwenWithRetry(this, "1018", GsonUtils.beanToJson(map), 0, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The version is stored next to the data so that updateToolsResults can tell when
                // the cache is stale. The success path only fills allToolsList and does not redraw
                // any section.
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_VERSION3", RemoteConfig.getInstance().getVersion());
                SPUtils.put("TOOLS_RIGHT_PAGE_DATA_KEY", data);
                parseToolsData(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Retries stop once the value passed to this call is 0. Starting from retryCount
                // 3, failures cause calls with 2, 1 and then 0, so there are three retries after
                // the first attempt. The call made with 0 ends the chain when it fails.
                if (retries <= 0) return;
                // 请求失败重试
                retryCount--;
                loadToolsData(retryCount);
            }
        });
    }

    private void onTrendingItemClick(RecyclerView parent, View view, int position) {
        // A null data list ignores the tap; otherwise the chosen term is written into the search
        // box.
        if (trendingAdapter.getData() == null) return;
        // setText fires the TextWatcher, which already runs updateSearchResults. The explicit
        // update below runs the same filtering a second time.
        mSearchEt.setText(trendingAdapter.getData().get(position));
        int l = mSearchEt.getText().toString().length();
        // Moves the cursor to the end of the inserted term so the user can keep typing after it.
        mSearchEt.setSelection(l);
        showTrendingSearch(false);
        updateSearchResults();
    }
}
