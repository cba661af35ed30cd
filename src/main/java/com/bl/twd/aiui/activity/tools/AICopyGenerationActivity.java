/*
 * Collects a prompt text, whose length cap comes from remote config, plus one option chosen from a
 * horizontal list. Generate packs both into a parameter object and opens the film confirmation
 * screen. When that screen returns OK, its data is handed back to this screen's caller and this
 * screen closes. maxLength is read when the activity is constructed. initView must register
 * resultLauncher before any generate click can call launch.
 */
package com.bl.twd.aiui.activity.tools;

import android.annotation.SuppressLint;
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

import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.adapter.rv.CopyListAdapter;
import com.bl.twd.binding.ActivityAiCopyBinding;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AICopyGenerationActivity extends BaseVBActivity<ActivityAiCopyBinding> {

    private List<TextBean> textBeans;
    private int maxLength;
    private CopyListAdapter adapter;
    private ActivityResultLauncher<Intent> resultLauncher;

    {
        // Read once in the instance initializer, so the cap is fixed for the life of this screen
        // and is ready before initView sets the counter and the input limit.
        maxLength = RemoteConfig.getInstance().getMaxTextLength();
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        initStatusBar(getBinding().titleBar.titleBar);
        getBinding().titleBar.titleText.setText("AI帮我写");

        // The counter starts at zero. The text watcher below keeps it updated afterwards.
        getBinding().countText.setText("0/" + maxLength);
        getBinding().inputEdit.setMaxLength(maxLength);

        //创建
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only an OK result is forwarded, with the confirmation screen's data passed up
                // unchanged. Any other result code keeps the user here to edit and try again.
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            }
        });

        getBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the field itself, so typing 12 characters with a cap of
                // 200 shows "12/200". Clearing the input also runs this and resets it to "0/200".
                int length = getBinding().inputEdit.getText().toString().length();
                getBinding().countText.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // 解决输入框与父控件的滑动冲突
        getBinding().inputEdit.setOnTouchListener((v, event) -> onEditTouched(v, event));

        // The same list object backs the adapter. The adapter tracks which option is selected, and
        // startGeneration reads that selection.
        textBeans = DataManager.getInstance().getDurationOptions();
        adapter = new CopyListAdapter();
        adapter.setList(textBeans);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClicked(adapter1, view, position));
        getBinding().optionsList.setAdapter(adapter);
        getBinding().optionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        bindListeners();

    }

    private void bindListeners() {
        // 清除输入
        getBinding().clearButton.setOnClickListener(v -> clearInput(v));

        // 生成
        getBinding().generateButton.setOnClickListener(v -> onGenerateClicked(v));
    }

    private void onGenerateClicked(android.view.View v) {
        startGeneration();
    }
    private void clearInput(View v) {
        getBinding().inputEdit.setText("");
    }

    private void startGeneration() {
        //小说漫画参数
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "376";

        // The order of conditions is fixed: the typed text comes first and the selected option's
        // text comes second.
        ArrayList<String> list = new ArrayList<>();
        list.add(getBinding().inputEdit.getText().toString());
        // Uses whichever item the adapter reports as selected, as last set through onItemClicked.
        list.add(adapter.getSelectedItem().text);
        paramsInfos.conditions = list;

        Intent intent = new Intent(AICopyGenerationActivity.this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "小说漫画-AI写文案");

        // Launching through resultLauncher sends the outcome to the callback registered in
        // initView.
        resultLauncher.launch(intent);

    }

    private void onItemClicked(BaseQuickAdapter adapter1, View view, int position) {
        // Only records the chosen position in the adapter. Nothing is sent until generate is
        // pressed.
        adapter.setSelectedPosition(position);
    }

    private boolean onEditTouched(View v, MotionEvent event) {
        // The gesture is claimed from the parent only when the input can scroll vertically.
        // Otherwise the parent scrolls as usual.
        if (Utils.canVerticalScroll(getBinding().inputEdit)) {
            //解决嵌套滑动冲突
            //通知父控件不要干扰
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //上下滑动的时候，让父控件不要拦截我的事件
            switch (event.getAction()) {
                // On finger lift the parent may intercept again, so the next gesture can scroll
                // the page. All other actions keep the parent from intercepting.
                case MotionEvent.ACTION_UP:
                    //当手松开时，让父控件拦截滑动事件
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false lets the EditText still handle the touch itself, for cursor placement
        // and its own scrolling.
        return false;
    }
}
