/*
 * Screen where the user pastes or types text to be rewritten and picks one of three change types
 * (润色, 改写, 创意). It also sets a rewrite intensity on a seek bar and can add optional conditions
 * returned by AdvancedSetupActivity. Three "1018" requests fill the article type, reader and style
 * lists that are handed to that setup screen. A submit button checks the text, checks login, makes
 * the write and tool permission calls and then starts ResultShowActivity with code "1020" or
 * "1019". The selection indices, `conditions`, `inputText` and `exampleIndex` are shared by the
 * click handlers, the result builders and `onActivityResult`. `initView` registers this object
 * with RxBus, and `onDestroy` unregisters it and clears the handler.
 */
package com.bl.twd.aiui.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.BaseAILoadActivity;
import com.bl.twd.aiui.activity.CropActivity;
import com.bl.twd.aiui.activity.HistoryRecordsActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.adapter.rv.TrendingSearchAdapter;
import com.bl.twd.aiui.adapter.rv.ExtraFunctionAdapter;
import com.bl.twd.aiui.adapter.ExampleAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.network.bean.ArticleTypeBean;
import com.bl.twd.network.bean.ExampleBean;
import com.bl.twd.network.bean.OriginalExtraInfo;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.SensitivityCheckUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import com.bl.twd.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI伪原创
 */

public class OriginalActivity extends BaseAILoadActivity {
    /**
     * Shorter input, measured by `String.length()`, makes both submit paths ask for confirmation
     * before rewriting.
     */
    private static final int MIN_TEXT_LENGTH = 50;
    /**
     * Index 1 is the "改写" item, which initView creates with its select flag set, so the starting
     * indices match the starting highlight.
     */
    private static final int DEFAULT_INDEX = 1;
    /**
     * Request code for AdvancedSetupActivity; onActivityResult also requires RESULT_OK and
     * non-null data before it uses the result.
     */
    private static final int REQUEST_ADVANCED_SETUP = 99;
    /**
     * Extra keys under which the three loaded parameter lists are passed to AdvancedSetupActivity.
     */
    public static final String EXTRA_ARTICLE_TYPE = "articleType";
    public static final String EXTRA_STYLE = "styLe";
    public static final String EXTRA_READER = "reader";

    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.original_extra_function)
    RecyclerView originalExtraFunction;
    @BindView(R.id.original_extra_function2)
    RecyclerView originalExtraFunction2;
    @BindView(R.id.original_extra_del)
    ImageView mOriginalExtraDel;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;

    /**
     * Shows the live character count as "n/5000", updated by the edit text's count listener.
     */
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    /**
     * Clicks on this view go through onViewClicked to checkInputAndRewrite.
     */
    @BindView(R.id.m_hign_original_ll)
    FrameLayout mUnoriginalLl;
    /**
     * The submit builders parse the intensity from showRewriteIntensity's text rather than from
     * this bar, so the label must stay in sync with it.
     */
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar rewriteIntensitySeekBar;
    @BindView(R.id.show_rewrite_intensity)
    TextView showRewriteIntensity;


    /**
     * Index of the item currently marked selected in extraAdapter; the selection code compares
     * against it so a tap on the current item does nothing.
     */
    private int lastSelectedPos = DEFAULT_INDEX;
    /**
     * Index that the result builders read to pick the change type, and that is sent to the
     * advanced setup screen.
     */
    private int currentExtraPos = DEFAULT_INDEX;
    /**
     * -1 means no example is in use; otherwise it is the 1-based number of the tapped example,
     * appended to the analytics label as ",示例N".
     */
    int exampleIndex = -1;

    // Article parameters
    private ArrayList<String> readers = new ArrayList<>();
    /**
     * Filled by the "1018" responses and empty until they arrive; whatever is held at that moment
     * is passed to the advanced setup screen.
     */
    private ArrayList<String> styles = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = new ArrayList<>();

    String imagePath;
    /**
     * Captured when a submit is tapped; the asynchronous callbacks build the request from this
     * value, not from the live edit text.
     */
    String inputText;
    /**
     * The same list object goes into ParamsInfos and into extraAdapter2, so it is only ever
     * cleared and refilled in place, never replaced.
     */
    ArrayList<String> conditions = new ArrayList<>();
    /**
     * Must be filled by initExamples before exampleAdapter is given this list.
     */
    List<ExampleBean> examples = new ArrayList<>();

    ExtraFunctionAdapter extraAdapter;
    TrendingSearchAdapter extraAdapter2;
    ExampleAdapter exampleAdapter;
    /**
     * Media list returned by the picker under request code 66.
     */
    ArrayList<Media> selectedMedia;

    String tempText;

    /**
     * Sets up the title bar, input field, change-type row, intensity bar and example list, then
     * starts the three parameter requests.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        initStatusBar(mRootLl, false, true);
        mTitleTv.setText("AI伪原创");
        rightTv.setText("历史记录");
        rightTv.setVisibility(View.GONE);

        // The trailing newlines belong to the hint text; the clear action restores exactly the
        // same string.
        mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
        mInputEt.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
            @Override
            public void onCountChanged(int num) {
                mSizeTv.setText(num + "/5000");
            }
        });
        // When the field can scroll vertically, the parent is kept from intercepting touches so
        // the text scrolls instead of the page, and it is released on ACTION_UP.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }

                }
                // Returning false lets the EditText still handle the touch itself for cursor
                // placement and selection.
                return false;
            }
        });

        // Registration lets onRefresh receive "refresh" events; onDestroy undoes it.
        RxBus.get().register(this);

        originalExtraFunction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        originalExtraFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 14dp gap to the right of each item in the horizontal row.
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 14), 0);
            }
        });
        // 数据
        List<OriginalExtraInfo> list = new ArrayList<>();
        // The third argument is the change type that the result builders send as
        // `params.changeType`.
        list.add(new OriginalExtraInfo("润色", R.mipmap.ic_original_extra_1, 1));
        list.add(new OriginalExtraInfo("改写", R.mipmap.ic_original_extra_2, 2, true));
        list.add(new OriginalExtraInfo("创意", R.mipmap.ic_original_extra_3, 3));
        // 适配器
        extraAdapter = new ExtraFunctionAdapter();
        extraAdapter.setOnItemChildClickListener(extraItemListener);
        extraAdapter.setNewData(list);
        originalExtraFunction.setAdapter(extraAdapter);

        rewriteIntensitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        // The listener fires only on changes, so the label is set once here from the bar's
        // starting progress.
        showRewriteIntensity.setText(String.valueOf(rewriteIntensitySeekBar.getProgress()));
        // The examples must exist before setData below hands the list to the adapter.
        initExamples();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(layoutManager);
        exampleAdapter = new ExampleAdapter(this);
        exampleAdapter.setData(examples);
        exampleAdapter.setOnItemClickListener(new ApiCallbacks.ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Tapping an example loads its content, records its 1-based number and sets the
                // intensity to 2, which updates the label through seekBarListener.
                mInputEt.setText(examples.get(position).content);
                currentExtraPos = lastSelectedPos;
                extraAdapter.notifyItemChanged(position);
                // For example, tapping position 2 sets exampleIndex to 3.
                exampleIndex = position + 1;
                rewriteIntensitySeekBar.setProgress(2);

                // The example's position is used as a change-type index. Tapping the third example
                // while "改写" is selected moves the highlight to index 2, "创意".
                if (position != lastSelectedPos) {
                    currentExtraPos = position;
                    OriginalExtraInfo info = extraAdapter.getItem(currentExtraPos);
                    OriginalExtraInfo info2 = extraAdapter.getItem(lastSelectedPos);
                    info.setSelect(true);
                    info2.setSelect(false);
                    extraAdapter.notifyItemChanged(currentExtraPos); //局部刷新下
                    extraAdapter.notifyItemChanged(lastSelectedPos); //局部刷新上次
                    lastSelectedPos = currentExtraPos;
                }
            }
        });
        mExampleRv.setAdapter(exampleAdapter);

        // Load parameters
        loadArticleTypes();
        loadReaders();
        loadStyles();
    }

    /**
     * Builds three fixed sample texts shown in the example row, each with degree "2".
     */
    private void initExamples() {
        ExampleBean example1 = new ExampleBean();
        example1.title = "种草文案";
        example1.subtitle = "春日樱花季，甜美穿搭指南来啦";
        example1.content = "春天，是樱花盛开的季节，也是展现甜美风格的绝佳时机。今天，就来给大家分享一下春日樱花季的甜美穿搭指南，让你轻松成为春日里的甜美小公主！\n" +
                "        首先，要选择一款轻盈飘逸的长裙。粉色、白色或浅紫色的长裙都是不错的选择，它们与樱花的颜色相得益彰，让你仿佛置身于花海之中。\n" +
                "        鞋子方面，推荐选择一双粉色或白色的平底鞋或小皮鞋，既舒适又百搭。如果想要增加一些时尚感，也可以选择一双带有樱花元素的鞋子，让你的穿搭更加出彩。\n" +
                "        配饰也是不能忽视的一环。可以选择一款可爱的樱花发饰，或者搭配一条精致的项链和手链，让你的甜美气质更加凸显。\n" +
                "        最后，别忘了画一个甜美的妆容。淡粉色的腮红和唇彩是春日樱花季的最佳选择，它们能让你的肌肤看起来更加粉嫩可人。\n" +
                "        姐妹们，快来试试这些甜美穿搭吧！在春日樱花季里，展现你最甜美的一面，成为那个最耀眼的公主！。";
        example1.degree = "2";

        ExampleBean example2 = new ExampleBean();
        example2.title = "新闻摘要";
        example2.subtitle = "经济与社会指标积极，体育设施增长显著";
        example2.content = "我国经济与社会发展取得积极进展。央行推动首套房贷利率下降，每年可为购房者节省利息1700亿。贷款利率降至历史低位，银行净息差也创20年新低。\n" +
                "        体育场地设施增长迅速，人均体育场地面积达2.89平方米，健身步道增长107%。\n" +
                "        新能源领域，中国汽车动力电池产业表现积极，尽管2月产量有所下降，但整体前景依然乐观。\n" +
                "        春耕季节化肥市场活跃，销量逐步上升，支持农业生产。\n" +
                "        综上，我国在金融、体育、新能源和农业等领域取得积极进展，为未来发展奠定坚实基础。\n" +
                "        发布时间：XXXX年XX月XX日";
        example2.degree = "2";

        ExampleBean example3 = new ExampleBean();
        example3.title = "小说故事";
        example3.subtitle = "月光";
        example3.content = "一个温暖的夜晚，月光照耀下，风平浪静。整个海滨只有一个人坐在一块岩石上。他是一个渔夫，正眺望着海。\n" +
                "        这个渔夫是米歇尔，一个刚劲有力的人，他的身体似乎和岩石一样固定在那儿。他的眼睛里反映出月亮的光辉，他那深深的眼睛仿佛在幻想中探索着什么。\n" +
                "        他身后，离他不远的地方，有一所小房子，是他的家。他的妻子和孩子正在那里。他很爱他们，但他此刻并不想他们，他被吸引到这儿来了。\n" +
                "        这地方是他常来的，每次他都要停下来，坐下来凝视着海。有时他的心绪很难平静下来，他需要到这里来听海的呼吸声。\n" +
                "        此时此刻，海面上万道月光闪动，天空中无边无际的星辰熠熠发光。面对这样的景色，米歇尔仿佛感到一种不可言喻的恐惧。\n" +
                "        这是他的夜晚，这是他的月光。他从未想过要和别人分享这种景致，甚至包括他深爱的妻子。他继续坐在那里，一动不动，仿佛他自己也变成了一尊雕像。\n" +
                "        这就是米歇尔的月光时刻，这就是他的沉思，他的梦幻，他的陶醉。";
        example3.degree = "2";

        examples.add(example1);
        examples.add(example2);
        examples.add(example3);
    }


    /**
     * Not logged in opens the login screen and stops. Otherwise writeRequestHelp runs, and on
     * success userTools runs. When allowed, type 2 goes to goAiResult and any other type goes to
     * goResultSecProduce(false).
     */
    private void rewriteWithLoginCheck(int type) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        Utils.writeRequestHelp(type, new ApiCallbacks.RequestCallback() {
            @Override
            public void onSuccess(int what) {
                Utils.userTools(OriginalActivity.this, new ApiCallbacks.UserToolsCallback() {
                    @Override
                    public void onAllowed() {
                        if (type == 2)
                            goAiResult();
                        else
                            goResultSecProduce(false);
                    }
                });
            }

            @Override
            public void onFailure(int what) {
                // Failure 3 shows the daily-limit toast, failure 5 shows a toast and opens the VIP
                // center, and other codes show nothing.
                if (what == 3) {
                    showToast(R.string.today_trial_procedure);
                } else if (what == 5) {
                    showToast(R.string.trial_procedure);
                    Utils.goVipCenter(OriginalActivity.this, 0);
                }
            }
        });
    }


    /**
     * Runs on the "camera_sysc" refresh event: takes the text cached under "crop_txt" and moves
     * the cursor to the end.
     */
    private void restoreCachedText() {
        if (mInputEt == null) {
            return;
        }
        String cachedText = (String) SPUtils.get("crop_txt", "");
        // An empty cache leaves the current input untouched.
        if (StringUtil.isNotEmpty(cachedText)) {
            mInputEt.setText(cachedText);
        }
        int cursorPos = mInputEt.getText().toString().length();
        if (cursorPos < 0) {
            cursorPos = 0;
        }
        mInputEt.setSelection(cursorPos);
    }

    /**
     * Posts {"content":"articleType"} under code "1018" with retry and replaces the list on
     * success; only success is handled here.
     */
    private void loadArticleTypes() {
        Map<String, String> param = new HashMap<>();
        param.put("content", "articleType");

        ChatApi.postTuiwenWithRetry(this, "1018", GsonUtils.beanToJson(param), 0, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                articleTypes.clear();
                List<ArticleTypeBean> list = GsonUtils.jsonToList(json, ArticleTypeBean.class);
                articleTypes.addAll(list);
            }
        });
    }

    /**
     * Same "1018" request with content "reader"; the response is parsed as a list of strings.
     */
    private void loadReaders() {
        Map<String, String> param = new HashMap<>();
        param.put("content", "reader");

        ChatApi.postTuiwenWithRetry(this, "1018", GsonUtils.beanToJson(param), 0, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                readers.clear();
                List<String> list = GsonUtils.jsonToList(json, String.class);
                readers.addAll(list);
            }
        });
    }

    /**
     * Same "1018" request with content "style"; the response is parsed as a list of strings.
     */
    private void loadStyles() {
        Map<String, String> param = new HashMap<>();
        param.put("content", "style");

        ChatApi.postTuiwenWithRetry(this, "1018", GsonUtils.beanToJson(param), 0, new ApiCallbacks.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                styles.clear();
                List<String> list = GsonUtils.jsonToList(json, String.class);
                styles.addAll(list);
            }
        });
    }

    /**
     * Builds the request from inputText, conditions, the selected item's change type and the
     * label's intensity. It then logs an analytics label and opens ResultShowActivity with code
     * "1019".
     */
    final void goResultSecProduce(boolean isSecProduce) {
        OriginalExtraInfo info = extraAdapter.getItem(currentExtraPos);
        ParamsInfos params = new ParamsInfos();
        params.content = inputText;
        params.conditions = conditions;
        params.changeType = String.valueOf(info.getChangeType());
        params.isSecProduce = isSecProduce;
        // The label always holds a decimal integer because only String.valueOf(progress) writes to
        // it.
        params.intensity = Integer.parseInt(showRewriteIntensity.getText().toString());
        if (conditions.isEmpty()) {
            // With no conditions and exampleIndex 2, the label ends in ",示例2". With conditions [A,
            // B] it has ",高级设置[A, B]" before that, using ArrayList's toString.
            UmengUtil.useEvent("", "伪原创,高级伪原创," + info.getExtraText() + (exampleIndex == -1 ? "" : ",示例" + exampleIndex));
        } else {
            UmengUtil.useEvent("", "伪原创,高级伪原创," + info.getExtraText() + ",高级设置" + conditions.toString() + (exampleIndex == -1 ? "" : ",示例" + exampleIndex));
        }
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1019");
        intent.putExtra("key_index", params);
        intent.putExtra("from", "伪原创");
        startActivity(intent);
        // Loading is hidden only after the result screen has been started.
        hideLoading();
    }

    /**
     * Same as goResultSecProduce but uses code "1020", always sets isSecProduce to false and logs
     * "AI伪原创" in the label; reached through rewriteWithLoginCheck(2).
     */
    final void goAiResult() {
        OriginalExtraInfo info = extraAdapter.getItem(currentExtraPos);
        ParamsInfos params = new ParamsInfos();
        params.content = inputText;
        params.conditions = conditions;
        params.changeType = String.valueOf(info.getChangeType());
        params.isSecProduce = false;
        params.intensity = Integer.parseInt(showRewriteIntensity.getText().toString());
        if (conditions.isEmpty()) {
            UmengUtil.useEvent("", "伪原创,AI伪原创," + info.getExtraText() + (exampleIndex == -1 ? "" : ",示例" + exampleIndex));
        } else {
            UmengUtil.useEvent("", "伪原创,AI伪原创," + info.getExtraText() + ",高级设置" + conditions.toString() + (exampleIndex == -1 ? "" : ",示例" + exampleIndex));
        }
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1020");
        intent.putExtra("key_index", params);
        intent.putExtra("from", "伪原创");
        startActivity(intent);
        hideLoading();
    }

    /**
     * 检查输入并处理改写逻辑
     */
    private void checkInputAndRewrite(boolean isSecProduce) {
        // Stores the text in inputText, which the result builders read later, after the
        // asynchronous checks.
        inputText = mInputEt.getText().toString();
        // Empty input gets a toast and no request.
        if (StringUtil.isEmpty(inputText)) {
            ToastUtils.show(this, "请输入文案!");
            return;
        }
        // Texts under 50 characters ask first. Choosing 1 abandons this screen for AllCreateActivity;
        // anything else rewrites anyway.
        if (inputText.length() < MIN_TEXT_LENGTH) {
            Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ApiCallbacks.ItemClickListener() {
                @Override
                public void onItemsClick(int which) {
                    if (which == 1) {
                        startActivity(new Intent(OriginalActivity.this, AllCreateActivity.class));
                        finish();
                    } else {
                        rewriteWithLoginCheck(3);
                    }
                }
            });
        } else {
            // Text of 50 or more characters skips the dialog and goes straight to the type 3 flow.
            rewriteWithLoginCheck(3);
        }
    }

    /**
     * One handler routes every bound button by view id.
     */
    @OnClick({R.id.copy_extraction_ll, R.id.m_right_tv,
            R.id.m_back_iv, R.id.m_ai_original_tv, R.id.m_delete_ll,
            R.id.original_extra_del, R.id.photo_fetch_ll, R.id.m_hign_original_ll, R.id.advanced_setup_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:// 返回
                finish();
                break;
            case R.id.m_right_tv:// 历史记录
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            // Takes the type 3 path, which ends in goResultSecProduce(false).
            case R.id.m_hign_original_ll:
                checkInputAndRewrite(false);
                break;
            case R.id.photo_fetch_ll:
                DialogHelper.showPhotoDialog(this);
                break;
            // One-click rewrite: the same checks as checkInputAndRewrite, written inline, but
            // using type 2, which ends in goAiResult.
            case R.id.m_ai_original_tv://一键伪原创
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }
                if (inputText.length() < MIN_TEXT_LENGTH) {
                    Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ApiCallbacks.ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                startActivity(new Intent(OriginalActivity.this, AllCreateActivity.class));
                                finish();
                            } else
                                rewriteWithLoginCheck(2);
                        }
                    });
                    // Returning here stops the request until the user picks a dialog option;
                    // choosing "改写文案" then calls rewriteWithLoginCheck(2).
                    return;
                }
                rewriteWithLoginCheck(2);
                break;
            case R.id.copy_extraction_ll://文案提取
                Intent intent = new Intent(this, ExtractCopyActivity.class);
                startActivity(intent);
                break;
            case R.id.m_delete_ll:// 清空文本
                // In these tip dialogs, which == 1 matches the second label passed, here "清空".
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ApiCallbacks.ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {
                            mInputEt.setText("");
                            mInputEt.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");
                            // Resetting the example number keeps later analytics labels from
                            // naming an example that is no longer in the field.
                            exampleIndex = -1;
                        }
                    }
                });
                break;
            // Hides the condition row and empties the shared list, so the next submit sends no
            // conditions and its label has no "高级设置" part.
            case R.id.original_extra_del:
                originalExtraFunction2.setVisibility(View.GONE);
                mOriginalExtraDel.setVisibility(View.GONE);
                conditions.clear();
                break;
            case R.id.advanced_setup_tv:

                // Sends the current lists, which may still be empty, and the selected index; the
                // choice comes back in onActivityResult.
                Intent intent2 = new Intent(this, AdvancedSetupActivity.class);
                intent2.putParcelableArrayListExtra(EXTRA_ARTICLE_TYPE, articleTypes);
                intent2.putStringArrayListExtra(EXTRA_READER, readers);
                intent2.putStringArrayListExtra(EXTRA_STYLE, styles);
                intent2.putExtra("key_index", currentExtraPos);
                startActivityForResult(intent2, REQUEST_ADVANCED_SETUP);
                break;
            default:
                break;
        }
    }

    /**
     * A child click on a change-type item moves the selection through selectExtraItem.
     */
    OnItemChildClickListener extraItemListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            //判断被点击的item，当被点击的item不是上次被点击的item，进行下面操作
            selectExtraItem(position);
        }
    };

    /**
     * Copies every progress change, including programmatic setProgress calls, into the label that
     * the builders parse.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            showRewriteIntensity.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * For example, with index 1 selected, tapping 0 marks item 0 selected and item 1 unselected,
     * refreshes both rows and stores 0. Tapping 1 again does nothing.
     */
    private void selectExtraItem(int position) {
        //判断被点击的item，当被点击的item不是上次被点击的item，进行下面操作
        if (position != lastSelectedPos) {
            currentExtraPos = position;
            OriginalExtraInfo info = extraAdapter.getItem(currentExtraPos);
            OriginalExtraInfo info2 = extraAdapter.getItem(lastSelectedPos);
            info.setSelect(true);
            info2.setSelect(false);
            extraAdapter.notifyItemChanged(currentExtraPos); //局部刷新下
            extraAdapter.notifyItemChanged(lastSelectedPos); //局部刷新上次
            lastSelectedPos = currentExtraPos;//将当前按钮赋值，用于判断下次是否相同按钮被点击
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 66 is the picker result: the first item's path is sent to CropActivity. If the
        // picker returns no data, a toast is shown.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);//传入单张图片的本地路径
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        } else if (requestCode == REQUEST_ADVANCED_SETUP && resultCode == Activity.RESULT_OK && data != null) {

            // Refills the shared list in place and applies the returned index; it defaults to
            // currentExtraPos, which leaves the selection unchanged.
            conditions.clear();
            conditions.addAll(data.getStringArrayListExtra("key"));
            selectExtraItem(data.getIntExtra("key_index", currentExtraPos));
            if (conditions != null && !conditions.isEmpty()) {
                originalExtraFunction2.setVisibility(View.VISIBLE);
                mOriginalExtraDel.setVisibility(View.VISIBLE);
                // The chips adapter is created once, on the first non-empty result, around the
                // shared list; later results only notify it.
                if (extraAdapter2 == null) {
                    extraAdapter2 = new TrendingSearchAdapter(this, R.layout.item_text2);
                    extraAdapter2.setNewData(conditions);
                    originalExtraFunction2.setAdapter(extraAdapter2);
                    originalExtraFunction2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                } else extraAdapter2.notifyDataSetChanged();
            } else {
                originalExtraFunction2.setVisibility(View.GONE);
                mOriginalExtraDel.setVisibility(View.GONE);
                if (extraAdapter2 != null) extraAdapter2.notifyDataSetChanged();
            }
            // Logged on every accepted result, including an empty list.
            Logger.log(GsonUtils.beanToJson(conditions));
        }
    }

    /**
     * Ignores messages once the activity is finishing. 5000 shows a failure toast, 4000 runs a
     * sensitivity check, 2500 and 2000 show tips and hide loading, and 3000 shows the flagged
     * text.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            if (isFinishing())
                return false;

            switch (msg.what) {
                case 5000:
                    ToastUtils.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
                case 4000:
                    String content = (String) msg.obj;
                    // arg1 carries a position that is passed back unchanged in the follow-up
                    // message.
                    int pos = msg.arg1;
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, content, new ApiCallbacks.CheckTextListener() {
                        @Override
                        public void checkText(int isPass, List<String> msgs, String filtered) {
                            String result = "";
                            // isPass 1 or 2 gives an empty result; any other value returns the
                            // original content in message 1000.
                            if (isPass == 1 || isPass == 2) {
                                result = "";
                            } else {
                                result = content;
                            }
                            Message handlerMsg = new Message();
                            handlerMsg.what = 1000;
                            handlerMsg.obj = result;
                            handlerMsg.arg1 = pos;
                            handler.sendMessage(handlerMsg);
                        }
                    });
                    break;
                case 2500:
                    String toast2 = (String) msg.obj;
                    Utils.showTip(OriginalActivity.this, toast2, "取消", "知道了", null);
                    hideLoading();
                    break;
                case 3000:
                    String toast = (String) msg.obj;
                    // Longer strings are shortened to the first 6 and last 6 characters: a
                    // 20-character string shows 6 + "..." + 6. Strings of 15 or fewer characters
                    // are shown in full.
                    if (toast.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + toast.substring(0, 6) + "..." + toast.substring(toast.length() - 6, toast.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + toast + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                case 2000:
                    hideLoading();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no callback touches the views after destruction, then ends the
        // RxBus subscription.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Only the "camera_sysc" action restores the cached text; other refresh actions are
        // ignored.
        if (event.action.equals("camera_sysc")) {
            restoreCachedText();
        }
    }

}
