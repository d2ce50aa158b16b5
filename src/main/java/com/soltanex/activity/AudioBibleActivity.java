/*
 * Reads the verses of a chosen book and chapter aloud with Android TextToSpeech, and lets the user
 * file single verses or whole chapters into playlists kept by DataBaseHelper. Picking a book runs
 * showChapter, whose chapter spinner runs showVerse, which calls currentSpeakingChapter to load
 * the verse list and set strBook, strChapter and the static getcurrent_* fields that speech later
 * reads. The play toggle calls speak_Verse, which queues every verse of that chapter and starts a
 * Timer whose Updater selects the next chapter and speaks again once the engine falls silent.
 * Tapping list rows opens floating buttons for playlists and for a rate and pitch panel, and
 * onCreate also places a banner chosen from MiddlewareInterface settings.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.AudioBibleAdapter;
import com.soltanex.adapter.AudioPlaylistAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Implements the TextToSpeech init and utterance callbacks and the adapter's IMethodCaller, so
 * AudioBibleAdapter can call setData back. Several fields are static and are reassigned in each
 * onCreate, so the most recently created instance owns tts, the two toggles, the Timer and the
 * current book, chapter and verse.
 */
public class AudioBibleActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, AudioBibleAdapter.IMethodCaller, TextToSpeech.OnUtteranceCompletedListener{


    /**
     * Opened in onCreate and closed in onDestroy; every chapter, verse and playlist query in this
     * class goes through it.
     */
    private DataBaseHelper db;

    ListView listview;
    ListView listAddplay;
    ImageView back_arrow, dashboard_img;
    private com.soltanex.adapter.AudioBibleAdapter m_adapter;
    Cursor cursor;
    ImageButton menuitem;
    /**
     * Last list row tapped, written by the row click handler that currentSpeakingChapter installs.
     */
    int contposition;
    /**
     * play is the action-bar toggle that starts chapter playback and is handed to Updater;
     * playpause is the preview toggle inside the settings panel.
     */
    public static ToggleButton play, playpause;
    /**
     * Speech rate and pitch as TextToSpeech multipliers in steps of 0.1, set by the seek bars and
     * radio buttons and applied to the engine at the start of each speak call.
     */
    public static double speechRate, pitch;
    /**
     * Created in onCreate with this activity as its init listener; stopped and shut down in
     * onDestroy or on the final back press.
     */
    public static TextToSpeech tts;
    ArrayList<String> verseList, verseNumber;
    ArrayList<List<String>> arrayListad;
    /**
     * Verse texts of the chapter being spoken, rebuilt by every getCurrent_Chapter call.
     */
    static ArrayList<String> currentVerse_speak;
    List<String> getListAds;
    List<String> getId;
    String[] idList;
    /**
     * Book number shown in the chapter spinner; set by showChapter and passed to showVerse when a
     * chapter is picked.
     */
    private int lIntBook;
    private Animation share_show, share_hide;
    Animation animationfab_open, animationfab_close;
    /**
     * True when the launching intent asked to open a given book and chapter; showChapter clears it
     * once that book's spinner event has arrived.
     */
    boolean condition;
    private FloatingActionButton mActionButtonPlaylist, mActionButtonChapter, mActionButtonVerse, mActionButtonSettings;
    private TextView mActionButtonPlaylistn, mActionButtonChaptern, mActionButtonVersen, mActionButtonSettingsn;
    View inflatepitch, inflatedcreateplaynamelayout, inflatedaddplaylistt;
    SeekBar sBSpeechRate, sBPitchRate;
    RadioButton radioMale, radioFemale;
    ImageView tick_img;
    NativeExpressAdView adview;
    AdView adviews;
    LinearLayout linear_number, linearad;
    /**
     * TextToSpeech status from onInit, stored only when initialisation succeeded.
     */
    int check_ttsComplete;
    int Bpos, Cpos;
    /**
     * Position of the loaded text: book and chapter are 1-based numbers and verse holds -1 after
     * the loads made from the chapter spinner; all three are zeroed in onCreate before any spinner
     * event.
     */
    static int getcurrent_chapter, getcurrent_book, getcurrent_verse;
    int flag, lIntFlag;
    /**
     * Maps a verse index, as a string, to its text; each speak call replaces it before
     * getCurrent_Chapter fills it, and getCurrent_Chapter throws if it is still null.
     */
    static HashMap<String, String> speak;
    /**
     * Whether the floating button menu is open; each path that opens or closes the menu sets this
     * together with the animations and clickable flags so the two never disagree.
     */
    Boolean animationvisibleCheck = false;
    Spinner spinner_book, spinner_chapter, spinner_verse;
    IMBanner bannerAdView;
    private AdBannerListener adBannerListener;
    Notification notification;
    NotificationManager notificationManager;

    /**
     * String form of the loaded book number; stays null until currentSpeakingChapter loads a book
     * of at least 1, and the play toggles and the chapter button treat null as no book chosen.
     */
    String strBook;
    String strChapter;
    public static boolean selected = false;
    Boolean Audiopass = null;
    NotificationCompat.Builder builder;

    /**
     * Shared settings object that stores speech rate and pitch between sessions and carries the ad
     * configuration read in onCreate.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    /**
     * Holds the cursor of the latest verse load so onDestroy can close it.
     */
    private Cursor gcursor;

    /**
     * Static Timer driving chapter-to-chapter playback; each stop path cancels it and sets it to
     * null so speak_Verse can start a fresh one without two timers running.
     */
    public static Timer timing;
    /**
     * Book spinner position and 0-based chapter spinner position requested through intent extras;
     * -1 when the key is missing.
     */
    int bookpos, chapterpos;

    /**
     * Book number and 0-based chapter position captured when the add-playlist panel opens; the
     * item click handler adds 1 to the chapter position before querying.
     */
    int spinner_bookpos, spinner_chapterpos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiobible_layout);

        // Each extra falls back to its default when its key is absent, but if the intent carries
        // no extras at all getExtras() returns null, the catch runs and every field keeps its Java
        // default of 0 or false.
        try {
            condition = getIntent().getExtras().getBoolean("condition", false);
            bookpos = getIntent().getExtras().getInt("book", -1);
            chapterpos = getIntent().getExtras().getInt("chapter", -1);
            Bpos = getIntent().getExtras().getInt("Bindex", -1);
            Cpos = getIntent().getExtras().getInt("Bspos", -1);
            lIntFlag = getIntent().getExtras().getInt("flag", -1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // View setup, preference-driven widgets, the book spinner and ad placement share one try,
        // so a failure in any step skips everything after it within the block.
        try {

            // The custom action-bar view carries the title, the back and dashboard images, the
            // main play toggle and the settings menu button.
            LayoutInflater mInflaterhigh = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customViewhigh = mInflaterhigh.inflate(R.layout.titleview_audio, null);
            TextView title = (TextView) customViewhigh.findViewById(R.id.title);
            back_arrow = (ImageView) customViewhigh.findViewById(R.id.search_backimg);
            dashboard_img = (ImageView) customViewhigh.findViewById(R.id.search_dashboard);

            // The play toggle lives in the action-bar view rather than the activity layout, and
            // speak_Verse hands this same instance to Updater.
            play = (ToggleButton) customViewhigh.findViewById(R.id.Txt_ok);

            menuitem = (ImageButton) customViewhigh.findViewById(R.id.menu);

            getSupportActionBar().setCustomView(customViewhigh);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));
            listview = (ListView) findViewById(R.id.searchlist);

            // Open and close animations for the floating buttons and their labels, shared by every
            // handler that shows or hides the menu.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            title.setText(getString(R.string.Audio));

            db = new DataBaseHelper(this);
            spinner_book = (Spinner) findViewById(R.id.spinner_book);

            spinner_chapter = (Spinner) findViewById(R.id.spinner_chapter);
            spinner_verse = (Spinner) findViewById(R.id.spinner_verse);

            // Zeroed before the book spinner fires its first selection; currentSpeakingChapter
            // ignores a book below 1, so nothing is loaded from these values.
            getcurrent_book = 0;
            getcurrent_chapter = 0;
            getcurrent_verse = 0;

            //... Background of the number bar follows the font colour setting ...//

            linear_number = (LinearLayout) findViewById(R.id.linear_numbers);

            // Font_color 0 gives white, 1 black and any other value the default background;
            // onResume repeats this choice when it closes an open menu.
            if (MiddlewareInterface.Font_color == 0) {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }


            // Popup animations shared by the settings panel and both playlist panels.
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            // Two overlays inside the activity layout: one for naming a playlist and one listing
            // playlists that selected verses can be added to.
            inflatedcreateplaynamelayout = findViewById(R.id.inflatedcreateplaynamelayout);
            inflatedaddplaylistt = findViewById(R.id.inflatedaddplaylistt);

            mActionButtonChapter = (FloatingActionButton) findViewById(R.id.chapter1);
            mActionButtonChaptern = (TextView) findViewById(R.id.chapter2);

            mActionButtonVerse = (FloatingActionButton) findViewById(R.id.verse1);
            mActionButtonVersen = (TextView) findViewById(R.id.verse2);

            mActionButtonPlaylist = (FloatingActionButton) findViewById(R.id.playlist1);
            mActionButtonPlaylistn = (TextView) findViewById(R.id.playlist2);

            mActionButtonSettings = (FloatingActionButton) findViewById(R.id.Settings1);
            mActionButtonSettingsn = (TextView) findViewById(R.id.Settings2);

            // Settings panel holding the rate and pitch bars, the voice radio buttons, the preview
            // toggle and the tick button.
            inflatepitch = findViewById(R.id.pitch_settings);
            sBSpeechRate = (SeekBar) findViewById(R.id.sBSpeechRate);
            sBPitchRate = (SeekBar) findViewById(R.id.sBPitchRate);
            radioMale = (RadioButton) findViewById(R.id.radioMale);
            radioFemale = (RadioButton) findViewById(R.id.radioFemale);
            tick_img = (ImageView) findViewById(R.id.tick_img);
            playpause = (ToggleButton) findViewById(R.id.playpause);

            // Initialisation finishes asynchronously in onInit, which then requests the device's
            // default locale.
            tts = new TextToSpeech(this, this);

            // Both header images cancel any playing notification before closing the activity;
            // notificationManager stays null until the first NotificationCall, hence the null
            // check.
            back_arrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception e) {

                    }
                    finish();
                }
            });

            dashboard_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception e) {

                    }
                    finish();
                }
            });

            //Menu Speed Progress change //

            long lLngSpeechRate = AMI.getSpeechRate(AudioBibleActivity.this);
            // The stored rate is shown by the bar's mapping below, so a stored 150 puts the thumb
            // at 14.
            speechRate = lLngSpeechRate / 100.0;
            sBSpeechRate.setProgress((int) Math.round(speechRate * 10) - 1);
            sBSpeechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress p maps to rate (p + 1) / 10, so progress 0 gives 0.1 and progress 9
                    // gives 1.0; the value is saved at once but reaches the engine only on the
                    // next speak call, since speak_Verse applies it.
                    speechRate = (double) (progress + 1) / 10;
                    try {
                        AMI.setSpeechRate(AudioBibleActivity.this, speechRate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            //.. Menu Pitch Progress Change ..//

            long lLngPitch = AMI.getPitch(AudioBibleActivity.this);
            // Same scaling as the speech rate: a stored 110 gives pitch 1.1 and progress round(11)
            // - 1 = 10.
            pitch = lLngPitch / 100.0;
            sBPitchRate.setProgress((int) Math.round(pitch * 10) - 1);
            sBPitchRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Pitch uses the same (p + 1) / 10 mapping; after saving, onResume is invoked
                    // directly, which re-posts the playing notification if speech is running and
                    // closes the floating menu if it is open.
                    pitch = (double) (progress + 1) / 10;
                    try {
                        AMI.setPitch(AudioBibleActivity.this, pitch);
                        onResume();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            //.. Menu Male Audio Click ..//

            radioMale.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Picking male fixes pitch 0.5, moving the bar to progress round(5) - 1 = 4;
                    // when the progress changes, the bar's listener recomputes (4 + 1) / 10 = 0.5
                    // and saves it again.
                    if (isChecked) {

                        pitch = 0.5;
                        sBPitchRate.setProgress((int) Math.round(pitch * 10) - 1);
                        AMI.setPitch(AudioBibleActivity.this, pitch);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor edit = preferences.edit();
                        // The voice choice is saved as a boolean under maleorfemale, true for
                        // male; commit writes it synchronously.
                        edit.putBoolean("maleorfemale", true);
                        edit.commit();
                    }
                }
            });

            //.. Menu Female Audio Click ..//

            radioFemale.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Female uses pitch 1.1, placing the bar at round(11) - 1 = 10, and stores
                    // false under the same key.
                    if (isChecked) {

                        pitch = 1.1;
                        sBPitchRate.setProgress((int) Math.round(pitch * 10) - 1);
                        AMI.setPitch(AudioBibleActivity.this, pitch);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("maleorfemale", false);
                        edit.commit();
                    }
                }
            });

            // Row 0 is a hint, so books follow from row 1: spinner position n is entry n - 1 of
            // R.array.Book and is passed unchanged as book number n to the database queries.
            List<String> spinnerBook = new Vector<String>();
            spinnerBook.add("Select the Book"); // Hint for user

            // The action bar's themed context styles the spinner rows to match the bar.
            Context context = getSupportActionBar().getThemedContext();

            String[] array_spinner_book = null;
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                array_spinner_book = getResources().getStringArray(R.array.Book);
                for (int i = 0; i < array_spinner_book.length; i++) {
                    spinnerBook.add(array_spinner_book[i]);
                }
            } else {
                array_spinner_book = getResources().getStringArray(R.array.Book);

                for (int i = 0; i < array_spinner_book.length; i++) {
                    spinnerBook.add(array_spinner_book[i]);
                }
            }

            // Returning false lets the spinner still handle the touch and open normally after the
            // static selected flag is raised.
            spinner_book.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    AudioBibleActivity.selected = true;
                    return false;
                }
            });

            // A new book reloads the chapter spinner, then stops speech and cancels the chapter
            // Timer; unchecking play also runs play's own stop branch.
            spinner_book.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int position, long id) {
                    showChapter(position);
                    try {
                        if (AudioBibleActivity.tts.isSpeaking()) {
                            AudioBibleActivity.tts.stop();
                            play.setChecked(false);

                        }
                        if (timing != null) {
                            timing.cancel();
                            timing = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            // Custom SpinnerAdapter over the hint-plus-books list, using the support library's
            // simple dropdown row for both the closed and the open views.
            SpinnerAdapter dataAdapter = new SpinnerAdapter(
                    context,
                    com.facebook.R.layout.support_simple_spinner_dropdown_item,
                    android.R.id.text1,
                    spinnerBook);
            // Drop down layout style - list view with radio button
            dataAdapter
                    .setDropDownViewResource(com.facebook.R.layout.support_simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner_book.setAdapter(dataAdapter);

            //.... Advertise Implements SDK Version Checking Condition Starts Here .....
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            // strEnable picks the ad network: 1 AdMob, 2 InMobi, 4 Facebook, any other value AdMob
            // again; for AdMob, bannerType 1 chooses the native large banner and any other value
            // the standard banner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

                //... Admob initialize starts here ...//

                if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {

                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                        setAdvertise();
                    } else {
                        setAdvertiseBanner();
                    }

                }

                //...Inmobi Banner starts here ....//

                else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {

                    setAdvertiseInmobi();
                }

                //.... FacebookAd Banner Implements Code Starts Here .....

                else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {

                    // For Facebook, getFacebookBannerType 1 places a native ad in linearad and any
                    // other value a banner, both built by MiddlewareInterface.
                    if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                        MiddlewareInterface.setNativeFBAD(AudioBibleActivity.this, linearad);
                    } else {
                        MiddlewareInterface.setBannerFBAD(AudioBibleActivity.this, linearad);
                    }

                } else {

                    if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                        setAdvertise();
                    } else {
                        setAdvertiseBanner();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The settings panel opens only while nothing is being spoken; opening it disables the
        // spinners, list, header images, play and this button, so the panel stays in front until
        // the tick button or back closes it.
        menuitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tts.isSpeaking()) {
                        Toast.makeText(getApplicationContext(), "Please Stop The Speech", Toast.LENGTH_SHORT).show();
                    } else {
                        inflatepitch.setVisibility(View.VISIBLE);
                        inflatepitch.startAnimation(share_show);
                        spinner_book.setEnabled(false);
                        spinner_chapter.setEnabled(false);
                        spinner_verse.setEnabled(false);
                        listview.setEnabled(false);
                        back_arrow.setEnabled(false);
                        dashboard_img.setEnabled(false);
                        play.setEnabled(false);
                        menuitem.setEnabled(false);
                    }

                    // m_adapter exists only after a chapter has loaded; before that this call
                    // throws and the catch ends the handler with the menu left as it was.
                    m_adapter.removeSelection();

                    // Closing the menu plays the close animation on all eight fab views and makes
                    // them unclickable, so the hidden buttons cannot receive taps.
                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        mActionButtonSettings.startAnimation(animationfab_close);
                        mActionButtonSettingsn.startAnimation(animationfab_close);
                        mActionButtonPlaylist.startAnimation(animationfab_close);
                        mActionButtonPlaylistn.startAnimation(animationfab_close);
                        mActionButtonVerse.startAnimation(animationfab_close);
                        mActionButtonVersen.startAnimation(animationfab_close);
                        mActionButtonChapter.startAnimation(animationfab_close);
                        mActionButtonChaptern.startAnimation(animationfab_close);

                        mActionButtonVerse.setClickable(false);
                        mActionButtonVersen.setClickable(false);
                        mActionButtonChapter.setClickable(false);
                        mActionButtonChaptern.setClickable(false);

                        mActionButtonSettings.setClickable(false);
                        mActionButtonSettingsn.setClickable(false);
                        mActionButtonPlaylist.setClickable(false);
                        mActionButtonPlaylistn.setClickable(false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //............. Play --> Audio Button Action  .....//

        play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        // strBook is null until a book of at least 1 has loaded; resetting the
                        // toggle re-enters this listener with false, which only stops an idle
                        // engine.
                        if (strBook == null) {
                            Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT)
                                    .show();
                            play.setChecked(false);
                        } else if (!tts.isSpeaking()) {
                            speak_Verse();
                        } else {
                            if (tts == null)
                                return;
                            tts.stop();
                            if (timing != null) {
                                timing.cancel();
                                timing = null;
                            }
                            try {
                                // notificationManager is null until NotificationCall has run once;
                                // the empty catch absorbs that case.
                                notificationManager.cancelAll();
                            } catch (Exception e) {

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (tts != null) {
                        tts.stop();
                        if (timing != null) {
                            timing.cancel();
                            timing = null;
                        }
                        try {
                            notificationManager.cancelAll();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        //.. Play/pause preview inside the settings panel ..//

        playpause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preview speaks the same chapter through speak_Verse_settings, which starts
                // no Timer and posts no notification, so it never moves on to another chapter.
                if (isChecked) {
                    try {
                        if (strBook == null) {

                            Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT)
                                    .show();
                            playpause.setChecked(false);

                        } else if (!tts.isSpeaking()) {
                            speak_Verse_settings();
                        } else {
                            if (tts == null)
                                return;
                            tts.stop();
                            try {
                                notificationManager.cancelAll();
                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (tts != null) {
                        tts.stop();
                    }
                }
            }
        });

        //..... Tick Button Showed Finish Action .... //

        tick_img = (ImageView) findViewById(R.id.tick_img);

        // Closes the settings panel, re-enables what opening it disabled, and ends any preview
        // speech so main playback can start from a silent engine.
        tick_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inflatepitch.setVisibility(View.GONE);
                inflatepitch.startAnimation(share_hide);
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                listview.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);

                play.setEnabled(true);
                menuitem.setEnabled(true);
                playpause.setChecked(false);
                if (tts != null) {
                    tts.stop();
                }
            }
        });

        //... Menu ---PlayList Click Settings Starts Here .......//

        mActionButtonPlaylist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Unchecking play runs its stop branch; the explicit stop and cancelAll repeat
                    // that work here.
                    if (tts != null) {
                        play.setChecked(false);
                        tts.stop();
                        try {
                            notificationManager.cancelAll();
                        } catch (Exception e) {

                        }
                    }

                    if (strBook == null) {
                        List<String> spinnerArray = db.getplaylist();
                        String[] playlistNames = spinnerArray.toArray(new String[spinnerArray.size()]);
                        Intent intent = new Intent(getApplicationContext(), PlayListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("some chapter", playlistNames);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {

                        List<String> spinnerArray = db.getplaylist();
                        String[] playlistNames = spinnerArray.toArray(new String[spinnerArray.size()]);
                        Intent intent = new Intent(getApplicationContext(), PlayListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("some chapter", playlistNames);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                    m_adapter.removeSelection();

                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        mActionButtonSettings.startAnimation(animationfab_close);
                        mActionButtonSettingsn.startAnimation(animationfab_close);
                        mActionButtonPlaylist.startAnimation(animationfab_close);
                        mActionButtonPlaylistn.startAnimation(animationfab_close);
                        mActionButtonVerse.startAnimation(animationfab_close);
                        mActionButtonVersen.startAnimation(animationfab_close);
                        mActionButtonChapter.startAnimation(animationfab_close);
                        mActionButtonChaptern.startAnimation(animationfab_close);

                        mActionButtonVerse.setClickable(false);
                        mActionButtonVersen.setClickable(false);
                        mActionButtonChapter.setClickable(false);
                        mActionButtonChaptern.setClickable(false);

                        mActionButtonSettings.setClickable(false);
                        mActionButtonSettingsn.setClickable(false);
                        mActionButtonPlaylist.setClickable(false);
                        mActionButtonPlaylistn.setClickable(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //..... Menu Settings Button Click Here.... //

        mActionButtonSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tts.isSpeaking()) {
                        Toast.makeText(getApplicationContext(), "Please Stop The Speech", Toast.LENGTH_SHORT).show();
                    } else {
                        inflatepitch.setVisibility(View.VISIBLE);
                        inflatepitch.startAnimation(share_show);
                        spinner_book.setEnabled(false);
                        spinner_chapter.setEnabled(false);
                        spinner_verse.setEnabled(false);
                        listview.setEnabled(false);
                        back_arrow.setEnabled(false);
                        dashboard_img.setEnabled(false);
                        play.setEnabled(false);
                        menuitem.setEnabled(false);
                    }
                    m_adapter.removeSelection();

                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        mActionButtonSettings.startAnimation(animationfab_close);
                        mActionButtonSettingsn.startAnimation(animationfab_close);
                        mActionButtonPlaylist.startAnimation(animationfab_close);
                        mActionButtonPlaylistn.startAnimation(animationfab_close);
                        mActionButtonVerse.startAnimation(animationfab_close);
                        mActionButtonVersen.startAnimation(animationfab_close);
                        mActionButtonChapter.startAnimation(animationfab_close);
                        mActionButtonChaptern.startAnimation(animationfab_close);

                        mActionButtonVerse.setClickable(false);
                        mActionButtonVersen.setClickable(false);
                        mActionButtonChapter.setClickable(false);
                        mActionButtonChaptern.setClickable(false);

                        mActionButtonSettings.setClickable(false);
                        mActionButtonSettingsn.setClickable(false);
                        mActionButtonPlaylist.setClickable(false);
                        mActionButtonPlaylistn.setClickable(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //...Menu --> Verse Icon Clicks .... //

        mActionButtonVerse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        mActionButtonSettings.startAnimation(animationfab_close);
                        mActionButtonSettingsn.startAnimation(animationfab_close);
                        mActionButtonPlaylist.startAnimation(animationfab_close);
                        mActionButtonPlaylistn.startAnimation(animationfab_close);
                        mActionButtonVerse.startAnimation(animationfab_close);
                        mActionButtonVersen.startAnimation(animationfab_close);
                        mActionButtonChapter.startAnimation(animationfab_close);
                        mActionButtonChaptern.startAnimation(animationfab_close);

                        mActionButtonVerse.setClickable(false);
                        mActionButtonVersen.setClickable(false);
                        mActionButtonChapter.setClickable(false);
                        mActionButtonChaptern.setClickable(false);

                        mActionButtonSettings.setClickable(false);
                        mActionButtonSettingsn.setClickable(false);
                        mActionButtonPlaylist.setClickable(false);
                        mActionButtonPlaylistn.setClickable(false);

                    }

                    menushareUsage();
                    m_adapter.removeSelection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //..... Menu --> Chapter Icon Clicks .. //

        mActionButtonChapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (strBook != null) {
                        int lIntBook = Integer.parseInt(strBook);

                        if (lIntBook < 1) {
                            return;
                        } else {
                            int chapterPos = Integer.parseInt(strChapter);

                            db.addplaylist(String.valueOf(lIntBook), chapterPos, 1, 1);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT)
                                .show();
                    }

                    m_adapter.removeSelection();

                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        mActionButtonSettings.startAnimation(animationfab_close);
                        mActionButtonSettingsn.startAnimation(animationfab_close);
                        mActionButtonPlaylist.startAnimation(animationfab_close);
                        mActionButtonPlaylistn.startAnimation(animationfab_close);
                        mActionButtonVerse.startAnimation(animationfab_close);
                        mActionButtonVersen.startAnimation(animationfab_close);
                        mActionButtonChapter.startAnimation(animationfab_close);
                        mActionButtonChaptern.startAnimation(animationfab_close);

                        mActionButtonVerse.setClickable(false);
                        mActionButtonVersen.setClickable(false);
                        mActionButtonChapter.setClickable(false);
                        mActionButtonChaptern.setClickable(false);

                        mActionButtonSettings.setClickable(false);
                        mActionButtonSettingsn.setClickable(false);
                        mActionButtonPlaylist.setClickable(false);
                        mActionButtonPlaylistn.setClickable(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //...... AdMob Google Implementation Starts Here ..... //
    private void setAdvertise() {

        // Native express ad at large banner size with the unit id at getarrGoogleaditems[1][0].
        // When bAdFree is set the return leaves the whole method, so no listener is attached; if
        // the lookup throws, adview stays null and the listener step fails inside its own empty
        // catch.
        try {

            String strAdswithIds = MiddlewareInterface.getarrGoogleaditems
                    .get(1).get(0);

            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (MiddlewareInterface.bAdFree) {
                return;
            } else {
                adview = new NativeExpressAdView(this);
                adview.setAdSize(AdSize.LARGE_BANNER);
                adview.setAdUnitId(strAdswithIds);

                adview.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                linearad.addView(adview);

                AdRequest.Builder adRequest = new AdRequest.Builder();
                adview.loadAd(adRequest.build());

            }

        } catch (Exception e) {

        }


        //....... Load Advertise tells here ....//

        try {

            // linearad is hidden when the request fails and shown when an ad loads, so an empty
            // container takes no space.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    Log.d("On Load called", "Ad");
                    linearad.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });

        } catch (Exception e) {

        }

    }

    //... Advertise Banner Starts Here ...//
    private void setAdvertiseBanner() {

        // Standard banner with the unit id at getarrGoogleaditems[0][3]; otherwise it follows
        // setAdvertise, including the early return when bAdFree is set.
        try {

            String strAdswithIds = MiddlewareInterface.getarrGoogleaditems
                    .get(0).get(3);

            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (MiddlewareInterface.bAdFree) {
                return;
            } else {
                adviews = new AdView(this);
                adviews.setAdSize(AdSize.BANNER);
                adviews.setAdUnitId(strAdswithIds);

                adviews.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                linearad.addView(adviews);


                AdRequest.Builder adRequest = new AdRequest.Builder();
                adviews.loadAd(adRequest.build());

            }

        } catch (Exception e) {

        }


        //.... ad load listener ...//


        try {
            adviews.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    Log.d("On Load called", "Ad");
                    linearad.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        } catch (Exception e) {

        }

    }

    //... Inmobi Advertise Starts Here .....//
    private void setAdvertiseInmobi() {

        // The single id from getarrInmobiaditems[0][0] both initialises the InMobi SDK and
        // identifies the banner; AdBannerListener then shows or hides linearad on banner events.
        try {

            String strAdswithIds = MiddlewareInterface.getarrInmobiaditems
                    .get(0).get(0);

            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (MiddlewareInterface.bAdFree) {
                return;
            } else {

                bannerAdView = new IMBanner(this, null);
                InMobi.initialize(this, strAdswithIds);
                bannerAdView.setAppId(strAdswithIds);
                bannerAdView.loadBanner();
                bannerAdView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


                linearad.addView(bannerAdView);
                adBannerListener = new AdBannerListener();
                bannerAdView.setIMBannerListener(adBannerListener);
            }
        } catch (Exception e) {


            try {
                e.printStackTrace();
            } catch (Exception ex) {

            }
        }
    }

    //... Inmobi Implementation ends here .....//


    @Override
    public void setData() {
        // Called back by AudioBibleAdapter through IMethodCaller; reattaching the adapter and
        // notifying it makes the list redraw with its current rows and highlights.
        listview.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
    }

    /**
     * Loads the chapter spinner for a book spinner position, which equals the book number. With
     * condition set, the intent's bookpos is forced onto the book spinner and its chapterpos is
     * selected. Otherwise the hint row is never kept: choosing row 0 selects row 1, whose own
     * selection event calls back here with 1 and loads book 1. Errors are swallowed.
     */
    private void showChapter(int lIntBook_Position) {
        try {

            if (condition) {
                spinner_book.setSelection(bookpos);
                lIntBook = bookpos;

            } else {

                // During this pass lIntBook is 0 and nothing useful is listed; book 1 is loaded on
                // the selection event that follows.
                if (lIntBook_Position == 0) {
                    spinner_book.setSelection(1);
                    lIntBook = lIntBook_Position;
                } else {
                    lIntBook = lIntBook_Position;
                }
            }

            // Only the row count of this cursor is used: one label per chapter, chapter i at
            // spinner position i - 1, and the cursor is closed right after counting.
            Cursor chapter = db.getChapter(lIntBook);

            List<String> spinnerArray = new Vector<String>();
            String chapterLabel = getString(R.string.chapter_english);

            for (int i = 1; i <= chapter.getCount(); i++) {
                spinnerArray.add(chapterLabel + " " + i);
            }
            chapter.close();

            Context context = getSupportActionBar().getThemedContext();

            SpinnerAdapter dataAdapter = new SpinnerAdapter(
                    context,
                    com.facebook.R.layout.support_simple_spinner_dropdown_item,
                    android.R.id.text1,
                    spinnerArray);
            dataAdapter
                    .setDropDownViewResource(com.facebook.R.layout.support_simple_spinner_dropdown_item);
            spinner_chapter.setAdapter(dataAdapter);
            // showVerse receives the 0-based position and adds 1, so position 2 loads chapter 3.
            spinner_chapter.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    showVerse(lIntBook, arg2, -1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Trace with bookpos 5: the first event arrives with position 0, both spinners are set
            // and condition stays true; the event for position 5 sets the chapter again and clears
            // condition.
            if (condition) {
                // chapterpos is used as a 0-based spinner position. Once the extra's book is
                // shown, later book choices are the user's.
                spinner_chapter.setSelection(chapterpos);
                condition = lIntBook_Position != bookpos;
            } else {
                // Without a requested chapter every book opens at chapter 1.
                spinner_chapter.setSelection(0);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Fills the verse spinner for book lIntBook and a 0-based chapter, then hands the same chapter
     * to currentSpeakingChapter for the list and the speech state. The spinner has a Verse hint at
     * row 0 followed by one row per verse, so row n is verse n.
     */
    private void showVerse(int lIntBook, int chapter, int verse) {
        try {
            // getcurrent_book and getcurrent_chapter are set here and again with the same values
            // inside currentSpeakingChapter.
            Cursor bible = db.getBible(lIntBook, chapter + 1, verse);
            getcurrent_book = lIntBook;
            getcurrent_chapter = chapter + 1;
            this.gcursor = bible;
            List<String> spinnerArray = new Vector<String>();
            spinnerArray.add("Verse");
            // One numbered row per cursor row, so a 10-verse chapter gives Verse followed by 1
            // through 10, each with a leading space.
            for (int i = 1; i <= bible.getCount(); i++) {
                spinnerArray.add(" " + i);
            }

            Log.d("allVetrse", String.valueOf(spinnerArray));

            Context context = getSupportActionBar().getThemedContext();
            SpinnerAdapter dataAdapter = new SpinnerAdapter(
                    context,
                    com.facebook.R.layout.support_simple_spinner_dropdown_item,
                    android.R.id.text1,
                    spinnerArray);
            dataAdapter
                    .setDropDownViewResource(com.facebook.R.layout.support_simple_spinner_dropdown_item);
            spinner_verse.setAdapter(dataAdapter);

            spinner_verse.setSelection(verse);

            // Passes -1, the same verse argument this method's own query received from the chapter
            // listener, so the list shows the rows the verse spinner was counted from.
            currentSpeakingChapter(getcurrent_book, getcurrent_chapter, -1);

            spinner_verse.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                           long arg3) {
                    // Row n maps to list index n - 1, so choosing 3 highlights and scrolls to the
                    // third verse. The hint row gives -1, and anything the adapter or list throws
                    // for it is swallowed.
                    try {
                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(arg2 - 1);
                        listview.smoothScrollToPosition(arg2 - 1);
                        listview.setSelection(arg2 - 1); //scroll to position
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Turns the adapter's checked rows into 1-based verse numbers and opens the add-playlist panel
     * for them. Keys are joined in reverse with ~, then listsorting puts them back in ascending
     * order so intArray_pos[i] lines up with entry i of the SparseBooleanArray, whose keys are
     * kept ascending. Example: rows 4 and 1 checked give "4~1~", sorted [1, 4], verse numbers [2,
     * 5].
     */
    public void menushareUsage() {
        try {
            String lStrCheckedPos = "";

            SparseBooleanArray checked = m_adapter.getSelectedIds();

            for (int x = checked.size() - 1; x >= 0; x--) {
                lStrCheckedPos = lStrCheckedPos + checked.keyAt(x) + "~";
            }

            int[] intArray_pos = null;

            // With nothing checked the array stays null, but the loop below then runs zero times,
            // so no panel opens.
            if (lStrCheckedPos.equalsIgnoreCase("")) {

            } else {
                intArray_pos = listsorting(lStrCheckedPos);
            }

            ArrayList<Integer> temp = new ArrayList<Integer>();

            for (int i = 0; i < checked.size(); i++) {

                // addPlaylist is called once per checked row with the same growing temp list; its
                // item-click handler reads that list only when tapped, so the handler registered
                // last adds every selected verse.
                if (checked.valueAt(i)) {

                    int lIntScrollPosition = intArray_pos[i] + 1;

                    temp.add(lIntScrollPosition);

                    int lIntflag = 3;

                    addPlaylist(temp, lIntflag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a ~-separated list of ints and returns them sorted ascending. split drops the
     * trailing empty piece, so "4~1~" yields two items; an empty input would yield one empty item
     * and a NumberFormatException, and menushareUsage does not call it with an empty string.
     */
    public int[] listsorting(String list) {

        String items[] = list.split("~");
        int positions[] = new int[items.length];

        for (int i = 0; i < items.length; i++) {
            positions[i] = Integer.parseInt(items[i]);
        }

        // Bubble sort, ascending
        for (int i = 0; i < positions.length; i++) {
            // Pass i stops before the last i slots, which already hold the largest values; for [4,
            // 1, 3] the first pass yields [1, 3, 4].
            for (int j = 1; j < positions.length - i; j++) {
                if (positions[j - 1] > positions[j]) {
                    int temp = positions[j - 1];
                    positions[j - 1] = positions[j];
                    positions[j] = temp;
                }
            }
        }
        return positions;
    }

    // "Playlist" Option
    private void addPlaylist(final ArrayList<Integer> pos, final int typeShare) {

        // Shows the add-playlist panel for the verse numbers in pos within the current chapter,
        // disabling the spinners, list, header images, play and the menu button until cancel, a
        // playlist tap or back closes it.
        spinner_book.setEnabled(false);
        spinner_chapter.setEnabled(false);
        spinner_verse.setEnabled(false);
        listview.setEnabled(false);
        back_arrow.setEnabled(false);
        dashboard_img.setEnabled(false);
        play.setEnabled(false);
        menuitem.setEnabled(false);

        inflatedaddplaylistt.setVisibility(View.VISIBLE);
        inflatedaddplaylistt.startAnimation(share_show);
        RelativeLayout mcreatenew_layout;
        ImageView mcreatenew_img;

        listAddplay = (ListView) inflatedaddplaylistt.findViewById(R.id.listplay);
        mcreatenew_layout = (RelativeLayout) inflatedaddplaylistt.findViewById(R.id.newplaylist);
        mcreatenew_img = (ImageView) inflatedaddplaylistt.findViewById(R.id.newplaylist1);


        // Book number from the last load; a 0, such as the value set in onCreate, becomes 1 before
        // it is used in queries.
        spinner_bookpos = getcurrent_book;

        if (spinner_bookpos < 1) {
            spinner_bookpos = spinner_bookpos + 1;
        }

        // 0-based position; the handlers below add 1 to get the chapter number.
        spinner_chapterpos = spinner_chapter.getSelectedItemPosition();
        Button cancelPLay;

        //... Cancel Button Click ...//

        cancelPLay = (Button) inflatedaddplaylistt.findViewById(R.id.cancelPLay);
        // Restores the controls disabled when the panel opened and hides it.
        cancelPLay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                listview.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);
                inflatedaddplaylistt.setVisibility(View.GONE);
                inflatedaddplaylistt.startAnimation(share_hide);
                play.setEnabled(true);
                menuitem.setEnabled(true);
            }
        });

        //..... Create New Layout Playlist Button Listener  .....//

        mcreatenew_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                inflatedaddplaylistt.setVisibility(View.GONE);
                inflatedaddplaylistt.startAnimation(share_hide);

                spinner_book.setEnabled(false);
                spinner_chapter.setEnabled(false);
                spinner_verse.setEnabled(false);
                listview.setEnabled(false);
                back_arrow.setEnabled(false);
                dashboard_img.setEnabled(false);
                play.setEnabled(false);
                menuitem.setEnabled(false);

                try {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            AudioBibleActivity.this);
                    alertDialog.setTitle("Create Playlist");
                    alertDialog.setMessage("Enter Playlist name");

                    final EditText input = new EditText(AudioBibleActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    input.setLayoutParams(lp);
                    alertDialog.setView(input);


                    alertDialog.setPositiveButton("Create",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // An empty name only raises a toast; saveName is still called
                                    // and itself ignores names shorter than 2 characters, so a
                                    // one-letter name is also dropped without a creation message.
                                    String name = input.getText().toString().trim();
                                    if (name == null || name.length() == 0) {
                                        Toast.makeText(getApplicationContext(), "Name Empty", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                    saveName(getApplicationContext(), name);

                                    input.getText().clear();

                                    listview.setAdapter(m_adapter);

                                    // The panel list is rebuilt from the database so the new
                                    // playlist appears, and getId is reloaded alongside the names
                                    // because rows are matched to ids by position.
                                    List<String> PlayList = db.getStatusName();
                                    String[] PlayListname = PlayList.toArray(new String[PlayList.size()]);
                                    AudioPlaylistAdapter adapter2 = new AudioPlaylistAdapter(AudioBibleActivity.this, PlayListname);
                                    listAddplay.setAdapter(adapter2);
                                    getId = db.getStatusId();
                                    dialog.cancel();

                                    inflatedaddplaylistt.setVisibility(View.VISIBLE);
                                    inflatedaddplaylistt.startAnimation(share_show);
                                }
                            });
                    alertDialog.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    inflatedaddplaylistt.setVisibility(View.VISIBLE);
                                    inflatedaddplaylistt.startAnimation(share_show);
                                }
                            });
                    alertDialog.show();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        //.... Add Names To the Playlist Starts Here ....//

        List<String> PlayList = db.getStatusName();
        // Names and ids come from two queries and are matched by position: tapping row k uses
        // getId.get(k), so both must list playlists in the same order.
        String[] PlayListname = PlayList.toArray(new String[PlayList.size()]);
        AudioPlaylistAdapter adapter2 = new AudioPlaylistAdapter(this, PlayListname);
        listAddplay.setAdapter(adapter2);
        getId = db.getStatusId();

        idList = new String[getId.size()];
        idList = getId.toArray(idList);

        //.. To Handle add Playlist With The name  .. //

        listAddplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // For each verse number the verse is looked up first; only when its cursor has a row
            // is the tapped playlist's id taken and the verse added. An empty cursor leaves
            // playListIds null, the length check throws and the catch skips that verse. The toast
            // shows the string returned by the last addVerseToPlay that ran, or an empty string if
            // none ran.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {

                String name = "";
                for (int i = 0; i < pos.size(); i++) {

                    Cursor list = db.getBible(spinner_bookpos, spinner_chapterpos + 1, pos.get(i));

                    String playListIds = null;
                    try {
                        if (list.moveToFirst()) {
                            do {

                                playListIds = getId.get(position);

                            } while (list.moveToNext());

                        }
                        list.close();


                        if (playListIds.length() == 0) {

                        } else {
                            name = db.addVerseToPlay(playListIds, spinner_bookpos, spinner_chapterpos + 1, pos.get(i));
                        }


                    } catch (Exception ex) {
                    }
                }

                Toast.makeText(AudioBibleActivity.this, name, Toast.LENGTH_LONG).show();
                inflatedaddplaylistt.setVisibility(View.GONE);
                inflatedaddplaylistt.startAnimation(share_hide);
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                listview.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);
                play.setEnabled(true);
                menuitem.setEnabled(true);
            }
        });

        Button mcancel_playlist;

        // This cancel button belongs to the separate create-name layout and returns from it to the
        // add-playlist panel.
        mcancel_playlist = (Button) inflatedcreateplaynamelayout.findViewById(R.id.txt_cancels);
        mcancel_playlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inflatedcreateplaynamelayout.setVisibility(View.GONE);
                inflatedcreateplaynamelayout.startAnimation(share_hide);
                inflatedaddplaylistt.setVisibility(View.VISIBLE);
                inflatedaddplaylistt.startAnimation(share_show);
            }
        });
    }

    /**
     * Creates a playlist row named name when it has at least two characters; a negative insert id
     * from addplaylist is reported as no playlist created. Exceptions, including a null name, are
     * swallowed.
     */
    private void saveName(Context context, String name) {
        try {
            if (name.length() > 1) {

                long insertid = db.addplaylist(name, 3, 2, 0);
                if (insertid >= 0) {
                    Toast.makeText(getApplicationContext(), "Created New Play List", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), "No New Play List Created", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Loads the verse text for a book and chapter into a fresh AudioBibleAdapter and records them
     * as the position to speak. A book below 1 returns before anything changes, which is how the
     * hint row and the zeroed start state leave strBook null.
     */
    private void currentSpeakingChapter(int book, int chapter, int Verse) {

        if (book < 1)
            return;
        else {

            try {

                strBook = String.valueOf(book);
                strChapter = String.valueOf(chapter);

                // Any verse of 0 or less is normalised to -1, the same value showVerse passes.
                if (Verse <= 0) {
                    Verse = -1;
                }
                if (book == -1 || chapter == -1)
                    return;

                Cursor bible = db.getBible(book, chapter, Verse);

                getcurrent_book = book;
                getcurrent_chapter = chapter;
                getcurrent_verse = Verse;

                verseList = new ArrayList<String>();

                if (bible.moveToFirst()) {
                    do {

                        // Text comes from the TB column with <br> tags removed, the same cleaning
                        // getCurrent_Chapter applies before speaking.
                        String all_chapterDetails =

                                bible.getString(bible.getColumnIndex("TB"));

                        all_chapterDetails = all_chapterDetails.replace("<br>", "");

                        verseList.add(all_chapterDetails);

                    } while (bible.moveToNext());

                }

                this.gcursor = bible;
                // A new adapter per load drops any selection made on the previous chapter.
                m_adapter = new com.soltanex.adapter.AudioBibleAdapter(AudioBibleActivity.this, "", verseList, 1, 1);
                listview.setAdapter(m_adapter);

                // Row taps toggle selection; the floating menu opens on the first selected row and
                // closes when the last one is deselected, with animationvisibleCheck preventing a
                // second open animation.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        contposition = position;

                        m_adapter.toggleSelection(position, 1);

                        if (m_adapter.getSelectionCount() != 0) {
                            if (!animationvisibleCheck) {
                                mActionButtonSettings.startAnimation(animationfab_open);
                                mActionButtonSettingsn.startAnimation(animationfab_open);
                                mActionButtonPlaylist.startAnimation(animationfab_open);
                                mActionButtonPlaylistn.startAnimation(animationfab_open);
                                mActionButtonVerse.startAnimation(animationfab_open);
                                mActionButtonVersen.startAnimation(animationfab_open);
                                mActionButtonChapter.startAnimation(animationfab_open);
                                mActionButtonChaptern.startAnimation(animationfab_open);

                                mActionButtonVerse.setClickable(true);
                                mActionButtonVersen.setClickable(true);
                                mActionButtonChapter.setClickable(true);
                                mActionButtonChaptern.setClickable(true);

                                mActionButtonSettings.setClickable(true);
                                mActionButtonSettingsn.setClickable(true);
                                mActionButtonPlaylist.setClickable(true);
                                mActionButtonPlaylistn.setClickable(true);

                                animationvisibleCheck = true;
                            }
                        } else {
                            animationvisibleCheck = false;
                            mActionButtonSettings.startAnimation(animationfab_close);
                            mActionButtonSettingsn.startAnimation(animationfab_close);
                            mActionButtonPlaylist.startAnimation(animationfab_close);
                            mActionButtonPlaylistn.startAnimation(animationfab_close);
                            mActionButtonVerse.startAnimation(animationfab_close);
                            mActionButtonVersen.startAnimation(animationfab_close);
                            mActionButtonChapter.startAnimation(animationfab_close);
                            mActionButtonChaptern.startAnimation(animationfab_close);

                            mActionButtonVerse.setClickable(false);
                            mActionButtonVersen.setClickable(false);
                            mActionButtonChapter.setClickable(false);
                            mActionButtonChaptern.setClickable(false);

                            mActionButtonSettings.setClickable(false);
                            mActionButtonSettingsn.setClickable(false);
                            mActionButtonPlaylist.setClickable(false);
                            mActionButtonPlaylistn.setClickable(false);

                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Refresh the playing notification and close the floating menu //

    @Override
    public void onResume() {
        // While speaking, a fresh notification replaces the previous one under the same id 0. The
        // floating menu, the row selection and the number-bar colour are refreshed only when the
        // menu was open.
        super.onResume();

        try {
            if (tts.isSpeaking()) {
                NotificationCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                mActionButtonSettings.startAnimation(animationfab_close);
                mActionButtonSettingsn.startAnimation(animationfab_close);
                mActionButtonPlaylist.startAnimation(animationfab_close);
                mActionButtonPlaylistn.startAnimation(animationfab_close);
                mActionButtonVerse.startAnimation(animationfab_close);
                mActionButtonVersen.startAnimation(animationfab_close);
                mActionButtonChapter.startAnimation(animationfab_close);
                mActionButtonChaptern.startAnimation(animationfab_close);

                mActionButtonVerse.setClickable(false);
                mActionButtonVersen.setClickable(false);
                mActionButtonChapter.setClickable(false);
                mActionButtonChaptern.setClickable(false);

                mActionButtonSettings.setClickable(false);
                mActionButtonSettingsn.setClickable(false);
                mActionButtonPlaylist.setClickable(false);
                mActionButtonPlaylistn.setClickable(false);

                m_adapter.removeSelection();

                if (MiddlewareInterface.Font_color == 0) {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else if (MiddlewareInterface.Font_color == 1) {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last verse cursor and the database, then stops speech, the Timer and the
        // engine. shutdown runs before the notification calls, so the engine is released even when
        // notificationManager is still null because nothing was played.
        super.onDestroy();

        if (gcursor != null) {
            gcursor.close();
        }

        if (db != null) {
            db.close();
        }
        if (tts != null) {
            try {

                tts.stop();
                if (timing != null) {
                    timing.cancel();
                    timing = null;
                }
                tts.shutdown();
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } catch (Exception e) {

            }
        }
    }

    //... TTS Initialize The Starts Here ...//

    @Override
    public void onInit(int status) {
        // On success the status is stored and the default locale is requested; a missing or
        // unsupported language is only logged, so later speak calls still go to the engine.
        if (status == TextToSpeech.SUCCESS) {
            this.check_ttsComplete = status;
            int result = tts.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");

            }

        } else {
            Log.e("TTS", "Initilization Failed");
        }

    }

    //..... Speak the current chapter and schedule the next one ....//

    public void speak_Verse() {
        // Speaks the whole current chapter and arms the chapter-advance Timer. Pitch and rate are
        // applied first so a change from the settings panel takes effect now, and speak must exist
        // before getCurrent_Chapter fills it. Each ~-separated verse is queued with QUEUE_ADD so
        // verses play in order; StringTokenizer skips empty tokens, so a blank verse adds nothing.
        try {


            tts.setPitch((float) pitch);

            Log.d("pitch", pitch + "");

            tts.setSpeechRate((float) speechRate);

            speak = new HashMap<String, String>();

            if (tts.isSpeaking()) {
                tts.stop();
            }

            StringBuilder results = getCurrent_Chapter(getcurrent_book, getcurrent_chapter, getcurrent_verse);
            StringTokenizer stringToken = new StringTokenizer(results.toString(), "~");

            while (stringToken.hasMoreTokens()) {
                tts.speak(stringToken.nextToken(), TextToSpeech.QUEUE_ADD, null);
            }

            if (timing != null) {
                timing.cancel();
                timing = null;
            }

            timing = new Timer();
            // Updater first runs 20 seconds after the start and then every 20 seconds, moving on
            // only when the engine is silent, so up to 20 seconds can pass between a chapter's end
            // and the next chapter starting.
            timing.schedule(new Updater(this, play, "Repeat"), 20000, 20000);
            // Exceptions from here, such as a getcurrent_book of 0 indexing the book array at -1,
            // are swallowed after speech has already been queued.
            NotificationCall();

        } catch (Exception e) {

        }
    }

    //..... Menu Playing Notification Buttons  .... //

    private void NotificationCall() {

        // Posts a high-priority notification naming the book and chapter being read; tapping it
        // brings this activity back with an Audiopass extra. The fixed id 0 means each call
        // replaces the previous notification.
        Context context = getApplicationContext();
        Random random = new Random();
        int contentID = random.nextInt();

        getDismissIntent(contentID, context);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);

        // Android O and later need a channel; creating the channel with id ID again on later calls
        // does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "id", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setContentTitle(getString(R.string.app_name)).setChannelId("ID").setSmallIcon(R.drawable.icon).setAutoCancel(true);

        } else {
            builder.setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.icon).setAutoCancel(true);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Book numbers are 1-based and the array 0-based: book 1, chapter 3 gives the first entry
        // of R.array.Book followed by 3. A book of 0 would index -1 and throw, which the callers'
        // try blocks absorb.
        String nowReading = getResources().getStringArray(R.array.Book)[(getcurrent_book - 1)] + " " + getcurrent_chapter;
        builder.setContentText(nowReading + " is Playing");
        builder.setOngoing(false);
        notification = builder.build();
        Intent in = new Intent(context, AudioBibleActivity.class);

        in.putExtra("Audiopass", true);

        in.setAction(Intent.ACTION_MAIN);

        in.addCategory(Intent.CATEGORY_LAUNCHER);

        // SINGLE_TOP delivers the tap to an instance already at the top instead of stacking a new
        // one.
        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = contentIntent;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(0, notification);
    }

    public static PendingIntent getDismissIntent(int notificationId, Context context) {

        PendingIntent deleteIntent = null;
        return deleteIntent;
    }

    /**
     * Same queueing as speak_Verse for previewing voice settings, but it cancels the Timer instead
     * of arming one and posts no notification, so the preview stops after the chapter.
     */
    public void speak_Verse_settings() {
        try {

            tts.setPitch((float) pitch);

            Log.d("pitch", pitch + "");

            tts.setSpeechRate((float) speechRate);

            speak = new HashMap<String, String>();

            if (tts.isSpeaking()) {
                tts.stop();
            }
            StringBuilder results = getCurrent_Chapter(getcurrent_book, getcurrent_chapter, getcurrent_verse);
            StringTokenizer stringToken = new StringTokenizer(results.toString(), "~");

            while (stringToken.hasMoreTokens()) {
                tts.speak(stringToken.nextToken(), TextToSpeech.QUEUE_ADD, null);
            }

            if (timing != null) {
                timing.cancel();
                timing = null;
            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 handles a TTS voice data check: on a pass an engine is created only if
        // none exists; otherwise the user is sent to install the voice data.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                if (tts == null) {
                    tts = new TextToSpeech(this, AudioBibleActivity.this);
                }
            } else {

                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(intent);
            }
        }
    }

    /**
     * Left empty; chapter advance is driven by the Updater polling the engine instead.
     */
    @Override
    public void onUtteranceCompleted(String callingUtteranceName) {
    }

    //.... Timer that moves on to the next chapter once speech has finished ....//

    private class Updater extends TimerTask {
        /**
         * The toggle is used only to post work to the UI thread, since Timer runs tasks on its own
         * background thread and spinners and views must be touched on the main thread.
         */
        private final ToggleButton playButton;

        public Updater(final Context context, final ToggleButton playButton, final String utteranceId) {
            this.playButton = playButton;
        }

        public void run() {
            playButton.post(new Runnable() {
                public void run() {
                    try {
                        // Only a silent engine triggers the next chapter, so the poll waits while
                        // verses remain queued.
                        if (!tts.isSpeaking()) {

                            int totalContPosition = spinner_chapter.getSelectedItemPosition();
                            // After the book's last chapter, playing ends as the Stop toggle ends it.
                            if (totalContPosition + 1 >= spinner_chapter.getCount()) {
                                playButton.setChecked(false);
                                return;
                            }
                            // Example: with position 2 selected, position 3 is chosen and
                            // getcurrent_chapter goes from 3 to 4 before speak_Verse runs; the
                            // spinner's selection event later reloads the list for the same
                            // chapter.
                            spinner_chapter.setSelection(totalContPosition + 1);
                            getcurrent_chapter = getcurrent_chapter + 1;
                            speak_Verse();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //... Speaking the Current Chapter Verse Starts Here ....//

    private StringBuilder getCurrent_Chapter(int current_book, int current_Chapter, int verse) {

        // Reads the chapter's verses, closes the cursor, and returns them joined with a ~ after
        // each; it also fills the speak map, which the caller must already have created. Example:
        // verses A and B give "A~B~" and speak {0: A, 1: B}. A read error keeps the verses
        // gathered so far.
        Cursor bible = db.getBible(current_book, current_Chapter, verse);
        currentVerse_speak = new ArrayList<String>();
        try {
            if (bible.moveToFirst()) {
                do {

                    String verse_name = bible.getString(bible.getColumnIndex("TB"));
                    verse_name = verse_name.replace("<br>", "");

                    currentVerse_speak.add(verse_name);
                } while (bible.moveToNext());
            }
        } catch (Exception e) {

        }
        bible.close();
        StringBuilder sb = new StringBuilder();

        for (int i = 0, size = currentVerse_speak.size(); i < size; i++) {

            sb.append(currentVerse_speak.get(i) + "~");

            speak.put(String.valueOf(i), currentVerse_speak.get(i));

        }
        Log.d("Verse", "" + sb);

        return sb;

    }


    /*..............Onback Press Methods..........*/

    @Override
    public void onBackPressed() {

        // Back closes the topmost layer first: the settings panel, then the add-playlist panel,
        // then the floating menu; only with none open does it leave the screen.
        if (inflatepitch.getVisibility() == View.VISIBLE) {

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            listview.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            inflatepitch.setVisibility(View.GONE);
            inflatepitch.startAnimation(share_hide);
            play.setEnabled(true);
            menuitem.setEnabled(true);

        } else if (inflatedaddplaylistt.getVisibility() == View.VISIBLE) {

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            listview.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            play.setEnabled(true);
            menuitem.setEnabled(true);
            inflatedaddplaylistt.setVisibility(View.GONE);
            inflatedaddplaylistt.startAnimation(share_hide);
            play.setEnabled(true);
            menuitem.setEnabled(true);

        } else if (animationvisibleCheck) {

            m_adapter.removeSelection();

            animationvisibleCheck = false;
            mActionButtonSettings.startAnimation(animationfab_close);
            mActionButtonSettingsn.startAnimation(animationfab_close);
            mActionButtonPlaylist.startAnimation(animationfab_close);
            mActionButtonPlaylistn.startAnimation(animationfab_close);
            mActionButtonVerse.startAnimation(animationfab_close);
            mActionButtonVersen.startAnimation(animationfab_close);
            mActionButtonChapter.startAnimation(animationfab_close);
            mActionButtonChaptern.startAnimation(animationfab_close);

            mActionButtonVerse.setClickable(false);
            mActionButtonVersen.setClickable(false);
            mActionButtonChapter.setClickable(false);
            mActionButtonChaptern.setClickable(false);

            mActionButtonSettings.setClickable(false);
            mActionButtonSettingsn.setClickable(false);
            mActionButtonPlaylist.setClickable(false);
            mActionButtonPlaylistn.setClickable(false);

        } else {
            if (tts != null) {
                try {
                    // super.onBackPressed finishes the activity before speech is stopped. If no
                    // notification was ever built, the flags line throws and the catch skips
                    // shutdown and cancelAll here; onDestroy repeats both.
                    super.onBackPressed();
                    tts.stop();
                    if (timing != null) {
                        timing.cancel();
                        timing = null;
                    }
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    tts.shutdown();
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without an engine, back simply finishes the activity.
                super.onBackPressed();
                finish();
            }

        }
    }


    //..... InMobi banner listener: show or hide the ad container ...//

    class AdBannerListener implements IMBannerListener {

        /**
         * linearad is shown when a banner loads or opens its full screen, and hidden on failure,
         * interaction, dismissal or leaving the app.
         */
        @Override
        public void onBannerInteraction(IMBanner arg0,
                                        Map<String, String> arg1) {
            linearad.setVisibility(LinearLayout.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0,
                                          IMErrorCode arg1) {
            linearad.setVisibility(LinearLayout.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {

            linearad.setVisibility(LinearLayout.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            linearad.setVisibility(LinearLayout.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            linearad.setVisibility(LinearLayout.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            linearad.setVisibility(LinearLayout.VISIBLE);
        }

    }


}
