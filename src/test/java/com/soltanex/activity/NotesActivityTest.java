/*
 * Tests NotesActivity through its add, edit, delete and share buttons and the expandable list
 * where notes sit under a date group. Input goes through the latest AlertDialog, whose content
 * view is a single EditText. Results are read from toasts, view visibility and the list adapter.
 * Notes added in one test all fall on today's date, so they share group 0, which tapNote relies
 * on.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.soltanex.bengalibible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    private NotesActivity activity;
    private ExpandableListView list;

    @Before
    public void openNotes() {
        activity = Robolectric.buildActivity(NotesActivity.class).setup().get();
        list = activity.findViewById(android.R.id.list);
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work posted after a dialog button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle comes after the click so that work the button posts has run before the caller
        // checks.
        idle();
    }

    private void add(String note) {
        activity.findViewById(R.id.addbtn).performClick();
        answer(note);
    }

    /**
     * Flattens every group's children in group order, giving the note texts as the list shows
     * them.
     */
    private List<String> notes() {
        List<String> notes = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                notes.add((String) adapter.getChild(group, child));
            }
        }
        return notes;
    }

    private void tapNote(int child) {
        // The child position is packed with group 0 and turned into the list's flat position,
        // which is what performItemClick expects; the row id comes from the adapter.
        View row = list.getExpandableListAdapter().getChildView(0, child, false, null, list);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        list.performItemClick(row, position, list.getExpandableListAdapter().getChildId(0, child));
    }

    private int visible(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void notesAreAddedUnderTodaysGroupAndEmptyOnesAreNot() {
        // With no notes, the placeholder text shows and the list is hidden.
        assertEquals(View.VISIBLE, visible(R.id.placeholder_txt));
        assertEquals(View.GONE, list.getVisibility());

        // An empty note is refused with a toast and leaves the list empty.
        add("");
        assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(notes().isEmpty());
        assertEquals(View.VISIBLE, visible(R.id.placeholder_txt));

        add("Pray for rain");
        assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visible(R.id.placeholder_txt));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The group title is today's date in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), list.getExpandableListAdapter().getGroup(0));
        assertEquals(List.of("Pray for rain"), notes());
    }

    @Test
    public void oneSelectedNoteOffersEditDeleteAndShareSeveralOnlyDelete() {
        add("Pray for rain");
        add("Give thanks");
        // Each tap toggles a note's selection. With one note selected, edit, delete and share
        // (image1) show; with two, only delete stays.
        tapNote(0);
        assertEquals(View.VISIBLE, visible(R.id.fab_edit));
        assertEquals(View.VISIBLE, visible(R.id.fab_delete));
        assertEquals(View.VISIBLE, visible(R.id.image1));
        tapNote(1);
        assertEquals(View.GONE, visible(R.id.fab_edit));
        assertEquals(View.VISIBLE, visible(R.id.fab_delete));
        assertEquals(View.GONE, visible(R.id.image1));
    }

    @Test
    public void editReplacesTheSelectedNoteButNotWithAnEmptyText() {
        add("Pray for rain");
        add("Give thanks");
        tapNote(0);
        activity.findViewById(R.id.fab_edit).performClick();
        // Whitespace-only text counts as empty, so the note keeps its old text.
        answer("   ");
        assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Pray for rain", "Give thanks"), notes());
        tapNote(0);
        activity.findViewById(R.id.fab_edit).performClick();
        answer("Pray for sun");
        assertEquals(List.of("Pray for sun", "Give thanks"), notes());
        // After a successful edit the selection is cleared, which hides the edit button again.
        assertEquals(View.GONE, visible(R.id.fab_edit));
    }

    @Test
    public void deletingEveryNoteBringsThePlaceholderBack() {
        add("Pray for rain");
        add("Give thanks");
        tapNote(0);
        tapNote(1);
        // Delete removes every selected note at once; with none left, the placeholder returns and
        // the delete button hides.
        activity.findViewById(R.id.fab_delete).performClick();
        assertTrue(notes().isEmpty());
        assertEquals(View.VISIBLE, visible(R.id.placeholder_txt));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, visible(R.id.fab_delete));
    }

    @Test
    public void shareOpensTheImageScreenWithTheNote() {
        add("Pray for rain");
        tapNote(0);
        activity.findViewById(R.id.image1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultImageShareActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is the note text preceded by "00".
        assertEquals("00Pray for rain", opened.getStringExtra("text"));
    }
}
