/*
 * Runs a chat screen in which the user sends questions and an AI reply streams back through the
 * shared SocketManager, one chunk at a time. displayList holds the rows on screen: user, assistant
 * and a reused "load" placeholder. chatInfos holds the request context, which is sent with each
 * request and saved under "chat_data" keyed by the chat title. onCreateView binds the views and
 * then calls setupViews, which builds both adapters before loadChatData restores saved rows. A
 * question then goes from sendMessage to sendChatRequest, which trims the context with
 * trimHistoryJson and opens the stream. The socket callbacks set the sending and stop flags and
 * hand all view work to post.
 */
package com.bl.twd.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.twd.BaseApplication;
import com.bl.twd.R;
import com.bl.twd.event.RefreshEvent;
import com.bl.twd.aiui.activity.FavoriteRecordsActivity;
import com.bl.twd.aiui.adapter.rv.BaseRecyclerAdapter;
import com.bl.twd.aiui.adapter.rv.ChatAdapter;
import com.bl.twd.aiui.adapter.rv.SendBottomAdapter;
import com.bl.twd.aiui.adapter.rv.ChatQuestionAdapter;
import com.bl.twd.aiui.dialog.DialogHelper;
import com.bl.twd.callback.ChatViewHolderFactory;
import com.bl.twd.callback.UiCallback;
import com.bl.twd.db.DBManager;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.net.FeatureUsageReporter;
import com.bl.twd.net.SocketManager;
import com.bl.twd.network.bean.DBFavoriteRecords;
import com.bl.twd.network.bean.MessageResultBean;
import com.bl.twd.network.bean.SendBottomBean;
import com.bl.twd.network.bean.StreamChatErrInfo;
import com.bl.twd.network.bean.StreamChatInfo;
import com.bl.twd.network.bean.StreamInfo;
import com.bl.twd.network.bean.TextBean;
import com.bl.twd.network.bean.ToolsBean;
import com.bl.twd.settings.ClipboardHelper;
import com.bl.twd.settings.SensitiveTipHelper;
import com.bl.twd.settings.UserAccount;
import com.bl.twd.settings.UserManager;
import com.bl.twd.settings.VipManager;
import com.bl.twd.ui.popup.CustomPopup;
import com.bl.twd.ui.popup.PopupWrapper;
import com.bl.twd.utils.FileUtil;
import com.bl.twd.utils.GsonUtils;
import com.bl.twd.utils.SPUtils;
import com.bl.twd.utils.StringUtil;
import com.bl.twd.utils.Utils;
import com.bl.twd.widget.SlideRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;

import com.bl.twd.utils.Logger;

import okhttp3.sse.EventSource;

public class ChatFragment extends BaseFragment implements ChatViewHolderFactory, UiCallback {
    /**
     * Set to the SocketManager singleton only when a request is opened, so onDestroy closes it
     * only if this fragment has sent something.
     */
    private SocketManager chatRequest;
    /**
     * Rows handed to the chat adapter in setupViews; sendMessage adds to it directly and then
     * calls the adapter's notify methods by index.
     */
    List<StreamInfo> displayList = new ArrayList<>();
    /**
     * One placeholder object shared by every request and created on first use, so it can be
     * removed by identity from both the rows and the context.
     */
    StreamInfo loadingInfo;
    ChatAdapter chatAdapter;
    /**
     * Request context: empty until the first request seeds it from the rows, then grown by each
     * question and first reply chunk, and saved whenever the adapter reports a change while
     * nothing is being sent.
     */
    List<StreamInfo> chatInfos = new ArrayList<>();
    /**
     * Written by the socket callbacks and read on the main thread to block new questions, so it is
     * volatile; true from opening a stream until the first message, a failure or completion.
     */
    volatile boolean sending = false;

    private String title;
    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_stop_tv)
    TextView mStopTv;
    @BindView(R.id.reset_tv)
    TextView mResetTv;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.chat_exp_ll)
    LinearLayout mChatExpLl;
    @BindView(R.id.chat_exp_rv)
    RecyclerView mChatExpRv;
    @BindView(R.id.exp_title_tv)
    TextView mExpTitleTv;
    @BindView(R.id.exp_subName_tv)
    TextView mExpSubNameTv;
    @BindView(R.id.free_times_tv)
    TextView mFreeTimesTv;

    private SendBottomAdapter sendBottomAdapter;
    /**
     * Kept by onNestedScrollChanged; onScrollBottom only follows new content while the user is
     * within 100 px of the bottom.
     */
    private boolean atBottom = true;
    /**
     * How many trailing rows sendChatRequest copies when it seeds an empty context.
     */
    private final int maxContextCount = 20;
    /**
     * Above this many rows sendChatRequest offers a reset instead of sending.
     */
    private final int maxRecordLength = 500;
    private ToolsBean toolsBean;
    /**
     * Set by the stop and reset actions and cleared when a reply starts typing; onComplete stops
     * the typing effect only when it is set.
     */
    boolean stopRequested = false;
    /**
     * Returned when the keyboard listener is registered in setupViews and released in
     * onDestroyView.
     */
    private Unregistrar keyboardUnregistrar;

    /**
     * Scrolls the list only when its last visible row is not the last item; with 10 items and row
     * 7 last visible it jumps to 9. The outer NestedScrollView is then scrolled to the bottom in a
     * post, after the list has laid out its new rows.
     */
    private void scrollRecyclerToEnd() {
        int offset = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int index = chatAdapter.getItemCount() - 1;
        if (offset != index) {
            mRecyclerView.scrollToPosition(index);
        }
        mNestedScrollView.post(() -> {
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadChatData() {
        String key = "";
        String chatData = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            toolsBean = bundle.getParcelable("TEXT");
            key = bundle.getString("KEY");
            // The saved history is looked up by title, with "[]" meaning nothing was saved; the
            // same string is compared below to detect an empty history.
            chatData = (String) SPUtils.get("chat_data", title, "[]");
            // The question panel is shown only when the tool supplies preset questions; tapping
            // one sends its text through onQuestionItemClick.
            if (toolsBean.getQuestionList() != null) {
                mChatExpLl.setVisibility(View.VISIBLE);
                ChatQuestionAdapter adapter = new ChatQuestionAdapter();
                adapter.setOnItemClickListener((holder, childView, position) -> onQuestionItemClick(adapter, holder, childView, position));
                Logger.log(GsonUtils.beanToJson(toolsBean.getQuestionList()));
                adapter.setNewData(toolsBean.getQuestionList());
                mChatExpRv.setAdapter(adapter);
                mChatExpRv.setLayoutManager(new LinearLayoutManager(requireContext()));
                mInputEt.setHint("向AI提问");
                mExpSubNameTv.setText(toolsBean.getDesc());
            } else {
                mChatExpLl.setVisibility(View.GONE);
                mInputEt.setHint("想和我聊点什么？");
            }
            // With no saved history, the tool's first content is shown as a user row followed by
            // the placeholder. After 650 ms the placeholder is replaced by an assistant row
            // holding secondContent. These rows go only into displayList, not into chatInfos.
            if (!StringUtil.isEmpty(toolsBean.firstContent) && "[]".equals(chatData)) {
                if (!StringUtil.isEmpty(toolsBean.firstContent)) {
                    StreamInfo item = new StreamInfo("user");
                    item.setContent(toolsBean.firstContent);
                    displayList.add(item);
                }
                if (loadingInfo == null)
                    loadingInfo = new StreamInfo("load");
                displayList.add(loadingInfo);
                chatAdapter.notifyDataSetChanged();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamInfo item = new StreamInfo("assistant");
                        item.setContent(toolsBean.secondContent);
                        replaceLoadingItem(item);
                    }
                }, 650);
            }
        }
        if (StringUtil.isEmpty(title))
            title = "chat";
        // A saved history with no user message is wiped and the method returns at once. For
        // example, a stored list holding only an assistant row is reset to "[]", and the bottom
        // menu and preset key are then skipped.
        if (!"[]".equals(chatData)) {
            if (!chatData.contains("\"role\":\"user\"")) {
                SPUtils.put("chat_data", title, "[]");
                return;
            }
            // The restored rows are scrolled to after 200 ms, once the adapter has laid them out.
            displayList.addAll(GsonUtils.jsonToList(chatData, StreamInfo.class));
            chatAdapter.notifyDataSetChanged();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollRecyclerLater();
                }
            }, 200);
        }

        // The bottom menu is rebuilt on every load, so a reset does not duplicate it.
        sendBottomAdapter.setNewData(buildSendBottomItems());

        // The preset key goes through sendMessage, so the login, quota and busy checks apply to it
        // as well.
        if (!StringUtil.isEmpty(key)) {
            sendMessage(key);
        }
    }

    /**
     * Empties both the on-screen rows and the request context, then saves the emptied context over
     * the stored history for this title.
     */
    private void clearChat() {
        chatAdapter.getData().clear();
        chatInfos.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", title, GsonUtils.beanToJson(chatInfos));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void replaceLoadingItem(StreamInfo item) {
        if (chatAdapter != null) {
            if (loadingInfo != null)
                chatAdapter.removeItem(loadingInfo);
            chatAdapter.addItem(item);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the preset question at the tapped position, read from the question adapter rather than
     * from the click sender.
     */
    private void onQuestionItemClick(ChatQuestionAdapter adapter, BaseQuickAdapter<?, ?> sender, View childView, int position) {
        sendMessage(((TextBean) adapter.getItem(position)).content);
    }

    /**
     * Fills the input with the text saved under "crop_txt", which a "camera_sysc" refresh event
     * asks for, and puts the cursor at the end of the field.
     */
    private void restoreCropText() {
        String text = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            mInputEt.setText(text);
        }
        int selection = mInputEt.getText().toString().length();
        if (selection < 0)
            selection = 0;
        mInputEt.setSelection(selection);
    }

    /**
     * Builds the context for the new question, trims it and opens the stream; the listener then
     * turns each streamed event into a row. It expects sendMessage to have just appended the user
     * row and the placeholder.
     */
    private void sendChatRequest(StreamInfo sendInfo) {
        // With more than 500 rows no request is sent. Either button removes the placeholder, and
        // the confirm button (position 1) also resets the chat.
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > maxRecordLength) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new ApiCallbacks.ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        resetChat();
                    }
                    chatAdapter.getData().remove(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // An empty context is seeded from the last min(20, total) rows, in order, skipping rows
        // marked sensitive. With 25 rows, i runs from 20 down to 1 and copies rows 5 to 24. This
        // includes the new user row and the placeholder.
        if (chatAdapter.getData() != null && chatInfos.isEmpty()) {
            int totalCount = chatAdapter.getData().size();
            int showCount = Math.min(maxContextCount, totalCount);
            for (int i = showCount; i > 0; i--) {
                StreamInfo info = chatAdapter.getItem(totalCount - i);
                if (!info.isSensitiveWords())
                    chatInfos.add(info);
            }
        }
        // The placeholder never goes to the server; once it is removed, a freshly seeded context
        // ends with sendInfo.
        chatInfos.remove(loadingInfo);
        // The question is appended only when it is not already last, so seeding followed by
        // appending cannot send it twice.
        if (!sendInfo.equals(chatInfos.get(chatInfos.size() - 1))) {
            chatInfos.add(sendInfo);
            updateResetVisibility();
        }
        // trimHistoryJson rewrites chatInfos in place and returns it as JSON, so the saved context
        // is also trimmed.
        String requestBody = trimHistoryJson();
        chatAdapter.stopTyping();
        mInputEt.setText("");
        hideKeyboard(mInputEt);
        sending = true;
        // One assistant row per request; its content stays null until the first successful chunk,
        // and later chunks use that null check to tell that they are not the first.
        StreamInfo item = new StreamInfo("assistant");

        chatRequest = SocketManager.getInstance();
        chatRequest.openStreamNew(requestBody, toolsBean.getSystem(), new ApiCallbacks.SocketListener() {
            @Override
            public void onFailure() {
                sending = false;
                chatAdapter.setLoading(false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        chatAdapter.getData().remove(loadingInfo);
                        chatAdapter.notifyDataSetChanged();
                        mStopTv.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onMessage(EventSource stream, String deltaContent, String fullPayload, String streamTag) {
                sending = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(streamTag);
                            // A 406 code marks the question and the reply as sensitive and removes
                            // both from the context, so they are neither resent nor saved. The
                            // stream is cancelled, and the server's message is shown as the reply.
                            if ("406".equals(json.getString("code"))) {
                                item.setSensitiveWords(true);
                                sendInfo.setSensitiveWords(true);
                                chatInfos.remove(sendInfo);
                                chatInfos.remove(item);
                                stream.cancel();
                                SensitiveTipHelper.getInstance().show(requireActivity(), UserManager.getInstance().sensitiveNotice);
                                applyStreamResponse(json, item);
                                return;
                            }
                            StreamChatInfo chatInfo = GsonUtils.jsonToBean(streamTag, StreamChatInfo.class);
                            // On the first 200 chunk, usage is reported and the last row, the
                            // placeholder, becomes the reply showing only its first character. The
                            // reply joins the context, and the rest follows 50 ms later. For a
                            // first chunk "Hello", "H" shows at once and "ello" is appended. Later
                            // chunks are appended whole.
                            if (chatInfo != null && chatInfo.code == 200) {
                                if (item.getContent() == null) {
                                    new FeatureUsageReporter(requireActivity()).play(1);
                                    item.setContent(chatInfo.getChatInfo().substring(0, 1));
                                    chatAdapter.getData().set(chatAdapter.getItemCount() - 1, item);
                                    chatInfos.add(item);
                                    postDelayed(() -> appendRichInfo(chatInfo), 50);
                                } else {
                                    postDelayed(() -> appendChatInfo(chatInfo), 50);
                                }
                            } else if (chatInfo.code == 400) {
                                item.setSensitiveWords(true);
                                sendInfo.setSensitiveWords(true);
                                chatInfos.remove(sendInfo);
                                chatInfos.remove(item);
                                stream.cancel();
                                if (StringUtil.isEmpty(chatInfo.message)) {
                                    chatInfo.message = "服务器错误，请修改后重试!";
                                }
                                MessageResultBean bean = GsonUtils.jsonToBean(chatInfo.message, MessageResultBean.class);
                                if (bean != null && !StringUtil.isEmpty(bean.getResult())) {
                                    chatInfo.message = bean.getResult();
                                }
                                item.setContent(chatInfo.message.substring(0, 1));
                                chatAdapter.getData().set(chatAdapter.getItemCount() - 1, item);
                                postDelayed(() -> showErrorMessage(chatInfo), 50);
                            } else {
                                // The server's unknown-user message cancels the stream and opens
                                // login; any other code shows its message as a toast and drops the
                                // placeholder.
                                if ("用户id不存在".equals(chatInfo.message)) {
                                    stream.cancel();
                                    Utils.goLogin(requireActivity());
                                } else {
                                    showToast(chatInfo.message);
                                    chatAdapter.getData().remove(loadingInfo);
                                    chatAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(e.getMessage());
                            stream.cancel();
                            StreamChatErrInfo errInfo = GsonUtils.jsonToBean(streamTag, StreamChatErrInfo.class);
                            if (errInfo != null && errInfo.getCode() == 200) {
                                try {
                                    Object res = errInfo.getData().getResults().get(0);
                                    item.setContent((String) res);
                                } catch (Exception e1) {
                                    item.setContent(errInfo.getMessage());
                                }
                                item.setSensitiveWords(true);
                                sendInfo.setSensitiveWords(true);
                                chatInfos.remove(sendInfo);
                                chatInfos.remove(item);
                                chatAdapter.getData().remove(loadingInfo);
                                chatAdapter.getData().add(item);
                                chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                            } else {
                                chatAdapter.getData().remove(loadingInfo);
                                chatAdapter.notifyDataSetChanged();
                                showToast("服务器错误，请修改后重试!");
                            }
                        }
                    }

                    // Appends the error text after the first character, which was already shown in
                    // the reply row.
                    private void showErrorMessage(StreamChatInfo chatInfo) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        chatAdapter.updateItem(chatInfo.message.substring(1), chatAdapter.getItemCount() - 1);
                    }

                    // Later chunks are appended whole to the last row.
                    private void appendChatInfo(StreamChatInfo chatInfo) {
                        chatAdapter.updateItem(chatInfo.getChatInfo(), chatAdapter.getItemCount() - 1);
                    }

                    // Appends the first chunk after its first character, which was shown when the
                    // placeholder was replaced.
                    private void appendRichInfo(StreamChatInfo chatInfo) {
                        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                        chatAdapter.updateItem(chatInfo.getChatInfo().substring(1), chatAdapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onComplete() {
                sending = false;
                chatAdapter.setLoading(false);
                if (stopRequested) {
                    chatAdapter.stopTyping();
                }
                updateResetVisibility();
            }
        });
    }

    /**
     * Packs the title, preset key and tool under the argument keys that loadChatData reads.
     * loadChatData reads from the tool without a null check, so callers pass a non-null one.
     */
    public static ChatFragment newInstance(String chatTitle, String presetKey, ToolsBean payload) {
        Bundle bundle = new Bundle();
        ChatFragment customFragment = new ChatFragment();
        bundle.putString("TITLE", chatTitle);
        bundle.putString("KEY", presetKey);
        bundle.putParcelable("TEXT", payload);
        customFragment.setArguments(bundle);
        return customFragment;
    }

    /**
     * Does nothing before the views are bound; otherwise it scrolls after the list's pending
     * layout pass.
     */
    private void scrollRecyclerLater() {
        if (mRecyclerView == null)
            return;
        mRecyclerView.post(() -> {
            scrollRecyclerToEnd();
        });
    }

    /**
     * Only non-VIP users see their remaining free uses; the "userinfo" refresh event calls this
     * again.
     */
    private void refreshFreeTimes() {
        if (!VipManager.getInstance().isVip()) {
            mFreeTimesTv.setText("免费次数" + UserAccount.getInstance().getRemainCount());
            mFreeTimesTv.setVisibility(View.VISIBLE);
        } else {
            mFreeTimesTv.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(sendBottomListener);
        // Four columns for the bottom menu items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(gridLayoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        chatAdapter = new ChatAdapter(requireContext());
        // When the adapter reports a finished change while no request is open, the context is
        // saved and the last row is redrawn; saving the finished reply depends on this.
        chatAdapter.setOnDataChangedListener(new ApiCallbacks.SocketListener() {
            @Override
            public void onComplete() {
                Logger.log("ccc isSend = " + chatAdapter.isSending() + ";isTyping = " + chatAdapter.isTyping() + ";mChatRVAdapter.getItemCount() = " + chatAdapter.getItemCount());
                if (!sending) {
                    SPUtils.put("chat_data", title, GsonUtils.beanToJson(chatInfos));
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }
            }
        });
        chatAdapter.setNewData(displayList);
        // Removes one row via its delete control, the same steps the long-press delete uses.
        chatAdapter.setOnItemChildClickListener(R.id.del_tv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemChildClick(RecyclerView sender, View childView, int position) {
                // The entry is looked up by position before it is removed from the adapter, so the
                // same object leaves the request context. The context is then saved again, unless it
                // was still empty, as it is before the first request.
                boolean hasContext = !chatInfos.isEmpty();
                chatInfos.remove(displayList.get(position));
                chatAdapter.getData().remove(position);
                chatAdapter.notifyDataSetChanged();
                if (hasContext)
                    SPUtils.put("chat_data", title, GsonUtils.beanToJson(chatInfos));
            }
        });
        // The stop button is shown while a reply types; it is hidden on stop only if no other
        // typing is still running.
        chatAdapter.setStreamListener(new ChatAdapter.StreamListener() {
            @Override
            public void onStart() {
                mStopTv.setVisibility(View.VISIBLE);
                stopRequested = false;
            }

            @Override
            public void onStop() {
                if (!chatAdapter.isTyping()) {
                    mStopTv.setVisibility(View.GONE);
                }
            }
        });
        // Blocked while a reply is pending or typing; otherwise it resends the question that the
        // tapped row answers. With rows [question, answer], tapping row 1 walks back to row 0 and
        // sends the question again.
        chatAdapter.setOnItemChildClickListener(R.id.chat_reanswer_tv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView adapter, View v, int position) {
                Logger.log("aaa isSend = " + chatAdapter.isSending() + ";isTyping = " + chatAdapter.isTyping());
                if (chatAdapter.isSending() || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                StreamInfo item = (StreamInfo) chatAdapter.getItem(position);
                // walk back to the question this answer belongs to
                while (item.isAssistant() && position > 0) {
                    position--;
                    item = (StreamInfo) chatAdapter.getItem(position);
                }
                sendMessage(item.getContent());
            }
        });
        // Exports the tapped row's text through FileUtil, but only when nothing is pending or
        // typing.
        chatAdapter.setOnItemChildClickListener(R.id.chat_export_tv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView adapter, View v, int position) {
                Logger.log("bbb isSend = " + chatAdapter.isSending() + ";isTyping = " + chatAdapter.isTyping());
                if (chatAdapter.isSending() || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                StreamInfo item = (StreamInfo) chatAdapter.getItem(position);
                FileUtil.exportTxt(item.getContent(), requireActivity());
            }
        });
        // A long press opens a popup under the row's avatar, with delete, copy, clear all and
        // collect actions, each bound to the pressed position or view.
        chatAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            // Same removal as the delete control: the context copy is dropped first, and the
            // context is saved only if it was already in use.
            private void deleteRecord(int position, PopupWrapper popupWrapper, View view) {
                boolean hasContext = !chatInfos.isEmpty();
                chatInfos.remove(displayList.get(position));
                chatAdapter.getData().remove(position);
                chatAdapter.notifyDataSetChanged();
                if (hasContext)
                    SPUtils.put("chat_data", title, GsonUtils.beanToJson(chatInfos));
                popupWrapper.dismiss();
                showToast("删除成功");
            }

            private void copyRecord(int position, PopupWrapper popupWrapper, View view) {
                StreamInfo item = (StreamInfo) chatAdapter.getItem(position);
                ClipboardHelper.getInstance().copyWithPermission(requireContext(), item.getContent());
                popupWrapper.dismiss();
                showToast("复制成功");
            }

            private void clearAllRecords(PopupWrapper popupWrapper, View view) {
                clearChat();
                popupWrapper.dismiss();
                showToast("清空成功");
            }

            // The favourite is taken from the row's displayed text view, not from the data list,
            // and then written to the database.
            private void collectRecord(View v, PopupWrapper popupWrapper, View view) {
                String content = ((TextView) v.findViewById(R.id.content_tv)).getText().toString();
                DBFavoriteRecords records = new DBFavoriteRecords();
                records.record = content;
                DBManager.getInstance().insert(records);
                popupWrapper.dismiss();
                showToast("收藏成功");
            }

            @Override
            public boolean onItemLongClick(RecyclerView adapter, View v, int position) {
                new CustomPopup.Builder(requireContext())
                        .setAnimStyle(R.style.IOSAnimStyle)
                        .addClickListener(R.id.del_tv, (stream, owner) -> deleteRecord(position, stream, owner))
                        .addClickListener(R.id.copy_tv, (stream, owner) -> copyRecord(position, stream, owner))
                        .addClickListener(R.id.del_all_tv, (stream, owner) -> clearAllRecords(stream, owner))
                        .addClickListener(R.id.collect_tv, (stream, owner) -> collectRecord(v, stream, owner))
                        .setGravity(80).showAsDropDown(v.findViewById(R.id.head_iv));
                return false;
            }
        });
        // Rows stack from the bottom, so a short chat sits just above the input.
        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(requireContext());
        chatLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(chatLayoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // The tag mirrors the icon state that onViewClicked reads; typing shows the send icon
        // without changing the tag, so the tag stays at add or cancel.
        mSendIv.setImageResource(R.mipmap.icon_add);
        mSendIv.setTag(R.mipmap.icon_add);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                }
            }
        });
        // Keyboard changes switch the send icon and hide the bottom menu; the listener is released
        // in onDestroyView.
        keyboardUnregistrar = KeyboardVisibilityEvent.INSTANCE.registerEventListener(requireActivity(),
                isOpen -> onKeyboardVisibilityChanged(isOpen));

        // Data loads last because loadChatData uses both adapters built above.
        loadChatData();
        refreshFreeTimes();
        updateResetVisibility();
    }

    /**
     * Cancels the adapter's pending updates and shows the event's message as the reply, first
     * character now and the rest 50 ms later. A missing message throws JSONException, which
     * onMessage's catch handles.
     */
    final void applyStreamResponse(JSONObject event, StreamInfo pending) throws JSONException {
        chatAdapter.cancelPending();
        String replyText = event.getString("message");
        pending.setContent(replyText.substring(0, 1));
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, pending);
        postDelayed(() -> handleStreamResponse(replyText), 50);
    }

    /**
     * When the keyboard opens, the send icon shows, the bottom menu hides, the list scrolls, and
     * the input takes focus after 200 ms. When it closes with an empty input, the icon and tag
     * return to add.
     */
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        if (isOpen) {
            mSendIv.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollRecyclerLater();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputEt.requestFocus();
                }
            }, 200);
        } else if (mInputEt.getText().length() <= 0) {
            mSendIv.setImageResource(R.mipmap.icon_add);
            mSendIv.setTag(R.mipmap.icon_add);
        }
    }

    /**
     * Refuses a second tap within 2000 ms or any question while a reply is pending or typing. It
     * then checks login, and for non-VIP users a remaining count above zero. After that it shows
     * the question and the placeholder.
     */
    private void sendMessage(String questionText) {
        if (Utils.isFastDoubleClick(2000)
                || sending
                || chatAdapter.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }
        if (!VipManager.getInstance().isVip()) {
            if (UserAccount.getInstance().getRemainCount() <= 0) {
                showToast(R.string.trial_procedure);
                Utils.goVipCenter(requireActivity(), 0);
                return;
            }
        }
        StreamInfo item = new StreamInfo("user");
        item.setContent(questionText);
        displayList.add(item);
        chatAdapter.notifyItemInserted(displayList.size() - 1);
        if (loadingInfo == null)
            loadingInfo = new StreamInfo("load");
        displayList.add(loadingInfo);
        chatAdapter.notifyItemInserted(displayList.size() - 1);
        scrollRecyclerLater();
        // A question whose JSON exceeds 2000 characters is taken back. For example, 6 rows become
        // 8 and then 6 again, and notifyItemRangeRemoved(6, 2) removes the two rows just added.
        if (GsonUtils.beanToJson(item).length() > 2000) {
            displayList.remove(displayList.size() - 1);
            displayList.remove(displayList.size() - 1);
            chatAdapter.notifyItemRangeRemoved(displayList.size(), 2);
            showToast("请精简提问内容后重试");
            return;
        }
        // The stop button appears before the request, so a slow start can still be cancelled.
        showStopButton();
        sendChatRequest(item);
    }

    /**
     * Measures how far the view is from the bottom of its content; with content 3000 px tall, a
     * view of 1000 px and scrollY 1950, 50 px remain, which is within 100, so atBottom is true.
     */
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        int padding = 100;//误差
        atBottom = contentView.getHeight() - v.getHeight() - scrollY <= padding;
    }

    private void showStopButton() {
        mStopTv.setVisibility(View.VISIBLE);
        stopRequested = false;
    }

    /**
     * Posted so it can be called from socket callbacks; the reset button shows only with more than
     * two rows.
     */
    final void updateResetVisibility() {
        post(new Runnable() {
            @Override
            public void run() {
                if (displayList.size() > 2) {
                    mResetTv.setVisibility(View.VISIBLE);
                } else {
                    mResetTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private String trimHistoryJson() {
        // collapse runs of messages with the same role, keeping the last of each run
        for (int i = 0; i < chatInfos.size(); i++) {
            StreamInfo item = chatInfos.get(i);
            if (i > 0) {
                String previousRole = chatInfos.get(i - 1).getRole();
                String currentRole = item.getRole();
                if (currentRole.equals(previousRole)) {
                    int j = i + 1;
                    while (j < chatInfos.size() && chatInfos.get(j).getRole().equals(item.getRole())) {
                        j++;
                    }
                    chatInfos.subList(i - 1, j - 1).clear();
                    if (j < chatInfos.size()) {
                        i = i - 1;
                    }
                }
            }
        }
        // Until the JSON is under 2000 characters, the oldest message is dropped and the whole
        // pass repeats.
        String tempContextRequestBody = GsonUtils.beanToJson(chatInfos);
        if (chatInfos.size() > 0 && tempContextRequestBody.length() >= 2000) {
            chatInfos.remove(0);
            tempContextRequestBody = trimHistoryJson();
        }
        // An even count loses its oldest message, so the list has an odd length. Once runs are
        // collapsed, roles alternate, so four messages become three that start and end with the
        // same role.
        if (chatInfos.size() % 2 == 0) {
            chatInfos.remove(0);
            tempContextRequestBody = trimHistoryJson();
        }
        Logger.log("mChatInfosRequest.size() = " + chatInfos.size());
        return tempContextRequestBody;
    }

    /**
     * Appends the reply text after its first character, which applyStreamResponse already placed
     * in the last row.
     */
    private void handleStreamResponse(String replyText) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.updateItem(replyText.substring(1), chatAdapter.getItemCount() - 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and the bus is registered before setupViews, since the setup reads bound
        // views and refresh events may arrive right after.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setupViews();
        return view;
    }

    /**
     * Menu positions match the order of buildSendBottomItems: 0 opens the photo dialog, 1 the
     * favourites list. As a field initializer it is set before setupViews attaches it.
     */
    OnItemClickListener sendBottomListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> holder, @NonNull View childView, int position) {
            switch (position) {
                case 0:
                    DialogHelper.showPhotoDialog(requireActivity());
                    break;
                case 1:
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
            keyboardUnregistrar = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatAdapter.cancelPending();
        RxBus.get().unregister(this);
        if (chatRequest != null) {
            chatRequest.close();
        }
    }

    /**
     * Dispatches on the event's action: follow new content only while the user is near the bottom,
     * restore the cropped text, or refresh the free-use count.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        String title = event.action;
        if ("SCROLL_BOTTOM".equals(title)) {
            onScrollBottom();
        } else if ("camera_sysc".equals(title)) {
            restoreCropText();
        } else if (title.equals("userinfo")) {
            refreshFreeTimes();
        }
    }

    @OnClick({R.id.m_send_iv, R.id.photo_fetch_iv, R.id.reset_tv, R.id.m_stop_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_send_iv:
                String question = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(question)) {
                    if ((int) mSendIv.getTag() == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        mSendIv.setImageResource(R.mipmap.icon_add);
                        mSendIv.setTag(R.mipmap.icon_add);
                        break;
                    }
                    if ((int) mSendIv.getTag() == R.mipmap.icon_add)
                        hideKeyboard(mInputEt);
                    sendBottomRecycler.setVisibility(View.VISIBLE);
                    mSendIv.setImageResource(R.mipmap.icon_cancel);
                    mSendIv.setTag(R.mipmap.icon_cancel);
                } else {
                    if (!Utils.isHasNet(BaseApplication.getInstance())) {
                        ToastUtils.show("请检查网络");
                        return;
                    }
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendMessage(question);
                }
                break;
            case R.id.reset_tv:
                // Reset is blocked while busy. On confirm, a running reply is first stopped the
                // same way as the stop button, then the chat is reset.
                if (sending || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                Utils.showTip(getActivity(), "是否要重置对话？", "取消", "重置", new ApiCallbacks.ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            if (mStopTv.getVisibility() == View.VISIBLE) {
                                stopRequested = true;
                                mStopTv.setVisibility(View.GONE);
                                cancelPending();
                                chatAdapter.cancelPending();
                                SocketManager.getInstance().close();
                                chatAdapter.stopTyping();
                            }
                            resetChat();
                        }
                    }
                });
                break;
            case R.id.m_stop_tv:
                // Stopping cancels this fragment's and the adapter's pending posts and closes the
                // shared socket; stopRequested lets onComplete end the typing effect as well.
                stopRequested = true;
                mStopTv.setVisibility(View.GONE);
                cancelPending();
                chatAdapter.cancelPending();
                SocketManager.getInstance().close();
                chatAdapter.stopTyping();
                break;
            case R.id.photo_fetch_iv:
                DialogHelper.showPhotoDialog(requireActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Called on the "SCROLL_BOTTOM" event; does nothing once the user has scrolled up.
     */
    public void onScrollBottom() {
        if (atBottom)
            scrollRecyclerLater();
    }

    /**
     * Pairs each image with the title at the same index; the order must match the positions in
     * sendBottomListener.
     */
    public List<SendBottomBean> buildSendBottomItems() {
        List<SendBottomBean> sendBottomsItems = new ArrayList<>();
        int[] itemImages = {
                R.mipmap.icon_identify,
                R.mipmap.icon_collect,
        };
        String[] itemTitles = {
                "图片识别",
                "收藏记录",
        };
        for (int i = 0; i < itemImages.length; i++) {
            SendBottomBean sendBottomBean = new SendBottomBean();
            sendBottomBean.setSendBottomPic(itemImages[i]);
            sendBottomBean.setSendBottomTitle(itemTitles[i]);
            sendBottomsItems.add(sendBottomBean);
        }
        return sendBottomsItems;
    }

    /**
     * Clears the rows and the saved context, then reloads from the arguments. The stored history
     * is now empty, so the tool's first content and the preset key apply again.
     */
    public void resetChat() {
        clearChat();
        loadChatData();
        updateResetVisibility();
    }
}
