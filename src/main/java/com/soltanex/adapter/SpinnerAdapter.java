/*
 * Passes its layout, text view id and list straight to ArrayAdapter, which draws each string of
 * the list into that text view.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The book, chapter and verse spinners' adapter.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
