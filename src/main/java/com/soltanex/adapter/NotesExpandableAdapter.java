/*
 * Feeds an ExpandableListView with one group per day header and one child per note. Each group's
 * notes and note ids are looked up by its header string in two maps whose lists run in parallel.
 * Every child row shows its note parsed as HTML, carries its id string as its tag, and is coloured
 * when that id is selected. The selection lives in a static SparseBooleanArray keyed by note id
 * and shared by every instance; DeleteNotes removes notes from the database and clears it.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;

import java.util.HashMap;
import java.util.List;

/**
 * The notes under the day each was saved. A note's row carries its id as its tag; the selection
 * is keyed by note id.
 */
public class NotesExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Static and public, so the selection outlives any one adapter instance. The constructor
     * replaces it with an empty array.
     */
    public static SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    private final Context context;
    private final List<String> headers;
    private final HashMap<String, List<String>> notes, noteIds;
    private final TextView placeholder;

    public NotesExpandableAdapter(Context context, List<String> headers, HashMap<String, List<String>> notes,
                                  HashMap<String, List<String>> noteIds, ExpandableListView list, TextView placeholder,
                                  View notesOverlay, Animation show, Animation hide, View settingsOverlay,
                                  TextView addButton, ImageView back, ImageView mainPage) {
        this.context = context;
        this.headers = headers;
        this.notes = notes;
        this.noteIds = noteIds;
        this.placeholder = placeholder;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must be a key in notes, and each list's size sets that group's child count.
        return notes.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return notes.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the note ids parsed from their strings. With hasStableIds true, an id
        // stays tied to the same note across refreshes.
        return Long.parseLong(noteIds.get(headers.get(groupPosition)).get(childPosition));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
        // A recycled group row is reused as it is. The layout's root view must be a TextView for
        // this cast.
        TextView header = (TextView) (row != null ? row : LayoutInflater.from(context).inflate(R.layout.notes_group_item, parent, false));
        header.setText(headers.get(groupPosition));
        RowStyle.paint(header, 0, header);
        return header;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        TextView note = (TextView) (row != null ? row : LayoutInflater.from(context).inflate(R.layout.notes_child_item, parent, false));
        String id = noteIds.get(headers.get(groupPosition)).get(childPosition);
        note.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));
        // The id tag lets a click handler get the note's id from the row alone.
        note.setTag(id);
        // Selection is checked by note id rather than by position, so it still holds when notes
        // are regrouped by day.
        RowStyle.paint(note, mSelectedItemsIds.get(Integer.parseInt(id)) ? R.color.selected_row : 0, note);
        return note;
    }

    public void toggleSelection(int noteId, int count, int groupPosition) {
        RowStyle.toggle(mSelectedItemsIds, noteId);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /** Deletes the notes, clears the selection, hides the given actions, and shows the placeholder when no note is left. */
    public void DeleteNotes(int[] ids, ExpandableListView list, TextView deleteText, TextView editText,
                            FloatingActionButton delete, FloatingActionButton edit) {
        // Opens its own helper for the batch and closes it at the end.
        DataBaseHelper db = new DataBaseHelper(context);
        for (int id : ids) {
            db.deleteNotes(id);
        }
        mSelectedItemsIds.clear();
        deleteText.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);
        // Reloads every note only to test whether any are left. When none remain, the placeholder
        // replaces the list.
        if (db.getNotesDetail().isEmpty()) {
            placeholder.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
        db.close();
    }
}
