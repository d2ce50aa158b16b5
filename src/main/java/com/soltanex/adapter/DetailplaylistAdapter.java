/*
 * Adapts parallel lists of verse texts, verse numbers and labels to verse_row views, all indexed
 * by the same position, so verseNumbers and labels must be at least as long as verses. In playlist
 * mode each row shows its label; otherwise the label is blanked.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.bengalibible.R;

import java.util.ArrayList;

/**
 * The playlist detail rows: in playlist mode a verse with its number and "book : chapter" label,
 * in single mode a verse with its number.
 */
public class DetailplaylistAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList verses, verseNumbers, labels;
    private final boolean playlist;

    public DetailplaylistAdapter(Context context, ArrayList verses, ArrayList verseNumbers, ArrayList labels, Boolean flag) {
        this.context = context;
        this.verses = verses;
        this.verseNumbers = verseNumbers;
        this.labels = labels;
        this.playlist = flag;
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
        // Reuses a recycled row; otherwise it inflates a new one without attaching it, since the
        // list attaches it.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.verse_row, parent, false);
        }
        TextView number = (TextView) row.findViewById(R.id.verse_number);
        TextView text = (TextView) row.findViewById(R.id.verse_text);
        TextView label = (TextView) row.findViewById(R.id.verse_label);
        // String.valueOf accepts any element type, so the untyped lists may hold either Integers
        // or Strings.
        number.setText(String.valueOf(verseNumbers.get(position)));
        text.setText(String.valueOf(verses.get(position)));
        label.setText(playlist ? String.valueOf(labels.get(position)) : "");
        // Mark colour 0 means these rows are never drawn as selected or highlighted, only in the
        // current font colour.
        RowStyle.paint(row, 0, number, text, label);
        return row;
    }
}
