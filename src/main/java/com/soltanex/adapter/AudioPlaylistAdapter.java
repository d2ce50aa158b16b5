package com.soltanex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The playlist names of the Audio Bible's add-to-playlist panel.
 */
public class AudioPlaylistAdapter extends ArrayAdapter<String> {

    public AudioPlaylistAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
