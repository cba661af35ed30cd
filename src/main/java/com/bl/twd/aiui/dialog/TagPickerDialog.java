/*
 * Fills a grid from setData and lets the user check items, one or several depending on
 * setMultiSelect, and type a custom tag. On confirm, it collects the checked labels in grid order,
 * appends the trimmed custom text and joins them with a full-width comma. For example, checking
 * items A and C and typing "x" reports "A，C，x".
 */
package com.bl.twd.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.bl.twd.R;
import com.bl.twd.binding.DialogOptionMarkBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one or several tags from a grid, or types a custom one; the "default" row clears the
 * choice. Confirm reports the picks joined with "，" (empty for none).
 */
public class TagPickerDialog extends Dialog {

    public interface OnSelectListener {
        void onSelected(String tags);
    }

    private final DialogOptionMarkBinding binding;
    private OnSelectListener listener;
    /**
     * Starts empty so getSelected works before setData is called.
     */
    private String[] data = new String[0];

    public TagPickerDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogStyle);
        binding = DialogOptionMarkBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.closeIv.setOnClickListener(v -> dismiss());
        // Clears only the grid checks; text in the custom field stays and is still appended on
        // confirm.
        binding.defaultLl.setOnClickListener(v -> binding.markGv.clearChoices());
        binding.sureTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelected(getSelected());
            }
        });
    }

    private String getSelected() {
        List<String> picks = new ArrayList<>();
        // getCheckedItemPositions returns null when the choice mode is none, hence the null check
        // in the loop.
        SparseBooleanArray checked = binding.markGv.getCheckedItemPositions();
        // Walks by data index, so picks come out in grid order, not in the order they were tapped.
        for (int i = 0; i < data.length; i++) {
            if (checked != null && checked.get(i)) {
                picks.add(data[i]);
            }
        }
        String custom = binding.customEt.getText().toString().trim();
        if (!custom.isEmpty()) {
            picks.add(custom);
        }
        // With no picks and an empty field, the result is "".
        return String.join("，", picks);
    }

    public void setData(String[] data) {
        this.data = data;
        // Keeps data and the adapter in step, since getSelected maps checked positions back
        // through data.
        binding.markGv.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, data));
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.titleTv.setText(title);
    }

    public void setMultiSelect(boolean multiSelect) {
        // In single mode, at most one grid item can be checked at a time.
        binding.markGv.setChoiceMode(multiSelect ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
