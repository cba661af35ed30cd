/*
 * Edits a storyboard as rows, each holding an index, editable screen words, an image slot with a
 * delete button, and a select icon. While a row's field has focus, a TextWatcher copies edits into
 * that row's StoryboardBean. Done or Enter splits the row at the cursor into two beans, and moveUp
 * and moveDown merge a row's text into its neighbour and then remove the row. The row and field
 * touch listeners share touchOnFocusedEdit, so a field that was already focused keeps the gesture
 * from its parent. Clicks on the select icon, the delete icon and the image reach the caller
 * through child-click callbacks.
 */
package com.bl.twd.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.baseutils.image.ImageLoader;
import com.bl.twd.R;
import com.bl.twd.network.bean.StoryboardBean;
import com.bl.twd.utils.CommonSetting;
import com.bl.twd.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EmojiStoryboardRVAdapter extends BaseQuickAdapter<StoryboardBean, EmojiStoryboardRVAdapter.ViewHolder> {
    /**
     * -1 means no row is selected; selectPosition changes it, and convert shows icon_select only
     * on the matching row.
     */
    private int selectedPosition = -1;
    /**
     * Shared by the two touch listeners: the row listener records at ACTION_DOWN whether the field
     * already had focus and clears the flag at ACTION_UP, and onEditTouch reads it.
     */
    private boolean touchOnFocusedEdit = false;
    private final boolean localPaintingSettings;

    public EmojiStoryboardRVAdapter() {
        super(R.layout.item_emoji_storyboard_list);
        addChildClickViewIds(R.id.iv, R.id.del_iv, R.id.image_iv);
        this.localPaintingSettings = CommonSetting.instance().getIsPaintingSettingsLocal();
    }

    public static class ViewHolder extends BaseViewHolder {
        final LinearLayout itemLl = findView(R.id.item_ll);
        final ImageView selectIv = findView(R.id.iv);
        final ImageView delIv = findView(R.id.del_iv);
        final ImageView imageIv = findView(R.id.image_iv);
        final EditText contentEt = findView(R.id.tv_content);
        final TextView indexTv = findView(R.id.tv_index);
        final FrameLayout localImageFl = findView(R.id.local_image_fl);

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }


    /**
     * Handles both the IME Done action and a hardware Enter key-down, and returns true for either
     * so the editor takes no further action. For example, "abcdef" with the cursor after "abc"
     * leaves "abc" in this item and inserts a copy holding "def" at position+1. With the cursor at
     * the end nothing is split, but the key is still consumed.
     */
    private boolean splitItemAtCursor(ViewHolder holder, StoryboardBean item, int position, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            Editable editable = holder.contentEt.getText();
            int start = Selection.getSelectionEnd(editable);
            if (start < editable.length()) {
                String endText = editable.toString().substring(start);
                item.setScreenWords(editable.toString().substring(0, start));
                notifyItemChanged(position);
                StoryboardBean copy = item.copy();
                copy.setScreenWords(endText);
                // copy() supplies the new bean's other fields, and only its screen words are
                // replaced by the tail.
                addData(position + 1, copy);
                // Every row from the split point on is rebound, so the indexes and the positions
                // captured by their listeners move down by one.
                notifyItemRangeChanged(position, getItemCount() - position);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false so the EditText still handles the touch itself. The only effect is to ask the
     * parent not to intercept, so a gesture inside an already-focused field stays with the field.
     */
    private boolean onEditTouch(ViewHolder holder, View view, MotionEvent motionEvent) {
        if (touchOnFocusedEdit && holder.contentEt.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Returns false, so this listener only tracks state and does not consume the touch.
     */
    private boolean onItemTouch(ViewHolder holder, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时输入框是否已获得焦点
                touchOnFocusedEdit = holder.contentEt.hasFocus();
                break;
            case MotionEvent.ACTION_UP:
                touchOnFocusedEdit = false;
                break;
        }
        return false;
    }

    /**
     * The active watcher is stored under text_watcher_tag, so each focus change removes the
     * previous one. Only a field that gains focus gets a new watcher, so edits are written back
     * only while the user is in the field.
     */
    private void onEditFocusChange(ViewHolder holder, int position, View view, boolean b) {
        TextWatcher textWatcher = (TextWatcher) holder.contentEt.getTag(R.id.text_watcher_tag);
        if (null != textWatcher) {
            holder.contentEt.removeTextChangedListener(textWatcher);
        }
        if (b) {
            TextWatcher spWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Uses the position captured at bind time, so after an insert or removal it
                    // stays correct only once the row has been rebound.
                    StoryboardBean storyboardBean = getItem(position);
                    storyboardBean.setScreenWords(s.toString());
                }
            };
            holder.contentEt.addTextChangedListener(spWatcher);
            holder.contentEt.setTag(R.id.text_watcher_tag, spWatcher);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull ViewHolder holder, StoryboardBean item) {
        int position = getItemPosition(item);
        holder.selectIv.setImageResource(selectedPosition == position ? R.mipmap.icon_select : R.mipmap.icon_unselect);

        // Shows the zero-based position as text.
        holder.indexTv.setText(position + "");
        holder.contentEt.setText(item.getScreenWords());
        holder.localImageFl.setVisibility(View.VISIBLE);
        // With a picture URL, the image loads over an add-image placeholder and the delete icon
        // appears. Without one, the add-image icon is shown and the delete icon is hidden.
        if (StringUtil.isNotEmpty(item.getPicUrl())) {
            ImageLoader.with(getContext()).placeholder(R.mipmap.ic_add_image).load(item.getPicUrl()).into(holder.imageIv);
            holder.delIv.setVisibility(View.VISIBLE);
        } else {
            holder.imageIv.setImageResource(R.mipmap.ic_add_image);
            holder.delIv.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind, so they capture this bind's position and item in
        // place of the recycled row's previous ones.
        holder.itemLl.setOnTouchListener((view, motionEvent) -> onItemTouch(holder, view, motionEvent));

        holder.contentEt.setOnTouchListener((view, motionEvent) -> onEditTouch(holder, view, motionEvent));

        holder.contentEt.setOnFocusChangeListener((view, b) -> onEditFocusChange(holder, position, view, b));

        holder.contentEt.setOnEditorActionListener((textView, actionId, event) -> splitItemAtCursor(holder, item, position, textView, actionId, event));

    }

    /**
     * Merges upward: position 3 appends its words to row 2 and is removed. Row 0 has nothing above
     * it and is left alone.
     */
    public void moveUp(int position) {
        if (position == 0) {
            return;
        }
        mergeItem(position, position - 1);
    }

    /**
     * Both the old and the new row are notified, so the old row's icon reverts to unselected.
     */
    public void selectPosition(int position) {
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Appends from's words to the end of to's, rebinds to, then removes from; equal or
     * out-of-range indexes do nothing. Because the text of to comes first, moveDown(1) with rows 1
     * "ab" and 2 "cd" leaves "cdab" at the old row 2, which then shifts to index 1.
     */
    public void mergeItem(int from, int to) {
        if (from == to) {
            return;
        }
        if (from >= 0 && to >= 0 && from < getItemCount() && to < getItemCount()) {
            getItem(to).setScreenWords(getItem(to).getScreenWords() + getItem(from).getScreenWords());
            notifyItemChanged(to);
            removeAt(from);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The last row has nothing below it and is skipped.
     */
    public void moveDown(int position) {
        if (position == getItemCount() - 1) {
            return;
        }
        mergeItem(position, position + 1);
    }
}
