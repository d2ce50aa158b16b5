/*
 * Shows Bible verses from the database in a list and reads them aloud with TextToSpeech, in one of
 * two modes chosen by the boolean "flag" intent extra. In playlist mode each saved (book, chapter,
 * verse) triple from the parallel Booknum/Chapternum/Versenum lists becomes one row, and a long
 * press can delete it; otherwise every row returned for the single book/chapter/verse from the
 * extras is listed. The toggle button joins the verse texts with "~", queues them on the shared
 * engine and posts a notification; unchecking it, the back key or destruction stops speech and
 * cancels notifications. onCreate also fills a banner container with an ad from the network chosen
 * by MiddlewareInterface settings. Static fields (db, ptts, listview, the triple lists,
 * currentVerse_speak) are shared with the static query helpers.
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
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.DetailplaylistAdapter;
import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

public class DetailPlaylistActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener

{

    /**
     * Static so the static helpers getCurrent_Chapter and getCurrent_ChapterArray can query it;
     * onCreate replaces it with a new helper and onDestroy closes it.
     */
    private static DataBaseHelper db;

    private int bookId, chapterId, verseId;

    /**
     * Created in onCreate with this activity as its init listener; onActivityResult only creates a
     * new engine when this is null.
     */
    public static TextToSpeech ptts;

    private Cursor gcursor_chapter;

    /**
     * Holds the most recent cursor from db.getBible; onDestroy closes whatever it holds at that
     * time.
     */
    private Cursor gcursor;

    String name;

    /**
     * getcurrent_book, getcurrent_chapter and getcurrent_verse are rewritten with the triple just
     * before each getBible query in this class.
     */
    static int getcurrent_book;

    static int getcurrent_chapter;

    static int getcurrent_verse;

    /**
     * Rebuilt by getCurrent_Chapter, and once per triple by getCurrent_ChapterArray, with the text
     * of every row a query returned.
     */
    static ArrayList<String> currentVerse_speak;
    /**
     * Overwritten from the intent extras in onCreate; in playlist mode the loop leaves them at the
     * last triple it handled. speak_userplaylist and getVerseList query with these values.
     */
    int book = -1, verse = -1, chapter = 0;

    /**
     * Book names from R.array.Book, read with index book - 1, so book 1 gives element 0.
     */
    String[] strbook_name;

    /**
     * Set from getBoolean, which yields false when the extra is absent; true selects playlist mode
     * in onCreate, the long-press handler and the play toggle.
     */
    Boolean flag = null;

    public static ToggleButton Dplay;

    /**
     * Wherever it is set, speak_Chapter, onpttsSpeechFinished, onDestroy and onBackPressed cancel
     * it and reset it to null.
     */
    public static Timer timings;

    /**
     * Parallel lists: index i of all three together names one saved verse, so every add or remove
     * must hit the same index in each list.
     */
    private static ArrayList<Integer> booknum = null, chapternum = null, versenum = null;

    Boolean detail = false;

    LinearLayout detailplaylayout;

    /**
     * Receives TextToSpeech.SUCCESS once initialisation succeeds; it stays 0 otherwise.
     */
    int check_ttsComplete;

    /**
     * builder, notification and notificationManager are null until NotificationCall first runs,
     * which is why every later use is guarded by a null check or a try block.
     */
    NotificationCompat.Builder builder;

    Notification notification;

    NotificationManager notificationManager;

    private AdBannerListener adBannerListener;

    IMBanner bannerAdView;

    NativeExpressAdView adview;

    LinearLayout linearad;

    List<String> getListAds;

    ArrayList<List<String>> arrayListad;

    /**
     * Singleton that supplies the stored speech rate and pitch used before speaking.
     */
    MiddlewareInterface AMI = MiddlewareInterface
            .GetInstance();

    /**
     * Reads the intent extras, chooses the background colour and ad network, builds the list rows
     * for the current mode, then attaches the long-press and toggle listeners. Everything up to
     * the row building runs in one try, so an exception there, such as missing extras, leaves the
     * list empty while the listeners further down are still attached.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.detailplaylist_activity);
            // The database helper must exist before any getBible call below or in the static
            // helpers.
            db = new DataBaseHelper(this);

            listview = findViewById(R.id.defaulte);

            bookId = -1;
            chapterId = -1;
            verseId = -1;
            // Raw lists handed to DetailplaylistAdapter: verse text, the "Version" column, and
            // either "name : chapter" labels (playlist mode) or the "Version" values again (single
            // mode).
            ArrayList mList = new ArrayList();
            ArrayList mList_Heading = new ArrayList();
            ArrayList strBooknameList = new ArrayList();

            detailplaylayout = findViewById(R.id.detailplaylayout);

            TextView title = findViewById(R.id.l_title);
            ImageView logo = findViewById(R.id.title_icon);
            ImageView dashbord = findViewById(R.id.dash_board);

            Dplay = findViewById(R.id.Txt_ok_play);

            // The engine is not ready until onInit reports; speak calls are only made later, from
            // the toggle listener.
            ptts = new TextToSpeech(this, this);

            // Both the title icon and the dashboard icon cancel any playback notification before
            // closing the screen; the null check covers the case where nothing has played yet.
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }

                    finish();
                }
            });
            dashbord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    if (notificationManager != null) {
                        notificationManager.cancelAll();
                    }

                    finish();
                }
            });

            // Font_color 0 gives white, 1 black, and any other value the default background;
            // onResume repeats this choice.
            if (MiddlewareInterface.Font_color == 0) {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

            } else if (MiddlewareInterface.Font_color == 1) {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.black));

            } else {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));

            }


            // getExtras() is null when the intent has no extras, and the call then throws into the
            // outer catch, skipping the list setup.
            name = getIntent().getExtras().getString("name");
            book = getIntent().getExtras().getInt("Book", -1);
            chapter = getIntent().getExtras().getInt("Chapter", -1);
            verse = getIntent().getExtras().getInt("Verse", -1);
            flag = getIntent().getExtras().getBoolean("flag");
            booknum = getIntent().getExtras().getIntegerArrayList("Booknum");
            chapternum = getIntent().getExtras().getIntegerArrayList("Chapternum");
            versenum = getIntent().getExtras().getIntegerArrayList("Versenum");

            title.setText(name);
            try {
                linearad = findViewById(R.id.linear_ad);
                try {
                    // strEnable picks the ad source: "1" and any unmatched value call
                    // setAdvertise, "2" calls setAdvertiseInmobi, and "4" calls setNativeFBAD when
                    // getFacebookBannerType is "1" and setBannerFBAD otherwise.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

                        if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                            setAdvertise();
                        } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {

                            setAdvertiseInmobi();
                        } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                            if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {

                                MiddlewareInterface.setNativeFBAD(this, linearad);
                            } else {
                                MiddlewareInterface.setBannerFBAD(this, linearad);
                            }

                        } else {

                            setAdvertise();
                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Playlist mode: one row per index i, each built from the last row the query returns
            // for that triple. For example, Booknum [1, 43], Chapternum [1, 3] and Versenum [1,
            // 16] give two rows labelled with book names 1 and 43 as "name : 1" and "name : 3".
            if (flag) {
                String verseTxt_Name = null;
                String strb_num = null;
                for (int i = 0; i < booknum.size(); i++) {
                    book = booknum.get(i);

                    chapter = chapternum.get(i);
                    verse = versenum.get(i);

                    // Both branches load the same R.array.Book array, whatever the language
                    // setting.
                    if (MiddlewareInterface.lIntlanguage == 0
                            || MiddlewareInterface.lIntlanguage == 2) {
                        strbook_name = getResources().getStringArray(
                                R.array.Book);
                    } else {
                        strbook_name = getResources().getStringArray(
                                R.array.Book);
                    }

                    // A chapter below 1, including the -1 default, is raised to 1 before querying.
                    if (chapter < 1) {
                        chapter = 1;
                    }
                    // Entries with book 0 or less are skipped and add no row.
                    if (book > 0) {
                        db.getChapter(book);
                        Cursor cursor = db.getBible(book, chapter, verse);

                        getcurrent_book = book;
                        getcurrent_chapter = chapter;
                        getcurrent_verse = verse;

                        gcursor = cursor;
                        ArrayList verseList = new ArrayList();
                        ArrayList verseNumber = new ArrayList();
                        ArrayList strbookList = new ArrayList();

                        // Each pass overwrites verseTxt_Name and strb_num, so only the last row's
                        // text and version reach mList and mList_Heading below.
                        if (cursor.moveToFirst()) {

                            do {

                                verseTxt_Name = gcursor.getString(cursor
                                        .getColumnIndex("TB"));
                                // "<br>" markup is stripped so it is neither shown in the list nor
                                // spoken.
                                verseTxt_Name = verseTxt_Name.replace("<br>", "");

                                verseList.add(verseTxt_Name);

                                strb_num = gcursor.getString(cursor
                                        .getColumnIndex("Version"));
                                strb_num = strb_num.replace("<br>", "");

                                verseNumber.add(strb_num);

                            } while (cursor.moveToNext());
                        }

                        mList.add(verseTxt_Name);
                        mList_Heading.add(strb_num);
                        String sName = strbook_name[book - 1];
                        strbookList.add(sName + " : " + chapter);
                        strBooknameList.add(sName + " : " + chapter);

                    }
                    // The adapter is replaced on every pass; the one set after the last index
                    // covers all rows.
                    DetailplaylistAdapter homeAdapter = new DetailplaylistAdapter(this, mList,
                            mList_Heading, strBooknameList, flag);
                    listview.setAdapter(homeAdapter);

                }
            } else {

                // Single mode: every row returned for the intent's triple becomes a list row, and
                // its "Version" value feeds both the heading list and the label list.
                if (MiddlewareInterface.lIntlanguage == 0
                        || MiddlewareInterface.lIntlanguage == 2) {
                    strbook_name = getResources().getStringArray(
                            R.array.Book);
                } else {
                    strbook_name = getResources().getStringArray(
                            R.array.Book);
                }

                if (chapter < 1) {
                    chapter = 1;
                }
                if (book > 0) {
                    db.getChapter(book);
                    Cursor cursor = db.getBible(book, chapter, verse);

                    getcurrent_book = book;
                    getcurrent_chapter = chapter;
                    getcurrent_verse = verse;

                    gcursor = cursor;
                    String verseTxt_Name = "";
                    String strb_num = "";
                    ArrayList verseList = new ArrayList();
                    ArrayList verseNumber = new ArrayList();

                    if (cursor.moveToFirst()) {
                        do {
                            verseTxt_Name = gcursor.getString(cursor
                                    .getColumnIndex("TB"));
                            verseTxt_Name = verseTxt_Name.replace("<br>", "");
                            verseList.add(verseTxt_Name);

                            strb_num = gcursor.getString(cursor
                                    .getColumnIndex("Version"));
                            strb_num = strb_num.replace("<br>", "");
                            verseNumber.add(strb_num);
                            strBooknameList.add(strb_num);
                        } while (cursor.moveToNext());
                    }

                    DetailplaylistAdapter homeAdapter = new DetailplaylistAdapter(this, verseList,
                            verseNumber, strBooknameList, flag);
                    listview.setAdapter(homeAdapter);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


        // Any earlier speech is stopped and the toggle is unchecked before its listener is
        // attached below, so this setChecked(false) triggers no playback callback.
        try {
            if (ptts != null) {
                if (ptts.isSpeaking()) {
                    ptts.stop();
                } else {
                    ptts.stop();

                }
                Dplay.setChecked(false);

            }

            // Deleting only applies in playlist mode. Returning false leaves the long press
            // unconsumed.
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView,
                                               View view, int position, long l) {

                    if (flag) {

                        DeletePlaylistitem(position);
                    }

                    return false;
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Checked while idle starts playback for the current mode; checked while already speaking
        // stops instead; unchecked stops speech and cancels notifications. The setChecked(false)
        // calls inside re-enter this listener with checked false, which repeats the stop and
        // cancel.
        Dplay
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean checked) {

                        if (checked) {
                            if (!ptts.isSpeaking()) {

                                if (flag) {
                                    // Every saved triple is queried in list order and the texts
                                    // are joined with "~" separators.
                                    StringBuilder strbuild = getCurrent_ChapterArray(booknum,
                                            chapternum, versenum);

                                    // An empty result means no verse text was found for any saved
                                    // entry, so the user is told and the toggle is reset.
                                    if (!(strbuild.length() == 0)) {
                                        // Splitting on "~" gives one queued utterance per verse.
                                        StringTokenizer tokens = new StringTokenizer(strbuild.toString(), "~");
                                        speak_Chapter(tokens);
                                        // The notification is posted only after the utterances are
                                        // queued.
                                        NotificationCall();
                                    } else {
                                        Toast.makeText(
                                                DetailPlaylistActivity.this,
                                                "Please Add verse to play", Toast.LENGTH_LONG)
                                                .show();
                                        Dplay.setChecked(false);
                                    }
                                } else {
                                    // Single mode speaks every row for the book, chapter and verse
                                    // fields.
                                    speak_userplaylist();
                                    NotificationCall();

                                }

                            } else {
                                if (ptts != null) {

                                    try {
                                        ptts.stop();

                                        Dplay.setChecked(false);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If stopping fails, the method returns before cancelling
                                        // the notification.
                                        return;
                                    }

                                    try {
                                        // notificationManager is null until NotificationCall has
                                        // run; the empty catch absorbs that case.
                                        notificationManager.cancelAll();

                                    } catch (Exception e) {

                                    }


                                }

                            }
                        } else {
                            if (ptts != null) {

                                try {
                                    ptts.stop();
                                    Dplay.setChecked(false);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                try {
                                    notificationManager.cancelAll();

                                } catch (Exception e) {

                                }


                            }

                        }

                    }
                });

        // Clicks do nothing here; playback is driven only by the checked-change listener above.
        Dplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Posts the "is Playing" notification under id 0, so each call replaces the previous one
     * instead of adding another. On Android O and later the "ID" channel is created each time
     * before the notification uses it.
     */
    private void NotificationCall() {

        Context context = this.getApplicationContext();

        AudioBibleActivity.getDismissIntent(new Random().nextInt(), context);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "id", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            builder.setContentTitle(getString(R.string.app_name))
                    .setChannelId("ID")
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true);
        } else {
            builder.setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true);
        }

        // High priority applies on systems before O; from O onward the channel's IMPORTANCE_HIGH
        // governs.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentText(name + " is Playing");
        // Not ongoing, so the user can swipe it away; auto-cancel also removes it when tapped.
        builder.setOngoing(false);

        notification = builder.build();

        // Tapping reopens this activity with the "detail" extra; SINGLE_TOP reuses the instance
        // when it is already on top.
        Intent notificationIntent = new Intent(context, DetailPlaylistActivity.class);
        notificationIntent.putExtra("detail", true);

        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent and refreshes its
        // extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The content intent and auto-cancel flag are set on the already built Notification object
        // before it is posted.
        notification.contentIntent = contentIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(0, notification);
    }

    /**
     * Asks for confirmation; on Yes it deletes the triple at position from the database, removes
     * that index from all three lists and rebuilds every row. The row position must match the
     * index in booknum, which holds while every saved entry has book greater than 0, since only
     * those produce rows.
     */
    private void DeletePlaylistitem(final int position) {

        final ArrayList verselist = new ArrayList();
        final ArrayList versenumber = new ArrayList();
        final ArrayList strbookname = new ArrayList();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setMessage("Delete this verse?");
        dialogBuilder.setCancelable(true);

        dialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The database row is deleted before the lists shrink, because the triple
                        // is read from the lists at position.
                        db.Deleteplaylistverse(booknum.get(position),
                                chapternum.get(position), versenum
                                        .get(position));

                        // position is an int, so remove(int) drops the element at that index
                        // rather than searching for an equal Integer value.
                        booknum.remove(position);
                        chapternum.remove(position);
                        versenum.remove(position);

                        // Rebuilds all rows from the remaining triples with the same rules as
                        // onCreate: chapter floor of 1, entries with book 0 or less skipped, last
                        // row's values kept.
                        for (int i = 0; i < booknum.size(); i++) {
                            book = booknum.get(i);
                            chapter = chapternum.get(i);
                            verse = versenum.get(i);

                            if (MiddlewareInterface.lIntlanguage == 0
                                    || MiddlewareInterface.lIntlanguage == 2) {
                                strbook_name = getResources().getStringArray(
                                        R.array.Book);
                            } else {
                                strbook_name = getResources().getStringArray(
                                        R.array.Book);
                            }

                            if (chapter < 1) {
                                chapter = 1;
                            }
                            if (book > 0) {
                                db.getChapter(book);
                                Cursor cursor = db.getBible(book, chapter,
                                        verse);

                                getcurrent_book = book;
                                getcurrent_chapter = chapter;
                                getcurrent_verse = verse;

                                gcursor = cursor;
                                String verseTxt_Name = "";
                                String strb_num = "";

                                if (cursor.moveToFirst()) {

                                    do {

                                        verseTxt_Name = gcursor
                                                .getString(cursor
                                                        .getColumnIndex("TB"));
                                        verseTxt_Name = verseTxt_Name.replace("<br>", "");

                                        strb_num = gcursor.getString(cursor
                                                .getColumnIndex("Version"));
                                        strb_num = strb_num.replace("<br>", "");

                                    } while (cursor.moveToNext());
                                }
                                // Added after the row loop, so each saved entry contributes one
                                // row holding the last returned text and version.
                                verselist.add(verseTxt_Name);

                                versenumber.add(strb_num);
                                String sName = strbook_name[book - 1];
                                strbookname.add(sName + " : " + chapter);

                            }

                        }
                        // Refresh the list once, also when the last verse was removed
                        DetailplaylistAdapter homeAdapter = new DetailplaylistAdapter(
                                DetailPlaylistActivity.this, verselist,
                                versenumber, strbookname, flag);
                        // A fresh adapter replaces the old one; invalidateViews forces the visible
                        // rows to redraw.
                        listview.setAdapter(homeAdapter);
                        listview.invalidateViews();

                        dialog.cancel();
                    }
                });
        dialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialogBuilder.create();

        alert.show();

    }

    /**
     * Adds a LARGE_BANNER ad view to the container and loads it. The unit id is read before the
     * ad-free check, so a missing list entry throws and is silently caught; when bAdFree is true
     * nothing is added.
     */
    private void setAdvertise() {

        try {

            String BannerAdsUnitId = MiddlewareInterface.getarrGoogleaditems
                    .get(1).get(0);
            linearad = findViewById(R.id.linear_ad);
            if (MiddlewareInterface.bAdFree)
                return;
            adview = new NativeExpressAdView(this);

            AdSize adSize = AdSize.LARGE_BANNER;
            adview.setAdSize(adSize);
            adview.setAdUnitId(BannerAdsUnitId);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            adview.setLayoutParams(layoutParams);
            linearad.addView(adview);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            adview.loadAd(adRequest);
        } catch (Exception e) {
        }

        try {
            // The container is hidden when loading fails and shown once an ad loads. If no ad view
            // was created above, this call throws and the empty catch absorbs it.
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

    /**
     * Initialises the banner SDK with the first configured id, reused as the app id, loads a
     * banner, adds it to the container at full size and attaches AdBannerListener to show or hide
     * the container. When bAdFree is true nothing is added; failures are only printed.
     */
    private void setAdvertiseInmobi() {
        try {
            String BannerAdsUnitId = MiddlewareInterface.getarrInmobiaditems
                    .get(0).get(0);
            linearad = findViewById(R.id.linear_ad);
            if (MiddlewareInterface.bAdFree)
                return;
            bannerAdView = new IMBanner(this, null);
            InMobi.initialize(this, BannerAdsUnitId);
            bannerAdView.setAppId(BannerAdsUnitId);
            bannerAdView.loadBanner();

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            bannerAdView.setLayoutParams(layoutParams);

            linearad.addView(bannerAdView);
            adBannerListener = new AdBannerListener();
            bannerAdView.setIMBannerListener(adBannerListener);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Queries the book, chapter and verse fields and returns a list with one element: the text of
     * the last row, or the initial empty text when the query returns no rows.
     */
    private ArrayList<String> getVerseList() {

        Cursor cursor = db.getBible(book, chapter, verse);

        getcurrent_book = book;
        getcurrent_chapter = chapter;
        getcurrent_verse = verse;

        gcursor = cursor;
        String verseText = "";
        ArrayList verseList = new ArrayList();
        ArrayList<String> strverseList = new ArrayList<String>();

        if (cursor.moveToFirst()) {

            do {

                verseText = gcursor.getString(cursor.getColumnIndex("TB"));
                verseText = verseText.replace("<br>", "");

                verseList.add(verseText);

            } while (cursor.moveToNext());
        }

        strverseList.add(verseText);

        return strverseList;
    }

    /**
     * Applies the stored pitch and rate, stops current speech, then queues every token with
     * QUEUE_ADD so verses play in order. Stored values are percentages, so a stored rate of 150
     * becomes 1.5. Exceptions are swallowed, leaving playback silent.
     */
    @SuppressWarnings("deprecation")
    public void speak_Chapter(StringTokenizer token) {

        // A verse of 0 is turned into -1 before anything else runs.
        if (verse == 0) {
            verse = -1;
        }
        try {
            AudioBibleActivity.speechRate = AMI.getSpeechRate(this) / 100.0;
            AudioBibleActivity.pitch = AMI.getPitch(this) / 100.0;
            ptts.setPitch((float) AudioBibleActivity.pitch);
            Log.d("pitch", "" + AudioBibleActivity.pitch);
            ptts.setSpeechRate((float) AudioBibleActivity.speechRate);
            if (ptts.isSpeaking()) {
                ptts.stop();
            }
            while (token.hasMoreTokens()) {
                ptts.speak(token.nextToken(), TextToSpeech.QUEUE_ADD, null);
            }

            if (timings != null) {
                timings.cancel();
                timings = null;
            }
        } catch (Exception ex) {
        }
    }

    @SuppressWarnings("deprecation")
    public void speak_userplaylist() {
        try {
            AudioBibleActivity.speechRate = AMI.getSpeechRate(this) / 100.0;
            AudioBibleActivity.pitch = AMI.getPitch(this) / 100.0;
            ptts.setPitch((float) AudioBibleActivity.pitch);
            ptts.setSpeechRate((float) AudioBibleActivity.speechRate);

            // Speak the verses one by one.
            if (ptts.isSpeaking()) {
                ptts.stop();
            }
            StringBuilder verseSpeak = getCurrent_Chapter(book, chapter, verse);
            StringTokenizer token;
            if (!(verseSpeak.length() == 0)) {
                token = new StringTokenizer(verseSpeak.toString(), "~");
            } else {
                token = new StringTokenizer(verseSpeak.toString(), "~");
            }

            while (token.hasMoreTokens()) {
                ptts.speak(token.nextToken(), TextToSpeech.QUEUE_ADD, null);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Re-posts the notification if speech is still running, then reapplies the background for the
     * current Font_color so a change made elsewhere shows on return.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (ptts.isSpeaking()) {
                NotificationCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (MiddlewareInterface.Font_color == 0) {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));


            } else if (MiddlewareInterface.Font_color == 1) {
                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.black));


            } else {

                detailplaylayout.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Checks once a second whether speech has stopped and then calls onpttsSpeechFinished. The
     * runnable reschedules itself every time, whatever the check finds.
     */
    public void ispttsSpeaking() {
        final Handler h = new Handler();


        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!ptts.isSpeaking()) {
                    onpttsSpeechFinished();
                }


                h.postDelayed(this, 1000);// 1 second delay (takes millis)
            }
        }, 1000);
    }

    /**
     * Unchecking the toggle first runs its listener's stop branch; then speech is stopped, the
     * timer cleared, notifications cancelled and the engine shut down. A shut-down engine cannot
     * speak again until a new TextToSpeech is created. If notificationManager is null, the
     * exception skips shutdown.
     */
    private void onpttsSpeechFinished() {

        Dplay.setChecked(false);


        if (ptts != null) {


            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;


                ptts.shutdown();


            } catch (Exception ex) {
            }

        }

    }

    /**
     * Joins the text of every row for one triple, each followed by "~". For example, rows "A" and
     * "B" give "A~B~"; StringTokenizer then ignores the trailing separator. If reading fails
     * part-way, the rows read so far are still joined, and the cursor is always closed.
     */
    private static StringBuilder getCurrent_Chapter(int book, int chapter,
                                                    int verse) {

        Cursor cursor = db.getBible(book, chapter, verse);


        String verses = "";
        currentVerse_speak = new ArrayList<>();
        try {

            if (cursor.moveToFirst()) {

                do {

                    verses = cursor.getString(cursor.getColumnIndex("TB"));
                    verses = verses.replace("<br>", "");
                    currentVerse_speak.add(verses);
                } while (cursor.moveToNext());

            }

        } catch (Exception ex) {
        }
        cursor.close();
        StringBuilder bVerse = new StringBuilder();

        int verseCount = currentVerse_speak.size();
        for (int spV = 0; spV < verseCount; spV++) {

            bVerse.append(currentVerse_speak.get(spV) + "~");
        }


        Log.d("Verse", "" + bVerse);

        return bVerse;
    }

    /**
     * Queries each index of the three parallel lists in order and appends every returned row's
     * text plus "~" to one builder, so two entries yielding "X" and "Y" give "X~Y~". The triples
     * are passed unchanged, without the chapter floor or the book check used when building rows.
     * currentVerse_speak is reset for each triple, so afterwards it holds only the last triple's
     * rows.
     */
    private static StringBuilder getCurrent_ChapterArray(
            ArrayList<Integer> booknum, ArrayList<Integer> chapternum,
            ArrayList<Integer> versenum) {

        int booktext_num = 0;
        int chapter = 0;
        int versetext_num = 0;

        StringBuilder bVerse = new StringBuilder();

        for (int i = 0; i < booknum.size(); i++) {

            booktext_num = booknum.get(i);
            chapter = chapternum.get(i);
            versetext_num = versenum.get(i);

            Cursor cursor = db.getBible(booktext_num, chapter, versetext_num);

            String verses = "";
            currentVerse_speak = new ArrayList<String>();
            try {

                if (cursor.moveToFirst()) {

                    do {

                        verses = cursor.getString(cursor.getColumnIndex("TB"));
                        verses = verses.replace("<br>", "");
                        currentVerse_speak.add(verses);
                    } while (cursor.moveToNext());

                }

            } catch (Exception ex) {
            }
            cursor.close();

            int verseCount = currentVerse_speak.size();
            for (int spV = 0; spV < verseCount; spV++) {

                bVerse.append(currentVerse_speak.get(spV) + "~");
            }


            Log.d("Verse", "" + bVerse);

        }

        return bVerse;

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {

        // A passing voice-data check creates the engine only if none exists; any other result
        // opens the system screen for installing speech data.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                if (ptts == null) {
                    ptts = new TextToSpeech(this, this);
                }
            } else {
                Intent installVoice = new Intent();
                installVoice
                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                startActivity(installVoice);

            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Closes the last cursor and the database, then stops speech, clears the timer and shuts the
     * engine down before cancelling notifications. With that order, a null notificationManager no
     * longer prevents shutdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gcursor != null)
            gcursor.close();
        if (db != null)
            db.close();

        if (ptts != null) {

            try {
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                ptts.shutdown();
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

            } catch (Exception ex) {
            }

        }


    }


    /**
     * Runs the default back handling, then stops speech and cancels the notification; finish() is
     * called even when ptts is null or a step throws. If shutdown is skipped here, onDestroy still
     * stops and shuts down the engine.
     */
    @Override
    public void onBackPressed() {
        if (ptts != null) {

            try {
                super.onBackPressed();
                ptts.stop();
                if (timings != null) {
                    timings.cancel();
                    timings = null;
                }
                notificationManager.cancelAll();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                ptts.shutdown();


            } catch (Exception ex) {
            }

        }


        finish();
    }

    /**
     * On success, records the status and switches the engine to the device's default locale, only
     * logging when that language lacks data or is unsupported.
     */
    @Override
    public void onInit(int status) {
        int result = 0;
        if (status == TextToSpeech.SUCCESS) {
            check_ttsComplete = status;
            // Setting speech language
            result = ptts.setLanguage(Locale.getDefault());
            // If your device doesn't support language you set above
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("ptts", "Language is not supported");

            }

        }
        // Initialization failed.
        else {
            Log.e("ptts", "Initilization Failed");

        }

    }

    /**
     * The speak calls here pass no parameters, so no utterance id is attached to any queued verse.
     */
    @Override
    public void onUtteranceCompleted(String s) {

    }

    /**
     * Static so the row-building code and the delete dialog both use the same list view.
     */
    static ListView listview;

    /**
     * Shows the ad container when a banner loads or opens its screen, and hides it on a failed
     * request, an interaction, a dismissed screen or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {

            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {

            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

    }
}
