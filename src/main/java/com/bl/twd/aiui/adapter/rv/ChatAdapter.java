/*
 * Renders a chat conversation of StreamInfo rows, with "user" rows in a right-hand layout and
 * every other role in a left-hand layout, and streams replies in with a typewriter effect.
 * updateItem appends text to a queue, and typeNextChar runs every TYPING_DELAY_MS on the main
 * thread, moving one character at a time into the target row until the queue is empty.
 * finishTyping then sends onStop to the StreamListener and onComplete to the SocketListener. The
 * avatar setters stamp a time that each bind passes to Glide as a signature. captureItemBitmap
 * forces one row to lay out and copies its bubble into a Bitmap.
 */
package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.baseutils.glide.TimestampKey;
import com.bl.twd.R;
import com.bl.twd.listener.ChatItemListener;
import com.bl.twd.callback.ChatViewHolderFactory;
import com.bl.twd.net.ApiCallbacks;
import com.bl.twd.network.bean.StreamInfo;
import com.bl.twd.utils.DisplayUtil;
import com.bl.twd.widget.RoundRectDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ChatAdapter extends BaseListAdapter<StreamInfo> implements
        ChatViewHolderFactory,
        ChatItemListener {
    /**
     * View-type ids: 1 selects ChatRightViewHolder and 0 selects ChatLeftViewHolder in
     * onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ASSISTANT = 0;
    private static final int VIEW_TYPE_USER = 1;
    private String userAvatar;
    private String assistantAvatar;

    private long assistantAvatarTime = 0;
    private long userAvatarTime = 0;

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the exact role "user" maps to the right layout; "assistant", "load", null and any other
     * role all fall to the assistant type.
     */
    @Override
    public int getItemViewType(int position) {
        StreamInfo streamInfo = getItem(position);
        String role = streamInfo.getRole();
        if ("user".equals(role)) {
            return VIEW_TYPE_USER;
        } else if ("assistant".equals(role)) {
            return VIEW_TYPE_ASSISTANT;
        }
        return VIEW_TYPE_ASSISTANT;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * The new timestamp changes the Glide signature, so the avatar reloads even when the URL
     * string is unchanged; notifyDataSetChanged rebinds every row to pick it up.
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        userAvatarTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    public void setAssistantAvatar(String assistantAvatar) {
        this.assistantAvatar = assistantAvatar;
        assistantAvatarTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    /**
     * Returns null when chatRv is null, the position is outside the adapter's range, or no
     * ChatLeftViewHolder or ChatRightViewHolder is found for that position.
     */
    public Bitmap captureItemBitmap(RecyclerView chatRv, int position) {
        if (chatRv != null &&
                position >= 0 &&
                position < chatRv.getAdapter().getItemCount()) {
            // Scrolls and lays the list out at once so the row is laid out before the lookup.
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            chatRv.scrollToPosition(position);
            // Measuring with EXACTLY at the current width and height forces a layout pass without
            // changing the list's size.
            chatRv.measure(View.MeasureSpec.makeMeasureSpec(chatRv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(chatRv.getHeight(), View.MeasureSpec.EXACTLY));
            chatRv.layout(chatRv.getLeft(), chatRv.getTop(), chatRv.getRight(), chatRv.getBottom());
            View target = null;
            RecyclerView.ViewHolder viewHolder = chatRv.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof ChatRightViewHolder) {
                target = ((ChatRightViewHolder) viewHolder).bubbleLayout;
                target.setDrawingCacheEnabled(true);
                target.buildDrawingCache();
            } else if (viewHolder instanceof ChatLeftViewHolder) {
                target = ((ChatLeftViewHolder) viewHolder).bubbleLayout;
                target.setDrawingCacheEnabled(true);
                target.buildDrawingCache();
            }

            if (target != null) {
                // The drawing cache is copied before caching is turned off, because turning it off
                // discards the cache bitmap that the copy was taken from.
                Bitmap bitmap = Bitmap.createBitmap(target.getDrawingCache());
                target.setDrawingCacheEnabled(false);
                return bitmap;
            }
        }
        return null;
    }

    public String getAssistantAvatar() {
        return assistantAvatar;
    }

    /**
     * Told when the typewriter starts writing a reply and when it stops.
     */
    public interface StreamListener {
        void onStart();

        void onStop();
    }

    /**
     * At 30 ms per character, a 100-character reply takes about 3 seconds to type out.
     */
    private static final long TYPING_DELAY_MS = 30;
    /**
     * Bound to the main looper, so notifyItemChanged and the listener callbacks run on the UI
     * thread.
     */
    private final Handler typingHandler = new Handler(Looper.getMainLooper());
    /**
     * Text queued by updateItem and not typed yet, and the row it is typed onto.
     */
    private final StringBuilder pendingText = new StringBuilder();
    /**
     * Each updateItem call overwrites this, so characters still queued from an earlier call are
     * typed onto the newest row.
     */
    private int typingPosition;
    /**
     * True from the first updateItem until the queue drains or is cancelled; it keeps typeNextChar
     * from being posted twice.
     */
    private boolean typing;
    /**
     * Set when a "load" placeholder row is shown, cleared by setLoading(false).
     */
    private boolean loading;
    private StreamListener streamListener;
    /**
     * Gets onComplete from finishTyping only, both when the queue drains and when stopTyping ends
     * a running typewriter.
     */
    private ApiCallbacks.SocketListener onDataChangedListener;

    /**
     * Example: with "Hi" queued, the first run appends "H" and the second appends "i", each 30 ms
     * apart. The third run finds the queue empty, calls finishTyping and does not repost.
     */
    private final Runnable typeNextChar = new Runnable() {
        @Override
        public void run() {
            if (pendingText.length() == 0) {
                finishTyping();
                return;
            }
            StreamInfo item = getItem(typingPosition);
            item.setContent(item.getContent() + pendingText.charAt(0));
            pendingText.deleteCharAt(0);
            notifyItemChanged(typingPosition);
            typingHandler.postDelayed(this, TYPING_DELAY_MS);
        }
    };

    /**
     * Queues text to be appended to the row at position one character at a time.
     */
    public void updateItem(String text, int position) {
        typingPosition = position;
        pendingText.append(text);
        // Only a call made while idle fires onStart and posts the runnable; later calls just
        // lengthen the queue that the running loop is already draining.
        if (!typing) {
            typing = true;
            if (streamListener != null) {
                streamListener.onStart();
            }
            typingHandler.post(typeNextChar);
        }
    }

    /**
     * Drops the text not typed yet, without telling the listeners.
     */
    public void cancelPending() {
        // The callback is removed before the queue is cleared, so no pending run can type into or
        // finish on the emptied state.
        typingHandler.removeCallbacks(typeNextChar);
        pendingText.setLength(0);
        typing = false;
    }

    /**
     * Drops the text not typed yet and ends a running typewriter as if it had finished.
     */
    public void stopTyping() {
        // The flag is read before cancelPending resets it; otherwise finishTyping would never run
        // here.
        boolean wasTyping = typing;
        cancelPending();
        if (wasTyping) {
            finishTyping();
        }
    }

    /**
     * The flag is cleared before the callbacks run, so a listener that calls isTyping sees false.
     */
    private void finishTyping() {
        typing = false;
        if (streamListener != null) {
            streamListener.onStop();
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.onComplete();
        }
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Reports the loading flag, which is set by binding a "load" row or by setLoading.
     */
    public boolean isSending() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setStreamListener(StreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * onComplete is called each time a typed reply is complete.
     */
    public void setOnDataChangedListener(ApiCallbacks.SocketListener listener) {
        onDataChangedListener = listener;
    }

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_USER) {
            return new ChatRightViewHolder();
        }
        return new ChatLeftViewHolder();
    }

    /**
     * User row. Its bubbleLayout is what captureItemBitmap copies for user messages.
     */
    private final class ChatRightViewHolder extends GenericViewHolder {

        private final TextView contentText;
        private final ImageView avatarView;
        private final LinearLayout bubbleLayout;

        public ChatRightViewHolder() {
            super(R.layout.item_chat_right_tw);
            contentText = findViewById(R.id.content_tv);
            avatarView = findViewById(R.id.head_iv);
            bubbleLayout = findViewById(R.id.content_ll);
        }

        @Override
        public void bindData(int position) {
            // A new rounded drawable is built on every bind, so recycled views never share one
            // background instance.
            RoundRectDrawable rect = new RoundRectDrawable(5, DisplayUtil.dp2px(8));
            rect.setStrokeWidth(DisplayUtil.dp2px(3));
            rect.setTopLeftRadius(DisplayUtil.dp2px(8));
            rect.setTopRightRadius(DisplayUtil.dp2px(12));
            rect.setBottomLeftRadius(DisplayUtil.dp2px(10));
            rect.setColor(getResources().getColor(R.color.c95ec69));
            contentText.setBackground(rect);
            contentText.setText(getItem(position).getContent());

            // icon_role_right is shown when the user avatar fails to load.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .circleCrop()
                    .error(R.mipmap.icon_role_right);

            Glide.with(getContext())
                    .load(userAvatar)
                    .apply(options)
                    // 以设置头像时的时间戳作签名，头像更新后重新加载
                    .signature(new TimestampKey(userAvatarTime))
                    .into(avatarView);
        }
    }

    /**
     * Row for the assistant and every non-user role, including "load" placeholders.
     */
    private final class ChatLeftViewHolder extends GenericViewHolder {

        private final ImageView avatarView;
        private final TextView contentText;
        private final LinearLayout bubbleLayout;

        public ChatLeftViewHolder() {
            super(R.layout.item_chat_letf_tw);
            avatarView = findViewById(R.id.head_iv);
            contentText = findViewById(R.id.content_tv);
            bubbleLayout = findViewById(R.id.content_ll);
        }

        @Override
        public void bindData(int position) {

            RoundRectDrawable rect = new RoundRectDrawable(3, DisplayUtil.dp2px(8));
            rect.setStrokeWidth(DisplayUtil.dp2px(3));
            rect.setTopLeftRadius(DisplayUtil.dp2px(8));
            rect.setTopRightRadius(DisplayUtil.dp2px(12));
            rect.setBottomLeftRadius(DisplayUtil.dp2px(10));
            rect.setColor(getResources().getColor(R.color.cf4f4f4));
            contentText.setBackground(rect);

            // The flag stays true after the placeholder is replaced or scrolled away, until
            // setLoading(false) is called.
            if ("load".equals(getItem(position).getRole())) {
                loading = true;
            }
            contentText.setText(getItem(position).getContent());
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .circleCrop()
                    .error(R.mipmap.icon_role_left);

            // Uses assistantAvatarTime, so only setAssistantAvatar changes this row's cache
            // signature.
            Glide.with(getContext())
                    .load(assistantAvatar)
                    .apply(options)
                    // 以设置头像时的时间戳作签名，头像更新后重新加载
                    .signature(new TimestampKey(assistantAvatarTime))
                    .into(avatarView);
        }
    }
}
