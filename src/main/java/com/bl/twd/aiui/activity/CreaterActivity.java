/*
 * Builds a creation form from the list of CreaterInfo items passed in the launching intent, then
 * sends the filled-in values on to ResultShowActivity. initView sizes the shared answers list to
 * the item count and adds one row per item. Free-text items get an input row. Option items get
 * either an inline grid or, when there are two or more of them, a summary row in the bottom setup
 * area whose value is picked in a bottom dialog. Every row writes its current value into answers
 * at the item's promptIndex. The create button checks the answers, the login state and a usage
 * check, in that order, before submitAnswers builds the request.
 */
package com.bl.twd.aiui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.baseutils.widget.GridViewForScrollView;
import com.bl.twd.R;
import com.bl.twd.aiui.adapter.TableAdapter;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.network.bean.CreaterInfo;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreaterActivity extends BaseAILoadActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.build_setup_ll)
    LinearLayout mBuildSetupLl;

    /**
     * Screen title, read from the "title" extra in initView.
     */
    String title;
    /**
     * Last non-empty text received in a what==1000 message; the same text is passed on as the
     * "result" extra.
     */
    String result;
    /**
     * Passed through unchanged to ParamsInfos.promptId in submitAnswers.
     */
    String promptId;
    /**
     * Form items read from the "creaters" extra; initView uses its size straight away, so the
     * extra must be present.
     */
    List<CreaterInfo> creaters;
    /**
     * One slot per form item, addressed by each item's promptIndex rather than by list position,
     * so every promptIndex must lie in 0..creaters.size()-1. Slots stay null until a row fills
     * them.
     */
    List<String> answers = new ArrayList<>();

    /**
     * Handles three message codes on the main thread: 1000 carries generated text (empty means it
     * was rejected), 2500 a tip to show as is, and 3000 the text flagged as violating. Each branch
     * returns false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive while the screen is closing, so no tip or activity start
            // is attempted on a finishing activity.
            if (isFinishing()) {
                return false;
            }

            if (msg.what == 1000) {
                String data = (String) msg.obj;
                if (StringUtil.isEmpty(data)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    result = data;
                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                }
            } else if (msg.what == 2500) {
                String content = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, content, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String tipStr = (String) msg.obj;
                // Long flagged text is shortened to its first and last six characters: a
                // 20-character string shows characters 0–5, then "...", then 14–19. Strings of 15
                // or fewer characters appear whole.
                if (tipStr.length() > 15) {
                    Utils.showTip(CreaterActivity.this, "'" + tipStr.substring(0, 6) + "..."
                            + tipStr.substring(tipStr.length() - 6, tipStr.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(CreaterActivity.this, "'" + tipStr + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater2;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        mTitleTv.setText(title);
        mRightTv.setText("历史记录");

        // Fills answers with creaters.size() nulls so that set(promptIndex, ...) works; with three
        // items answers becomes [null, null, null].
        answers.addAll(Arrays.asList(new String[creaters.size()]));

        // 选项类条目有两个及以上时放入底部设置区，点击后弹窗选择
        int count = 0;
        for (CreaterInfo createrData : creaters) {
            if (createrData.type == 1) {
                count++;
            }
        }

        // With exactly one option item it becomes an inline grid row; with two or more, each
        // becomes a summary row in the bottom setup area. Every item whose type is not 1 gets a
        // text input row.
        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type == 1) {
                if(count>= 2){
                    addValueRow(i, creaters.get(i));
                }else{
                    addTableRow(i, creaters.get(i));
                }
            } else {
                addInputRow(i, creaters.get(i));
            }
        }

    }

    /**
     * Inflates a free-text row into mLayout, applies the item's hint, length limit, numeric mode
     * and minimum height, and keeps answers[promptIndex] in step with the text.
     */
    private void addInputRow(int position, CreaterInfo createrData) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = view.findViewById(R.id.space);
        TextView mNameTv = view.findViewById(R.id.m_name_tv);
        ImageView mStarIv = view.findViewById(R.id.m_star_iv);
        EditText mInputEt = view.findViewById(R.id.m_input_et);
        TextView mSizeTv = view.findViewById(R.id.m_size_tv);

        // Only the first item's row shows the top spacer; the other row builders follow the same
        // rule.
        if (position == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(createrData.title);
        if (createrData.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
        } else {
            mStarIv.setVisibility(View.GONE);
        }
        mInputEt.setHint(createrData.hintStr);

        // The counter starts at "0/limit", and the LengthFilter is applied only when limit is
        // positive, so a limit of 0 shows "0/0" without capping input.
        if (createrData.isLimitNumber) {
            mSizeTv.setVisibility(View.VISIBLE);
            mSizeTv.setText("0/" + createrData.limit);
            //最多可输入多少个字符
            if (createrData.limit > 0) {
                mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(createrData.limit)});
            }
        } else {
            mSizeTv.setVisibility(View.GONE);
        }

        mInputEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For numeric items, limit caps the value and not just the length: with limit 100,
                // typing "150" replaces the text with "100" and moves the cursor to the end. That
                // setText fires onTextChanged again, and the second pass finds no excess. Empty or
                // unparsable text throws NumberFormatException, which is caught so that the answer
                // is still recorded.
                if (createrData.isNumber && createrData.limit > 0) {
                    try {
                        int number = Integer.parseInt(charSequence.toString());
                        if (number > createrData.limit) {
                            mInputEt.setText("" + createrData.limit);
                            mInputEt.setSelection(mInputEt.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (createrData.isLimitNumber)
                    mSizeTv.setText(charSequence.length() + "/" + createrData.limit);

                // Reads the EditText rather than charSequence, so a clamped value is what gets
                // stored.
                answers.set(createrData.promptIndex, mInputEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (createrData.isNumber) {
            mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mInputEt.setMinHeight(Utils.dip2px(this, createrData.inputHeight));
        // When the text box can scroll vertically, the parent is told not to intercept the
        // gesture, so dragging scrolls the text instead of the page; interception is allowed again
        // on ACTION_UP. Returning false lets the EditText handle the touch as usual.
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll(mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });


        mLayout.addView(view);
    }

    /**
     * Back closes the screen, the right-hand text opens the history, and create runs the submit
     * checks in order.
     */
    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_create_tv:
                // Stops at the first slot that StringUtil.isEmpty reports as empty, so every item
                // needs a value before login or usage is checked.
                for (int index = 0; index < answers.size(); index++) {
                    if (StringUtil.isEmpty(answers.get(index))) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        return;
                    }
                }

                // When not logged in, shows a two-button tip where the second button (index 1)
                // opens login; submission stops either way.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }

                // Only onSuccess goes on to submitAnswers. Failure flag 3 shows the daily-trial
                // message; flag 5 shows the trial message and opens the VIP center; other flags do
                // nothing.
                Utils.writeRequestHelp(1, new RequestCallback() {
                    @Override
                    public void onSuccess(int flag) {
                        submitAnswers();
                    }

                    @Override
                    public void onFailure(int flag) {
                        if (flag == 3) {
                            ToastUtils.show(CreaterActivity.this, R.string.today_trial_procedure);
                        } else if (flag == 5) {
                            ToastUtils.show(CreaterActivity.this, R.string.trial_procedure);
                            Utils.goVipCenter(CreaterActivity.this, 0);
                        }
                    }
                });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued handler messages so that none are delivered after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 提交：带上加了引号的填写内容跳转到结果页
     */
    private void submitAnswers() {
        // content is left empty; the filled-in values travel in conditions instead.
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        List<String> conditions = new ArrayList<>();
        // Each value is wrapped in double quotes, in answers order: answers [cat, 3] gives
        // conditions ["cat", "3"], with the quote marks part of each string.
        for (int index = 0; index < answers.size(); index++) {
            String value = answers.get(index);
            conditions.add("\"" + value + "\"");
        }
        paramsInfos.conditions = conditions;

        Intent intent = new Intent(this, ResultShowActivity.class);
        // The fixed key "1038" and the ParamsInfos under "key_index" are what ResultShowActivity
        // receives; putExtra needs ParamsInfos to be Serializable or Parcelable.
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        startActivity(intent);
    }

    private void onTableValueClick(TextView mValueTv, CreaterInfo createrData, View view) {
        showTableDialog(mValueTv, createrData);
    }

    /**
     * Inline option row, used when the form has fewer than two option items; it hides the bottom
     * setup area and lays the options out as a grid in mLayout.
     */
    private void addTableRow(int position, CreaterInfo createrData) {
        mBuildSetupLl.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = view.findViewById(R.id.space);
        TextView mNameTv = view.findViewById(R.id.m_name_tv);
        ImageView mStarIv = view.findViewById(R.id.m_star_iv);
        GridViewForScrollView mTableGv = view.findViewById(R.id.m_table_gv);
        ConstraintLayout customCl = view.findViewById(R.id.custom_cl);
        ChineseNumberEditText mInputEt = view.findViewById(R.id.m_input_et);
        TextView mSizeTv = view.findViewById(R.id.m_size_tv);

        if (position == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(createrData.title);
        if (createrData.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
        } else {
            mStarIv.setVisibility(View.GONE);
        }

        // The first option becomes the default answer, so infos must hold at least one entry.
        answers.set(createrData.promptIndex, createrData.infos[0]);

        TableAdapter adapter = new TableAdapter(this);
        adapter.setData(createrData.infos);
        mTableGv.setAdapter(adapter);
        mTableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid only when the selection actually changes.
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }

                String value = createrData.infos[position];
                // The "自定义" option reveals the custom text box; from then on each count change
                // updates the counter and writes the typed text into answers. Until the user
                // types, the previous answer is kept.
                if ("自定义".equals(value)) {
                    customCl.setVisibility(View.VISIBLE);
                    mInputEt.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
                        @Override
                        public void onCountChanged(int count) {
                            mSizeTv.setText(count + "/" + createrData.limit);
                            answers.set(createrData.promptIndex, mInputEt.getText().toString());
                        }
                    });
                } else {
                    // Any other option hides the custom box and stores the option text itself.
                    customCl.setVisibility(View.GONE);
                    answers.set(createrData.promptIndex, value);
                }
            }
        });

        mLayout.addView(view);
    }

    /**
     * Summary row for forms with two or more option items: it shows the item's current value in
     * the bottom setup area and opens showTableDialog when tapped.
     */
    private void addValueRow(int position, CreaterInfo createrData) {
        mBuildSetupLl.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table2, null);
        View space = view.findViewById(R.id.space);
        TextView mNameTv = view.findViewById(R.id.m_name_tv);
        ImageView mStarIv = view.findViewById(R.id.m_star_iv);
        TextView mValueTv = view.findViewById(R.id.value_tv);

        if (position == 0) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        mNameTv.setText(createrData.title);
        if (createrData.isShowStar) {
            mStarIv.setVisibility(View.VISIBLE);
        } else {
            mStarIv.setVisibility(View.GONE);
        }

        // The first option is the default, so the row shows a value before the dialog is ever
        // opened.
        answers.set(createrData.promptIndex, createrData.infos[0]);
        mValueTv.setText(answers.get(createrData.promptIndex));

        mValueTv.setOnClickListener(v -> onTableValueClick(mValueTv, createrData, v));

        mBuildSetupLl.addView(view);
    }

    /**
     * OK handler of the dialog: if the custom text box is showing, its text becomes the answer;
     * the summary row is then refreshed from answers and the dialog closed.
     */
    private void confirmInput(CreaterInfo createrData, ChineseNumberEditText mInputEt, TextView mValueTv, CommonDialog dialog, View view) {
        if (mInputEt.isShown()) {
            answers.set(createrData.promptIndex, mInputEt.getText().toString());
        }
        mValueTv.setText(answers.get(createrData.promptIndex));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a bottom sheet (gravity 80 is Gravity.BOTTOM) listing the item's options. Picking an
     * ordinary option writes answers and updates the summary row at once, before OK is tapped. The
     * close button only dismisses the sheet.
     */
    private void showTableDialog(TextView mValueTv, CreaterInfo createrData) {
        CommonDialog.BottomDialogBuilder dialogBuilder = new CommonDialog.BottomDialogBuilder<>(this);
        dialogBuilder.setContentView(R.layout.dialog_table);

        TextView mNameTv = (TextView) dialogBuilder.findViewById(R.id.m_name_tv);
        GridViewForScrollView mTableGv = (GridViewForScrollView) dialogBuilder.findViewById(R.id.m_table_gv);

        ConstraintLayout customCl = (ConstraintLayout) dialogBuilder.findViewById(R.id.custom_cl);
        ChineseNumberEditText mInputEt = (ChineseNumberEditText) dialogBuilder.findViewById(R.id.m_input_et);
        TextView mSizeTv = (TextView) dialogBuilder.findViewById(R.id.m_size_tv);

        dialogBuilder.setGravity(80).setAnimationStyle(R.style.BottomAnimStyle)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.close_iv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ok_tv, (dialog, view) -> confirmInput(createrData, mInputEt, mValueTv, dialog, view));

        mNameTv.setText(createrData.title);

        // Restores the default first option if the slot is still null.
        if (answers.get(createrData.promptIndex) == null) {
            answers.set(createrData.promptIndex, createrData.infos[0]);
        }

        TableAdapter adapter = new TableAdapter(this);
        adapter.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.setData(createrData.infos);
        mTableGv.setAdapter(adapter);
        mTableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.selectedPosition != position) {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }

                String value = createrData.infos[position];
                // Unlike the inline row, the custom box's listener here only updates the counter;
                // the typed text reaches answers only through confirmInput when OK is tapped.
                if ("自定义".equals(value)) {
                    customCl.setVisibility(View.VISIBLE);
                    mInputEt.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
                        @Override
                        public void onCountChanged(int count) {
                            mSizeTv.setText(count + "/" + createrData.limit);
                        }
                    });
                } else {
                    customCl.setVisibility(View.GONE);
                    answers.set(createrData.promptIndex, value);
                }
                // For the custom option this still shows the answer stored earlier, since the slot
                // is not written on this path.
                mValueTv.setText(answers.get(createrData.promptIndex));
            }
        });

        dialogBuilder.show();

    }
}
