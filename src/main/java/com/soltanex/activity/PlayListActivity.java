/*
 * Shows the passed playlist names as a plain list. On a tap it reads that playlist from the
 * database and starts DetailPlaylistActivity with it. The tapped position is used as a row offset
 * into the playlist table in _id order, so the names must arrive in getplaylist order. The helper
 * opened in onCreate serves every tap and is closed in onDestroy.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * Lists the playlist names it is given under "some chapter". A tap opens the playlist in
 * DetailPlaylistActivity: a named playlist with its verses, a saved chapter whole.
 */
public class PlayListActivity extends AppCompatActivity {

    private DataBaseHelper db;
    private String[] names;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DataBaseHelper(this);
        names = getIntent().getStringArrayExtra("some chapter");
        ListView listview = new ListView(this);
        listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPlaylist(position);
            }
        });
        setContentView(listview);
    }

    private void openPlaylist(int position) {
        Intent intent = new Intent(this, DetailPlaylistActivity.class);
        intent.putExtra("name", names[position]);
        ArrayList<Integer> booknum = new ArrayList<>(), chapternum = new ArrayList<>(), versenum = new ArrayList<>();
        // Gives one row per verse of a named playlist, or one row with null verse columns when the
        // playlist has none. A saved chapter yields its single row.
        try (Cursor cursor = db.getplaylistDetail(position)) {
            while (cursor.moveToNext()) {
                if (cursor.getInt(2) == 1) {
                    // a saved chapter: its name holds the book number
                    intent.putExtra("Book", Integer.parseInt(cursor.getString(0)));
                    intent.putExtra("Chapter", cursor.getInt(1));
                    intent.putExtra("Verse", -1);
                } else if (!cursor.isNull(3)) {
                    booknum.add(cursor.getInt(3));
                    chapternum.add(cursor.getInt(4));
                    versenum.add(cursor.getInt(5));
                }
            }
        }
        // True means playlist mode with verse lists. A saved chapter, for example name "43" with
        // chapter 3, instead sends Book 43, Chapter 3, Verse -1, flag false and empty lists.
        intent.putExtra("flag", !intent.hasExtra("Book"));
        intent.putIntegerArrayListExtra("Booknum", booknum);
        intent.putIntegerArrayListExtra("Chapternum", chapternum);
        intent.putIntegerArrayListExtra("Versenum", versenum);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}
