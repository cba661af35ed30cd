/*
 * Screen where the user writes a free-form request for generated text and starts generation in
 * another screen. The request can be refined by a detail field, a target group, style tags and a
 * word count. Tapping one of six built-in example cards fills all five fields at once, while the
 * pickers fill single fields. The create button checks for input and login, then asks
 * Utils.writeRequestHelp to proceed, and only on success gathers the fields into a ParamsInfos
 * passed to ResultShowActivity. The activity registers with RxBus in initView and unregisters in
 * onDestroy, and a "refresh" event with action "camera_sysc" reloads cached text into the input
 * field.
 */
package com.bl.twd.aiui.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.baseutils.utils.ToastUtils;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.CropActivity;
import com.bl.twd.aiui.activity.HistoryRecordsActivity;
import com.bl.twd.aiui.activity.ResultShowActivity;
import com.bl.twd.aiui.adapter.ExampleAdapter;
import com.bl.twd.aiui.dialog.NumberPickerDialog;
import com.bl.twd.aiui.dialog.TagPickerDialog;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.network.bean.ExampleBean;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.settings.UserManager;
import com.bl.twd.net.ApiCallbacks.RequestCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.ChineseNumberEditText;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

public class AllCreateActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;

    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;

    @BindView(R.id.m_mark_tv)
    TextView mMarkTv;
    @BindView(R.id.m_target_tv)
    TextView mTargetTv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.m_content_et)
    EditText mContentEt;

    /**
     * Choices for the single-select target group picker; the chosen string is shown in mTargetTv
     * and later sent as one of the conditions.
     */
    String[] targetGroups = {"普通大众", "职场人士", "家长群体", "学生群体", "文化爱好者", "科技爱好者"};
    /**
     * Choices for the multi-select tag picker, which hands back its selection as one string that
     * becomes mMarkTv's text.
     */
    String[] markTags = {"正式", "友善", "随意", "热情", "专业", "幽默", "严肃", "简洁", "惊悚", "悬疑", "伤感", "浪漫", "校园", "都市", "科幻", "童话", "爽文", "历史", "论文"};

    ExampleAdapter exampleAdapter;
    List<ExampleBean> examples = new ArrayList<>();
    /**
     * Which example card filled the form, one-based, so tapping the first card gives 1; -1 means
     * none. It is read only by the analytics label in submitCreate and is reset to -1 by the clear
     * dialog.
     */
    int exampleIndex = -1;

    /**
     * Builds the six example cards in display order, and the adapter's click index is a position
     * in this list. An empty content means the detail field is cleared when that card is chosen,
     * and the 自动 values match the text the pickers set when nothing is picked.
     */
    private void initExamples() {
        ExampleBean bean = new ExampleBean();
        bean.title = "民间故事";
        bean.subtitle = "写一篇民间故事，话题是妖怪";
        bean.content = "需要介绍妖怪的起源来历，妖怪是中国传统民俗中的「年兽」";
        bean.size = "800";
        bean.target = "普通大众";
        bean.mark = "历史";
        ExampleBean bean1 = new ExampleBean();
        bean1.title = "小说创作";
        bean1.subtitle = "写一个短片武侠小说，主人公叫小帅";
        bean1.content = "主人公是反派，故事中要体现他和正派之间的斗争，故事结局是主人公赢了";
        bean1.size = "1500";
        bean1.target = "自动";
        bean1.mark = "爽文";
        ExampleBean bean2 = new ExampleBean();
        bean2.title = "活动方案";
        bean2.subtitle = "写一个社区活动方案";
        bean2.content = "引导社区居民关注环境卫生";
        bean2.size = "500";
        bean2.target = "普通大众";
        bean2.mark = "自动";
        ExampleBean bean3 = new ExampleBean();
        bean3.title = "带货文案";
        bean3.subtitle = "写一篇电动牙刷的短视频带货推广文案";
        bean3.content = "";
        bean3.size = "800";
        bean3.target = "自动";
        bean3.mark = "自动";
        ExampleBean bean4 = new ExampleBean();
        bean4.title = "公文写作";
        bean4.subtitle = "写一篇防溺水安全教育报告";
        bean4.content = "";
        bean4.size = "500";
        bean4.target = "自动";
        bean4.mark = "自动";
        ExampleBean bean5 = new ExampleBean();
        bean5.title = "营销方案";
        bean5.subtitle = "给我一份烤串店铺营销方案";
        bean5.content = "";
        bean5.size = "900";
        bean5.target = "自动";
        bean5.mark = "自动";
        examples.add(bean);
        examples.add(bean1);
        examples.add(bean2);
        examples.add(bean3);
        examples.add(bean4);
        examples.add(bean5);
    }

    /**
     * Copies the text stored under "crop_txt" into the input field, leaving the field as it was
     * when the stored value is empty. It then puts the cursor after the last character so typing
     * continues at the end.
     */
    private void restoreCachedText() {
        String cacheString = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cacheString)) {
            mInputEt.setText(cacheString);
        }
        int len = mInputEt.getText().toString().length();
        if(len < 0){
            len = 0;
        }
        mInputEt.setSelection(len);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_creater;
    }

    /**
     * Snapshot of the form used for one submission. inputText is set by the create click before
     * the login check, and the other four are set inside submitCreate.
     */
    String content;
    String wordCount;
    String targetGroup;
    String tagText;
    String inputText;

    /**
     * Runs only from the success callback of Utils.writeRequestHelp and reads the field texts at
     * that moment. It logs one analytics event whose label lists the example number and which
     * fields were filled; for example, picking the first card and creating adds ",示例1" after the
     * creation prefix. The conditions list is filled in a fixed order (request, detail, target
     * group, tags, word count), so that order must be kept when fields are added or moved.
     */
    private void submitCreate() {
        content = mContentEt.getText().toString();
        wordCount = Utils.getString(mNumberTv.getText().toString());
        tagText = Utils.getString(mMarkTv.getText().toString());
        targetGroup = Utils.getString(mTargetTv.getText().toString());
        UmengUtil.useEvent("", "AI创作,创作" + (exampleIndex == -1 ? "" : ",示例" + exampleIndex) + "," + (StringUtil.isEmpty(content) ? "内容不填" : "内容填") + "," + (StringUtil.isEmpty(wordCount) ? "" : "字数" + wordCount) + "," + (StringUtil.isEmpty(tagText) ? "" : "标签" + tagText) + "," + (StringUtil.isEmpty(targetGroup) ? "" : "目标人群" + targetGroup));

        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "11001";
        paramsInfos.conditions = new ArrayList<>();
        // inputText comes from the create click rather than a fresh read of mInputEt, so it holds
        // the text as it was when the button was pressed.
        paramsInfos.conditions.add(inputText);
        paramsInfos.conditions.add(content);
        paramsInfos.conditions.add(targetGroup);
        paramsInfos.conditions.add(tagText);
        paramsInfos.conditions.add(wordCount);
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "AI创作");
        startActivity(intent);
    }

    @Override
    protected void initView() {

        // Paired with the unregister call in onDestroy, so refresh events stop reaching this
        // instance once it is destroyed.
        RxBus.get().register(this);

        Utils.setStatusBar(AllCreateActivity.this, mRootLl);

        mTitleTv.setText("AI创作");
        mRightTv.setText("历史记录");


        // Shows the count the widget reports against a fixed 500; this label only displays the
        // number.
        mInputEt.setOnEditListener(new ChineseNumberEditText.EditCountListener() {
            @Override
            public void onCountChanged(int number) {
                mSizeTv.setText(number + "/500");
            }
        });
        // Start with empty strings rather than null so these fields hold a value before the first
        // submit.
        content = "";
        targetGroup = "";
        tagText = "";
        wordCount = "";

        initExamples();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(mLayoutManager);
        exampleAdapter = new ExampleAdapter(this);
        exampleAdapter.setData(examples);
        // Tapping a card overwrites all five fields, clearing the detail field for cards whose
        // content is empty, and records the one-based card number.
        exampleAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                exampleIndex = index + 1;
                mInputEt.setText(examples.get(index).subtitle);
                mContentEt.setText(examples.get(index).content);
                mNumberTv.setText(examples.get(index).size);
                mTargetTv.setText(examples.get(index).target);
                mMarkTv.setText(examples.get(index).mark);
            }
        });
        mExampleRv.setAdapter(exampleAdapter);
    }

    ArrayList<Media> selectedMedia;
    String imagePath;

    /**
     * Handles request code 66, whose result carries the picked media under "select_result", and
     * sends the first item's path to CropActivity. An empty selection does nothing, and a missing
     * result Intent shows a toast. Other request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the media picker: open the first picked image for cropping
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if(selectedMedia.size() > 0){
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Receives RxBus events tagged "refresh" on the main thread. Only the "camera_sysc" action has
     * an effect, reloading the cached text, and other actions are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        switch (event.action) {
            case "camera_sysc":
                restoreCachedText();
                break;
        }
    }

    /**
     * One handler for every bound row and button; each case opens a picker, a dialog or another
     * screen, and ids not listed fall to the empty default.
     */
    @OnClick({R.id.m_delete_ll, R.id.m_create_tv, R.id.m_right_tv, R.id.m_back_iv, R.id.photo_fetch_ll, R.id.m_number_ll, R.id.m_mark_ll, R.id.m_target_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_mark_ll:
                TagPickerDialog tagPickerDialog = new TagPickerDialog(this);
                tagPickerDialog.setData(markTags);
                tagPickerDialog.setTitle("文章标签");
                tagPickerDialog.setMultiSelect(true);
                tagPickerDialog.setOnSelectListener(new TagPickerDialog.OnSelectListener() {

                    @Override
                    public void onSelected(String tags) {
                        // An empty selection shows 自动 instead of a blank label, so the tag row
                        // always holds text that submitCreate will send.
                        if (StringUtil.isEmpty(tags)) {
                            mMarkTv.setText("自动");
                        } else {
                            mMarkTv.setText(tags);
                        }

                    }
                });
                tagPickerDialog.show();
                break;
            case R.id.m_target_ll:
                TagPickerDialog tagPickerDialog1 = new TagPickerDialog(this);
                tagPickerDialog1.setData(targetGroups);
                tagPickerDialog1.setTitle("文章目标群体");
                // Single choice, unlike the tag picker above; an empty pick again falls back to
                // 自动.
                tagPickerDialog1.setMultiSelect(false);
                tagPickerDialog1.setOnSelectListener(new TagPickerDialog.OnSelectListener() {
                    @Override
                    public void onSelected(String tags) {
                        if (StringUtil.isEmpty(tags)) {
                            mTargetTv.setText("自动");
                        } else {
                            mTargetTv.setText(tags);
                        }

                    }
                });
                tagPickerDialog1.show();
                break;
            case R.id.m_number_ll:
                NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this);
                // The picker returns its value as text, which goes straight into mNumberTv and
                // later becomes the word count condition.
                numberPickerDialog.setOnSelectListener(new NumberPickerDialog.OnSelectListener() {
                    @Override
                    public void onNumberSelected(String value) {
                        if (StringUtil.isEmpty(value)) {
                            mNumberTv.setText("自动");
                        } else {
                            mNumberTv.setText(value);
                        }
                    }
                });
                numberPickerDialog.show();
                break;
            case R.id.photo_fetch_ll:
                DialogHelper.showPhotoDialog(this);
                break;
            // Checks run in order: empty input shows a toast and stops, and a logged-out user is
            // sent to login. Only after both pass is the request check made, and nothing is
            // submitted until onSuccess fires.
            case R.id.m_create_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }
                Utils.writeRequestHelp(1, new RequestCallback() {
                    @Override
                    public void onSuccess(int orderCode) {
                        submitCreate();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Code 3 shows a toast, and code 5 shows a different toast and also opens
                        // the VIP center. Any other code shows nothing.
                        switch (errorCode) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                Utils.goVipCenter(AllCreateActivity.this, 0);
                                break;
                        }
                    }
                });
                break;
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // Only index 1 acts. It clears the request field and forgets the chosen
                        // example, leaving detail, target, tags and word count as they were.
                        if (index == 1) {
                            exampleIndex = -1;
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_right_tv:
                // The title bar's right text opens the history list.
                Intent intent = new Intent(AllCreateActivity.this, HistoryRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

}
