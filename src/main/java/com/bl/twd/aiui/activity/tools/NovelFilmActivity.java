/*
 * Collects text for a storyboard request and shows the current dubbing, subtitle, music and
 * painting settings, for either the novel flow or the emoji flow. initView reads the "key" extra
 * into mode, which picks the title, whether the painting row shows, the empty-input toast, the
 * analytics label and the activity that receives the result. Settings screens opened from
 * onViewClicked change shared singletons, and "refresh" RxBus events tell onRefresh which summary
 * line to redraw. Pressing the edit button sends the text through requestStoryboard, whose
 * callbacks hide the loading dialog and either open the next screen or toast and log the failure.
 */
package com.bl.twd.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.twd.R;
import com.bl.twd.anchor.AnchorInfo;
import com.bl.twd.anchor.AnchorManager;
import com.bl.twd.aiui.activity.BaseActivity;
import com.bl.twd.aiui.activity.PaintingSettingActivity;
import com.bl.twd.aiui.activity.SelectBgmActivity;
import com.bl.twd.aiui.activity.SelectDubbingActivity;
import com.bl.twd.aiui.activity.VideoSettingActivity;
import com.bl.twd.aiui.extract.ExtractCopyActivity;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.network.bean.BaseNetListBean2;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApi;
import com.bl.twd.settings.DataManager;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.WorkVideoGenerator;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.widget.ChineseNumberEditText;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.List;

public class NovelFilmActivity extends BaseActivity {
    /**
     * Passed as the last argument of each UmengUtil call so analytics can tell the novel flow from
     * the emoji flow; emojiLabel is used whenever mode is not 0.
     */
    private final String novelLabel = "小说推文-分镜";
    private final String emojiLabel = "表情包-分镜";
    // 0: novel storyboard, otherwise emoji storyboard
    private int mode = 0;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuLl;
    @BindView(R.id.tv_ai_text)
    TextView mAiTextTv;
    @BindView(R.id.tv_input_text)
    TextView mInputTextTv;
    @BindView(R.id.rl_intput_menu)
    RelativeLayout mInputMenuRl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.tv_text_num)
    TextView mTextNumTv;
    @BindView(R.id.tv_one_click)
    TextView mOneClickTv;

    @BindView(R.id.tv_edit)
    TextView mEditTv;

    @BindView(R.id.dubbing_tv)
    TextView mDubbingTv;
    @BindView(R.id.srt_tv)
    TextView mSrtTv;
    @BindView(R.id.music_tv)
    TextView mMusicTv;
    @BindView(R.id.bgm_ll)
    LinearLayout mBgmLl;

    @BindView(R.id.audio_settings_ll)
    LinearLayout mAudioSettingsLl;

    @BindView(R.id.paint_settings_ll)
    LinearLayout mPaintSettingsLl;
    @BindView(R.id.paint_settings_tv)
    TextView mPaintSettingsTv;


    @BindView(R.id.select_dubbing_ll)
    LinearLayout mSelectDubbingLl;

    /**
     * Shows the current anchor's name and speed, e.g. "name | 语速：speed"; if there is no current
     * anchor or its detail chain is incomplete, the label is left as it was.
     */
    private void updateDubbingText() {
        AnchorInfo anchorInfo = AnchorManager.getInstance().getCurrentAnchor();
        if (anchorInfo != null && anchorInfo.getDetail() != null && anchorInfo.getDetail().getAnchor() != null) {
            String name = AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getName();
            // Re-resolves the anchor by the name read from the current anchor, and the shown name
            // is taken from that lookup.
            AnchorInfo anchorInfo2 = AnchorManager.getInstance().findAnchorByName(name);
            mDubbingTv.setText(String.format("%s | 语速：%s", anchorInfo2.getDetail().getAnchor().getName(),
                    AnchorManager.getInstance().getAnchorSpeed()));
        }

    }

    /**
     * Both modes need non-empty text and send it the same way; mode only changes the toast
     * wording.
     */
    private void onEditClicked() {
        String editText = mInputEt.getText().toString();
        if (mode == 0) {
            if (StringUtil.isEmpty(editText)) {
                showToast("请输入小说内容");
                return;
            }
            requestStoryboard(editText);
        } else {
            if (StringUtil.isEmpty(editText)) {
                showToast("请输入被分镜内容");
                return;
            }
            requestStoryboard(editText);
        }


    }

    /**
     * Opens ExtractCopyActivity, passing key through as the "key" extra; onViewClicked sends 0
     * from the link button and 1 from the audio button.
     */
    private void startExtract(int key) {
        Intent intent = new Intent(this, ExtractCopyActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    /**
     * The ratio title comes from the DataManager list at the stored position, so that position
     * must be a valid index into getVideoRatios().
     */
    private void updateSrtText() {
        String srt = CommonSetting.instance().getIsSrt() ? "开" : "关";
        TextBean textBean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
        String title = textBean.title;
        mSrtTv.setText(String.format("%s | 字幕：%s", title, srt));
    }


    /**
     * The music name shows as "无" when no name is stored or background music is off, even if a
     * name is saved.
     */
    private void updateMusicText() {
        String backgroundMusicName = CommonSetting.instance().getBackgroundMusicName();
        if (StringUtil.isEmpty(backgroundMusicName) || !CommonSetting.instance().getIsBackgroundMusic()) {
            backgroundMusicName = "无";
        }

        mMusicTv.setText(String.format("%s | 音量：%s", backgroundMusicName,
                CommonSetting.instance().getBackgroundMusicVolume()));
    }


    private void updatePaintSettingsText() {
        if (CommonSetting.instance().getIsPaintingSettingsLocal()) {
            mPaintSettingsTv.setText("本地上传");
        } else {
            mPaintSettingsTv.setText("通用｜AI绘画");
        }
    }

    /**
     * Only one job may run at a time: if WorkVideoGenerator reports work, the method toasts and
     * returns before showing the loading dialog or sending anything.
     */
    private void requestStoryboard(String inputText) {
        if (WorkVideoGenerator.getInstance().hasWork()) {
            Toaster.show("已有正在执行的任务");
            return;
        }
        showLoading("分镜中...");
        HashMap<String, String> map = new HashMap<>();
        // The request body always has type "1" and the raw input text; mode is not sent, so both
        // flows send identical requests and differ only in how the reply is handled.
        map.put("type", "1");
        map.put("text", inputText);
        ChatApi.postTuiwenObject(this, "1034", map, new ApiCallbacks.HttpCallback() {

            @Override
            public void onFailed(String message) {
                // Every callback hides the loading dialog first, so the dialog from showLoading
                // closes on success and on both kinds of failure.
                hideLoading();
                showToast(message);
                if (mode == 0) {
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, message, novelLabel);
                } else {
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, message, emojiLabel);
                }
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();

                // A TypeToken is needed because the generic element type of BaseNetListBean2 would
                // otherwise be erased and Gson could not build StoryboardBean items.
                BaseNetListBean2<StoryboardBean> baseNet = GsonUtils.buildGson().fromJson(response,
                        new TypeToken<BaseNetListBean2<StoryboardBean>>() {
                        }.getType());
                // mode is read when the reply arrives, not when the request was sent, and it picks
                // the next screen: StoryboardActivity with two extra null arguments for mode 0,
                // EmojiStoryBoardActivity otherwise.
                if (mode == 0) {
                    StoryboardActivity.start(NovelFilmActivity.this, baseNet.getData(), null, null);
                    UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", novelLabel);
                } else {
                    EmojiStoryBoardActivity.start(NovelFilmActivity.this, baseNet.getData());
                    UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", emojiLabel);
                }


            }


            // This overload reports the flagged words; only the first item of data is shown and
            // logged.
            @Override
            public void onFailed(String s, List<String> data) {
                hideLoading();
                // If data is null or empty, the exception from get(0) lands in the catch, so
                // neither the toast nor the analytics event is sent.
                try {
                    showToast("敏感词：" + data.get(0));

                    if (mode == 0) {
                        UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, "敏感词" + data.get(0), novelLabel);
                    } else {
                        UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, "敏感词" + data.get(0), emojiLabel);
                    }
                } catch (Exception anyException) {
                    anyException.printStackTrace();
                }
            }
        });


    }

    private void setInputText(String inputText) {
        mInputEt.setText(inputText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_novel_film;
    }

    @Override
    protected void initView() {
        // Registration here pairs with unregister in onDestroy; onRefresh only gets events between
        // the two.
        RxBus.get().register(this);

        initStatusBar(mRootLl, false, false);
        // A missing "key" extra defaults to 0, the novel flow; any other value gives the emoji
        // flow and hides painting settings.
        mode = getIntent().getIntExtra("key", 0);
        if (mode == 0) {
            mTitleTv.setText("小说推文");
            mPaintSettingsLl.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setText("表情包推文");
            mPaintSettingsLl.setVisibility(View.GONE);
        }
        // The input area is always shown and the menu always hidden here, whatever the mode.
        mMenuLl.setVisibility(View.GONE);
        mInputMenuRl.setVisibility(View.VISIBLE);
        mInputEt.setHint(getString(R.string.string_input_hint));
        // The limit comes from RemoteConfig, and the counter below reads the same value, so the
        // two stay in step.
        mInputEt.setMaxLength(RemoteConfig.getInstance().getMaxTextLength());

        mOneClickTv.setVisibility(View.GONE);
        mEditTv.setText("下一步");


        // The counter is redrawn only after an edit, e.g. 120 characters with a limit of 3000
        // gives "120/3000"; until the first change it keeps the layout's text.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable editable) {
                mTextNumTv.setText(String.format("%d/%d", mInputEt.getText().toString().length()
                        , RemoteConfig.getInstance().getMaxTextLength()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Fills each summary line once at start; later changes come through onRefresh.
        updateDubbingText();
        updateMusicText();
        updateSrtText();

        updatePaintSettingsText();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for events tagged "refresh" and dispatches on the event's action
     * string; an action that matches none of the branches is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent refreshEvent) {
        String type = refreshEvent.action;

        com.bl.twd.utils.Logger.log("onRefresh: " + type);
        if (type.equals("anchor")) {
            updateDubbingText();
        } else if (type.equals("music")) {
            updateMusicText();
        } else if (type.equals("srt")) {
            updateSrtText();
        } else if (type.equals("textChange")) {
            // Setting the text fires the TextWatcher, so the character counter updates along with
            // the new content.
            setInputText(refreshEvent.getContent());
        } else if (type.equals("PaintingSettings")) {
            updatePaintSettingsText();
        }
    }

    /**
     * One handler serves all bound views and switches on the view id; settings rows open their own
     * screens, whose changes come back through refresh events.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({
            R.id.tv_link_drop, R.id.tv_audio_drop,
            R.id.audio_settings_ll, R.id.paint_settings_ll,
            R.id.select_dubbing_ll, R.id.bgm_ll, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link_drop:
                startExtract(0);
                break;
            case R.id.tv_audio_drop:
                startExtract(1);
                break;
            case R.id.tv_edit:
                onEditClicked();
                break;
            case R.id.audio_settings_ll:
                VideoSettingActivity.start(this);
                break;
            case R.id.paint_settings_ll:
                PaintingSettingActivity.start(this);
                break;
            case R.id.select_dubbing_ll:
                SelectDubbingActivity.start(this);
                break;
            case R.id.bgm_ll:
                SelectBgmActivity.start(this);
                break;
            default:
                break;
        }
    }
}
