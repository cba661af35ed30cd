package com.bl.twd.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.twd.R;

import java.util.Arrays;

/**
 * Option cells of a creation parameter (CreaterInfo.infos) in a grid. The cell at
 * selectedPosition is drawn selected; in single-choice mode it also shows its check mark.
 */
public class TableAdapter extends BaseAdapter {
    private final Context context;
    private String[] items = new String[0];
    private int choiceMode = ListView.CHOICE_MODE_NONE;
    /**
     * Starts on the first option, which the screens store as the default answer.
     */
    public int selectedPosition = 0;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Selects the option with this text; -1 when no option has it (a custom value).
     */
    public void setSelectedValue(String value) {
        selectedPosition = Arrays.asList(items).indexOf(value);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
        TextView contentTv = view.findViewById(R.id.content_tv);
        contentTv.setText(items[position]);
        boolean selected = position == selectedPosition;
        contentTv.setSelected(selected);
        view.findViewById(R.id.select_iv).setVisibility(
                selected && choiceMode == ListView.CHOICE_MODE_SINGLE ? View.VISIBLE : View.GONE);
        return view;
    }
}
