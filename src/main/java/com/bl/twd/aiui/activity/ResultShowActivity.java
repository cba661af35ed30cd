/*
 * Shows either a finished text from the "result" extra or a stream started by dispatchByKey, which
 * picks one of four ChatApiClient requests and gives each the same listener. Every callback moves
 * to the UI thread. showFrame appends code-200 frames as typed text and turns any other frame into
 * a cancelled stream plus a message, and endStream runs on completion, error or an unknown key.
 * The sending flag of mResultTv is the state they share: it drives auto-scroll, blocks regenerate,
 * save and export, and tells onFailure whether an error was already handled.
 */
package com.bl.twd.aiui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.twd.R;
import com.bl.twd.db.DBManager;
import com.bl.twd.db.entity.HistoryRecord;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.ChatApiClient;
import com.bl.twd.network.bean.ParamsInfos;
import com.bl.twd.network.bean.StreamChatStrInfo;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.VipManager;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.StreamEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.sse.EventSource;

/**
 * Result screen of the writing tools: streams the text for the "key" request ("1038" template
 * writing, "1019"/"1020" rewriting, "1012") with the "key_index" ParamsInfos, or shows a finished
 * "result" text. The text can be regenerated, copied, saved to the history records or exported.
 */
public class ResultShowActivity extends BaseActivity {
    /**
     * None of these views is assigned in this class; initView and the handlers use them as already
     * set.
     */
    LinearLayout mRootLl;
    TextView mTitleTv;
    StreamEditText mResultTv;
    TextView mRightTv;
    TextView mSizeTv;
    NestedScrollView mNestedScrollView;
    LottieAnimationView mLottieAnimationView;
    LinearLayout mOriginalLl;
    TextView mOriginalTv;
    TextView mOriginalityTv;
    LinearLayout mLevelLl;
    LinearLayout mOriginalityLl;
    LinearLayout mTipLl;
    TextView mCopyTv;

    /**
     * Request code from the "key" extra; it picks the request in dispatchByKey and decides whether
     * the original text is shown.
     */
    private String key;
    /**
     * Parameters from the "key_index" extra, passed as they are to each request, regenerations
     * included.
     */
    private ParamsInfos paramsInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        String from = getIntent().getStringExtra("from");
        mTitleTv.setText(StringUtil.isEmpty(from) ? "创作结果" : from);
        mRightTv.setText("重新生成");
        key = getIntent().getStringExtra("key");
        paramsInfos = (ParamsInfos) getIntent().getSerializableExtra("key_index");
        mOriginalityLl.setVisibility(View.GONE);
        mLevelLl.setVisibility(View.GONE);
        // rewriting shows the text it started from above the result
        if ("1019".equals(key) || "1020".equals(key)) {
            mOriginalLl.setVisibility(View.VISIBLE);
            // For these two keys paramsInfos must be present, since its content is read here.
            mOriginalTv.setText(paramsInfos.content);
        } else {
            mOriginalLl.setVisibility(View.GONE);
        }
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the UTF-16 chars of the whole text on every change, so "你好" shows "2字".
                mSizeTv.setText(s.length() + "字");
                if (mResultTv.isSending()) {
                    // Posted so the scroll runs after the new text is laid out; it only follows
                    // the text while streaming.
                    mNestedScrollView.post(() -> mNestedScrollView.fullScroll(View.FOCUS_DOWN));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        String result = getIntent().getStringExtra("result");
        // Any non-null result, even an empty one, skips streaming and hides both the regenerate
        // button and the animation.
        if (result != null) {
            mRightTv.setVisibility(View.GONE);
            mLottieAnimationView.setVisibility(View.GONE);
            mResultTv.setText(result);
        } else {
            dispatchByKey();
        }
    }

    /**
     * Clears the old text before the flag goes on, so a regeneration starts from empty. Every
     * request gets the listener below, and each of its callbacks uses runOnUiThread because it
     * touches views.
     */
    private void dispatchByKey() {
        mResultTv.clearText();
        // The flag set here gates regenerate, save and export until endStream clears it.
        mResultTv.setSend(true);
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.playAnimation();
        ApiCallbacks.SocketListener listener = new ApiCallbacks.SocketListener() {
            @Override
            public void onMessage(EventSource source, String content, String id, String data) {
                runOnUiThread(() -> showFrame(source, data));
            }

            @Override
            public void onComplete() {
                runOnUiThread(() -> endStream());
            }

            @Override
            public void onComplete(String code, List<String> illegalTexts, String message) {
                // the server flagged words: show its text with them marked
                runOnUiThread(() -> {
                    endStream();
                    Utils.illegalMessageCode(illegalTexts, mResultTv, message);
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    // a stream this screen or the client cancelled after an error frame is handled already
                    if (!mResultTv.isSending()) {
                        return;
                    }
                    endStream();
                    showToast("生成失败，请重试");
                });
            }
        };
        switch (key) {
            case "1012":
                ChatApiClient.getInstance().requestBdStream(paramsInfos, listener);
                break;
            case "1019":
                ChatApiClient.getInstance().requestPseudoMaxBd(paramsInfos, listener);
                break;
            case "1020":
                ChatApiClient.getInstance().requestPseudoBd(paramsInfos, listener);
                break;
            case "1038":
                ChatApiClient.getInstance().requestMagicChatStream(paramsInfos, listener);
                break;
            // An unknown key starts no request and just ends the stream, leaving an empty text.
            default:
                endStream();
                break;
        }
    }

    /**
     * Handles one frame: any frame hides the animation, a null bean is dropped, code 200 appends
     * text, and any other code stops the stream and shows or routes by message.
     */
    private void showFrame(EventSource source, String data) {
        // Frames that arrive while the screen is finishing are ignored, so nothing touches a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        mLottieAnimationView.setVisibility(View.GONE);
        StreamChatStrInfo info = GsonUtils.jsonToBean(data, StreamChatStrInfo.class);
        if (info == null) {
            return;
        }
        if (info.code == 200) {
            mResultTv.setTypingText(info.getChatInfo());
            return;
        }
        // Cancel first, then endStream: once the flag is cleared, an onFailure caused by this
        // cancel returns early instead of showing a second toast.
        source.cancel();
        endStream();
        // The quota message leads to the VIP center only for non-VIP users; a VIP getting the same
        // message sees it as a plain toast from the last branch.
        if ("次数已用完".equals(info.message) && !VipManager.getInstance().isVip()) {
            showToast(getString(R.string.trial_procedure));
            Utils.goVipCenter(this, 0);
        } else if ("用户id不存在".equals(info.message)) {
            Utils.goLogin(this);
        } else {
            showToast(StringUtil.isEmpty(info.message) ? "服务器错误，请修改后重试!" : info.message);
        }
    }

    /**
     * Clears the flag and the animation but keeps the text, so partial output stays on screen.
     */
    private void endStream() {
        mResultTv.setSend(false);
        mLottieAnimationView.cancelAnimation();
        mLottieAnimationView.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        // Read once, before the switch, so save and export use the text as it was at the click.
        String text = mResultTv.getText().toString();
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // While streaming, regenerate is refused with a toast instead of starting a second
                // request into the same view.
                if (mResultTv.isSending()) {
                    showToast("思考中，请稍后尝试");
                } else {
                    dispatchByKey();
                }
                break;
            case R.id.m_copy:
                if (StringUtil.isNotEmpty(text)) {
                    ClipboardHelper.getInstance().copyWithPermission(this, text);
                }
                break;
            case R.id.save_tv:
                // Saving needs a finished, non-empty text; export below applies the same rule.
                if (StringUtil.isEmpty(text) || mResultTv.isSending()) {
                    showToast("内容生成后再保存");
                    return;
                }
                HistoryRecord record = new HistoryRecord();
                record.content = text;
                record.configMap = text;
                record.time = System.currentTimeMillis();
                DBManager.getInstance().insertHistoryRecord(record);
                showToast("已保存到历史记录");
                break;
            case R.id.export_tv:
                if (StringUtil.isEmpty(text) || mResultTv.isSending()) {
                    showToast("内容生成后再导出");
                    return;
                }
                // The name uses the current time in milliseconds, so two exports in the same
                // millisecond share a name and FileOutputStream overwrites the first.
                File file = new File(CommonConfig.getWorksPath(), "文案" + System.currentTimeMillis() + ".txt");
                // try-with-resources closes the stream on both paths; any IOException, the open
                // included, ends in the failure toast.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                    showToast("已导出到：" + file.getAbsolutePath());
                } catch (IOException e) {
                    showToast("导出失败");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whatever request the shared client is running once the screen is gone.
        ChatApiClient.getInstance().cancelRequest();
    }
}
