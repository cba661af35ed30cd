/*
 * Builds a form from the field list passed in the launching intent, collects the user's answers
 * and, after a login and usage check, opens the result screen with them. Each field becomes either
 * a free-text row or a row whose value is picked from a bottom-sheet option list. Every row writes
 * its current value into inputValues at the field's promptIndex, and the create check and
 * goToResult read from that list. Rows are tagged with the same index, so tapping an example in
 * the horizontal strip can find each row and overwrite its contents. initView sizes inputValues
 * before any row is added, so it must run before anything writes a slot.
 */
package com.bl.twd.aiui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.baseutils.widget.GridViewForScrollView;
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

public class SpecialCreateActivity extends BaseAILoadActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.m_example_rv)
    RecyclerView mExampleRv;


    /**
     * Screen title from the intent; it is also shown in the header, sent as the "from" extra and
     * used in the analytics event text.
     */
    String title;
    /**
     * Compared with "219" in goToResult to choose between sending one joined content string and
     * sending a list of quoted conditions.
     */
    String promptId;
    /**
     * Field definitions in display order; their count sets the size of inputValues, and each
     * promptIndex must lie in 0..size-1 or the set calls throw.
     */
    List<CreaterInfo> creaters;
    List<ExampleBean> examples;
    /**
     * Kept in a field so showOptionDialog can refuse to open a second sheet while one is showing,
     * and so an option pick can dismiss it.
     */
    CommonDialog.BottomDialogBuilder<CommonDialog.BottomDialogBuilder<?>> dialog;
    ExampleAdapter exampleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_create;
    }

    /**
     * One slot per field, indexed by promptIndex rather than by list position; slots start as null
     * until a row or an example fills them.
     */
    List<String> inputValues = new ArrayList<>();
    /**
     * 1-based number of the last example tapped, or -1 when none was used; only read for the
     * analytics text.
     */
    int selectedExample = -1;

    /**
     * Reads the intent extras, then adds one row per field to mLayout and sets up the example
     * strip.
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mRootLl).
                statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).
                keyboardMode(16).init();
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");
        mTitleTv.setText(title);
        mRightTv.setText("历史记录");
        mRightTv.setVisibility(View.GONE);
        // Fills the list with nulls so later set(promptIndex, ...) calls have a slot to replace;
        // set on an empty list would throw.
        inputValues.addAll(Arrays.asList(new String[creaters.size()]));
        for (int i = 0; i < creaters.size(); i++) {
            // Type 1 gives a picker row that starts with its first option; any other type gives a
            // free-text row.
            if (creaters.get(i).type == 1) {
                addTableRow(creaters.get(i));
            } else {
                addInputRow(creaters.get(i));
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mExampleRv.setLayoutManager(manager);
        exampleAdapter = new ExampleAdapter(this);
        exampleAdapter.setData(examples);
        exampleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Stores position + 1 so the first example is logged as "示例1".
                selectedExample = position + 1;
                fillExamples(examples.get(position).examples);
            }
        });
        mExampleRv.setAdapter(exampleAdapter);
    }

    /**
     * Packs the collected values into ParamsInfos and starts ResultShowActivity; reached only
     * after the empty-value and login checks and a successful writeRequestHelp call.
     */
    private void goToResult() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.promptId = promptId;
        StringBuilder sb = new StringBuilder();
        // 加引号的条件放入新列表，避免重复生成时输入值被反复加引号
        List<String> conditions = new ArrayList<>();
        for (int i = 0; i < inputValues.size(); i++) {
            String temp = inputValues.get(i);
            // For prompt "219" the values are joined in slot order with no separator, e.g. "A" and
            // "B" give "AB"; any other prompt sends each value in its own quoted entry, e.g.
            // ["\"A\"", "\"B\""].
            if (promptId.equals("219")) {
                sb.append(temp);
            } else {
                conditions.add("\"" + temp + "\"");
            }
        }
        if (promptId.equals("219")) {
            paramsInfos.content = sb.toString();
        } else {
            paramsInfos.conditions = conditions;
        }
        // Event text is the title plus ",开始生成", with ",示例N" appended only when an example was
        // tapped, e.g. ",示例2" for the second one.
        UmengUtil.useEvent("",
                title + ",开始生成" + (selectedExample == -1 ? "" : (",示例" + selectedExample)));
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", title);
        startActivity(intent);
    }

    /**
     * Each example entry targets one row through its promptIndex tag; the view lookup assumes a
     * row with that tag exists, otherwise childAt is null.
     */
    private void fillExamples(List<ExampleBean> examples) {
        for (ExampleBean example : examples) {
            View childAt = mLayout.findViewWithTag(example.promptIndex + "");
            // Type 1 entries fill a picker row, whose label and slot are set directly.
            if (example.type == 1) {
                TextView textView = childAt.findViewById(R.id.m_value_tv);
                textView.setText(example.content);
                inputValues.set(example.promptIndex, example.content);
            } else {
                EditText editText = childAt.findViewById(R.id.m_input_et);
                // setText also fires the row's TextWatcher, which writes this slot and may clamp a
                // number to the limit.
                editText.setText(example.content);
                // Reads the text back after setText so the slot holds the clamped value, not the
                // raw example content.
                inputValues.set(example.promptIndex, editText.getText().toString());
            }

        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                Intent intent = new Intent(this, HistoryRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_create_tv:
                // Stops at the first null or empty slot, so the toast appears once however many
                // fields are blank.
                boolean has = false;
                for (int i = 0; i < inputValues.size(); i++) {
                    if (StringUtil.isEmpty(inputValues.get(i))) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    // Without login a two-button tip is shown; the click position 1 is the "登录"
                    // button and opens the login flow, while the other button does nothing.
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    Utils.goLogin(SpecialCreateActivity.this);
                                }
                            }
                        });
                        return;
                    }
                    // The result screen opens only from onSuccess; failure code 3 shows the
                    // daily-limit toast, code 5 shows a toast and opens the VIP centre, and any
                    // other code is ignored.
                    Utils.writeRequestHelp(1, new RequestCallback() {
                        @Override
                        public void onSuccess(int code) {
                            goToResult();
                        }

                        @Override
                        public void onFailure(int code) {
                            switch (code) {
                                case 3:
                                    ToastUtils.show(SpecialCreateActivity.this, R.string.today_trial_procedure);
                                    break;
                                case 5:
                                    ToastUtils.show(SpecialCreateActivity.this, R.string.trial_procedure);
                                    Utils.goVipCenter(SpecialCreateActivity.this, 0);
                                    break;
                            }
                        }
                    });
                }

                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addInputRow(CreaterInfo createrInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input3, null);
        TextView title = view.findViewById(R.id.m_name_tv);
        ImageView star = view.findViewById(R.id.m_star_iv);

        EditText editText = view.findViewById(R.id.m_input_et);
        TextView size = view.findViewById(R.id.m_size_tv);
        LinearLayout layout_title = view.findViewById(R.id.input_title_layout);
        // An empty title hides the whole title bar, star included, leaving only the input box.
        if (createrInfo.title.isEmpty()) {
            layout_title.setVisibility(View.GONE);
        } else {
            layout_title.setVisibility(View.VISIBLE);

        }
        title.setText(createrInfo.title);
        if (createrInfo.isShowStar) {
            star.setVisibility(View.VISIBLE);
        } else {
            star.setVisibility(View.GONE);
        }
        editText.setHint(createrInfo.hintStr);
        if (createrInfo.isLimitNumber) {
            size.setVisibility(View.VISIBLE);
            // The counter starts at "0/limit"; the watcher updates it as text changes.
            size.setText("0/" + createrInfo.limit);
            // A limit of 0 or less shows the counter but sets no length filter, and it also turns
            // off the numeric clamp in the watcher.
            if (createrInfo.limit > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(createrInfo.limit)});
            }
        } else {
            size.setVisibility(View.GONE);
        }
        editText.setTypeface(null, Typeface.NORMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For numeric fields the limit caps the value rather than the length: with limit
                // 100, typing "150" replaces the text with "100".
                if (createrInfo.isNumber && createrInfo.limit > 0) {
                    try {
                        int i = Integer.parseInt(s.toString());
                        if (i > createrInfo.limit) {
                            // This setText fires onTextChanged again with "100", which parses
                            // within range, so the nested call does not clamp again.
                            editText.setText("" + createrInfo.limit);
                            editText.setSelection(editText.getText().length());
                        }
                        editText.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        // Parsing fails on empty text or a number too large for an int; such text
                        // stays in normal weight and is still stored below.
                        editText.setTypeface(null, Typeface.NORMAL);

                        e.printStackTrace();
                    }
                } else if (StringUtil.isEmpty(s)) {
                    editText.setTypeface(null, Typeface.NORMAL);
                } else {
                    editText.setTypeface(null, Typeface.BOLD);
                }
                if (createrInfo.isLimitNumber) {
                    size.setText(s.length() + "/" + createrInfo.limit);
                }
                // Reads from the EditText instead of s so that after a clamp the slot holds the
                // clamped text.
                inputValues.set(createrInfo.promptIndex, editText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (createrInfo.isNumber) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setMinHeight(Utils.dip2px(this, createrInfo.inputHeight));
        // The listener returns false, so the EditText still handles the touch itself after the
        // parent interception flag is set.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Utils.canVerticalScroll(editText)) {
                    //输入框可滚动时阻止父布局拦截触摸事件，松开时恢复
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // The string tag is how fillExamples finds this row again by promptIndex.
        view.setTag(createrInfo.promptIndex + "");
        mLayout.addView(view);


    }

    /**
     * Inflates a picker row whose label shows the chosen option; the field's option array must
     * hold at least one entry, because the first one is the default.
     */
    private void addTableRow(CreaterInfo createrInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table3, null);
        TextView title = view.findViewById(R.id.m_name_tv);
        TextView value = view.findViewById(R.id.m_value_tv);
        value.setText(createrInfo.infos[0]);
        title.setText(createrInfo.title);
        // Seeds the slot with the default so a picker row never fails the create check.
        inputValues.set(createrInfo.promptIndex, createrInfo.infos[0]);
        value.setOnClickListener(v -> onTableValueClick(value, createrInfo, v));
        view.setTag(createrInfo.promptIndex + "");
        mLayout.addView(view);

    }

    private void onTableValueClick(TextView value, CreaterInfo createrInfo, View v) {
        showOptionDialog(value, createrInfo);
    }

    /**
     * Called by the dialog's OK button; it copies the slot back to the row label and then closes
     * the sheet.
     */
    private void onTableDialogOk(CreaterInfo createrInfo, ChineseNumberEditText editText, TextView value, CommonDialog commonDialog, View v) {
        // OK stores the custom text box while it shows, even an empty string. An empty value is
        // caught later by the create check.
        if (editText.isShown()) {
            inputValues.set(createrInfo.promptIndex, editText.getText().toString());
        }
        // When the custom box is hidden, OK only re-shows the slot value, which was reset from the
        // label when the sheet opened.
        value.setText(inputValues.get(createrInfo.promptIndex));
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * Builds a fresh bottom sheet each time it opens, listing the field's options with the row's
     * current label pre-selected.
     */
    private void showOptionDialog(TextView value, CreaterInfo createrInfo) {
        // A second tap while the sheet is open is ignored, which avoids stacking two sheets on the
        // same row.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CommonDialog.BottomDialogBuilder<>(this);
        dialog.setContentView(R.layout.dialog_table);
        TextView title = dialog.findViewById(R.id.m_name_tv);
        GridViewForScrollView gridViewForScrollView = dialog.findViewById(R.id.m_table_gv);
        ConstraintLayout constraintLayout = dialog.findViewById(R.id.custom_cl);

        ChineseNumberEditText editText = dialog.findViewById(R.id.m_input_et);
        TextView textView = dialog.findViewById(R.id.m_size_tv);
        // The close button dismisses without touching the slot or label; only OK or picking a
        // fixed option changes them.
        dialog.setGravity(80)
                .setAnimationStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.close_iv, (dialog1, v) -> {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                })
                .setOnClickListener(R.id.ok_tv, (dialog12, v) -> onTableDialogOk(createrInfo, editText, value, dialog12, v));
        title.setText(createrInfo.title);
        // The stored value matches the row label when the dialog opens. The row label
        // changes only after a pick or OK.
        inputValues.set(createrInfo.promptIndex, value.getText().toString());

        // A new adapter each time, so the selection always starts from the label's text, not from
        // an earlier sheet.
        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setChoiceMode(1);
        tableAdapter.setData(createrInfo.infos);

        tableAdapter.setSelectedValue(value.getText().toString());

        gridViewForScrollView.setAdapter(tableAdapter);
        gridViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid only when the selection moves to a different cell.
                if (tableAdapter.selectedPosition != position) {
                    tableAdapter.selectedPosition = position;
                    tableAdapter.notifyDataSetChanged();
                }
                String string = createrInfo.infos[position];
                // The "自定义" option opens the custom text box instead of storing a value; the row
                // keeps its old value until OK is pressed.
                if ("自定义".equals(string)) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    editText.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
                        @Override
                        public void onCountChanged(int count) {
                            // The counter shows characters typed over a fixed 20.
                            textView.setText(count + "/20");
                        }
                    });

                } else {
                    // A fixed option closes the sheet at once and is stored straight into the
                    // slot, so OK is not needed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    constraintLayout.setVisibility(View.GONE);
                    inputValues.set(createrInfo.promptIndex, string);
                }
                // For a fixed option this shows the new choice; for "自定义" the slot is unchanged,
                // so the label stays as it was.
                value.setText(inputValues.get(createrInfo.promptIndex));
            }
        });
        dialog.show();
    }

}
