/*
 * Lets a user paste a short-video share link and either extract its narration text or download the
 * video without watermark, depending on the mode string passed in the fragment arguments. A click
 * on the extract button checks the link, login, and VIP status or remaining free uses. In text
 * mode it then looks the link up in a JSON history kept through SPUtils before asking LinkParser
 * to resolve it. The resolved media URL goes either to ServerRecordTrans, whose callback saves
 * history and opens ExtractResultActivity, or to DownloadManager, which saves an mp4 and adds it
 * to the media store. The historyHit flag is shared by the text watcher, the click handler and the
 * parse callbacks, and decides whether a click searches history again or reopens the last result.
 */
package com.bl.twd.aiui.extract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.baseutils.utils.DateTimeUtils;
import com.bl.baseutils.utils.ToastUtils;
import com.bl.baseutils.widget.GradientView;
import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.aiui.fragment.BaseLoadingView;
import com.bl.twd.network.bean.VideoParseInfo;
import com.bl.twd.listener.ChatItemListener;
import com.bl.twd.net.ApiCallbacks.HttpCallback;
import com.bl.twd.net.ApiCallbacks.ItemClickListener;
import com.bl.twd.net.ApiCallbacks.RecordTransCallback;
import com.bl.twd.net.ApiCallbacks.UserToolsCallback;
import com.bl.twd.net.LinkParser;
import com.bl.twd.settings.DownloadManager;
import com.bl.twd.settings.RemoteConfig;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.EventKeys;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.settings.DownloadCallback;
import com.bl.twd.utils.CommonConfig;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.PermissionUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.ServerRecordTrans;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.UmengUtil;
import com.bl.twd.utils.Utils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bl.twd.utils.Logger;

public class ExtractCopyLinkFragment extends BaseLoadingView {

    @BindView(R.id.m_link_et)
    EditText mLinkEt;

    @BindView(R.id.m_extract_tv)
    GradientView mExtractTv;

    @BindView(R.id.m_tip_ll)
    LinearLayout mTipLl;

    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    String savedLink;

    /**
     * Text handed to the result screen; set from a matching history entry or from a finished
     * transcription, and kept between clicks.
     */
    String extractedText;

    /**
     * Link captured at click time, so the later transcription callback stores history under the
     * link as it was when extraction started, even if the field was edited since.
     */
    String inputLink;

    /**
     * Storage key for the history, a JSON array of objects with "link" and "content" fields.
     */
    private static final String HISTORY_KEY = "LINK_DATA";

    ServerRecordTrans recordTrans;

    /**
     * Label sent with analytics events for text extraction; text mode is any mode other than
     * MODE_VIDEO_DOWNLOAD, a null mode included.
     */
    public final String MODE_TEXT_EXTRACT = "文案提取-链接";
    /**
     * Only this exact value, read from the "key" argument, switches the fragment into download
     * mode.
     */
    public static final String MODE_VIDEO_DOWNLOAD = "去水印-链接";


    /**
     * True after a history hit or once a parse has started; any edit to the link field clears it,
     * and both parse callbacks clear it again.
     */
    boolean historyHit = false;

    /**
     * Copy of the stored history, reloaded on every extract click before it is searched and before
     * saveHistory appends to it; "[]" means no entries.
     */
    private String historyJson = "[]";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        RxBus.get().register(this);
        // Binding has to happen before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Stays null when the fragment has no arguments, which selects text mode.
     */
    private String mode = null;

    /**
     * Stores the mode string under "key", where initViews reads it back.
     */
    public static ExtractCopyLinkFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("key", str);
        ExtractCopyLinkFragment extractCopyLinkFragment;
        extractCopyLinkFragment = new ExtractCopyLinkFragment();
        extractCopyLinkFragment.setArguments(bundle);
        return extractCopyLinkFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mode = arguments.getString("key");
        }

        // Success marks the account as used, saves the pair under inputLink and shows it; failure
        // toasts the message. Loading is hidden for every status, including ones not handled here.
        recordTrans = new ServerRecordTrans(getActivity(), new RecordTransCallback() {
            @Override
            public void onResult(int status, String data) {
                // 2: transcription finished, 3 or 4: transcription failed
                if (status == 2) {
                    UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", MODE_TEXT_EXTRACT);
                    UserAccount.getInstance().markUsed(true);
                    saveHistory(inputLink, data);
                    extractedText = data;
                    openResult();
                } else if (status == 3 || status == 4) {
                    showToast(data);
                    UmengUtil.useEventMapUserUse("-1", EventKeys.EVENT_ID, data, MODE_TEXT_EXTRACT);
                }
                hideLoading();
            }
        });
        // Any change to the text, clearing included, resets historyHit so the next click searches
        // history again instead of reopening the previous result.
        mLinkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                historyHit = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (MODE_VIDEO_DOWNLOAD.equals(mode)) {
            mTipLl.setVisibility(View.GONE);
            mExtractTv.setText("去水印");
        } else {
            // Integer division truncates to whole megabytes, e.g. 52428800 bytes gives 50 and
            // 52000000 gives 49.
            long maxSize = RemoteConfig.getInstance().getMaxFileSize() / (1024 * 1024);
            // Same truncation for minutes, e.g. 300000 ms gives 5 and 299999 gives 4.
            long maxMin = RemoteConfig.getInstance().getMaxDurationMs() / (1000 * 60);
            mTipTv.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n2.提取文案的音视频大小需小于" + maxSize + "M," + "时长需小于" + maxMin + "分钟");
            mTipLl.setVisibility(View.VISIBLE);
            mExtractTv.setText("提取文案");
        }
    }

    private void openResult() {
        Intent intent = new Intent(getActivity(), ExtractResultActivity.class);
        intent.putExtra("content", extractedText);
        startActivity(intent);
    }

    /**
     * Appends the pair to the history loaded at the last click, trims from the oldest end and
     * writes it back. With a limit of 3 and stored [A,B,C], adding D gives [A,B,C,D], then A is
     * dropped to store [B,C,D]. A limit of zero or less stores an empty array. A link already
     * present is appended again, not replaced. Any JSON error skips the save after printing the
     * stack trace.
     */
    private void saveHistory(String link, String data) {
        int total = RemoteConfig.getInstance().getHistoryLimit();
        try {
            JSONArray array = new JSONArray(historyJson);
            JSONObject item = new JSONObject();
            item.put("link", link);
            item.put("content", data);
            array.put(item);
            // drop the oldest entries beyond the configured limit
            while (array.length() > total) {
                array.remove(0);
            }
            SPUtils.putLink(HISTORY_KEY, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks on views whose ids match neither R.id.m_clear_link_ll nor R.id.m_extract_tv do
     * nothing.
     */
    @OnClick({2131362556, 2131362598, 2131362570})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_clear_link_ll) {
            mLinkEt.setText("");
        } else if (id == R.id.m_extract_tv) {
            String link = mLinkEt.getText().toString();
            inputLink = link;
            // Reloaded on each click so the search below and a later saveHistory both work on the
            // latest stored list.
            historyJson = (String) SPUtils.getLink(HISTORY_KEY, "[]");
            if (StringUtil.isEmpty(link)) {
                ToastUtils.show(getActivity(), "请粘贴短视频分享链接");
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(requireActivity());
                return;
            }
            // Non-VIP users pass while their remaining count is positive; at zero or below a VIP
            // prompt is shown instead, and repeat clicks within 500 ms show nothing.
            if (!VipManager.getInstance().isVip()) {
                if (UserAccount.getInstance().getRemainCount() <= 0) {
                    if (Utils.isFastDoubleClick(500)) {
                        return;
                    }
                    Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Position 1 is the second button, which opens the VIP center.
                            if (position == 1) {
                                Utils.goVipCenter(requireActivity(),0);
                            }
                        }
                    });
                    return;
                }
            }
            // Download mode skips the history lookup and needs the all-files storage permission.
            // Without it, the permission screen opens and the click ends, so the user must click
            // again afterwards.
            if (MODE_VIDEO_DOWNLOAD.equals(mode)) {
                if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")
                ) {
                    ArrayList<String> title = new ArrayList<>();
                    title.add("存储权限用于保存视频");
                    ArrayList<String> item = new ArrayList<>();
                    item.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(requireActivity(), title, item);
                    return;
                }
                parseLink();
                return;
            }
            // Compares the trimmed field text with each trimmed stored link; the first, oldest
            // match wins. Its content is shown without parsing and without marking the account as
            // used. Malformed history throws into the catch below, ending the click without a
            // parse.
            if (!historyHit) {
                try {

                    JSONArray array = new JSONArray(historyJson);
                    JSONObject item = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String text = temp.getString("link");
                        String a = mLinkEt.getText().toString().trim();
                        String b = text.trim();
                        boolean c = a.equals(b);
                        if (c) {
                            item = temp;
                            break;
                        }
                    }
                    if (item != null) {
                        historyHit = true;
                        extractedText = item.getString("content");
                        openResult();
                        return;
                    }
                    // Reached only when no stored link matched, since a match returns above.
                    if (!historyHit) {
                        UmengUtil.useEvent("", "文案提取,短视频链接-提取文案");
                        parseLink();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Only reached on a repeat click with unchanged text after a history hit or while
                // a parse runs. It reopens whatever extractedText already holds, which may still
                // be the previous result if no transcription has finished yet.
                openResult();
            }


        }
    }

    /**
     * Runs only when the Utils.userTools gate calls onAllowed, and stops there if
     * limitToRemoveCopyExtraction returns true. The hosting activity has to implement
     * ChatItemListener for the cast to succeed. The link is read from the field again here rather
     * than taken from inputLink.
     */
    private void parseLink() {
        Utils.userTools(requireActivity(), new UserToolsCallback() {
            @Override
            public void onAllowed() {
                if (Utils.limitToRemoveCopyExtraction((ChatItemListener) requireActivity())) {
                    return;
                }
                // Set only once the parse starts, so a refused or failed try searches again.
                historyHit = true;
                showLoading("解析中...");
                new LinkParser(getActivity()).parse(mLinkEt.getText().toString(), new HttpCallback() {
                    @Override
                    public void onFailed(String msg) {
                        historyHit = false;
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Utils.toolUsedSuccessfully();
                        // Cleared as soon as the link resolves, before any transcription ends, so
                        // a click during transcription searches history again and can start
                        // another parse.
                        historyHit = false;
                        try {
                            Gson gson = new Gson();
                            Log.e("#############", "extractCopy  result==" + data);
                            // An exception here or in the next step, including a null getData(),
                            // is caught below, which hides loading.
                            VideoParseInfo info = gson.fromJson(data, VideoParseInfo.class);
                            if (info != null) {
                                DownloadManager downloadManager = DownloadManager.getInstance();
                                if (MODE_VIDEO_DOWNLOAD.equals(mode)) {
                                    UmengUtil.useEventMapUserUse(EventKeys.EVENT_ID, "成功", mode);
                                    String baseDir = CommonConfig.getWorksPath();
                                    // Each download gets a new name from
                                    // DateTimeUtils.getFileName. onSuccess joins baseDir and
                                    // fileName directly, so baseDir has to end with a path
                                    // separator.
                                    String fileName = DateTimeUtils.getFileName() + ".mp4";
                                    downloadManager.download(info.getData().getUrl(), baseDir, fileName, new DownloadCallback() {
                                        @Override
                                        public void onError(String info) {
                                            hideLoading();
                                            Logger.log("下载失败:info = " + info);
                                            showToast("下载失败");
                                        }

                                        @Override
                                        public void onSuccess(String path) {
                                            if (MODE_VIDEO_DOWNLOAD.equals(mode)) {
                                                // Adds the saved file to the media store as
                                                // video/mp4 before telling the user it was exported
                                                // to the album.
                                                FileUtil.saveToMediaStore(BaseApplication.getInstance(), baseDir + fileName, "video/mp4");
                                                hideLoading();
                                                showToast("成功导出到相册");
                                            }

                                        }
                                    });
                                } else {
                                    // Loading stays shown until the ServerRecordTrans callback
                                    // hides it.
                                    recordTrans.startRecordTrans(info.getData().getUrl(), false);
                                }
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        RxBus.get().unregister(this);
    }


}
