/*
 * Adapts a list of verse strings to verse_row views and numbers the row at position n as n+1. Each
 * row is coloured by two separate marks: a multi-row selection kept in a SparseBooleanArray, and a
 * single highlighted row index that is -1 for none. The owning screen toggles rows and reads the
 * selection. It clears the selection through removeSelection, which hands control back to the
 * screen via IMethodCaller.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.bengalibible.R;

import java.util.ArrayList;

/**
 * The Audio Bible's verse rows, numbered from 1. The selection is keyed by row.
 */
public class AudioBibleAdapter extends BaseAdapter {

    /** The screen, which takes the adapter back once its selection is cleared. */
    public interface IMethodCaller {
        void setData();
    }

    private final Context context;
    private final ArrayList<String> verses;
    private final SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private int highlighted = -1;

    public AudioBibleAdapter(Context context, String title, ArrayList<String> verses, int book, int chapter) {
        this.context = context;
        this.verses = verses;
    }

    @Override
    public int getCount() {
        return verses.size();
    }

    @Override
    public Object getItem(int position) {
        return verses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.verse_row, parent, false);
        }
        TextView number = (TextView) row.findViewById(R.id.verse_number);
        TextView text = (TextView) row.findViewById(R.id.verse_text);
        number.setText(String.valueOf(position + 1));
        text.setText(verses.get(position));
        // A selected row takes the selected colour even when it is also highlighted. Only a row
        // with neither mark falls back to the unmarked look.
        RowStyle.paint(row, mSelectedItemsIds.get(position) ? R.color.selected_row
                : position == highlighted ? R.color.highlighted_row : 0, number, text);
        return row;
    }

    public void toggleSelection(int position, int count) {
        // Deselecting deletes the key instead of storing false, so getSelectionCount equals the
        // number of selected rows.
        RowStyle.toggle(mSelectedItemsIds, position);
        notifyDataSetChanged();
    }

    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public void removeSelection() {
        mSelectedItemsIds.clear();
        // The adapter does not redraw here. When the context implements IMethodCaller, it is left
        // to rebuild through setData.
        if (context instanceof IMethodCaller) {
            ((IMethodCaller) context).setData();
        }
    }

    public void removeSelectionbg() {
        highlighted = -1;
    }

    public void highlightposition(int row) {
        highlighted = row;
        notifyDataSetChanged();
    }
}
