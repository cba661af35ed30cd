/*
 * Collects a theme text, a writing style and a word-count option, packs them into a ParamsInfos
 * and hands it to the confirmation screen. The TextBean passed in under "key" supplies the title
 * and the prompt id. The current style and word-count choices are kept by their adapters and read
 * back only at submit time. The footer fields exist only while the custom style entry is selected,
 * and a successful result from the confirmation screen is passed back to this screen's caller
 * before it closes.
 */
package com.bl.twd.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseVBActivity;
import com.bl.twd.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.bl.twd.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.bl.twd.aiui.adapter.rv.CopyListAdapter;
import com.bl.twd.aiui.adapter.rv.TextSelectAdapter;
import com.bl.twd.binding.AICopyGenerationUnifyBinding;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.VideoTextExampleBean;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.ContentRepository;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import com.bl.twd.utils.Logger;

import java.util.HashMap;
import java.util.List;

public class AICopyGenerationUnifyActivity extends BaseVBActivity<AICopyGenerationUnifyBinding> {

    private ActivityResultLauncher<Intent> resultLauncher;
    private List<VideoTextExampleBean> exampleList;
    CartoonCopySampleAdapter sampleAdapter;
    TextSelectAdapter styleAdapter;
    private List<TextBean> wordList;
    private CopyListAdapter wordAdapter;
    private TextBean selectedBean;
    /**
     * Read once when the activity is constructed; the same value caps the input and forms the
     * right side of the counter text.
     */
    private int maxLength = RemoteConfig.getInstance().getMaxTextLength();
    /**
     * Null unless the custom style entry (id -999) is selected; onStyleItemClick creates and
     * clears these footer fields together.
     */
    private View footerView;
    private ChineseNumberEditText footerInput;
    private TextView sizeTextView;
    private ChineseNumberEditText.EditCountListener lengthListener;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {


        //初始化状态栏
        ImmersionBar.with(this).titleBar(getBinding().titleBarLayout.titleBar).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        //title
        Intent intent = getIntent();
        // The caller must put a TextBean under "key"; its title names the screen here and its id
        // becomes the promptId in submitRequest.
        if (intent != null) {
            selectedBean = intent.getParcelableExtra("key");
        }
        getBinding().titleBarLayout.titleText.setText(selectedBean.title);

        getBinding().counterTextView.setText("0/" + maxLength);
        getBinding().inputEditText.setMaxLength(maxLength);

        // Only RESULT_OK is forwarded, with its data, to this screen's caller before finishing; a
        // cancel leaves the user here to edit and resubmit.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, result.getData());
                    finish();
                }
            }
        });

        //输入字数显示
        getBinding().inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Measures the whole field rather than the changed range, so pasting, clearing or
                // filling an example all update the count; for example, 12 characters with a
                // maximum of 500 shows "12/500".
                int length = getBinding().inputEditText.getText().toString().length();
                getBinding().counterTextView.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // While the input has text to scroll, the parent is told not to intercept touches so a
        // drag scrolls the text; ACTION_UP hands interception back. Returning false keeps the
        // EditText's own touch handling, such as cursor placement.
        getBinding().inputEditText.setOnTouchListener((view, motionEvent) -> {
            if (Utils.canVerticalScroll(getBinding().inputEditText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });


        // The same list backs the adapter and onExampleItemClick, so a click position indexes it
        // directly.
        exampleList = ContentRepository.getInstance().getExampleList();
        sampleAdapter = new CartoonCopySampleAdapter();
        sampleAdapter.setList(exampleList);
        sampleAdapter.setOnItemClickListener((adapter, view, position) -> onExampleItemClick(adapter, view, position));
        getBinding().sampleRecyclerView.setAdapter(sampleAdapter);
        getBinding().sampleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        List<TextBean> emotionList = DataManager.getInstance().getEmotionTypes();

        styleAdapter = new TextSelectAdapter(R.layout.item_text_select_style);
        styleAdapter.setList(emotionList);
        styleAdapter.setOnItemClickListener((adapter, view, position) -> onStyleItemClick(adapter, view, position));
        getBinding().styleRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        getBinding().styleRecyclerView.setAdapter(styleAdapter);

        // Each option's text becomes the wordCount condition when the user submits.
        wordList = DataManager.getInstance().getDurationOptions();
        wordAdapter = new CopyListAdapter();
        wordAdapter.setList(wordList);
        wordAdapter.setOnItemClickListener((adapter, view, position) -> onWordItemClick(adapter, view, position));
        getBinding().wordRecyclerView.setAdapter(wordAdapter);
        getBinding().wordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        setListeners();
    }

    private void setListeners() {

        getBinding().clearButton.setOnClickListener(this::clearInput);
        getBinding().submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void clearInput(View view) {
        getBinding().inputEditText.setText("");
    }

    /**
     * The fixed 20 matches the footer input's setMaxLength(20), so the label reads, for example,
     * "7/20".
     */
    private void updateCounter(int size) {
        sizeTextView.setText(size + "/20");
    }

    /**
     * Marks the tapped position as selected, then adds or removes the custom-style footer. The
     * footer is inflated only once and kept while the custom entry stays selected. Choosing any
     * other entry removes it and nulls every footer field, so submitRequest falls back to the
     * preset title.
     */
    private void onStyleItemClick(BaseQuickAdapter adapter, View view, int position) {
        TextBean item = styleAdapter.getItem(position);
        styleAdapter.setSelectedPosition(position);
        Logger.log("position = " + position + ";" + styleAdapter.getItemCount());
        // -999 marks the custom style entry, which shows an input footer
        if (item.id == -999) {
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_layout, getBinding().styleRecyclerView, false);
                footerInput = footerView.findViewById(R.id.footer_input_et);
                sizeTextView = footerView.findViewById(R.id.footer_size_tv);
                // The listener is kept in a field so the footer input's callback can be detached
                // with setOnEditListener(null) on removal.
                lengthListener = size -> updateCounter(size);
                footerInput.setOnEditListener(lengthListener);
                footerInput.setMaxLength(20);
                adapter.addFooterView(footerView, -1, android.widget.LinearLayout.VERTICAL);
            }
        } else {
            if (footerView != null) {
                adapter.removeFooterView(footerView);
                footerInput.setOnEditListener(null);
                footerView = null;
                footerInput = null;
                sizeTextView = null;
            }
        }
    }

    private void onWordItemClick(BaseQuickAdapter adapter, View view, int position) {
        wordAdapter.setSelectedPosition(position);
    }

    private void onSubmitClick(View view) {
        submitRequest();
    }

    /**
     * Checks run in order, and each failure shows a toast and stops before anything is launched.
     * An empty theme is rejected first, then an empty custom style.
     */
    private void submitRequest() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = selectedBean.id + "";
        String theme = getBinding().inputEditText.getText().toString();
        if (StringUtil.isEmpty(theme)) {
            showToast("请输入内容");
            return;
        }


        HashMap<String, Object> conditionsMap = new HashMap<>();

        TextBean selectedItem = styleAdapter.getSelectedItem();
        // The footer text is used only when the custom entry is selected and its footer exists;
        // otherwise the selected preset's title is sent as the style.
        if (selectedItem.id == -999 && footerView != null) {
            String string = footerInput.getText().toString();
            if (StringUtil.isEmpty(string)) {
                showToast("自定义风格不能为空");
                return;
            }
            conditionsMap.put("style", string);
        } else {
            conditionsMap.put("style", selectedItem.title);
        }
        conditionsMap.put("theme", theme);
        // The word-count condition is the selected duration option's text, not its id.
        TextBean selectedItemWord = wordAdapter.getSelectedItem();
        conditionsMap.put("wordCount", selectedItemWord.text);
        paramsInfos.conditionsMap = conditionsMap;

        // Started through resultLauncher so that its result comes back to the callback registered
        // in initView. The "key" and "key_type" extras are fixed strings, and "key_index" carries
        // the packed ParamsInfos.
        Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "AI写文案-AI写文案");
        resultLauncher.launch(intent);
    }

    private void onExampleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Overwrites any existing input with the example text, and that triggers the counter
        // update.
        VideoTextExampleBean videoTextExampleBean = exampleList.get(position);
        String example_text = videoTextExampleBean.getExample_text();
        getBinding().inputEditText.setText(example_text);
    }

}
