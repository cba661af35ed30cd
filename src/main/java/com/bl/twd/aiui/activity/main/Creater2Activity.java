/*
 * Builds a form screen from CreaterInfo entries passed in the launching Intent, one row per entry:
 * entries of type 1 become pick-from-options rows and all others become free-text rows. Every row,
 * the options dialog, the text watchers and the example buttons write into the shared values list
 * at the entry's promptIndex, and rows are found again through a tag holding that index as a
 * string. Creating requires every slot to be non-empty, a logged-in user and a successful usage
 * check. Only then are the values quoted and handed to ResultShowActivity.
 */
package com.bl.twd.aiui.activity.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseAILoadActivity;
import com.bl.twd.aiui.activity.HistoryRecordsActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.adapter.TableAdapter;
import com.bl.twd.aiui.adapter.ExampleAdapter;
import com.bl.twd.aiui.dialog.CommonDialog;
import com.bl.twd.network.bean.CreaterInfo;
import com.bl.twd.network.bean.ExampleBean;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initView must run before any row callback, because it sizes values to one slot per creater
 * entry; a promptIndex outside that size makes values.set throw IndexOutOfBoundsException.
 */
public class Creater2Activity extends BaseAILoadActivity {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;

    String title;
    String promptId;
    /**
     * Entries read from the Intent in initView; their order decides row order in mLayout, while
     * promptIndex decides which values slot each row owns.
     */
    List<CreaterInfo> creaters;
    String content;

    /**
     * One slot per creater entry, indexed by promptIndex and holding the text currently chosen or
     * typed for that row; a slot stays null until its row, an example or the dialog writes it.
     */
    List<String> values = new ArrayList<>();
    List<ExampleBean> examples;
    ExampleAdapter exampleAdapter;

    /**
     * Wraps each value in literal double quotes, so a typed value abc is sent as "abc" with the
     * quotes included. The content is left empty and the request data travels only through
     * promptId and conditions.
     */
    private void submitResult() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = promptId;
        List<String> conditions = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            conditions.add("\"" + value + "\"");
        }
        paramsInfos.conditions = conditions;
        // The analytics label appends the example number only when one was tapped; exampleIndex
        // stays -1 when the user typed everything by hand.
        UmengUtil.useEvent("", title + ",开始生成" + (exampleIndex == -1 ? "" : (",示例" + exampleIndex)));
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", title);
        startActivity(intent);
    }

    //自定义输入的dialog
    CommonDialog.BottomDialogBuilder<CommonDialog.BottomDialogBuilder<?>> tableDialog;

    /**
     * The typed text is copied only while the custom area is visible; after a normal pick the slot
     * already holds the picked option, so confirm just redraws the row from values and closes the
     * dialog. The tableDialog parameter is the dialog passed to the click listener, not the
     * builder field.
     */
    private void onTableConfirm(CreaterInfo creater, ChineseNumberEditText editText, TextView valueTv, CommonDialog tableDialog, View v) {
        if (editText.isShown()) {
            values.set(creater.promptIndex, editText.getText().toString());
        }
        valueTv.setText(values.get(creater.promptIndex));
        if (tableDialog != null) {
            tableDialog.dismiss();
        }
    }

    /**
     * 1-based number of the last tapped example (list position 0 gives 1), or -1 if none; read
     * only for the analytics label.
     */
    int exampleIndex = -1;

    /**
     * Finds each target row through the tag set by addInputRow or addTableRow, so promptIndex here
     * must match a row built from creaters.
     */
    private void fillExamples(List<ExampleBean> exampleBeans) {
        for (ExampleBean exampleBean : exampleBeans) {
            View childAt = mLayout.findViewWithTag(exampleBean.promptIndex + "");
            if (exampleBean.type == 1) {
                TextView valueTv = childAt.findViewById(R.id.m_value_tv);
                valueTv.setText(exampleBean.content);
                // Option rows have no watcher, so the slot must be written here directly.
                values.set(exampleBean.promptIndex, exampleBean.content);
            } else {
                EditText inputEt = childAt.findViewById(R.id.m_input_et);
                inputEt.setText(exampleBean.content);
                // Reads the text back instead of using content, because the row's watcher may have
                // changed it: with limit 100, content 150 is shown as 100, and values keeps 100.
                values.set(exampleBean.promptIndex, inputEt.getText().toString());
            }
        }
    }

    /**
     * 选项弹框
     */
    private void showOptionDialog(TextView valueTv, CreaterInfo creater) {
        // A second tap while the dialog is open is ignored, so at most one options dialog exists
        // at a time.
        if (tableDialog != null && tableDialog.isShowing()) {
            return;
        }
        tableDialog = new CommonDialog.BottomDialogBuilder<>(this);
        //设置内容布局
        tableDialog.setContentView(R.layout.dialog_table);
        TextView nameTv = tableDialog.findViewById(R.id.m_name_tv);
        GridView tableGv = tableDialog.findViewById(R.id.m_table_gv);
        ConstraintLayout customCl = tableDialog.findViewById(R.id.custom_cl);
        ChineseNumberEditText editText = tableDialog.findViewById(R.id.m_input_et);
        TextView sizeTv = tableDialog.findViewById(R.id.m_size_tv);
        //设置布局属性
        tableDialog.setGravity(80).setAnimationStyle(R.style.BottomAnimStyle)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                //添加点击监听
                .setOnClickListener(R.id.close_iv, (tableDialog, v) -> {
                    if (tableDialog != null) {
                        tableDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ok_tv, (tableDialog, v) -> {
                    onTableConfirm(creater, editText, valueTv, tableDialog, v);
                });

        //赋值
        nameTv.setText(creater.title);
        // Opening the dialog writes the row's shown text into this row's slot before any pick.
        // valueTv changes only on a pick or on confirm.
        values.set(creater.promptIndex, valueTv.getText().toString());
        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setChoiceMode(1);
        tableAdapter.setData(creater.infos);
        // Marks the row's current text as selected, so reopening highlights the last choice.
        tableAdapter.setSelectedValue(valueTv.getText().toString());
        tableGv.setAdapter(tableAdapter);
        tableGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only redraws the grid when the selection really moved.
                if (tableAdapter.selectedPosition != position) {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }
                String info = creater.infos[position];
                // Choosing this option keeps the dialog open and reveals the custom input; the
                // slot is not changed here, only later by the ok button through onTableConfirm.
                if ("自定义".equals(info)) {
                    customCl.setVisibility(View.VISIBLE);
                    editText.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
                        @Override
                        public void onCountChanged(int count) {
                            // Shows the typed count against 20, e.g. 7 characters display as 7/20.
                            sizeTv.setText(count + "/20");
                        }
                    });
                } else {
                    // Any ordinary option closes the dialog at once and becomes the slot value.
                    if (tableDialog != null) {
                        tableDialog.dismiss();
                    }

                    customCl.setVisibility(View.GONE);
                    values.set(creater.promptIndex, info);
                }
                // For the custom option this redraws the slot written when the dialog opened, so
                // the row text stays unchanged until confirm.
                valueTv.setText(values.get(creater.promptIndex));
            }
        });
        //显示
        tableDialog.show();
    }

    private void addInputRow(CreaterInfo creater) {
        View layout2 = LayoutInflater.from(this).inflate(R.layout.layout_input2, null);
        TextView nameTv = layout2.findViewById(R.id.m_name_tv);
        ImageView starTv = layout2.findViewById(R.id.m_star_iv);
        EditText inputEt = layout2.findViewById(R.id.m_input_et);
        nameTv.setText(creater.title);
        if (creater.isShowStar) {
            starTv.setVisibility(View.VISIBLE);
        } else {
            starTv.setVisibility(View.GONE);
        }
        inputEt.setHint(creater.hintStr);
        // Text starts normal and turns bold once the field holds content.
        inputEt.setTypeface(null, Typeface.NORMAL);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For number fields with a positive limit, any value above the limit is replaced
                // by the limit and the caret moved to the end; with limit 50, typing 75 leaves 50.
                // Empty or non-numeric text, or a number too large for int, fails parsing and
                // falls back to the normal typeface.
                if (creater.isNumber && creater.limit > 0) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        int limit = creater.limit;
                        if (i > limit) {
                            inputEt.setText(limit + "");
                            inputEt.setSelection(inputEt.getText().length());
                        }
                        inputEt.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        inputEt.setTypeface(null, Typeface.NORMAL);
                        e.printStackTrace();
                    }
                } else {
                    if (StringUtil.isEmpty(s)) {
                        inputEt.setTypeface(null, Typeface.NORMAL);
                    } else {
                        inputEt.setTypeface(null, Typeface.BOLD);
                    }
                }
                // Runs on every change, including the capped text, so the slot always mirrors the
                // field.
                values.set(creater.promptIndex, inputEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (creater.isNumber) {
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field can scroll its own text, the parent is told not to take the
                // gesture, and is released on finger up; returning false lets the EditText still
                // handle the touch itself.
                if (Utils.canVerticalScroll(inputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // The tag is the lookup key fillExamples uses to reach this row.
        layout2.setTag(creater.promptIndex + "");
        mLayout.addView(layout2);
    }

    /**
     * Defaults both the shown text and the slot to the first option, so an entry with an empty
     * infos array throws ArrayIndexOutOfBoundsException here.
     */
    private void addTableRow(CreaterInfo creater) {
        View layout2 = LayoutInflater.from(this).inflate(R.layout.layout_table3, null);
        TextView nameTv = layout2.findViewById(R.id.m_name_tv);
        TextView valueTv = layout2.findViewById(R.id.m_value_tv);
        valueTv.setText(creater.infos[0]);
        nameTv.setText(creater.title);
        values.set(creater.promptIndex, creater.infos[0]);
        valueTv.setOnClickListener(v -> {
            onValueClick(valueTv, creater, v);
        });
        layout2.setTag(creater.promptIndex + "");
        mLayout.addView(layout2);
    }

    private void onValueClick(TextView valueTv, CreaterInfo creater, View v) {
        showOptionDialog(valueTv, creater);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();
        // The creaters extra must be present, since its size is used below without a null check.
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");
        mTitleTv.setText(title);
        mRightTv.setText("历史记录");
        // Fills values with one null per entry so that set() by promptIndex works before any row
        // writes.
        values.addAll(Arrays.asList(new String[creaters.size()]));
        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type == 1) {
                addTableRow(creaters.get(i));
            } else {
                addInputRow(creaters.get(i));
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(linearLayoutManager);
        exampleAdapter = new ExampleAdapter(this);

        exampleAdapter.setData(examples);
        exampleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Stores the example number 1-based for the analytics label, then overwrites the
                // matching rows and slots.
                exampleIndex = position + 1;
                fillExamples(examples.get(position).examples);
            }
        });

        mExampleRv.setAdapter(exampleAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater3;
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // The first empty slot stops creation with a toast; nothing is sent until every
                // row has a value.
                for (int i = 0; i < values.size(); i++) {
                    if (StringUtil.isEmpty(values.get(i))) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        return;
                    }
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // The second button of the tip opens login; the first only closes the
                            // tip.
                            if (position == 1) {
                                Utils.goLogin(Creater2Activity.this);
                            }
                        }
                    });
                    return;
                }
                // submitResult runs only on success. On failure, useTimes 3 and 5 give different
                // messages and 5 also opens the VIP center, while any other count shows nothing.
                Utils.writeRequestHelp(1, new RequestCallback() {
                    @Override
                    public void onSuccess(int useTimes) {
                        submitResult();
                    }

                    @Override
                    public void onFailure(int useTimes) {
                        if (useTimes == 3) {
                            ToastUtils.show(Creater2Activity.this, R.string.today_trial_procedure);
                        } else if (useTimes == 5) {
                            ToastUtils.show(Creater2Activity.this, R.string.trial_procedure);
                            Utils.goVipCenter(Creater2Activity.this, 0);
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
        }
    }
}
