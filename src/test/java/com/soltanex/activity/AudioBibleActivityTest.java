/*
 * Robolectric tests that drive AudioBibleActivity as a user would. They check what it lists from
 * DataBaseHelper, what it speaks through the shadowed TextToSpeech, which notification it posts
 * and what it writes to playlists. The activity keeps its play toggle, speech engine, timer,
 * speech rate and pitch in static fields, so the tests read those directly and the @After method
 * cancels any timer still scheduled. Chapter auto-advance is driven by building the private
 * Updater task by reflection and running it once. The playlist tests go on into PlayListActivity
 * with the intent that the audio screen sends.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AudioBibleActivityTest {

    private AudioBibleActivity activity;
    private ListView list;
    private String book;

    @Before
    public void openAudioBible() {
        activity = open();
        list = activity.findViewById(R.id.searchlist);
        // Name of the first entry in the book array, used to build expected notification texts and
        // saved-chapter names such as "<book> 1".
        book = activity.getResources().getStringArray(R.array.Book)[0];
    }

    @After
    public void stopTimer() {
        // timing is null once playback has ended, as the last-chapter test checks.
        if (AudioBibleActivity.timing != null) {
            AudioBibleActivity.timing.cancel();
        }
    }

    private static AudioBibleActivity open() {
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class).setup().get();
        idle();
        return audio;
    }

    private static void idle() {
        // idleFor also runs tasks posted with a delay of up to 100 ms, which a plain idle() would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads book 1 at the given chapter, with verse -1 for the whole chapter. The first getString
     * comes before any moveToNext, so the cursor must arrive already on its first row.
     */
    private List<String> chapter(int number) {
        List<String> verses = new ArrayList<>();
        try (DataBaseHelper db = new DataBaseHelper(activity)) {
            android.database.Cursor cursor = db.getBible(1, number, -1);
            do {
                verses.add(cursor.getString(cursor.getColumnIndex("TB")));
            } while (cursor.moveToNext());
        }
        return verses;
    }

    private List<String> spoken() {
        // The shadow keeps every text spoken since the engine was created, so later calls also see
        // earlier entries.
        return shadowOf(AudioBibleActivity.tts).getSpokenTextList();
    }

    private Notification[] notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().toArray(new Notification[0]);
    }

    private void tapRow(int position) {
        // Builds a fresh row view for the click, and the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The dialog's content view is the EditText itself; the looper is idled after the positive
     * button so work posted by the save has run.
     */
    private void createPlaylist(String name) {
        activity.findViewById(R.id.newplaylist).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void firstChapterIsListedAndTheVerseSpinnerHighlightsARow() {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        assertEquals(chapter(1), rows);

        ((Spinner) activity.findViewById(R.id.spinner_verse)).setSelection(3);
        idle();
        // The expected highlight sits one below the spinner position: selection 3 colours adapter
        // row 2.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(ContextCompat.getColor(activity, R.color.highlighted_row), ((ColorDrawable) row.getBackground()).getColor());
    }

    /** One tick of the app's 20 s auto-advance timer task. */
    private void tick() throws Exception {
        // Updater is an inner class, so its constructor takes the outer AudioBibleActivity first
        // and then the context, toggle and mode string. Running the task once directly takes the
        // place of the 20 s timer wait.
        Constructor<?> updater = Class.forName(AudioBibleActivity.class.getName() + "$Updater")
                .getDeclaredConstructor(AudioBibleActivity.class, Context.class, ToggleButton.class, String.class);
        updater.setAccessible(true);
        ((TimerTask) updater.newInstance(activity, activity, AudioBibleActivity.play, "Repeat")).run();
        idle();
    }

    @Test
    public void playSpeaksTheChapterAndMovesOnToTheNextOnceSpeechEnds() throws Exception {
        ToggleButton play = AudioBibleActivity.play;
        // Checking the toggle starts speech at once, so the whole chapter is already in the spoken
        // list.
        play.setChecked(true);
        assertEquals(chapter(1), spoken());
        assertEquals(book + " 1 is Playing", notifications()[0].extras.getString(Notification.EXTRA_TEXT));

        tick();
        // The spoken list still holds chapter 1's entries, which the data here puts at 12, so
        // chapter 2 starts at index 12.
        assertEquals(chapter(2), spoken().subList(12, spoken().size()));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_chapter)).getSelectedItemPosition());
        assertEquals(book + " 2 is Playing", notifications()[0].extras.getString(Notification.EXTRA_TEXT));

        play.setChecked(false);
        assertTrue(shadowOf(AudioBibleActivity.tts).isStopped());
        assertEquals(0, notifications().length);
    }

    @Test
    public void playingEndsAfterTheBooksLastChapter() throws Exception {
        ((Spinner) activity.findViewById(R.id.spinner_book)).setSelection(40);
        idle();
        // Playback starts at this book's first chapter, and a single tick is expected to run past
        // its last chapter.
        AudioBibleActivity.play.setChecked(true);
        assertEquals(1, notifications().length);
        tick();
        assertFalse(AudioBibleActivity.play.isChecked());
        assertTrue(shadowOf(AudioBibleActivity.tts).isStopped());
        assertEquals(0, notifications().length);
        assertEquals(null, AudioBibleActivity.timing);
    }

    @Test
    public void bookAndChapterFromTheIntentLeaveLaterBookChoicesFree() {
        // Setting condition to true makes the screen take its book and chapter spinner positions
        // from the extras.
        Intent intent = new Intent(activity, AudioBibleActivity.class)
                .putExtra("condition", true).putExtra("book", 2).putExtra("chapter", 1);
        AudioBibleActivity audio = Robolectric.buildActivity(AudioBibleActivity.class, intent).setup().get();
        idle();
        Spinner books = audio.findViewById(R.id.spinner_book);
        assertEquals(2, books.getSelectedItemPosition());
        assertEquals(1, ((Spinner) audio.findViewById(R.id.spinner_chapter)).getSelectedItemPosition());
        // A later choice must still stick, so the preset does not pin the book spinner.
        books.setSelection(40);
        idle();
        assertEquals(40, books.getSelectedItemPosition());
    }

    @Test
    public void voiceSettingsAreSavedAndReadBackOnTheNextStart() {
        View panel = activity.findViewById(R.id.pitch_settings);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((RadioButton) activity.findViewById(R.id.radioFemale)).setChecked(true);
        // The values and seek bars fit value = progress / 10 + 0.1: progress 10 gives 1.1 for the
        // female voice, and 4 gives 0.5.
        assertEquals(1.1, AudioBibleActivity.pitch, 1e-9);
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.sBPitchRate)).getProgress());
        ((SeekBar) activity.findViewById(R.id.sBSpeechRate)).setProgress(4);
        ((RadioButton) activity.findViewById(R.id.radioMale)).setChecked(true);
        // Choosing the male voice leaves both values at 0.5: the speech rate comes from progress 4
        // and the pitch from the voice.
        assertEquals(0.5, AudioBibleActivity.speechRate, 1e-9);
        assertEquals(0.5, AudioBibleActivity.pitch, 1e-9);

        ((ToggleButton) activity.findViewById(R.id.playpause)).setChecked(true);
        // Playing with the settings panel open speaks the chapter but posts no notification.
        assertEquals(chapter(1), spoken());
        assertEquals(0, notifications().length);

        activity.findViewById(R.id.tick_img).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(shadowOf(AudioBibleActivity.tts).isStopped());

        // The statics are reset first, so reading 0.5 back on reopening shows that the values came
        // from saved preferences.
        AudioBibleActivity.speechRate = 1;
        AudioBibleActivity.pitch = 1;
        AudioBibleActivity reopened = open();
        assertEquals(0.5, AudioBibleActivity.speechRate, 1e-9);
        assertEquals(0.5, AudioBibleActivity.pitch, 1e-9);
        assertEquals(4, ((SeekBar) reopened.findViewById(R.id.sBSpeechRate)).getProgress());
        assertEquals(4, ((SeekBar) reopened.findViewById(R.id.sBPitchRate)).getProgress());
    }

    @Test
    public void selectedVersesGoIntoANewNamedPlaylist() {
        // Tapping rows selects verses, and verse1 then opens the add-to-playlist panel.
        tapRow(1);
        tapRow(2);
        activity.findViewById(R.id.verse1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inflatedaddplaylistt).getVisibility());

        activity.findViewById(R.id.newplaylist).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inflatedaddplaylistt).getVisibility());
        // cancelPLay closes the panel and re-enables the play toggle and book spinner; the rows
        // are then selected again before the next try.
        activity.findViewById(R.id.cancelPLay).performClick();
        assertTrue(AudioBibleActivity.play.isEnabled() && activity.findViewById(R.id.spinner_book).isEnabled());
        tapRow(1);
        tapRow(2);
        activity.findViewById(R.id.verse1).performClick();

        createPlaylist("");
        assertEquals("Name Empty", ShadowToast.getTextOfLatestToast());
        ListView names = activity.findViewById(R.id.listplay);
        assertEquals(0, names.getAdapter().getCount());

        createPlaylist("Morning");
        assertEquals("Created New Play List", ShadowToast.getTextOfLatestToast());
        assertEquals("Morning", names.getAdapter().getItem(0));
        names.performItemClick(names, 0, 0);
        assertEquals("Verse added to the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.inflatedaddplaylistt).getVisibility());

        // Row 2 was already added, so picking it alone and choosing the same playlist again is
        // refused.
        tapRow(2);
        activity.findViewById(R.id.verse1).performClick();
        names.performItemClick(names, 0, 0);
        assertEquals("Verse already in the playlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterActionSavesTheChapterAndPlaylistActionListsThem() {
        try (DataBaseHelper db = new DataBaseHelper(activity)) {
            // addplaylist returns the new row's id, which addVerseToPlay takes as a string; the
            // two verses are book 1, chapter 1, verses 2 and 3.
            String id = String.valueOf(db.addplaylist("Morning", 3, 2, 0));
            db.addVerseToPlay(id, 1, 1, 2);
            db.addVerseToPlay(id, 1, 1, 3);
        }
        // Row 0 followed by chapter1 saves the shown chapter; row 0 again followed by playlist1
        // opens PlayListActivity.
        tapRow(0);
        activity.findViewById(R.id.chapter1).performClick();
        tapRow(0);
        activity.findViewById(R.id.playlist1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries one name per saved entry: the Morning playlist, then the saved chapter
        // named after its book and number.
        assertArrayEquals(new String[]{"Morning", book + " 1"}, opened.getStringArrayExtra("some chapter"));

        PlayListActivity playlists = Robolectric.buildActivity(PlayListActivity.class, opened).setup().get();
        // PlayListActivity's list is reached as the first child of the content view.
        ListView shown = (ListView) ((ViewGroup) playlists.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, shown.getAdapter().getCount());

        // A named playlist opens with flag true and parallel lists that hold one book, chapter and
        // verse number per saved verse.
        shown.performItemClick(shown, 0, 0);
        Intent named = shadowOf(playlists).getNextStartedActivity();
        assertEquals(DetailPlaylistActivity.class.getName(), named.getComponent().getClassName());
        assertTrue(named.getBooleanExtra("flag", false));
        assertEquals("Morning", named.getStringExtra("name"));
        assertEquals(Arrays.asList(1, 1), named.getIntegerArrayListExtra("Booknum"));
        assertEquals(Arrays.asList(1, 1), named.getIntegerArrayListExtra("Chapternum"));
        assertEquals(Arrays.asList(2, 3), named.getIntegerArrayListExtra("Versenum"));

        // A saved chapter opens with flag false, single Book and Chapter extras, and Verse -1 for
        // the whole chapter.
        shown.performItemClick(shown, 1, 1);
        Intent saved = shadowOf(playlists).getNextStartedActivity();
        assertFalse(saved.getBooleanExtra("flag", true));
        assertEquals(book + " 1", saved.getStringExtra("name"));
        assertEquals(1, saved.getIntExtra("Book", 0));
        assertEquals(1, saved.getIntExtra("Chapter", 0));
        assertEquals(-1, saved.getIntExtra("Verse", 0));
    }
}
