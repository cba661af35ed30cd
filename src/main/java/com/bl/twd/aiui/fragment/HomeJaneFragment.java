/*
 * Builds the AI home screen. onCreateView inflates the layout, binds views through ButterKnife,
 * registers with RxBus and then runs initViews. initViews fills two five-column tool grids from
 * DataManager and adds an example-category child fragment. A grid item's TextBean id, not its
 * position, picks the activity to start. Fixed header buttons reach onViewClicked through the
 * generated binding, which dispatches on view id.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawTextToImageActivity;
import com.bl.twd.aiui.activity.main.AIHelpWriteActivity;
import com.bl.twd.aiui.activity.main.CheckWordsActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmActivity;
import com.bl.twd.aiui.activity.main.OriginalActivity;
import com.bl.twd.aiui.activity.tools.CartoonTweetActivity;
import com.bl.twd.aiui.activity.tools.MakeMoneyActivity;
import com.bl.twd.aiui.activity.tools.MontageTweetActivity;
import com.bl.twd.aiui.activity.tools.NovelFilmActivity;
import com.bl.twd.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.bl.twd.aiui.activity.tools.VideoInnovationActivity;
import com.bl.twd.aiui.adapter.rv.AIScriptAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.utils.Utils;
import com.hwangjr.rxbus.RxBus;

/**
 * AI-UI首页
 */
public class HomeJaneFragment extends BaseFragment {

    /**
     * Set by the generated binding when onCreateView calls ButterKnife.bind and set back to null
     * by unbind in onDestroyView, so they are only valid while the view exists.
     */
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.hot_tools_rv)
    RecyclerView hotToolsRv;
    @BindView(R.id.example_layout)
    FrameLayout exampleLayout;
    @BindView(R.id.create_rv)
    RecyclerView createRv;
    /**
     * Both grids use the item_general_tools row layout. These adapters live as long as the
     * fragment, so each new view's RecyclerView gets the same adapter again with freshly loaded
     * data.
     */
    private final AIScriptAdapter hotToolsAdapter = new AIScriptAdapter(R.layout.item_general_tools);
    private final AIScriptAdapter createAdapter = new AIScriptAdapter(R.layout.item_general_tools);
    /**
     * Holds the binding made in onCreateView. onDestroyView releases it and nulls it.
     */
    private Unbinder unbinder;

    /**
     * Every create-grid item opens AIHelpWriteActivity, with a promptId chosen by the item's id.
     * For example, an item with id 3 sends "11369". Ids outside 0 to 4 start nothing, and
     * reordering getCreateTools does not change which prompt an item sends.
     */
    private void initCreateList() {
        createRv.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        createRv.setAdapter(createAdapter);
        createAdapter.setNewData(DataManager.getInstance().getCreateTools());
        createAdapter.setOnItemClickListener((adapter, view, position) -> {
            TextBean bean = (TextBean) createAdapter.getItem(position);
            switch (bean.id) {
                case 0:
                    startAIHelpWrite("11366");
                    break;
                case 1:
                    startAIHelpWrite("11368");
                    break;
                case 2:
                    startAIHelpWrite("11370");
                    break;
                case 3:
                    startAIHelpWrite("11369");
                    break;
                case 4:
                    startAIHelpWrite("11367");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The child fragment manager ties the example fragment to this fragment's lifecycle. A new
     * instance goes into example_layout only when the container holds none yet.
     */
    private void addExampleFragment() {
        // If the child manager still holds the fragment when the view is rebuilt, this check stops
        // a second copy from being stacked into the same container.
        if (getChildFragmentManager().findFragmentById(R.id.example_layout) != null) {
            return;
        }
        ExampleCategoryFragment exampleFragment = ExampleCategoryFragment.newInstance();
        getChildFragmentManager().beginTransaction()
                .add(R.id.example_layout, exampleFragment)
                .commit();
    }


    /**
     * Puts the prompt under the "promptId" extra key as a String, not a number.
     */
    private void startAIHelpWrite(String promptId) {
        Intent intent = new Intent(requireContext(), AIHelpWriteActivity.class);
        intent.putExtra("promptId", promptId);
        startActivity(intent);
    }

    /**
     * Every step here needs the fields bound in onCreateView, so this must run after
     * ButterKnife.bind.
     */
    private void initViews() {
        initStatusBar(titleView, false);
        initHotTools();
        initCreateList();
        addExampleFragment();
    }

    private void initHotTools() {
        hotToolsRv.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        hotToolsRv.setAdapter(hotToolsAdapter);
        hotToolsAdapter.setNewData(DataManager.getInstance().getHotTools());
        // Only case 0 sets an extra: the int 1 under "key", on the shared intent. The other cases
        // build their own Intent, and an id with no case starts nothing.
        hotToolsAdapter.setOnItemClickListener((adapter, view, position) -> {
            TextBean bean = (TextBean) hotToolsAdapter.getItem(position);
            Intent intent =new Intent();
            switch (bean.id) {
                case 0:
                    intent.setClass(requireContext(), NovelFilmActivity.class);
                    intent.putExtra("key", 1);
                    startActivity(intent);

                    break;
                case 1:
                    startActivity(new Intent(requireContext(), RemoveWatermarkFromLinkActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(requireContext(), OriginalActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                    break;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and bound right away, so every @BindView field is set before
        // initViews reads it.
        View view = inflater.inflate(R.layout.fragment_home_jane, null);
        unbinder = ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind clears the view fields and click listeners. The binding throws if unbind is
        // called a second time, so the null check and reset make sure it runs only once per bind.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The binding gives each listed id its own debouncing listener that calls this method.
     * home_title and declaration_dialog_iv fall through to the same dialog.
     */
    @OnClick({R.id.one_click_slicing, R.id.pic_text_slicing, R.id.ai_draw, R.id.explosive_second_creation
            , R.id.mixed_cutting, R.id.home_title, R.id.home_vip_tag
            ,R.id.course_guidance_iv, R.id.declaration_dialog_iv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_vip_tag:
                Utils.goVipCenter(getActivity(),0);
                break;
            case R.id.ai_draw:
                startActivity(new Intent(requireContext(), AIDrawTextToImageActivity.class));
                break;
            case R.id.declaration_dialog_iv:
            case R.id.home_title:
                DialogHelper.show(requireActivity());
                break;
            case R.id.one_click_slicing:
                startActivity(new Intent(requireActivity(), CartoonTweetActivity.class));
                break;
            case R.id.pic_text_slicing:
                startActivity(new Intent(getActivity(), GalleryFilmActivity.class));
                break;
            case R.id.explosive_second_creation:
                startActivity(new Intent(requireActivity(), VideoInnovationActivity.class));
                break;
            case R.id.mixed_cutting:
                startActivity(new Intent(requireActivity(), MontageTweetActivity.class));
                break;
            case R.id.course_guidance_iv:
                startActivity(new Intent(requireActivity(), MakeMoneyActivity.class));
                break;
        }
    }

}
