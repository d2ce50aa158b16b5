/*
 * Shows the user's saved notes as an expandable list of groups, lets the user add, edit, delete or
 * share them, and fills an ad strip at the bottom. onCreate loads a header-to-notes map from
 * DataBaseHelper through prepareListData, hands it to a NotesExpandableAdapter, and wires the
 * child-click, edit, delete and share controls. A child click toggles a selection in the adapter,
 * and the size of the adapter's SparseBooleanArray of selected ids decides which floating buttons
 * appear. After a note changes, showNotes rebuilds the data and a fresh adapter from the database,
 * and prepareListDataNotes also reloads the ad. The childText field carries note text from a click
 * to the edit dialog and the database update.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.NotesActivityAdapter;
import com.soltanex.adapter.NotesExpandableAdapter;
import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one DataBaseHelper for its lifetime, and replaces listAdapter and the list data whenever
 * showNotes runs, so any code holding the old adapter sees stale selections.
 */
public class NotesActivity extends Activity {
    /**
     * Created in onCreate before any list data is read, and closed in onDestroy. Every load,
     * insert, update and single-note lookup goes through it.
     */
    private DataBaseHelper db;
    ListView listview;
    NotesActivityAdapter m_adapter;
    /**
     * verse is the "notes" intent extra used to prefill the add dialog. ed_str is the last trimmed
     * text taken from that dialog.
     */
    String ed_str, verse;
    TextView btn, placeholder_tv;
    private PopupWindow popup_window;
    LinearLayout linearad;
    ImageView imgback, Mpage;
    IMBanner bannerAdView;
    ExpandableListView expListView;
    View inflatedSettingsview, inflatedsettingsNotes;
    /**
     * Group titles, copied from the key set of listDataChild and passed to the adapter as its
     * group list. The list is rebuilt from scratch on every reload.
     */
    List<String> listDataHeader;
    /**
     * listDataChild maps each header to its note texts. listChildTag is whatever db.getchildId()
     * returns, and is passed to the adapter alongside it.
     */
    HashMap<String, List<String>> listDataChild, listChildTag;
    NotesExpandableAdapter listAdapter;

    /**
     * Static open and close animations loaded in onCreate. They are shared with the adapter and
     * reused by saveNotes and onBackPressed to hide overlays.
     */
    public static Animation share_show, share_hide;
    /**
     * Text of the note being edited or shared. A child click sets it first, then the edit and
     * share handlers overwrite it with the text read from the database for the first selected id.
     */
    public String childText;
    private int contposition;
    /**
     * Closed in onDestroy only when it is not null.
     */
    private Cursor gcursor;
    FloatingActionButton fabEdit, fabDelete, fabShare;
    TextView editTV, deleteTV, shareTV;
    RelativeLayout actionBar;
    NativeExpressAdView adview;
    AdView adviews;
    private AdBannerListener adBannerListener;
    ArrayList<List<String>> arrayListad;
    boolean isplays = true;
    boolean isclose = true;
    /**
     * Set from the "notes_boolean" extra. When true, the add dialog opens at the end of onCreate,
     * prefilled with verse.
     */
    Boolean Notes_Check = false;
    RelativeLayout content_frame;
    /**
     * The group of the last clicked child, stored so the button logic can ask the adapter whether
     * that group still has children.
     */
    int groupPosition;
    int childPosition;
    /**
     * Set after openFAB runs from a child click, so later clicks do not reopen the buttons. It is
     * cleared only when the clicked group reports zero children.
     */
    Boolean animationvisibleCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All view setup and every listener sit in one try. An exception here skips the remaining
        // setup steps, but the ad setup below still runs in its own try.
        try {
            setContentView(R.layout.activity_notes);
            TextView title = (TextView) findViewById(R.id.txtnotes);
            title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            expListView = (ExpandableListView) findViewById(android.R.id.list);
            actionBar = (RelativeLayout) findViewById(R.id.main);
            inflatedSettingsview = findViewById(R.id.inflatedsettingslayout);
            inflatedsettingsNotes = findViewById(R.id.inflatedsettingsNotes);
            fabEdit = (FloatingActionButton) findViewById(R.id.fab_edit);
            editTV = (TextView) findViewById(R.id.fab_edit_text);
            editTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fabDelete = (FloatingActionButton) findViewById(R.id.fab_delete);
            deleteTV = (TextView) findViewById(R.id.fab_delete_text);
            deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fabShare = (FloatingActionButton) findViewById(R.id.image1);
            shareTV = (TextView) findViewById(R.id.image2);
            shareTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            // Loaded before the adapter is built, because both animations are passed into its
            // constructor.
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            btn = (TextView) findViewById(R.id.addbtn);
            imgback = (ImageView) findViewById(R.id.imgviewback);
            Mpage = (ImageView) findViewById(R.id.mainpage);
            content_frame = (RelativeLayout)findViewById(R.id.content_frame);
            title.setText("নোট");

            // Font_color 0 gives a white list with a light blue bar, and 1 gives all black. Any
            // other value keeps the colours from the layout.
            if (MiddlewareInterface.Font_color == 0) {
                expListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                content_frame.setBackgroundColor(Color.WHITE);
                actionBar.setBackgroundColor(Color.parseColor("#d2e6ff"));
            } else if (MiddlewareInterface.Font_color == 1) {
                expListView.setBackgroundColor(Color.parseColor("#000000"));
                actionBar.setBackgroundColor(Color.BLACK);
                content_frame.setBackgroundColor(Color.BLACK);
            }

            placeholder_tv = (TextView) findViewById(R.id.placeholder_txt);

            // The back arrow and the main-page icon both just finish this activity.
            imgback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Mpage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // When the extras are absent, verse is null and Notes_Check stays false, so no add
            // dialog opens on start.
            try {
                verse = getIntent().getStringExtra("notes");
                Notes_Check = getIntent().getBooleanExtra("notes_boolean", false);
            } catch (Exception e) {
            }

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the add dialog with no prefilled text.
                    showAdd_popup("");
                }
            });

            // The helper must exist before prepareListData, which reads both maps from it.
            db = new DataBaseHelper(this);

            prepareListData();
            // With no groups, the placeholder text replaces the list.
            if (listDataHeader.size() == 0) {
                placeholder_tv.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            } else {
                placeholder_tv.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
            try {
                // The adapter gets the overlays, buttons and placeholder so it can show, hide or
                // disable them itself. If construction throws, the list is left without an
                // adapter.
                listAdapter = new NotesExpandableAdapter(this, listDataHeader,
                        listDataChild, listChildTag, expListView, placeholder_tv,
                        inflatedsettingsNotes, share_show, share_hide,
                        inflatedSettingsview, btn, imgback, Mpage);
                // setting list adapter
                expListView.setAdapter(listAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // listing all notes

            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    try {
                        childText = (String) listAdapter.getChild(groupPosition, childPosition);
                        Log.d("childText", childText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        try {
                            // The note id comes from the tag on the row's label, parsed as an int.
                            // A missing or non-numeric tag throws, the catch skips the selection
                            // toggle, and the button logic below still runs on the old selection.
                            TextView clicklabel = (TextView) v.findViewById(R.id.lblListItem);
                            String TagStr = (String) clicklabel.getTag();

                            int itemId = Integer.parseInt(TagStr);

                            Log.d("TagStr", ""+TagStr);
                            // Remembered in fields so the child count check below and other code
                            // can use the clicked position.
                            NotesActivity.this.groupPosition = groupPosition;
                            NotesActivity.this.childPosition = childPosition;
                            listAdapter.notifyDataSetChanged();

                            listAdapter.toggleSelection(itemId, 1, groupPosition);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            // Runs only on API 11 and later. If the clicked group still has
                            // children, the buttons open once, guarded by animationvisibleCheck.
                            // Otherwise closeFAB hides them and reloads the list through
                            // showNotes.
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                if (listAdapter.getChildrenCount(NotesActivity.this.groupPosition) != 0) {
                                    if (!animationvisibleCheck) {
                                        openFAB();
                                        animationvisibleCheck = true;
                                    }
                                } else {
                                    animationvisibleCheck = false;
                                    closeFAB();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The adapter's selection is also copied into the static
                        // mSelectedItemsIds. One selected note shows edit, delete and share. None
                        // hides all three. Two or more, for example ids 5 and 12, leave only
                        // delete, because edit and share act on a single note through keyAt(0).
                        SparseBooleanArray selectedNotes = listAdapter.getSelectedIds();
                        NotesExpandableAdapter.mSelectedItemsIds = listAdapter.getSelectedIds();

                        if (selectedNotes.size() == 1) {
                            fabEdit.setVisibility(View.VISIBLE);
                            editTV.setVisibility(View.VISIBLE);
                            fabDelete.setVisibility(View.VISIBLE);
                            deleteTV.setVisibility(View.VISIBLE);

                            fabShare.setVisibility(View.VISIBLE);
                            shareTV.setVisibility(View.VISIBLE);
                        } else if (selectedNotes.size() == 0) {
                            fabEdit.setVisibility(View.GONE);
                            editTV.setVisibility(View.GONE);
                            fabDelete.setVisibility(View.GONE);
                            deleteTV.setVisibility(View.GONE);
                            fabShare.setVisibility(View.GONE);
                            shareTV.setVisibility(View.GONE);
                        } else {
                            fabEdit.setVisibility(View.GONE);
                            editTV.setVisibility(View.GONE);
                            fabDelete.setVisibility(View.VISIBLE);
                            deleteTV.setVisibility(View.VISIBLE);
                            fabShare.setVisibility(View.GONE);
                            shareTV.setVisibility(View.GONE);
                        }
                        // Every group is expanded again so all notes stay visible after the
                        // adapter refresh.
                        int size = listDataHeader.size();

                        for (int i = 0; i < size; i++) {
                            expListView.expandGroup(i);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false tells ExpandableListView the click was not consumed, so its
                    // default child-click handling still runs.
                    return false;
                }

            });
            // The edit label and the edit button share this logic. The first selected key is the
            // note id, its stored text is read into childText, and then the edit dialog opens.
            editTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SparseBooleanArray selectedNotes = listAdapter.getSelectedIds();
                        int noteId = selectedNotes.keyAt(0);
                        String strSelectNotes = db.getSelectNotes(noteId);
                        childText = strSelectNotes;
                        Log.d("SelectCount", "" + selectedNotes);
                        Log.d("strSelectNotes", strSelectNotes);
                        editNotesAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same steps as the edit label handler.
            fabEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SparseBooleanArray selectedNotes = listAdapter.getSelectedIds();
                        int noteId = selectedNotes.keyAt(0);
                        String strSelectNotes = db.getSelectNotes(noteId);
                        childText = strSelectNotes;
                        Log.d("SelectCount", "" + selectedNotes);
                        Log.d("strSelectNotes", strSelectNotes);
                        editNotesAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // deleteing selected Notes
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Copies every selected key into an array, so selected ids 5 and 12 give
                        // [5, 12]. The adapter's DeleteNotes receives the list and buttons so it
                        // can update them, and then closeFAB hides the buttons and reloads the
                        // list.
                        SparseBooleanArray selectedNotes = listAdapter.getSelectedIds();
                        Log.d("SelectCount", "" + selectedNotes);
                        int[] deleteId = new int[selectedNotes.size()];

                        for (int i = 0; i < selectedNotes.size(); i++) {
                            deleteId[i] = selectedNotes.keyAt(i);
                        }

                        listAdapter.DeleteNotes(deleteId, expListView, deleteTV, editTV, fabDelete, fabEdit);
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same steps as the delete label handler.
            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SparseBooleanArray selectedNotes = listAdapter.getSelectedIds();
                        Log.d("SelectCount", "" + selectedNotes);
                        int[] deleteId = new int[selectedNotes.size()];

                        for (int i = 0; i < selectedNotes.size(); i++) {
                            deleteId[i] = selectedNotes.keyAt(i);
                        }

                        listAdapter.DeleteNotes(deleteId, expListView, deleteTV, editTV, fabDelete, fabEdit);
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // sharing the selected note as image
            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Shares the first selected note. Its stored text is read and, if it does
                        // not start with a digit, gets "00" in front, so "Peace" becomes "00Peace"
                        // while "3 John" is unchanged. The text goes to DefaultImageShareActivity
                        // under the key "text". Empty text makes substring throw, the catch takes
                        // it, and no activity starts.
                        int dataPos = listAdapter.getSelectedIds().keyAt(0);
                        String strSelectNotes = db.getSelectNotes(dataPos);
                        childText = strSelectNotes;
                        if (!childText.substring(0, 1).matches("[0-9]")) {
                            childText = "00"+childText;
                        }
                        Intent shareIntent = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("text", childText);
                        shareIntent.putExtras(bundle);

                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // share operation notes
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same steps as the share label handler.
                        int dataPos = listAdapter.getSelectedIds().keyAt(0);
                        String strSelectNotes = db.getSelectNotes(dataPos);
                        childText = strSelectNotes;
                        if (!childText.substring(0, 1).matches("[0-9]")) {
                            childText = "00"+childText;
                        }
                        Intent shareIntent = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("text", childText);
                        shareIntent.putExtras(bundle);

                        startActivity(shareIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Expands all groups once the adapter is set, so every note shows without tapping a
            // header.
            int size = listDataHeader.size();
            for (int i = 0; i < size; i++)
                expListView.expandGroup(i);
            // Runs last, after the list, adapter and listeners exist, because saving from this
            // dialog refreshes the list.
            if (Notes_Check) {
                showAdd_popup(verse);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ad setup has its own try so a failure here cannot undo the list setup. strEnable "1", or
        // any unmatched value, uses a Google banner: a fixed BANNER when bannerType is "1", an
        // adaptive one otherwise. "2" uses InMobi, and "4" hands the container to
        // MiddlewareInterface, chosen by getFacebookBannerType.
        try {
            if (listDataHeader.size() != 0) {
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")){
                            setAdvertise();
                        }
                        else {
                            setAdaptiveBanner();
                        }
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                        setAdvertiseInmobi();
                    }else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                        if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                            MiddlewareInterface.setNativeFBAD(this, linearad);
                        } else {
                            MiddlewareInterface.setBannerFBAD(this, linearad);
                        }
                    }
                    else {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")){
                            setAdvertise();
                        }
                        else {
                            setAdaptiveBanner();
                        }
                    }

                }
            } else {
                // The empty-list branch follows the same choice, except that bigadenable "1" picks
                // the medium-rectangle ad for strEnable "1" or an unmatched value, since the list
                // leaves room for it.
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                            setAdvertisebig();
                        } else {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")){
                                setAdvertise();
                            } else {
                                setAdaptiveBanner();
                            }
                        }
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                        setAdvertiseInmobi();
                    }else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                        if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                            MiddlewareInterface.setNativeFBAD(this, linearad);
                        } else {
                            MiddlewareInterface.setBannerFBAD(this, linearad);
                        }
                    }
                    else {
                        if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                            setAdvertisebig();
                        } else {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")){
                                setAdvertise();
                            } else {
                                setAdaptiveBanner();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows all three buttons and their labels without touching the list or the selection.
     */
    public void openFAB() {
        try {
            fabEdit.setVisibility(View.VISIBLE);
            editTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            fabShare.setVisibility(View.VISIBLE);
            shareTV.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list first through showNotes, which builds a new adapter from the database, and
     * then hides all three buttons and labels.
     */
    public void closeFAB() {
        try {
            showNotes();
            fabEdit.setVisibility(View.GONE);
            editTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabShare.setVisibility(View.GONE);
            shareTV.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Edit dialog for childText. The stored text is parsed as HTML, so tags show as styling and
      * entities are decoded. FROM_HTML_MODE_LEGACY is used on API 24 and later, and the older
      * overload below that.
      */
     private void editNotesAlertDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Edit Note");

            final EditText input = new EditText(NotesActivity.this);
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                input.setText(Html.fromHtml(childText, Html.FROM_HTML_MODE_LEGACY));
            } else {
                input.setText(Html.fromHtml(childText));
            }
            // Puts the cursor after the last character so typing continues the note.
            input.setSelection(input.getText().length());
            alert.setView(input);
            alert.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // Blank text after trimming shows a toast and leaves the note unchanged.
                        // In both cases the keyboard is hidden and the buttons are closed.
                        String value = input.getText().toString().trim();
                        if (value.length() == 0) {
                            Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                        } else {
                            updateNotes(value);
                        }
                        try {
                            hideKeyboard();
                            closeFAB();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel also hides the keyboard and closes the buttons, so the selection UI does not
            // stay open behind the dialog.
            alert.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            try {
                                hideKeyboard();
                                closeFAB();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // edit notes
    private void updateNotes(String value) {
        // Passes the new text together with childText, which the edit click filled with the note's
        // stored text through getSelectNotes. It then refreshes the list twice, once inside
        // closeFAB and once through showNotes.
        try {
            if (value != null) {
                db.updateNotes(value, childText);
                listAdapter.notifyDataSetChanged();
                closeFAB();
                showNotes();
            } else {
                Toast.makeText(getApplicationContext(), "Select the verse", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed-size BANNER NativeExpressAdView from the first id in the first list of
     * getarrGoogleaditems. When bAdFree is set, the return leaves the whole method, so no view is
     * added and no listener is attached. Other failures are swallowed by the empty catch.
     */
    private void setAdvertise() {

        try {

            String bannerId = MiddlewareInterface.getarrGoogleaditems.get(0).get(0);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);


            if (MiddlewareInterface.bAdFree)  {
                return;
            }

            adview = new NativeExpressAdView(this);

            adview.setAdSize(AdSize.BANNER);
            adview.setAdUnitId(bannerId);

            adview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            linearad.addView(adview);

            AdRequest.Builder request = new AdRequest.Builder();

            adview.loadAd(request.build());
        } catch (Exception e) {
        }

        try {

            // The listener hides the ad container when loading fails and shows it again once an ad
            // loads.
            adview.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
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
     * Adaptive Google banner. MobileAds is initialized with an empty completion callback, then a
     * new AdView is added to the cleared container, sized by getAdSize and loaded.
     */
    private void setAdaptiveBanner() {
        try {
            if (MiddlewareInterface.bAdFree)  {
                return;
            }
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            String bannerId = MiddlewareInterface.getarrGoogleaditems.get(0).get(0);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            adviews= new AdView(this);
            adviews.setAdUnitId(bannerId);
            // Clearing the container first means repeated reloads replace the banner instead of
            // stacking them.
            linearad.removeAllViews();
            linearad.addView(adviews);
            // The size is computed after addView, but the container may still report zero width
            // before layout, and getAdSize handles that case.
            AdSize adSize = getAdSize();
            adviews.setAdSize(adSize);
            AdRequest adRequest =new AdRequest.Builder().build();
            adviews.loadAd(adRequest);
            adviews.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    Log.d("On Load called", "Ad");
                    linearad.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts the available width to dp for an adaptive banner. It uses the container width, or
     * the full screen width when the container is not yet laid out. For example, 1080 px at
     * density 2.625 gives 411 dp, which getCurrentOrientationBannerAdSizeWithWidth turns into a
     * banner size.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = linearad.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    /**
     * Same flow as setAdvertise, but uses a standard AdView of size BANNER, with the same early
     * return on bAdFree.
     */
    private void setAdvertiseBanner() {
        try {
            String bannerId = MiddlewareInterface.getarrGoogleaditems.get(0).get(0);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            if (MiddlewareInterface.bAdFree)  {
                return;
            }
            adviews = new AdView(this);
            adviews.setAdSize(AdSize.BANNER);
            adviews.setAdUnitId(bannerId);
            adviews.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearad.addView(adviews);
            AdRequest.Builder request = new AdRequest.Builder();
            adviews.loadAd(request.build());
        } catch (Exception e) {
        }

        try {
            adviews.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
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
     * Reloads the notes, which also reloads the ad, then builds a new adapter and expands every
     * group. closeFAB, updateNotes and saveNotes all rely on it to refresh the screen.
     */
    private void showNotes() {
        try {
            prepareListDataNotes();
            listAdapter = new NotesExpandableAdapter(this, listDataHeader,
                    listDataChild, listChildTag, expListView, placeholder_tv,
                    inflatedsettingsNotes, share_show, share_hide,
                    inflatedSettingsview, btn, imgback, Mpage);
            // setting list adapter
            expListView.setAdapter(listAdapter);
            int size = listDataHeader.size();
            for (int i = 0; i < size; i++)
                expListView.expandGroup(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add dialog. The prefill s is parsed as HTML with the single-argument overload on every API
     * level and shown in the MiddlewareInterface.tf typeface.
     */
    private void showAdd_popup(String s) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Add Note");
            final EditText input = new EditText(NotesActivity.this);
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            input.setText(Html.fromHtml(s));
            input.setTypeface(MiddlewareInterface.tf);

            input.setSelection(input.getText().length());
            alert.setView(input);

            alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Empty text shows a toast, but saveNotes is still called. saveNotes stores
                    // nothing for text of one character or less and only refreshes the list.
                    String value = input.getText().toString().trim();
                    ed_str = value;
                    if (ed_str != null)
                    {
                        if (ed_str.length() != 0) {
                        } else {
                            Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                    }
                    saveNotes(getBaseContext(), ed_str);

                    try {
                        hideKeyboard();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });

            // Cancel only dismisses the dialog and hides the keyboard, and nothing is saved.
            alert.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            try {
                                hideKeyboard();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // hide the keyboard
    public void hideKeyboard() {
        // The window token comes from the focused view. With nothing focused, the keyboard is left
        // as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // Find the currently focused view, so we can grab the correct
            // window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the settings overlay with the close animation. Text only reaches the database when it
     * is longer than one character, so "a" is not stored. setNotes returning 0 or more shows
     * "Notes Saved", and a negative result shows "Notes not Saved". The list and the placeholder
     * are refreshed either way.
     */
    private void saveNotes(Context context, String notes) {
        try {
            inflatedSettingsview.setVisibility(View.GONE);
            inflatedSettingsview.startAnimation(share_hide);
            if(notes.length() > 1){
                long noteId = db.setNotes(notes);
                if (noteId >= 0)
                    Toast.makeText(getApplicationContext(), "Notes Saved",
                            Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Notes not Saved",
                            Toast.LENGTH_LONG).show();
            }
            showNotes();
            if (listDataHeader.size() == 0) {
                placeholder_tv.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            } else {
                placeholder_tv.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls super first, then closes the cursor if one exists and closes the database helper. Any
     * exception is ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor != null) {
                gcursor.close();
            }
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Medium-rectangle NativeExpressAdView using the same first Google id, chosen only when the
     * list is empty and bigadenable is "1". Its bAdFree return also skips the listener.
     */
    private void setAdvertisebig()

    {

        try {

            String bannerId = MiddlewareInterface.getarrGoogleaditems.get(0)
                    .get(0);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (MiddlewareInterface.bAdFree)
            {
                return;
            }

            adview = new NativeExpressAdView(this);

            adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adview.setAdUnitId(bannerId);

            adview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            linearad.addView(adview);

            AdRequest.Builder request = new AdRequest.Builder();

            adview.loadAd(request.build());
        } catch (Exception e) {
        }

        try {

            adview.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("On Fail called", "Ad");
                    linearad.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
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
     * The first entry of getarrInmobiaditems is used both to initialize InMobi and as the banner's
     * app id. The banner is requested before it is added to the container, and the listener is
     * attached afterwards.
     */
    private void setAdvertiseInmobi() {
        try {

            final String strBannerID = MiddlewareInterface.getarrInmobiaditems.get(0)
                    .get(0);

            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (MiddlewareInterface.bAdFree) {
                return;
            }

            bannerAdView = new IMBanner(this, null);
            InMobi.initialize(this, strBannerID);
            bannerAdView.setAppId(strBannerID);

            bannerAdView.loadBanner();
            bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearad.addView(bannerAdView);
            adBannerListener = new AdBannerListener();
            bannerAdView.setIMBannerListener(adBannerListener);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Hides the ad container on a failed request, a banner interaction, a dismissed banner screen
     * or leaving the app. Shows it on a successful request or when the banner screen opens.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onBannerInteraction(IMBanner banner,
                                        Map<String, String> params) {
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

    /**
     * Back closes the first open layer in this order: the settings overlay, then the notes
     * overlay, each re-enabling the list and header controls, then the floating buttons, detected
     * by fabDelete being visible. Only when none of these is open does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (inflatedSettingsview.getVisibility() == View.VISIBLE) {
            inflatedSettingsview.setVisibility(View.GONE);
            inflatedSettingsview.startAnimation(share_hide);
            expListView.setEnabled(true);
            btn.setEnabled(true);
            imgback.setEnabled(true);
            Mpage.setEnabled(true);
        } else if (inflatedsettingsNotes.getVisibility() == View.VISIBLE) {
            inflatedsettingsNotes.setVisibility(View.GONE);
            inflatedsettingsNotes.startAnimation(share_hide);
            expListView.setEnabled(true);
            btn.setEnabled(true);
            imgback.setEnabled(true);
            Mpage.setEnabled(true);
        } else if (fabDelete.getVisibility() == View.VISIBLE) {
            closeFAB();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads both maps and copies the keys of listDataChild into listDataHeader, in the map's
     * key-set iteration order. It is used only in onCreate and does not touch the ads.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = db.getNotesDetail();
        listChildTag = db.getchildId();
        Set<String> keys = listDataChild.keySet();
        Object[] objKeys = keys.toArray();

        String header[] = new String[objKeys.length];

        for (int i = 0; i < objKeys.length; i++)
        {
            header[i] = objKeys[i].toString();
            listDataHeader.add(header[i]);
        }
    }

    /**
     * Same data loading as prepareListData, plus an ad reload. It runs on every showNotes, so each
     * add, edit or delete rebuilds the ad strip.
     */
    private void prepareListDataNotes() {
        listDataHeader = new ArrayList<String>();
        listDataChild = db.getNotesDetail();
        listChildTag = db.getchildId();

        try {
            // The data map is checked because listDataHeader is still empty at this point. A
            // non-empty map follows the same ad choice as the populated branch in onCreate.
            if (listDataChild.size() != 0) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                            // Clears the container before each new ad so only one ad remains. The
                            // "4" branches pass the container to MiddlewareInterface without
                            // clearing it.
                            linearad.removeAllViews();
                            setAdvertise();
                        } else {
                            linearad.removeAllViews();
                            setAdaptiveBanner();
                        }
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                        linearad.removeAllViews();
                        setAdvertiseInmobi();
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                        if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                            MiddlewareInterface.setNativeFBAD(this, linearad);
                        } else {
                            MiddlewareInterface.setBannerFBAD(this, linearad);
                        }
                    } else {
                        if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                            linearad.removeAllViews();
                            setAdvertise();
                        } else {
                            linearad.removeAllViews();
                            setAdaptiveBanner();
                        }
                    }
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                            linearad.removeAllViews();
                            setAdvertisebig();
                        } else {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                                linearad.removeAllViews();
                                setAdvertise();
                            } else {
                                // This call does not clear the container first, but
                                // setAdaptiveBanner removes all views itself.
                                setAdaptiveBanner();
                            }
                        }
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                        linearad.removeAllViews();
                        setAdvertiseInmobi();
                    } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                        if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                            MiddlewareInterface.setNativeFBAD(this, linearad);
                        } else {
                            MiddlewareInterface.setBannerFBAD(this, linearad);
                        }
                    } else {
                        if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                            linearad.removeAllViews();
                            setAdvertisebig();
                        } else {
                            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                                linearad.removeAllViews();
                                setAdvertise();
                            } else {
                                linearad.removeAllViews();
                                setAdaptiveBanner();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers are built after the ad step. An exception there is caught above, so the list
        // data is still complete.
        Set<String> keys = listDataChild.keySet();
        Object[] objKeys = keys.toArray();

        String header[] = new String[objKeys.length];

        for (int i = 0; i < objKeys.length; i++) {
            header[i] = objKeys[i].toString();
            listDataHeader.add(header[i]);
        }
    }
}
