/*
 * Turns a pasted short-video share link into extracted text, then shows it either in a
 * text-editing screen or in a mode dialog. A click on one of the two extract buttons records the
 * result type and the link, then checks login and quota. It then looks the link up in a JSON cache
 * kept in shared preferences. On a cache miss, the link is parsed over the network and the
 * resolved media URL is handed to a ServerRecordTrans instance. That instance's callback caches
 * the returned text and opens the result. The fields type, currentLink and content are shared
 * across these steps, so each click overwrites what the callbacks later read.
 */
package com.bl.twd.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.baseutils.widget.GradientView;
import com.bl.twd.R;
import com.bl.twd.aiui.activity.tools.ExtractInnovationActivity;
import com.bl.twd.network.bean.VideoParseInfo;
import com.bl.twd.listener.ChatItemListener;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.VipManager;
import com.bl.twd.net.ApiCallbacks.RecordTransCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.LinkParser;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.ServerRecordTrans;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoExtractFragment extends ViralCopyFragment implements ChatItemListener{

    private static final String LINK_DATA_KEY = "LINK_DATA";
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_TEXT = 1;
    @BindView(R.id.m_link_et)
    EditText editText;

    @BindView(R.id.extract_audio_btn)
    GradientView extractAudioBtn;

    @BindView(R.id.extract_txt_btn)
    GradientView extractTxtBtn;

    private String currentLink;

    /**
     * Walks the cached array and takes the first entry whose link equals currentLink, with both
     * sides trimmed. A hit reuses its content without any network call; a miss starts a parse. An
     * entry with no "link" key, or unparseable stored data, raises JSONException, which is only
     * printed, so that click then does nothing.
     */
    private void loadCachedContent() {
        JSONObject linkJson = null;
        String linkData = (String) SPUtils.getLink(LINK_DATA_KEY, "[]");
        try {
            JSONArray array = new JSONArray(linkData);

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String link = jsonObject.getString("link");
                if (this.currentLink.trim().equals(link.trim())) {

                    linkJson = jsonObject;
                    break;
                }
            }


            if(linkJson != null) {
                content = linkJson.getString("content");
                openResult();

            } else {
                requestParse();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 保存链接解析缓存
     */
    private void saveLinkCache(String link, String content) {
        // A missing preference yields an empty array, so the first save starts a fresh list.
        String linkData = (String) SPUtils.getLink(LINK_DATA_KEY, "[]");
        int maxCount = RemoteConfig.getInstance().getHistoryLimit();

        try {
            JSONArray array = new JSONArray(linkData);

            JSONObject linkJson = new JSONObject();
            linkJson.put("link", link);
            linkJson.put("content", content);
            // New entries go to the end, so index 0 always holds the oldest one.
            array.put(linkJson);

            // drop the oldest entries beyond the configured limit
            while (array.length() > maxCount) {
                array.remove(0);
            }

            SPUtils.putLink(LINK_DATA_KEY, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both network steps run here: the link parser resolves a media URL, and recordTrans turns
     * that URL into text. The loading indicator shown here stays up after a successful parse and
     * is hidden in the recordTrans callback instead.
     */
    private void requestParse() {

        // When this returns true, the method stops before any loading UI is shown, so nothing
        // needs hiding.
        if (Utils.limitToRemoveCopyExtraction(ShortVideoExtractFragment.this)) {
            return;
        }

        showLoading("解析中...");
        LinkParser linkParser = new LinkParser(getActivity());
        linkParser.parse(this.currentLink, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    Log.e("#############", "extractCopy  result==" + result);
                    VideoParseInfo videoParseInfo = gson.fromJson(result, VideoParseInfo.class);
                    // Throws if the response has no data or URL. The catch below then hides the
                    // loading indicator, because the recordTrans callback will not fire.
                    recordTrans.startRecordTrans(videoParseInfo.getData().getUrl(), false);
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                hideLoading();
                showToast(errMsg);
            }
        });
    }

    private ServerRecordTrans recordTrans;

    /**
     * Must run before any extract click, because requestParse uses recordTrans. It is called from
     * onCreateView for that reason.
     */
    private void initRecordTrans() {
        recordTrans = new ServerRecordTrans(requireActivity(), new RecordTransCallback() {
            @Override
            public void onResult(int code, String errorMessage) {
                // Only code 2 counts as success: the message string is the extracted text, so it
                // is cached under the link, stored in content and opened. Codes 3 and 4 only show
                // the message, and any other code just hides the loading indicator.
                if (code == 2) {
                    UserAccount.getInstance().markUsed(true);
                    saveLinkCache(currentLink, errorMessage);
                    content = errorMessage;
                    openResult();
                } else if (code == 3 || code == 4) {
                    showToast(errorMessage);
                }

                hideLoading();

            }
        });

        // The three picker callbacks all continue from the most recent content and pass 0 as the
        // second argument. They skip the call when nothing has been extracted yet.
        registerVideoPicker(new ViralCopyFragment.Callback() {
            @Override
            public void onDone() {
                if (content != null && content.length() > 0) {
                    checkAndGenerate(content, 0);
                }
            }
        });

        registerImagePicker(new ViralCopyFragment.Callback() {
            @Override
            public void onDone() {
                if (content != null && content.length() > 0) {
                    checkAndGenerate(content, 0);
                }
            }
        });

        registerLocalMaterialLauncher(new ViralCopyFragment.Callback() {
            @Override
            public void onDone() {
                if (content != null && content.length() > 0) {
                    checkAndGenerate(content, 0);
                }
            }
        });
    }

    /**
     * Set by the clicked button before each lookup. Its initial 0 matches neither result type, so
     * openResult would do nothing until a button sets it.
     */
    private int type = 0;
    private String content;

    /**
     * Decides where the extracted text goes based on which button started the extraction.
     */
    private void openResult() {
        if (type == TYPE_TEXT) {
            Intent intent = new Intent(getActivity(), ExtractInnovationActivity.class);
            intent.putExtra("content", content);
            startActivity(intent);
        } else if (type == TYPE_AUDIO) {
            showModeDialog(content);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not attached here.
        View view = inflater.inflate(R.layout.fragment_short_video_extract, null);
        RxBus.get().register(this);
        // Must come before initRecordTrans and any click, because it fills editText and the two
        // buttons.
        ButterKnife.bind(this, view);
        initRecordTrans();
        return view;
    }


    @OnClick({R.id.extract_audio_btn, R.id.extract_txt_btn, R.id.m_clear_link_ll})
    public void onViewClicked(View view) {
        // Both extract branches perform the same checks in the same order: empty link, login, then
        // quota. They differ only in the result type they store first. The type and link are
        // stored even when a later check stops the click.
        switch (view.getId()) {
            case R.id.extract_audio_btn:
                this.type = TYPE_AUDIO;
                this.currentLink = editText.getText().toString();
                if (StringUtil.isEmpty(this.currentLink)) {
                    showToast("请粘贴短视频分享链接");
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }

                // Non-VIP users with no remaining count get an upgrade prompt instead of an
                // extraction. VIP users skip the count check entirely.
                if (!VipManager.getInstance().isVip() && UserAccount.getInstance().getRemainCount() <= 0) {
                    // Clicks within 500 ms of the last one do not open a second prompt.
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                // Position 1 is the choice handled as opening the VIP center; any
                                // other position just closes the prompt.
                                if (position == 1) {
                                    Utils.goVipCenter(requireActivity(), 0);
                                }
                            }
                        });
                    }
                } else {
                    loadCachedContent();
                }
                break;
            case R.id.extract_txt_btn:

                this.type = TYPE_TEXT;
                this.currentLink = editText.getText().toString();
                if (StringUtil.isEmpty(this.currentLink)) {
                    showToast("请粘贴短视频分享链接");
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }

                if (!VipManager.getInstance().isVip() && UserAccount.getInstance().getRemainCount() <= 0) {
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    Utils.goVipCenter(requireActivity(), 0);
                                }
                            }
                        });
                    }
                } else {
                    loadCachedContent();
                }
                break;
            case R.id.m_clear_link_ll:
                this.editText.setText("");
                break;

        }
    }
}
