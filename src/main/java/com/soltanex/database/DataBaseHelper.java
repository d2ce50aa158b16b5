/*
 * Owns one SQLite database holding the Bible text and the user's data. On first open, onCreate
 * builds five tables and bulk-loads the verses from the bundled text file. Later calls read verses
 * by book, chapter and verse, and store playlists, playlist verses, notes and bookmarks. UI
 * playlist positions are offsets into the playlist table in _id order, so getplaylist and
 * getplaylistDetail must keep that same order. Methods that return a cursor leave closing it to
 * the caller.
 */
package com.soltanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.soltanex.bengalibible.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The Bible text, loaded from assets/bible.txt (one verse a line: book|chapter|verse|text) when
 * the database is created, and the user's playlists, notes and bookmarks.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bengalibible.db";
    private final Context context;

    public DataBaseHelper(Context context) {
        // Version 1. onCreate runs only when the database file does not exist yet, so the text
        // loads once for each new file.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Version holds the verse number and TB the verse text. The other tables reuse the name
        // Version for verse numbers.
        db.execSQL("CREATE TABLE bible (Book INTEGER, Chapter INTEGER, Version INTEGER, TB TEXT)");
        // status 0 is a named playlist, status 1 a saved chapter (name = book number, chapter = chapter)
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, chapter INTEGER, type INTEGER, status INTEGER)");
        // The playlist column points at playlist._id, with one row for each verse added.
        db.execSQL("CREATE TABLE playlistverse (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist INTEGER, Book INTEGER, Chapter INTEGER, Version INTEGER)");
        db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, notes TEXT, day TEXT)");
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, Book INTEGER, Chapter INTEGER, Version INTEGER)");
        // One compiled insert is rebound for every line. The load runs inside the transaction that
        // SQLiteOpenHelper wraps around onCreate, so a failure rolls every table back.
        SQLiteStatement insert = db.compileStatement("INSERT INTO bible (Book, Chapter, Version, TB) VALUES (?, ?, ?, ?)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("bible.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit of 4 keeps any '|' inside the verse text; for example, "1|1|1|a|b"
                // gives the text "a|b".
                String[] field = line.split("\\|", 4);
                // Lines with fewer than four fields, such as blank ones, are skipped.
                if (field.length < 4) {
                    continue;
                }
                for (int i = 0; i < 4; i++) {
                    // Every field is bound as text; the INTEGER column affinity stores the numeric
                    // fields as integers.
                    insert.bindString(i + 1, field[i]);
                }
                insert.executeInsert();
            }
        } catch (IOException e) {
            // Rethrown unchecked so that database creation fails instead of leaving an empty
            // Bible.
            throw new IllegalStateException("bible.txt could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One row per chapter of the book. */
    public Cursor getChapter(int book) {
        return getReadableDatabase().rawQuery("SELECT DISTINCT Chapter FROM bible WHERE Book = ? ORDER BY Chapter",
                new String[]{String.valueOf(book)});
    }

    /** The verse, or the whole chapter when verse is -1, ordered by verse and already on its first row. */
    public Cursor getBible(int book, int chapter, int verse) {
        String sql = "SELECT TB, Version FROM bible WHERE Book = ? AND Chapter = ?";
        String[] args = {String.valueOf(book), String.valueOf(chapter)};
        // A verse of -1 means the whole chapter. Any other value adds the verse condition and its
        // third argument.
        if (verse != -1) {
            sql += " AND Version = ?";
            args = new String[]{args[0], args[1], String.valueOf(verse)};
        }
        Cursor cursor = getReadableDatabase().rawQuery(sql + " ORDER BY Version", args);
        // Readers can call getString without moving first. An empty result has no row to read.
        cursor.moveToFirst();
        return cursor;
    }

    public long addplaylist(String name, int chapter, int type, int status) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("chapter", chapter);
        values.put("type", type);
        values.put("status", status);
        // Returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert("playlist", null, values);
    }

    /** Every playlist row's name; a saved chapter is shown as its book's name and the chapter. */
    public List<String> getplaylist() {
        String[] books = context.getResources().getStringArray(R.array.Book);
        List<String> names = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name, chapter, status FROM playlist ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // A saved chapter's name is its 1-based book number; for example, name "2" with
                // chapter 5 shows books[1] + " 5".
                names.add(cursor.getInt(2) == 1
                        ? books[Integer.parseInt(cursor.getString(0)) - 1] + " " + cursor.getInt(1)
                        : cursor.getString(0));
            }
        }
        return names;
    }

    /**
     * The playlist row at this position of getplaylist(): name, chapter and status, with one row
     * per verse of a named playlist (Book, Chapter, Version; null when it has none), in the order added.
     */
    public Cursor getplaylistDetail(int position) {
        // The subquery picks the playlist at the given offset in _id order, and an offset past the
        // end matches nothing. The LEFT JOIN keeps a playlist with no verses as one row with null
        // verse columns.
        return getReadableDatabase().rawQuery("SELECT p.name, p.chapter, p.status, v.Book, v.Chapter, v.Version"
                        + " FROM playlist p LEFT JOIN playlistverse v ON v.playlist = p._id"
                        + " WHERE p._id = (SELECT _id FROM playlist ORDER BY _id LIMIT 1 OFFSET ?) ORDER BY v._id",
                new String[]{String.valueOf(position)});
    }

    public List<String> getStatusName() {
        return namedPlaylists("name");
    }

    public List<String> getStatusId() {
        return namedPlaylists("_id");
    }

    /**
     * Both lists come from the same query order, so getStatusName and getStatusId line up by
     * index. The column argument is only ever one of those two constant names.
     */
    private List<String> namedPlaylists(String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM playlist WHERE status = 0 ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    public String addVerseToPlay(String playlistId, int book, int chapter, int verse) {
        String[] args = {playlistId, String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)};
        // A verse already in that playlist is not inserted twice. The returned text is the message
        // shown to the user.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM playlistverse"
                + " WHERE playlist = ? AND Book = ? AND Chapter = ? AND Version = ?", args)) {
            if (cursor.moveToFirst()) {
                return "Verse already in the playlist";
            }
        }
        getWritableDatabase().execSQL("INSERT INTO playlistverse (playlist, Book, Chapter, Version) VALUES (?, ?, ?, ?)", args);
        return "Verse added to the playlist";
    }

    public void Deleteplaylistverse(int book, int chapter, int verse) {
        // Matches on the verse alone, so it removes that verse from every playlist that holds it.
        getWritableDatabase().delete("playlistverse", "Book = ? AND Chapter = ? AND Version = ?",
                new String[]{String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)});
    }

    public long setNotes(String notes) {
        ContentValues values = new ContentValues();
        values.put("notes", notes);
        // Locale.US keeps the day string in ASCII digits. That string is the grouping key used by
        // notesByDay.
        values.put("day", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
        return getWritableDatabase().insert("notes", null, values);
    }

    /** The notes' texts under the day each was saved. */
    public HashMap<String, List<String>> getNotesDetail() {
        return notesByDay("notes");
    }

    /** The notes' ids, under the same days and in the same order as getNotesDetail. */
    public HashMap<String, List<String>> getchildId() {
        return notesByDay("_id");
    }

    private HashMap<String, List<String>> notesByDay(String column) {
        // LinkedHashMap keeps days in the order their first note was saved, with notes in _id
        // order within each day. This keeps the texts map and the ids map parallel.
        HashMap<String, List<String>> days = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT day, " + column + " FROM notes ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                if (!days.containsKey(cursor.getString(0))) {
                    days.put(cursor.getString(0), new ArrayList<String>());
                }
                days.get(cursor.getString(0)).add(cursor.getString(1));
            }
        }
        return days;
    }

    public String getSelectNotes(int id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT notes FROM notes WHERE _id = ?",
                new String[]{String.valueOf(id)})) {
            // Null when no note has this id.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void updateNotes(String newNotes, String oldNotes) {
        // Matches by text, so every note whose text equals oldNotes takes the new text.
        getWritableDatabase().execSQL("UPDATE notes SET notes = ? WHERE notes = ?", new Object[]{newNotes, oldNotes});
    }

    public void deleteNotes(int id) {
        getWritableDatabase().delete("notes", "_id = ?", new String[]{String.valueOf(id)});
    }

    public String setBookMark(int book, int chapter, int verse, int status) {
        String[] args = {String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)};
        // A verse is bookmarked only once. The returned text is the message shown to the user.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM bookmark WHERE Book = ? AND Chapter = ? AND Version = ?", args)) {
            if (cursor.moveToFirst()) {
                return "Verse already bookmarked";
            }
        }
        getWritableDatabase().execSQL("INSERT INTO bookmark (Book, Chapter, Version) VALUES (?, ?, ?)", args);
        return "Bookmark added";
    }

    /** One getBible cursor per bookmarked verse. */
    public List<Cursor> getBookMarks() {
        List<Cursor> verses = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT Book, Chapter, Version FROM bookmark ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // Each cursor stays open, already on its row, for the caller to read and close. A
                // bookmark of a verse missing from the bible table gives an empty cursor.
                verses.add(getBible(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
            }
        }
        return verses;
    }
}
