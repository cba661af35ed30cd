/*
 * Lets the user type, pick or receive story text, choose a painting style, and submit the text to
 * be split into storyboard shots, whose result opens StoryboardActivity. initView wires the views,
 * registers with RxBus, and starts two independent fetches, one for text examples and one for
 * painting styles. Each fetch callback calls scrollToSelectedStyle, which does nothing until both
 * the style adapter and the selected example exist. The labels for anchor, video ratio, music and
 * backdrop are read from shared settings at start and reloaded when a "refresh" bus event with a
 * matching action arrives. Submitting runs a busy check, then a sensitivity check, then the
 * storyboard request, and every failure hides the loading indicator.
 */
package com.bl.twd.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.bl.twd.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.binding.CartoonTweetActivityBinding;
import com.bl.twd.net.ApiCallbacks.DataCallback;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ChatApi;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.PaintingStyleBean;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.VideoBackdropBean;
import com.bl.twd.network.bean.VideoTextExampleBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.List;

import com.bl.twd.utils.Logger;

/**
 * 将输入的文本分镜为多个镜头。
 */
public class CartoonTweetActivity extends BaseVBActivity<CartoonTweetActivityBinding> {
    /**
     * Source label attached to every analytics event sent from submitText.
     */
    public static final String SOURCE_NAME = "小说漫画-分镜";

    /**
     * Created in the painting-styles callback right after styleAdapter, and used by the posted
     * scroll in scrollToSelectedStyle.
     */
    private LinearLayoutManager layoutManager;
    CartoonCopySampleAdapter copySampleAdapter;
    /**
     * Registered in initView; its result callback writes the returned "key" extra into the input
     * box.
     */
    private ActivityResultLauncher<Intent> aiCopyLauncher;
    CartoonTweetStyleAdapter styleAdapter;
    /**
     * First fetched text example; its style id chooses which painting style gets selected and
     * scrolled into view.
     */
    VideoTextExampleBean selectedExample;
    /**
     * Value of the intent's "key" extra, defaulting to "0", passed to fetchVideoTextExamples.
     */
    private String extraKey = null;
    /**
     * Value of the intent's "key2" extra, used only to prefill the input box.
     */
    private String extraKey2 = null;
    /**
     * Read once when the activity object is built; it is both the counter's denominator and the
     * editor's maximum length.
     */
    private int maxLength = RemoteConfig.getInstance().getMaxTextLength();

    /**
     * 提交用户输入的文本进行分镜。
     */
    private void submitText(String textToSubmit) {
        // Refuses to start while WorkVideoGenerator reports a job, and does so before the loading
        // indicator is shown, so there is nothing to hide.
        if (WorkVideoGenerator.getInstance().hasWork()) {
            ToastUtils.show("已有正在执行的任务");
            return;
        }

        showLoading("分镜中...");

        // The storyboard request is sent only from this check's onSuccess, so text that fails the
        // check never reaches the server.
        SensitivityCheckUtils.tweetSensitivityCheck(this, textToSubmit, new HttpCallback() {
            @Override
            public void onFailed(String errorMsg, List<String> violations) {
                hideLoading();
                // The try block keeps any exception from reading the first violation or
                // highlighting the text from escaping the callback; loading is already hidden
                // before it.
                try {
                    showToast("敏感词：" + violations.get(0));
                    Utils.illegalMessageCode(violations, getBinding().inputEdit,getBinding().inputEdit.getText().toString());
                    UmengUtil.useEventMapUserUse("-1",EventKeys.EVENT_ID,"敏感词"+violations.get(0),SOURCE_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String successResult) {
                // Request body is type "1" plus the raw input text, posted under the fixed code
                // passed below.
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("text", textToSubmit);
                ChatApi.postTuiwenObject(CartoonTweetActivity.this, "1034", params, new HttpCallback() {
                    @Override
                    public void onFailed(String err) {
                        hideLoading();
                        showToast(err);
                        UmengUtil.useEventMapUserUse("-1",EventKeys.EVENT_ID,err,SOURCE_NAME);
                    }

                    @Override
                    public void onSuccess(String data) {
                        hideLoading();
                        // Parses the response into a list wrapper of StoryboardBean; the shot list
                        // and the selected style, or null if styles never loaded, go to
                        // StoryboardActivity.
                        BaseNetListBean2<StoryboardBean> baseNetListBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                        }.getType());
                        StoryboardActivity.start(CartoonTweetActivity.this, baseNetListBean.getData(), styleAdapter != null ? styleAdapter.getSelectedItem() : null,"小说漫画-制作");
                        UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID,"成功",SOURCE_NAME);
                    }

                    @Override
                    public void onFailed(String errorMsg, List<String> violations) {
                        hideLoading();
                        try {
                            showToast("敏感词："+violations.get(0));
                            Utils.illegalMessageCode(violations,getBinding().inputEdit,getBinding().inputEdit.getText().toString());
                            UmengUtil.useEventMapUserUse("-1",EventKeys.EVENT_ID,"敏感词"+violations.get(0),SOURCE_NAME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }

    /**
     * 加载背景视频名称并显示到界面上
     */
    private void loadBackdropName() {
        // The backdrop is stored as a JSON string under "BACKGROUND_VIDEO"; when it is empty the
        // label keeps its current text.
        String backgroundVideoData = (String) SPUtils.get("BACKGROUND_VIDEO", "");
        if (StringUtil.isNotEmpty(backgroundVideoData)) {
            VideoBackdropBean backdropBean = GsonUtils.jsonToBean(backgroundVideoData, VideoBackdropBean.class);
            getBinding().paceTv.setText(backdropBean.getNameNoExtension());
        }
    }

    /**
     * 更新输入文本的字数统计并显示
     */
    private void updateCount() {
        // Returns quietly when the binding isn't available.
        if (getBinding() == null) {
            return;
        }
        // For example, 120 characters with a maxLength of 2000 shows "120/2000".
        int length = getBinding().inputEdit.getText().toString().length();
        getBinding().textNumTv.setText(length + "/" + maxLength);
    }

    /**
     * 设置输入文本
     */
    private void setInputText(String text) {
        // Setting the text fires the text watcher, so the counter updates too.
        getBinding().inputEdit.setText(text);
    }

    /**
     * 打开 AI 文案生成页面并接收返回结果
     */
    private void openAiCopy(View view) {
        aiCopyLauncher.launch(new Intent(this, AICopyGenerationActivity.class));
    }

    /**
     * 处理输入框的触摸事件，可垂直滚动时阻止父布局拦截
     */
    private boolean handleListTouch(View v, MotionEvent event) {
        // Only when the input's content can scroll vertically does the input take the gesture from
        // its parent; ACTION_UP gives it back. Returning false lets the EditText still handle the
        // touch itself.
        if (Utils.canVerticalScroll(getBinding().inputEdit)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * 打开背景音乐选择页面
     */
    private void openBgmSelect(View view) {
        startActivity(new Intent(this, SelectBgmActivity.class));
    }

    /**
     * 加载主播名称并显示到界面上
     */
    @SuppressLint("SetTextI18n")
    private void loadAnchorName() {
        AnchorInfo currentMainAnchor = AnchorManager.getInstance().getCurrentAnchor();
        if (currentMainAnchor != null && currentMainAnchor.getDetail() != null && currentMainAnchor.getDetail().getAnchor() != null) {

            // The anchor is looked up again by its name, and the label shows the name from that
            // looked-up record.
            String name = currentMainAnchor.getDetail().getAnchor().getName();
            AnchorInfo currentMainAnchor1 = AnchorManager.getInstance().findAnchorByName(name);
            getBinding().dubbingTv.setText(currentMainAnchor1.getDetail().getAnchor().getName());

        }
    }

    /**
     * 滚动到选中的样式
     */
    private void scrollToSelectedStyle() {
        if (styleAdapter != null && selectedExample != null) {
            // selectById marks the style whose id matches the example's style_id and returns its
            // adapter index.
            final int index = styleAdapter.selectById(selectedExample.getStyle_id());
            // Posting defers the scroll until the list has been laid out, so its measured width
            // and the first child's width are known.
            getBinding().styleList.post(new Runnable() {
                @Override
                public void run() {

                    // For example, width 1080 and a first child 200 wide give (1080 - 200) / 2 =
                    // 440. With no children laid out, the offset is 1080 / 2 = 540.
                    int offset = (getBinding().styleList.getMeasuredWidth() - (getBinding().styleList.getChildCount() > 0 ? getBinding().styleList.getChildAt(0).getWidth() : 0)) / 2;
                    // The offset places the chosen item's start that many pixels in, which roughly
                    // centres it when items are as wide as the first child.
                    layoutManager.scrollToPositionWithOffset(index, offset);
                }
            });
        }
    }

    /**
     * 打开背景设置页面
     */
    private void openBackdropSetting(View view) {
        startActivity(new Intent(this, VideoBackdropSettingActivity.class));
    }

    /**
     * 点击生成视频按钮后的逻辑
     */
    private void onGenerateClick(View view) {
        String textToSubmit = getBinding().inputEdit.getText().toString();
        // Empty input stops here with a prompt; anything else goes to submitText.
        if (StringUtil.isEmpty(textToSubmit)) {
            showToast("请输入文案");
            return;
        }

        submitText(textToSubmit);
    }

    /**
     * 绑定各个视图的点击事件监听器
     */
    private void bindClickListeners() {
        // Each tappable row opens its own settings screen; delete clears the box, and apply
        // submits the text.
        getBinding().delTv.setOnClickListener(this::clearInput);
        getBinding().aiGenerateTv.setOnClickListener(this::openAiCopy);
        getBinding().selectDubbingLl.setOnClickListener(this::openDubbingSelect);
        getBinding().dubbingPaceLl.setOnClickListener(this::openBackdropSetting);
        getBinding().audioLl.setOnClickListener(this::openBgmSelect);
        getBinding().videoLl.setOnClickListener(this::openVideoSetting);
        getBinding().tvApply.setOnClickListener(this::onGenerateClick);
    }

    /**
     * 加载视频比例标题并显示到界面上
     */
    private void loadRadioTitle() {
        // The saved ratio position indexes DataManager's ratio list, and the title at that
        // position is shown.
        int position = CommonSetting.instance().getVideoRadioPosition();
        List<TextBean> titlesBean = DataManager.getInstance().getVideoRatios();
        String title = titlesBean.get(position).title;
        getBinding().videoTv.setText(title);
    }

    /**
     * 打开配音选择页面
     */
    private void openDubbingSelect(View view) {
        startActivity(new Intent(this, SelectDubbingActivity.class));
    }

    /**
     * 加载背景音乐名称并显示到界面上
     */
    private void loadBgmName() {
        String backgroundMusicName = CommonSetting.instance().getBackgroundMusicName();
        String name = "";
        // The music name is shown only when a name is stored and background music is enabled; both
        // other cases show the "none" label.
        if (!StringUtil.isEmpty(backgroundMusicName)) {
            if (CommonSetting.instance().getIsBackgroundMusic()) {
                name = backgroundMusicName;
            } else {
                name = "无";
            }
        } else {
            name = "无";
        }
        getBinding().audioTv.setText(name);
    }

    /**
     * 打开视频设置页面
     */
    private void openVideoSetting(View view) {
        startActivity(new Intent(this, VideoSettingActivity.class));
    }

    /**
     * 清空输入框内容
     */
    private void clearInput(View view) {
        getBinding().inputEdit.setText("");
    }

    /**
     * 初始化视图和相关逻辑
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        initStatusBar(getBinding().includeTitle.titleBar, false, false);
        getBinding().includeTitle.titleText.setText("一键成片");
        // Needed for onRefresh to receive events; paired with the unregister call in onDestroy.
        RxBus.get().register(this);

        // Counter starts at zero out of maxLength, and the editor is capped at the same value.
        getBinding().textNumTv.setText("0/" + maxLength);
        getBinding().inputEdit.setMaxLength(maxLength);

        Intent intent = getIntent();
        extraKey = intent.getStringExtra("key");
        extraKey2 = intent.getStringExtra("key2");
        // A missing or empty "key" becomes "0" before it is used to fetch examples.
        if (StringUtil.isEmpty(extraKey)) {
            extraKey = "0";
        }

        if (StringUtil.isNotEmpty(extraKey2)) {
            getBinding().inputEdit.setText(extraKey2);
            // The text watcher is not attached yet at this point, so the counter is refreshed by
            // hand after prefilling.
            updateCount();
        }

        //AI文案跳转
        aiCopyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Logger.log(GsonUtils.beanToJson(result));
                        // Only RESULT_OK copies the returned "key" extra into the input; a
                        // cancelled result leaves the text as it was.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            String key = result.getData().getStringExtra("key");
                            getBinding().inputEdit.setText(key);
                        }
                    }
                });

        getBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from examples, the AI result and refresh
                // events, so the counter always follows the text.
                updateCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getBinding().inputEdit.setOnTouchListener((v, event) -> handleListTouch(v, event));
        // 获取视频文案示例并显示到界面上
        DataManager.getInstance().fetchVideoTextExamples(extraKey, new DataCallback<List<VideoTextExampleBean>>() {
            @Override
            public void onSuccess(List<VideoTextExampleBean> data) {
                copySampleAdapter = new CartoonCopySampleAdapter();
                copySampleAdapter.setNewInstance(data);
                copySampleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    VideoTextExampleBean item = data.get(position);
                    getBinding().inputEdit.setText(item.getExample_text());
                });
                getBinding().exampleRv.setAdapter(copySampleAdapter);
                getBinding().exampleRv.setLayoutManager(new LinearLayoutManager(CartoonTweetActivity.this, RecyclerView.HORIZONTAL, false));

                // An empty or null list leaves selectedExample unset, so no style is selected or
                // scrolled to.
                if (null != data && !data.isEmpty()) {
                    selectedExample = data.get(0);
                    scrollToSelectedStyle();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
        // Whichever of the two fetches finishes last performs the real scroll, since
        // scrollToSelectedStyle needs both styleAdapter and selectedExample.
        DataManager.getInstance().fetchPaintingStyles(new DataCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> data) {
                styleAdapter = new CartoonTweetStyleAdapter();
                styleAdapter.setNewInstance(data);
                getBinding().styleList.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // A tap changes the selected style, which is what submitText later passes to
                    // StoryboardActivity.
                    styleAdapter.setSelectedPosition(position);
                });

                layoutManager = new LinearLayoutManager(CartoonTweetActivity.this, RecyclerView.HORIZONTAL, false);
                getBinding().styleList.setLayoutManager(layoutManager);
                scrollToSelectedStyle();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

        bindClickListeners();

        // Fill each settings label once from the current stored values.
        loadAnchorName();
        loadRadioTitle();
        loadBgmName();
        loadBackdropName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops refresh events from reaching this activity once it is destroyed.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Dispatches on the event's action string; unknown actions are ignored, and "textChange"
        // replaces the input with the event's content.
        String type = event.action;
        if ("anchor".equals(type)) {
            loadAnchorName();
        } else if ("music".equals(type)) {
            loadBgmName();
        } else if ("srt".equals(type)) {
            loadRadioTitle();
        } else if ("textChange".equals(type)) {
            setInputText(event.getContent());
        } else if ("VIDEO_BACKDROP".equals(type)) {
            loadBackdropName();
        }
    }
}
