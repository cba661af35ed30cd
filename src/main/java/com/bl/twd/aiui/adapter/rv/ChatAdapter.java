package com.bl.twd.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bl.twd.listener.ChatViewHolderFactory;
import com.bl.twd.network.bean.StreamInfo;
import com.bl.twd.utils.DisplayUtil;
import com.bl.twd.widget.RoundRectDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Chat message list. Rows whose role is "user" use the right-hand bubble layout; every other row
 * uses the left-hand one.
 */
public class ChatAdapter extends BaseListAdapter<StreamInfo> implements
        ChatViewHolderFactory,
        ChatItemListener {
    private static final int VIEW_TYPE_ASSISTANT = 0;
    private static final int VIEW_TYPE_USER = 1;
    private String userAvatar;
    private String assistantAvatar;

    private long assistantAvatarTime = 0;
    private long userAvatarTime = 0;

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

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
     * The new timestamp changes the Glide signature, so the same URL is fetched again. Every row
     * can show this avatar, so all rows are rebound.
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        userAvatarTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    /**
     * Same as the user avatar: a fresh signature forces a reload, and all rows are rebound.
     */
    public void setAssistantAvatar(String assistantAvatar) {
        this.assistantAvatar = assistantAvatar;
        assistantAvatarTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    /**
     * Returns a copy of the bubble at position. Returns null when chatRv is null, the position is
     * out of range, or no view holder is laid out there. chatRv must have an adapter.
     */
    public Bitmap captureItemBitmap(RecyclerView chatRv, int position) {
        if (chatRv != null &&
                position >= 0 &&
                position < chatRv.getAdapter().getItemCount()) {
            // Scrolls and waits 100 ms so the row has a chance to be laid out.
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            chatRv.smoothScrollToPosition(position);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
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
                // The copy must be made before the cache is disabled, because disabling it
                // releases the cached bitmap.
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

    @NonNull
    @Override
    public GenericViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type decides the side: the user type gets the right-hand holder, every other type
        // the left-hand one.
        if (viewType == VIEW_TYPE_USER) {
            return new ChatRightViewHolder();
        }
        return new ChatLeftViewHolder();
    }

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
        public void bind(int position) {
            // The background drawable is rebuilt on every bind, with corner radii of 8, 12 and 10
            // dp. The left-hand holder differs only in the first constructor argument and the
            // colour.
            RoundRectDrawable rect = new RoundRectDrawable(5, DisplayUtil.dp2px(8));
            rect.setStrokeWidth(DisplayUtil.dp2px(3));
            rect.setTopLeftRadius(DisplayUtil.dp2px(8));
            rect.setTopRightRadius(DisplayUtil.dp2px(12));
            rect.setBottomLeftRadius(DisplayUtil.dp2px(10));
            rect.setColor(getResources().getColor(R.color.c95ec69));
            contentText.setBackground(rect);
            contentText.setText(getItem(position).getContent());

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.鼾觛项塘灅荩钭蘸烞愯堣)
                    .剱仦菸醸搦娖哳敽詆鈄(false)
                    .揫埨楸氐澷钍()
                    .煋扨嘛舓矅(R.mipmap.icon_role_right);

            Glide.with(getContext())
                    .load(userAvatar)
                    .apply(options)
                    // 以设置头像时的时间戳作签名，头像更新后重新加载
                    .signature(new TimestampKey(userAvatarTime))
                    .into(avatarView);
        }
    }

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
        public void bind(int position) {

            // Same shape as the right-hand bubble, with a different first constructor argument and
            // colour.
            RoundRectDrawable rect = new RoundRectDrawable(3, DisplayUtil.dp2px(8));
            rect.setStrokeWidth(DisplayUtil.dp2px(3));
            rect.setTopLeftRadius(DisplayUtil.dp2px(8));
            rect.setTopRightRadius(DisplayUtil.dp2px(12));
            rect.setBottomLeftRadius(DisplayUtil.dp2px(10));
            rect.setColor(getResources().getColor(R.color.cf4f4f4));
            contentText.setBackground(rect);

            contentText.setText(getItem(position).getContent());
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.鼾觛项塘灅荩钭蘸烞愯堣)
                    .剱仦菸醸搦娖哳敽詆鈄(false)
                    .揫埨楸氐澷钍()
                    .煋扨嘛舓矅(R.mipmap.icon_role_left);

            Glide.with(getContext())
                    .load(assistantAvatar)
                    .apply(options)
                    // 以设置头像时的时间戳作签名，头像更新后重新加载
                    .signature(new TimestampKey(assistantAvatarTime))
                    .into(avatarView);
        }
    }
}
