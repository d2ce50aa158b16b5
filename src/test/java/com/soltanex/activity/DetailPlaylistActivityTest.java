/*
 * Tests DetailPlaylistActivity opened the way the app opens it, through a PlayListActivity row.
 * Before each test three rows are saved: Morning with two verses, Evening with none, and a third
 * that opens as a saved chapter of the second book. The playing tests read the static
 * DetailPlaylistActivity.ptts engine through its shadow, along with the one notification the
 * screen posts.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailPlaylistActivityTest {

    private DataBaseHelper db;
    private String[] books;

    @Before
    public void savePlaylists() {
        Context app = RuntimeEnvironment.getApplication();
        // Kept open for the whole test and used both to seed rows and to read expected verse
        // texts.
        db = new DataBaseHelper(app);
        books = app.getResources().getStringArray(R.array.Book);
        String morning = String.valueOf(db.addplaylist("Morning", 3, 2, 0));
        // Verses are given as book, chapter, verse: book 1 chapter 2 verse 4, then book 2 chapter
        // 1 verse 3.
        db.addVerseToPlay(morning, 1, 2, 4);
        db.addVerseToPlay(morning, 2, 1, 3);
        db.addplaylist("Evening", 3, 2, 0);
        // Tests open this row at position 2 and expect the whole of chapter 1 of the second book.
        db.addplaylist("2", 1, 1, 1);
    }

    /** Opens the playlist at this position the way PlayListActivity does. */
    private DetailPlaylistActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class);
        // Positions follow getplaylist order, which the tests take as insertion order: Morning at
        // 0, Evening at 1 and "2" at 2.
        intent.putExtra("some chapter", db.getplaylist().toArray(new String[0]));
        PlayListActivity playlists = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        ListView names = (ListView) ((ViewGroup) playlists.findViewById(android.R.id.content)).getChildAt(0);
        names.performItemClick(names, position, position);
        // The intent that PlayListActivity started for the tapped row is used to build the detail
        // screen.
        return Robolectric.buildActivity(DetailPlaylistActivity.class, shadowOf(playlists).getNextStartedActivity()).setup().get();
    }

    private static ListView list(DetailPlaylistActivity detail) {
        return detail.findViewById(R.id.defaulte);
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private String verse(int book, int chapter, int verse) {
        // Reads column 0 without moving the cursor, so getBible must return it already on its
        // first row.
        return db.getBible(book, chapter, verse).getString(0);
    }

    private static List<String> spoken() {
        return shadowOf(DetailPlaylistActivity.ptts).getSpokenTextList();
    }

    private String notification(DetailPlaylistActivity detail) {
        List<Notification> shown = shadowOf((NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Null when nothing is posted; otherwise the text of the first notification.
        return shown.isEmpty() ? null : shown.get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void namedPlaylistListsItsVersesWithTheirLabelsAndPlaysThem() {
        DetailPlaylistActivity detail = open(0);
        assertEquals("Morning", ((TextView) detail.findViewById(R.id.l_title)).getText().toString());
        ListView list = list(detail);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(verse(1, 2, 4), row(list, 0, R.id.verse_text));
        assertEquals("4", row(list, 0, R.id.verse_number));
        // Rows of a named playlist are labelled "<book> : <chapter>", and the verse number has its
        // own view.
        assertEquals(books[0] + " : 2", row(list, 0, R.id.verse_label));
        assertEquals(books[1] + " : 1", row(list, 1, R.id.verse_label));

        ToggleButton play = detail.findViewById(R.id.Txt_ok_play);
        play.setChecked(true);
        // Verses are spoken in list order, one entry each.
        assertEquals(Arrays.asList(verse(1, 2, 4), verse(2, 1, 3)), spoken());
        assertEquals("Morning is Playing", notification(detail));

        play.setChecked(false);
        assertTrue(shadowOf(DetailPlaylistActivity.ptts).isStopped());
        assertEquals(null, notification(detail));
    }

    @Test
    public void emptyPlaylistAsksForVersesAndThePlayButtonSpringsBack() {
        // Evening has no verses, so checking play shows a toast and the toggle is set back to
        // unchecked.
        ToggleButton play = open(1).findViewById(R.id.Txt_ok_play);
        play.setChecked(true);
        assertEquals("Please Add verse to play", ShadowToast.getTextOfLatestToast());
        assertFalse(play.isChecked());
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void savedChapterListsTheWholeChapterAndPlaysIt() {
        DetailPlaylistActivity detail = open(2);
        assertEquals(books[1] + " 1", ((TextView) detail.findViewById(R.id.l_title)).getText().toString());
        ListView list = list(detail);
        // Six rows are expected, the length of that chapter in the database, and saved-chapter
        // rows carry an empty label.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("6", row(list, 5, R.id.verse_number));
        assertEquals("", row(list, 5, R.id.verse_label));

        ((ToggleButton) detail.findViewById(R.id.Txt_ok_play)).setChecked(true);
        assertEquals(6, spoken().size());
        assertEquals(verse(2, 1, 1), spoken().get(0));
        assertEquals(books[1] + " 1 is Playing", notification(detail));
    }

    @Test
    public void longPressAndYesDeletesTheVerseNoKeepsIt() {
        ListView list = list(open(0));
        // The listener is called directly with a null view and position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this verse?", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main thread before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(verse(2, 1, 3), row(list, 0, R.id.verse_text));

        // Reopening through PlayListActivity shows that the delete reached the database, not just
        // the adapter.
        ListView reopened = list(open(0));
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals(books[1] + " : 1", row(reopened, 0, R.id.verse_label));
    }
}
