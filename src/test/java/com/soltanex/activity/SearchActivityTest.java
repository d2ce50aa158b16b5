/*
 * Drives the verse reader under Robolectric and checks how its list, spinners, selection actions
 * and the screens it opens behave. Each test starts from a freshly set-up activity showing the
 * opening chapter. The list has one empty row after every fifth verse, so a verse's adapter
 * position can sit past its own number. The row helpers force a layout before reading a row, so
 * its holder is bound. Any change to the spinners must be followed by an idle call before rows are
 * read, because selection callbacks run as posted main-looper tasks.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Rebuilt before every test. Holds the activity, the list inside it and the name of the first
     * entry in the book array, which the copy and share checks expect in their references.
     */
    private SearchActivity activity;
    private RecyclerView list;
    private String book;

    @Before
    public void openReader() {
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs the tasks the activity posted while it was starting, so the list is filled before
        // any test reads it.
        idle();
        list = activity.findViewById(R.id.searchRecycleView);
        book = activity.getResources().getStringArray(R.array.Book)[0];
    }

    private static void idle() {
        // Runs every main-looper task due within the next 100 ms, including ones posted with a
        // short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int position) {
        // Scrolling alone does not bind the holder. The manual measure and layout that follow make
        // the list create it, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int background(int position) {
        // Assumes every row background is a plain ColorDrawable. Both the highlighted and selected
        // colours are compared as ints.
        return ((ColorDrawable) row(position).getBackground()).getColor();
    }

    /** Taps the rows of verses 2 and 7 (verse 7 sits on row 7, after the "Ad" row). */
    private void selectVerses2And7() {
        row(1).performClick();
        row(7).performClick();
    }

    @Test
    public void chapterIsListedWithAnAdRowAfterEveryFifthVerse() {
        // Twelve verses plus two empty rows, one after verse 5 and one after verse 10. Positions
        // 0-4 are verses 1-5, 5 is empty, 6-10 are verses 6-10, 11 is empty and 12-13 are verses
        // 11 and 12.
        assertEquals(12 + 2, list.getAdapter().getItemCount());
        assertEquals("5", text(4, R.id.verse_number));
        assertEquals("", text(5, R.id.verse_text));
        assertEquals("6", text(6, R.id.verse_number));
        assertEquals("11", text(12, R.id.verse_number));
        assertTrue(text(12, R.id.verse_text).contains("১:১১"));

        ((Spinner) activity.findViewById(R.id.spinner_book)).setSelection(2);
        idle();
        Spinner chapters = activity.findViewById(R.id.spinner_chapter);
        assertEquals(2, chapters.getCount());
        chapters.setSelection(1);
        idle();
        // After switching to chapter 2 of the book at spinner index 2, its six verses need only
        // one empty row, giving 7 items.
        assertEquals(6 + 1, list.getAdapter().getItemCount());
        assertTrue(text(0, R.id.verse_text).contains("যাত্রাপুস্তক ২:১"));
        // The verse spinner is expected to match the chapter spinner's height.
        assertEquals(chapters.getHeight(), activity.findViewById(R.id.spinner_verse).getHeight());
    }

    @Test
    public void verseSpinnerHighlightsThatVersesRow() {
        ((Spinner) activity.findViewById(R.id.spinner_verse)).setSelection(6);
        idle();
        assertEquals("7", text(7, R.id.verse_number));
        assertEquals(ContextCompat.getColor(activity, R.color.highlighted_row), background(7));
        // Only the chosen verse takes the highlight colour. The row above it must keep another
        // background.
        assertFalse(background(6) == background(7));
    }

    @Test
    public void tappedRowsOpenTheActionsAndBackClosesThem() {
        View copy = activity.findViewById(R.id.copy1);
        assertEquals(View.INVISIBLE, copy.getVisibility());
        selectVerses2And7();
        assertEquals(ContextCompat.getColor(activity, R.color.selected_row), background(7));
        // Selecting a row runs the same open animation on every action button, not only on copy.
        assertSame(activity.animationfab_open, copy.getAnimation());
        assertSame(activity.animationfab_open, activity.findViewById(R.id.fbshare1).getAnimation());
        assertTrue(copy.isClickable());

        // With a selection active, back closes the actions and clears the selection instead of
        // finishing the activity.
        activity.onBackPressed();
        assertSame(activity.animationfab_close, copy.getAnimation());
        assertFalse(copy.isClickable());
        assertFalse(activity.isFinishing());
        assertFalse(background(7) == ContextCompat.getColor(activity, R.color.selected_row));
    }

    @Test
    public void copyPutsTheSelectedVersesWithTheirReferencesOnTheClipboard() {
        selectVerses2And7();
        activity.findViewById(R.id.copy1).performClick();
        String clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Each copied verse carries both its in-text reference and the book name with chapter and
        // verse.
        assertTrue(clip, clip.contains("১:২। ") && clip.contains(book + " 1:2"));
        assertTrue(clip, clip.contains("১:৭। ") && clip.contains(book + " 1:7"));
        // Verses are copied in verse order, 2 before 7.
        assertTrue(clip.indexOf(book + " 1:2") < clip.indexOf(book + " 1:7"));
        assertEquals("Copied verse(s).", ShadowToast.getTextOfLatestToast());
        // Copying also closes the action buttons.
        assertFalse(activity.findViewById(R.id.copy1).isClickable());
    }

    @Test
    public void shareOpensTheImageScreenWhichSharesAPicture() {
        row(1).performClick();
        activity.findViewById(R.id.share1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultImageShareActivity.class.getName(), opened.getComponent().getClassName());
        // The share text begins with the verse number followed by two spaces. Book, chapter and
        // verse extras are 1-based here.
        assertTrue(opened.getStringExtra("text").startsWith("2  "));
        assertEquals(1, opened.getIntExtra("book", 0));
        assertEquals(1, opened.getIntExtra("chap", 0));
        assertEquals(2, opened.getIntExtra("verse", 0));

        DefaultImageShareActivity share = Robolectric.buildActivity(DefaultImageShareActivity.class, opened).setup().get();
        ImageView image = share.findViewById(R.id.share_image);
        // The share screen renders the verse into a bitmap taller than 80 pixels.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() > 80);
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The picture is sent as a content URI rather than a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void bookmarkToastsTheMessageAndMarksTheRows() {
        assertEquals("", text(2, R.id.verse_label));
        row(2).performClick();
        activity.findViewById(R.id.bmark1).performClick();
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        // The star appears only on the bookmarked verse's row.
        assertEquals("★", text(2, R.id.verse_label));
        assertEquals("", text(1, R.id.verse_label));

        // Bookmarking the same verse again must not add a duplicate. It shows a different toast
        // and keeps the star.
        row(2).performClick();
        activity.findViewById(R.id.bmark1).performClick();
        assertEquals("Verse already bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals("★", text(2, R.id.verse_label));
    }

    @Test
    public void noteOpensTheNotesScreenWithTheVerseInTheAddDialog() {
        row(1).performClick();
        activity.findViewById(R.id.notes1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(NotesActivity.class, opened).setup();
        // Setting up the notes screen with this intent opens its Add Note dialog at once,
        // prefilled with the verse.
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Note", shadowOf(add).getTitle());
        String note = ((EditText) shadowOf(add).getView()).getText().toString();
        assertTrue(note, note.startsWith("2 ") && note.contains("১:২। ") && note.contains(book + " 1:2"));
        assertTrue(add.isShowing());
        // The notes intent's book extra is 0 for the opening book, while the share intent above
        // carries 1 for it.
        assertEquals(0, opened.getIntExtra("book", -1));

        try (DataBaseHelper db = new DataBaseHelper(activity)) {
            // Adds a row for book 3, chapter 1, verse 1 so that the book chosen next has a verse
            // at position 0 to tap.
            db.getWritableDatabase().execSQL("INSERT INTO bible VALUES (3, 1, 1, 'Leviticus 1:1')");
        }
        ((Spinner) activity.findViewById(R.id.spinner_book)).setSelection(3);
        idle();
        row(0).performClick();
        activity.findViewById(R.id.notes1).performClick();
        // For the book at spinner index 3, the notes intent's book extra is 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("book", -1));
    }

    @Test
    public void facebookShareSendsTheLinkOfTheSelectedVerses() {
        selectVerses2And7();
        activity.findViewById(R.id.fbshare1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The link's search value joins the book name, chapter and selected verses: ^ separates
        // the parts and ~ separates the verse numbers.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("search=" + book + "^1^2~7&"));
    }
}
