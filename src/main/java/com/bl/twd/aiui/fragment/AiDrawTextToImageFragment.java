/*
 * Builds the text-to-image screen. It loads painting styles, output resolutions and example
 * prompts from DataManager, lets the user pick among them, and posts the prompt with the chosen
 * style and resolution through ChatApi. onCreateView binds the views, registers on RxBus and calls
 * initViews, which restores any prompt passed through newInstance and starts loadStyleData. Style
 * choice is mirrored across two CartoonTweetStyleAdapter instances: a grid of at most eight
 * entries whose last slot opens a dialog, and the dialog's full list. A successful generation
 * opens AIDrawInfoActivity with the returned picture and the prompt.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.AIDrawCursesActivity;
import com.bl.twd.aiui.activity.AIDrawInfoActivity;
import com.bl.twd.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.bl.twd.aiui.adapter.rv.TextSamplesRVAdapter;
import com.bl.twd.aiui.adapter.rv.ResolutionAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.network.bean.AICopyWritingStyleScaleExample;
import com.bl.twd.network.bean.AIDrawBean;
import com.bl.twd.network.bean.AiDrawInfo2;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.settings.CreditHelper;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.net.ChatApi;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.FeatureUsageReporter;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bl.twd.utils.Logger;

/**
 * 文生图
 */
public class AiDrawTextToImageFragment extends BaseFragment {
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;

    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.style_tv2)
    TextView mStyleTv2;

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    TextSamplesRVAdapter textSamplesAdapter;
    private CartoonTweetStyleAdapter paintingStyleAdapter;
    private ResolutionAdapter resolutionAdapter;
    private LinearLayoutManager pictureScaleLayoutManager;
    private CartoonTweetStyleAdapter styleAdapter;
    /**
     * Built on the first showStyleDialog call and reused afterwards, so paintingStyleAdapter stays
     * null until then.
     */
    CommonDialog.BottomDialogBuilder<CommonDialog.BottomDialogBuilder<?>> styleDialog;
    private AiDrawInfo2 drawInfo;
    /**
     * Prompt length cap, enforced by updateTextCount and shown in the counter as "n/200".
     */
    private final int maxLength = 200;
    /**
     * setupStyles overwrites the last slot with an id -999 entry, so grid positions before it line
     * up with the same indices in allStyles.
     */
    ArrayList<PaintingStyleBean> displayStyles = new ArrayList<>(); // 显示的8个风格，使用浅拷贝
    ArrayList<PaintingStyleBean> allStyles = new ArrayList<>(); // 全部风格

    @SuppressLint("NotifyDataSetChanged")
    private void showStyleDialog(Activity context, boolean isShow) {
        if (styleDialog == null) {
            styleDialog = new CommonDialog.BottomDialogBuilder<>(context);
            styleDialog.setContentView(R.layout.dialog_select_ai_style)
                    .setGravity(80).setAnimationStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            RecyclerView recyclerView = styleDialog.findViewById(R.id.recycler_view);
            paintingStyleAdapter = new CartoonTweetStyleAdapter();
            paintingStyleAdapter.setList(allStyles);
            paintingStyleAdapter.setOnItemClickListener(this::onDialogStyleClick);
            recyclerView.setAdapter(paintingStyleAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(null);

            styleDialog.setOnClickListener(R.id.iv_close, (dialog, view) -> {
                // 在这里处理关闭按钮的点击事件
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        } else {
            // On reuse, the adapter is redrawn so it reflects the current allStyles contents and
            // selection.
            if (paintingStyleAdapter != null) {
                paintingStyleAdapter.notifyDataSetChanged();
            }
        }

        // With isShow false the call only guarantees that paintingStyleAdapter exists, which the
        // sample click handler relies on.
        if (isShow) {
            styleDialog.show();
        }
    }

    /**
     * With 12 styles, displayStyles takes indices 0..7, size becomes 7, and slot 7 is replaced by
     * the 更多风格 entry carrying style 7's icon. With 5 styles, slot 4 is replaced instead.
     */
    private void setupStyles(List<PaintingStyleBean> paintingStyles) {
        styleAdapter = new CartoonTweetStyleAdapter();
        allStyles.clear();
        displayStyles.clear();
        allStyles.addAll(paintingStyles);
        if (allStyles.size() >= 8) {
            for (int i = 0; i < 8; i++) {
                displayStyles.add(allStyles.get(i));
            }
        } else {
            displayStyles.addAll(allStyles);
        }

        int size = displayStyles.size() - 1;

        // 最后一项替换为“更多风格”入口，沿用原图标
        PaintingStyleBean styleBean = new PaintingStyleBean(-999, "更多风格");
        styleBean.setIcon(displayStyles.get(size).getIcon());


        displayStyles.set(size, styleBean);
        styleAdapter.setList(displayStyles);
        styleAdapter.setOnItemClickListener(this::onStyleClick);
        mStyleRv.setAdapter(styleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);
        mStyleRv.setLayoutManager(layoutManager);
        // Re-selects the style stored in the draw info passed through newInstance.
        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getStyle_id())) {
            styleAdapter.selectByStyleId(drawInfo.getStyle_id());
        }


    }

    /**
     * While the input field has text to scroll, the parent is told not to intercept, so the
     * NestedScrollView does not steal the drag. Interception is allowed again on ACTION_UP.
     */
    private boolean handleTouchScroll(View v, MotionEvent motionEvent) {
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Returning false lets the EditText still process the touch itself, including scrolling
        // and cursor placement.
        return false;
    }

    private void setupTextSamples(List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(layoutManager);
        textSamplesAdapter = new TextSamplesRVAdapter();
        // Picking a sample copies its prompt, style and resolution into the form so that every
        // control shows the sample's settings.
        textSamplesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                textSamplesAdapter.setSelectedPosition(position);
                AICopyWritingStyleScaleExample.TextSamplesBean textSamplesBean = textSamplesAdapter.getItem(position);
                String desc = textSamplesBean.getDesc();
                mInputEt.setText(desc);

                if (styleAdapter != null) {
                    PaintingStyleBean paintingStyleBean = styleAdapter.selectByStyleId(textSamplesBean.getStyleId());
                    // If the sample's style id is not among the grid's eight entries, the grid is
                    // still redrawn, presumably to clear any visible highlight.
                    if (paintingStyleBean == null) {
                        styleAdapter.notifyDataSetChanged();
                    }
                }

                // Creates the dialog adapter without showing it, because the sample's style may
                // only exist in the full list.
                if (paintingStyleAdapter == null) {
                    showStyleDialog(requireActivity(), false);
                }
                PaintingStyleBean paintingStyleBean = paintingStyleAdapter.selectByStyleId(textSamplesBean.getStyleId());

                if (paintingStyleBean != null) {
                    mStyleTv2.setText(paintingStyleBean.getStyleName());
                }


                if (resolutionAdapter != null) {
                    resolutionAdapter.selectById(textSamplesBean.getResolutionId());
                    int checkedPosition = resolutionAdapter.getSelectedPosition();
                    // Posting waits for layout so the measured sizes are real. Example: a 1000 px
                    // wide list with 200 px items gives centerX 500 and offset (500 - 200) / 2 =
                    // 150, and the chosen item is scrolled to that offset.
                    mPictureScaleRv.post(() -> {
                        int centerX = mPictureScaleRv.getMeasuredWidth() / 2;
                        int childCount = mPictureScaleRv.getChildCount();
                        int childWidth = (childCount > 0) ? mPictureScaleRv.getChildAt(0).getWidth() : 0;
                        int offset = (centerX - childWidth) / 2;
                        pictureScaleLayoutManager.scrollToPositionWithOffset(checkedPosition, offset);
                    });
                }
            }
        });
        textSamplesAdapter.setList(textSamples);
        mExampleRv.setAdapter(textSamplesAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The draw info under "key" comes from newInstance and pre-fills the prompt and counter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            drawInfo = arguments.getParcelable("key");
            if (drawInfo != null) {
                mInputEt.setText(drawInfo.getPrompt());
                updateTextCount();
            }
        }
        // Every edit refreshes the counter and enforces the length cap.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputEt.setOnTouchListener((v, event) -> handleTouchScroll(v, event));

        loadStyleData();
    }

    /**
     * Runs once from initViews, and again from the submit button if the samples have not loaded
     * yet.
     */
    private void loadStyleData() {
        DataManager.getInstance().fetchStyleScaleExample(new ApiCallbacks.DataCallback<AICopyWritingStyleScaleExample>() {
            @Override
            public void onError(String msg) {
                Logger.error("获取绘画风格失败：" + msg);
            }

            @Override
            public void onSuccess(AICopyWritingStyleScaleExample data) {
                // A reply that comes after the fragment left has no views to fill.
                if (!isAdded()) {
                    return;
                }
                List<PaintingStyleBean> paintingStyles = data.getStyles();
                List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions = data.getResolutions();
                List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples = data.getTextSamples();
                // Styles are set up before samples, so styleAdapter and allStyles exist by the
                // time a sample can be clicked.
                setupStyles(paintingStyles);
                setupResolutions(resolutions);
                setupTextSamples(textSamples);
            }
        });
    }

    public static AiDrawTextToImageFragment newInstance(AiDrawInfo2 drawInfo) {
        Bundle args = new Bundle();
        args.putParcelable("key", drawInfo);
        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called before the listener is attached and on each change. The null check covers calls made
     * when views are not bound.
     */
    private void updateTextCount() {
        if (mInputEt == null) {
            return;
        }
        String text = mInputEt.getText().toString();
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            // setText fires onTextChanged, which re-enters this method. The text is then exactly
            // 200 characters, so the second pass only sets the counter. A 230-character paste ends
            // up as "200/200".
            mInputEt.setText(text);
            DialogHelper.showMessage(requireActivity(), null, "您输入的字数超过最大支持字数" + maxLength + "字，已经为您截短！");
        }
        mNumberTv.setText(text.length() + "/" + maxLength);
    }

    /**
     * Only the adapter's selection changes. submitGenerate reads it later.
     */
    private void onResolutionClick(RecyclerView adapter, View view, int position) {
        resolutionAdapter.setSelectedPosition(position);
    }

    /**
     * Builds the horizontal resolution strip and restores the resolution saved in drawInfo,
     * scrolling it into view.
     */
    private void setupResolutions(List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions) {
        resolutionAdapter = new ResolutionAdapter(getContext());
        resolutionAdapter.setData(resolutions);
        resolutionAdapter.setOnItemClickListener(this::onResolutionClick);
        mPictureScaleRv.setAdapter(resolutionAdapter);
        pictureScaleLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPictureScaleRv.setLayoutManager(pictureScaleLayoutManager);

        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getResolution())) {
            int selectedPosition = resolutionAdapter.selectResolutionPosition(drawInfo.getResolution());
            Logger.log("selectedPosition = " + selectedPosition);
            // Same post-layout offset math as the sample click handler: half of the remaining
            // space to the left of the centre.
            mPictureScaleRv.post(() -> {
                int centerX = mPictureScaleRv.getMeasuredWidth() / 2;
                int childCount = mPictureScaleRv.getChildCount();
                int childWidth = ((childCount > 0) ? mPictureScaleRv.getChildAt(0).getWidth() : 0);
                int offset = (centerX - childWidth) / 2;
                Logger.log("selectedPosition offset = " + offset);
                pictureScaleLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
            });
        }
    }

    /**
     * A normal grid entry becomes the current style and is mirrored into the dialog list at the
     * same index. The -999 entry opens the full dialog instead.
     */
    private void onStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PaintingStyleBean styleBean = styleAdapter.getItem(position);
        if (styleBean.getId() != -999) {
            mStyleTv2.setText(styleBean.getStyleName());
            styleAdapter.setSelectedPosition(position);
            // The dialog list may not exist yet. showStyleDialog selects nothing on creation, so
            // the grid selection alone counts until then.
            if (paintingStyleAdapter != null) {
                paintingStyleAdapter.setSelectedPosition(position);
            }

        } else {
            showStyleDialog(requireActivity(), true);
        }

    }

    /**
     * An empty prompt stops here with a toast. Otherwise a loading indicator is shown and the
     * prompt, style id, style name and, if chosen, resolution pixel value are posted.
     */
    private void submitGenerate() {
        String text = mInputEt.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入具体描述");
            return;
        }
        showLoading("生成中");
        Map<String, Object> args = new HashMap<>();
        args.put("prompt", text);

        // The dialog adapter holds the full list, so its selection wins whenever it exists. It is
        // the only one that can record a style beyond the first seven.
        PaintingStyleBean paintingStyleBean;
        if (paintingStyleAdapter != null) {
            paintingStyleBean = paintingStyleAdapter.getSelectedItem();
        } else {
            paintingStyleBean = styleAdapter.getSelectedItem();
        }
        args.put("styles", paintingStyleBean.getStyleId());
        args.put("styleName", paintingStyleBean.getStyleName());
        if (resolutionAdapter.getSelectedItem() != null) {
            args.put("resolution", resolutionAdapter.getSelectedItem().getPixel());
        }
        // Every callback hides the loading indicator before reacting.
        ChatApi.postTuiwenObject(requireContext(), "1083", args, new ApiCallbacks.HttpCallback() {
            @Override
            public void onFailed(String err) {
                hideLoading();
                showToast(err);
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                AIDrawBean bean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                // Code 200 records usage and opens the result screen. Code 406 opens the recharge
                // dialog. Any other code shows the server's message.
                if (bean.getCode() == 200) {
                    new FeatureUsageReporter(requireActivity()).record(4);
                    AiDrawInfo2 drawInfo = new AiDrawInfo2();
                    drawInfo.setPic_url(bean.getData().getResults());
                    drawInfo.setPrompt(text);
                    // The id "-999" marks the info as a fresh result rather than a saved record.
                    drawInfo.setId("-999");
                    Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                    intent.putExtra("key", drawInfo);
                    startActivity(intent);
                } else if (bean.getCode() == 406) {

                    CreditHelper.getInstance().showRechargeDialog(requireActivity(), UserManager.getInstance().source);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFailed(String err, List<String> message) {
                hideLoading();
                showToast("敏感词：" + message.get(0));
                Utils.illegalMessageCode(message, mInputEt, text);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Request code 1 matches the startActivityForResult call in onRefresh. Result code 1 with
        // a "TEXT" extra replaces the prompt.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String text = data.getStringExtra("TEXT");
                mInputEt.setText(text);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params come from whatever container
        // later attaches it.
        View view = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroy, so refresh events reach this fragment
        // only while it is alive.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
        cancelPending();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // The "draw_desc_generator" action opens the description picker, whose chosen text comes
        // back through onActivityResult.
        if (event.action.equals("draw_desc_generator")) {
            Intent intent = new Intent(requireActivity(), AIDrawCursesActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @OnClick({R.id.clear_tv, R.id.submit_gv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                // Index 1 is the "清空" button, and only that one empties the input.
                Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ApiCallbacks.ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            mInputEt.setText("");
                        }
                    }
                });

                break;
            case R.id.submit_gv:
                // Gate order: a logged-out user goes to login; a user who is neither VIP nor has
                // remaining count goes to the VIP centre; otherwise the data-loaded check runs and
                // then generation starts.
                if (UserManager.getInstance().isLogin()) {
                    if (VipManager.getInstance().isVip() || UserAccount.getInstance().getRemainCount() > 0) {
                        // textSamplesAdapter is created last in loadStyleData's success path, so a
                        // null value means the form data has not arrived; loading is retried.
                        if (textSamplesAdapter == null) {
                            showToast("数据加载中，请稍后重试");
                            loadStyleData();
                            break;
                        }
                        // The analytics label gets ",示例" plus the sample index only when a sample
                        // is selected, since -1 means none.
                        UmengUtil.useEvent("", "AI绘画,文生图-生成作品" + (textSamplesAdapter.getSelectedPosition() == -1 ? "" : (",示例" + textSamplesAdapter.getSelectedPosition())));
                        submitGenerate();
                    } else {
                        Utils.goVipCenter(requireActivity(), 0);
                    }
                } else {
                    Utils.goLogin(getActivity());
                }

                break;
        }
    }

    /**
     * Mirrors a dialog pick into the grid and closes the dialog. Example: position 3 selects grid
     * slot 3. Position 10 has no grid counterpart, so slot 7, the 更多风格 entry, is highlighted
     * instead.
     */
    private void onDialogStyleClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PaintingStyleBean styleBean = paintingStyleAdapter.getItem(position);
        Logger.log("position = " + position);
        if (position < 8) {
            styleAdapter.setSelectedPosition(position);
        } else {
            styleAdapter.setSelectedPosition(7);
        }
        paintingStyleAdapter.setSelectedPosition(position);
        mStyleTv2.setText(styleBean.getStyleName());
        styleDialog.dismiss();
    }
}
