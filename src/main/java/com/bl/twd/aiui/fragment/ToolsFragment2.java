/*
 * Builds a tools screen of four grids. Each grid is filled from a DataManager list of TextBean
 * entries through its own AIScriptAdapter, and its click listener switches on the tapped entry's
 * id. onCreateView inflates the layout, binds the views with ButterKnife and registers with RxBus
 * before it runs initViews, because every init method needs its RecyclerView already bound.
 * Depending on the id, a tap opens a tool activity directly, opens AIHelpWriteActivity with a
 * fixed prompt id, or builds a SpecialCreateActivity intent from the SortInfo that
 * ContentRepository holds for a prompt id. An id that matches no case does nothing.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.main.AIHelpWriteActivity;
import com.bl.twd.aiui.activity.main.CheckWordsActivity;
import com.bl.twd.aiui.activity.main.OriginalActivity;
import com.bl.twd.aiui.activity.main.SpecialCreateActivity;
import com.bl.twd.aiui.activity.tools.AudioFormatActivity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.activity.tools.VideoFormatActivity;
import com.bl.twd.aiui.adapter.rv.AIScriptAdapter;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.network.bean.ExampleBean;
import com.bl.twd.network.bean.SortInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.ContentRepository;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.UmengUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;
import java.util.List;

import com.bl.twd.utils.Logger;

/**
 * Description：工具集
 */

public class ToolsFragment2 extends BaseFragment {
    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.ai_tools_rv)
    RecyclerView aiToolsRv;

    @BindView(R.id.text_polishing_rv)
    RecyclerView textPolishingRv;


    @BindView(R.id.format_convert_rv)
    RecyclerView mFormatConvertRv;

    @BindView(R.id.ai_help_write_rv)
    RecyclerView mAIHelpWriteRv;

    /**
     * Each adapter is created once per fragment instance and serves one grid. All four use the
     * same item layout and differ only in the data and click handling set in their init method.
     */
    private final AIScriptAdapter aiToolsAdapter = new AIScriptAdapter(R.layout.item_general_tools2);

    private final AIScriptAdapter textPolishingAdapter = new AIScriptAdapter(R.layout.item_general_tools2);
    private final AIScriptAdapter formatConvertAdapter = new AIScriptAdapter(R.layout.item_general_tools2);

    private final AIScriptAdapter aiHelpWriteAdapter = new AIScriptAdapter(R.layout.item_general_tools2);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools2, null);
        // This must run before initViews, which reads the bound RecyclerViews; otherwise those
        // fields would still be null.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    /**
     * The prompt id travels as the "promptId" extra. requireContext throws IllegalStateException
     * if the fragment is not attached to a context.
     */
    private void startAiHelpWrite(String promptId) {
        Intent intent = new Intent(requireContext(), AIHelpWriteActivity.class);
        intent.putExtra("promptId", promptId);
        startActivity(intent);
    }

    /**
     * The intent's title and promptId come from the stored SortInfo, not from the tapped TextBean.
     * isShowPlate is passed through unchanged.
     */
    private void startSpecialCreate(String promptId, boolean isShowPlate) {
        Intent intent = new Intent();
        // The result is dereferenced without a check, so promptId must be one that ContentRepository
        // holds a SortInfo for.
        SortInfo info = ContentRepository.getInstance().getSortInfo(promptId);
        intent.setClass(getActivity(), SpecialCreateActivity.class);
        intent.putExtra("title", info.title);
        intent.putExtra("promptId", info.promptId);
        intent.putExtra("isShowPlate", isShowPlate);
        intent.putExtra("creaters", (Serializable) info.creaters);
        // creaters is always attached, even when null, but examples is attached only when
        // non-null, so an absent "examples" extra means the list was null.
        List<ExampleBean> example = info.example;
        if (example != null) {
            intent.putExtra("examples", (Serializable) example);
        }
        // This logs an analytics event under the tools-page label with the entry's title before
        // the activity starts.
        UmengUtil.enterEvent("工具页", info.title);
        startActivity(intent);
    }

    /**
     * Fills the AI tools grid from DataManager.getAiTools and lays it out four entries per row.
     */
    private void initAiToolsList() {
        aiToolsAdapter.setNewData(DataManager.getInstance().getAiTools());
        aiToolsAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean = aiToolsAdapter.getItem(position);
                // Routing goes by TextBean.id, not by position, so reordering the data keeps each
                // entry's target. Ids 0 to 3 open the four tool activities.
                switch (textBean.id) {
                    case 0:
                        startActivity(new Intent(requireContext(), AIDrawTextToImageActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), RemoveWatermarkFromLinkActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                        break;
                }
            }
        });
        aiToolsRv.setAdapter(aiToolsAdapter);
        aiToolsRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Fills the writing grid from getScriptTools. Each id from 0 to 5 opens AIHelpWriteActivity
     * with its own fixed prompt id.
     */
    private void initAiHelpWriteList() {
        aiHelpWriteAdapter.setNewData(DataManager.getInstance().getScriptTools());
        aiHelpWriteAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean = aiHelpWriteAdapter.getItem(position);
                Logger.log(textBean.title);
                // For example, id 2 opens the writing screen with prompt id "11368", and id 5 with
                // "11371".
                switch (textBean.id) {
                    case 0:
                        startAiHelpWrite("11366");
                        break;
                    case 1:
                        startAiHelpWrite("11367");
                        break;
                    case 2:
                        startAiHelpWrite("11368");
                        break;
                    case 3:
                        startAiHelpWrite("11369");
                        break;
                    case 4:
                        startAiHelpWrite("11370");
                        break;
                    case 5:
                        startAiHelpWrite("11371");
                        break;
                }
            }
        });
        mAIHelpWriteRv.setAdapter(aiHelpWriteAdapter);
        // Only the span count of this manager is read, by the decoration below. Its value of 4
        // equals the span count of the manager installed on the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        mAIHelpWriteRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mAIHelpWriteRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // top spacing for every row after the first
                int position = parent.getChildAdapterPosition(view);
                // With a span count of 4, positions 0 to 3 keep a zero offset, and position 4 and
                // later get a top offset of 12dp converted to pixels. NO_POSITION (-1), returned
                // for a view without an adapter position, also stays at zero.
                if (position >= layoutManager.getSpanCount()) {
                    outRect.set(0, ScreenUtils.dp2px(requireContext(), 12), 0, 0);
                }
            }
        });

    }

    /**
     * Fills the format-conversion grid two entries per row. Id 0 opens audio conversion and id 1
     * opens video conversion.
     */
    private void initFormatConvertList() {
        formatConvertAdapter.setNewData(DataManager.getInstance().getFormatConvertTools());
        formatConvertAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean = formatConvertAdapter.getItem(position);
                Logger.log(textBean.title);
                switch (textBean.id) {
                    case 0:
                        startActivity(new Intent(requireContext(), AudioFormatActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(requireContext(), VideoFormatActivity.class));
                        break;
                }
            }
        });
        mFormatConvertRv.setAdapter(formatConvertAdapter);
        mFormatConvertRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mFormatConvertRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell, the first in each row included, gets a 12dp left inset. This call
                // replaces whatever offsets super set.
                outRect.set(ScreenUtils.dp2px(requireContext(), 12), 0, 0, 0);
            }
        });
    }


    /**
     * Runs on each onCreateView after binding. initStatusBar comes from BaseFragment and receives
     * the title view, and each following call sets up one grid with its own adapter.
     */
    private void initViews() {
        initStatusBar(mTitleView, false);
        initAiToolsList();
        initTextPolishingList();
        initFormatConvertList();
        initAiHelpWriteList();
    }

    /**
     * Fills the text-polishing grid four entries per row from getPolishTools.
     */
    private void initTextPolishingList() {
        textPolishingAdapter.setNewData(DataManager.getInstance().getPolishTools());
        textPolishingAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean = textPolishingAdapter.getItem(position);
                // Ids 0, 2 and 3 go through startSpecialCreate with a fixed prompt id and
                // isShowPlate false, while id 1 opens OriginalActivity directly.
                switch (textBean.id) {
                    case 0:
                        startSpecialCreate("11070", false);
                        break;
                    case 1:
                        startActivity(new Intent(requireContext(), OriginalActivity.class));
                        break;
                    case 2:
                        startSpecialCreate("11062", false);
                        break;
                    case 3:
                        startSpecialCreate("219", false);
                        break;
                }
            }
        });
        textPolishingRv.setAdapter(textPolishingAdapter);
        textPolishingRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }


}
