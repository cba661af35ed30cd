/*
 * Lets a logged-in VIP user pick a writing option from a three-column grid, enter a topic of up to
 * 500 characters and a word count, then request generation and open ResultShowActivity with those
 * entries. initView loads the option list from DataManager, marks the entry whose text equals the
 * promptId passed in the intent, and installs text watchers that copy both inputs into inputValues
 * and conditionsMap. The grid click listener moves the selection and replaces promptId. Pressing
 * generate checks that both inputs are filled, then login, then VIP status, and calls
 * Utils.writeRequestHelp, whose success callback runs goResultPage to rebuild the conditions under
 * the field names for the current promptId.
 */
package com.bl.twd.aiui.activity.main;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseAILoadActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.adapter.rv.HelpWriteAdapter;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AIHelpWriteActivity extends BaseAILoadActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ai_help_title)
    LinearLayout mRootLl;
    @BindView(R.id.help_option_list)
    RecyclerView helpOptionList;
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.del_tv)
    TextView delTv;
    @BindView(R.id.text_num_tv)
    TextView textNumTv;
    @BindView(R.id.words_size)
    EditText wordsSize;
    @BindView(R.id.help_write_generate)
    TextView helpWriteGenerate;

    private String sourceTitle, promptId;
    private final HelpWriteAdapter optionAdapter = new HelpWriteAdapter();
    /**
     * Two slots: index 0 holds the topic text and index 1 holds the word count. initView seeds
     * both with null so the watchers can call set, which would throw on an empty list.
     */
    private final List<String> inputValues = new ArrayList<>(2);

    /**
     * Sent to the result page as request conditions. The field name for each entry comes from
     * topicKeyMap or countKeyMap, looked up by the promptId current when the result page opens.
     */
    private final HashMap<String, Object> conditionsMap = new HashMap<>();
    /**
     * Every listed promptId sends its word count under the same field name. A promptId missing
     * from this map looks up to a null key.
     */
    private void initCountKeys() {
        countKeyMap.put("11366", "count");
        countKeyMap.put("11367", "count");
        countKeyMap.put("11368", "count");
        countKeyMap.put("11369", "count");
        countKeyMap.put("11370", "count");
        countKeyMap.put("11371", "count");
    }
    /**
     * The last two promptIds send their topic under a different field name than the first four, so
     * the key goResultPage uses depends on which option is selected.
     */
    private void initTopicKeys() {
        topicKeyMap.put("11366", "topic");
        topicKeyMap.put("11367", "topic");
        topicKeyMap.put("11368", "topic");
        topicKeyMap.put("11369", "topic");
        topicKeyMap.put("11370", "name");
        topicKeyMap.put("11371", "name");
    }

    private final HashMap<String, String> topicKeyMap = new HashMap<>();

    private final HashMap<String, String> countKeyMap = new HashMap<>();
    //    最近一次选中的item
    private int selectedPosition = 0;
    //    帮你写更多功能选项的点击处理
    private final OnItemClickListener optionClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // A click on the option that is already selected is ignored. Otherwise the new item is
            // flagged, the old one is unflagged, and both rows are redrawn so only one shows as
            // selected.
            if (position != selectedPosition) {
                final HelpWriteAdapter adapter1 = (HelpWriteAdapter) adapter;
                final TextBean item = adapter1.getItem(position);
//                获取点击的promptId
                promptId = item.text;
//                获取之前选中的item
                final TextBean oldSelectedItem = adapter1.getItem(selectedPosition);
//                设置重新点击的item
                item.selected = true;
                oldSelectedItem.selected = false;
                adapter1.notifyItemChanged(position);
                adapter1.notifyItemChanged(selectedPosition);
//                保存当前被选中的item位置
                selectedPosition = position;
            }
        }
    };


    /**
     * Rebuilds conditionsMap from inputValues because the watchers keyed their entries by whatever
     * promptId was current while typing. Clearing first drops a stale key: with promptId "11370"
     * the map ends as {name=topic text, count=word count}, even if a "topic" entry was left from
     * an earlier option.
     */
    private void goResultPage() {
        final ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        conditionsMap.clear();
        conditionsMap.put(topicKeyMap.get(promptId), inputValues.get(0));
        conditionsMap.put(countKeyMap.get(promptId), inputValues.get(1));
        paramsInfos.conditionsMap = conditionsMap;
        Intent intent = new Intent(this, ResultShowActivity.class);
//            跳转生成结果展示界面所需要的参数
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", sourceTitle);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_help_write;
    }

    //    初始化视图
    @Override
    protected void initView() {
        // Status bar padding goes onto the title layout. The listener hides the generate button
        // while the soft keyboard is showing and shows it again when the keyboard closes.
        ImmersionBar.with(this)
                .statusBarView(mRootLl)
                .autoDarkModeEnable(false)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .keyboardMode(16)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        helpWriteGenerate.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    }
                })
                .init();
        mTitleTv.setText("AI帮你写");
        initTopicKeys();
        initCountKeys();
        // Fills both slots with null so set(0) and set(1) work. Until the user types into a field,
        // its slot stays null.
        inputValues.addAll(Arrays.asList(null, null));
        sourceTitle = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        final List<TextBean> scriptTypeList = DataManager.getInstance().getScriptTypeList();
        final int textBeanSize = scriptTypeList.size();
        // Clears every selected flag, then flags each entry whose text equals the incoming
        // promptId and records its index. If several entries match, the last one becomes
        // selectedPosition.
        for (int i = 0; i < textBeanSize; i++) {
            final TextBean textBean = scriptTypeList.get(i);
            textBean.selected = false;
            if ((promptId).equals(textBean.text)) {
                textBean.selected = true;
                scriptTypeList.set(i, textBean);
                selectedPosition = i;
            }
        }
        optionAdapter.setNewData(scriptTypeList);
        optionAdapter.setOnItemClickListener(optionClickListener);
        helpOptionList.setAdapter(optionAdapter);
        helpOptionList.setLayoutManager(new GridLayoutManager(this, 3));
        helpOptionList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 12dp below every grid cell and no other spacing.
                outRect.set(0, 0, 0, ScreenUtils.dp2px(AIHelpWriteActivity.this, 12.0F));
            }
        });
        // Caps the topic at 500 characters, the same limit the counter shows.
        final InputFilter[] length = {new InputFilter.LengthFilter(500)};
        inputEt.setFilters(length);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the cursor at the end after each change and shows the running length; for
                // example, 37 characters displays "37/500".
                inputEt.setSelection(inputEt.getText().length());
                textNumTv.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the topic in slot 0 and also under the current promptId's topic key.
                // goResultPage later rebuilds the map from slot 0 anyway.
                inputValues.set(0, editable.toString());
                conditionsMap.put(topicKeyMap.get(promptId), editable.toString());
            }
        });
        wordsSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A count above 2000 clears the field. Clearing fires this watcher again with
                // empty text, so afterTextChanged stores the default "800". For example, typing
                // 2500 leaves the field empty with slot 1 set to "800".
                if (charSequence.length() > 0) {
                    if (Integer.parseInt(charSequence.toString()) > 2000) {
                        wordsSize.setText("");
                        showToast("生成的字数过多！");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field falls back to "800", so once the count field has been edited,
                // slot 1 is never empty.
                if (editable.length() > 0) {
                    inputValues.set(1, editable.toString());
                    conditionsMap.put(countKeyMap.get(promptId), editable.toString());
                } else {
                    inputValues.set(1, "800");
                    conditionsMap.put(countKeyMap.get(promptId), "800");
                }
            }
        });
    }

    @OnClick({R.id.help_write_generate, R.id.del_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_write_generate:
                // Any empty slot stops here with a toast, before the login, VIP or network checks
                // run.
                for (int i = 0; i < inputValues.size(); i++) {
                    if (StringUtil.isEmpty(inputValues.get(i))) {
                        showToast("请输入你想输入的内容！");
                        return;
                    }
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int Status) {
                            // Only status 1 opens the login screen; any other status does nothing.
                            if (Status == 1) {
                                Utils.goLogin(AIHelpWriteActivity.this);
                            }
                        }
                    });
                    return;
                }
                // A user who is not a VIP is sent to the VIP center with argument 0 and shown a
                // toast, and no request is made.
                if (!VipManager.getInstance().isVip()) {
                    Utils.goVipCenter(this, 0);
                    showToast("请开通会员");
                    return;
                }
                // The result page opens only from onSuccess. Error 3 and error 5 each show a
                // toast, and error 5 also opens the VIP center. Any other error code does nothing.
                Utils.writeRequestHelp(1, new RequestCallback() {

                    @Override
                    public void onSuccess(int id) {
                        goResultPage();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        if (errorCode == 3) {
                            ToastUtils.show(AIHelpWriteActivity.this, R.string.today_trial_procedure);
                        } else if (errorCode == 5) {
                            ToastUtils.show(AIHelpWriteActivity.this, R.string.trial_procedure);
                            Utils.goVipCenter(AIHelpWriteActivity.this, 0);
                        }
                    }
                });
                break;
            case R.id.del_tv:
                // Clearing the topic runs the watcher, which sets slot 0 to an empty string and
                // the counter to "0/500".
                inputEt.setText("");
                break;
        }
    }
}
