package com.soltanex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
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
import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.bengalibible.AsyncTask;
import com.soltanex.bengalibible.R;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SearchActivity extends AppCompatActivity implements SearchActivityAdapter.ClickListener{

    Spinner spinner_book, spinner_chapter, spinner_verse;
    /**
     * Stays false until the verse list is first loaded, and decides whether book spinner indexes
     * are offset by 1.
     */
    boolean isFirstTime = false;
    private DataBaseHelper db;
    public boolean selected = false;
    private SearchActivityAdapter m_adapter;
    private String BooknameH ;
    /**
     * The last loaded book, chapter and verse. The verse is -1 when the whole chapter is shown.
     */
    static int getcurrent_book;
    static int getcurrent_chapter;
    static int getcurrent_verse;
    int listposition;
    private TextView mActionButtonfbn, mActionButtonNotesn, mActionButtonCopyn, mActionButtonSharen, mActionButtonBmarkn;
    private FloatingActionButton mActionButtonfb, mActionButtonNotes, mActionButtonCopy,
            mActionButtonShare, mActionButtonBmark;

    Animation animationfab_open, animationfab_close;
    /**
     * True while the action buttons are open, meaning at least one row is selected.
     */
    Boolean animationvisibleCheck = false;
    /**
     * The 1-based book and chapter of the shown list, and the verse, which is -1 for a whole
     * chapter.
     */
    private int lIntVerse, lIntchapter, lIntBookId;
    /**
     * The lowest selected position, set only for a share action.
     */
    static int verse;
    int [] selectPos_arr;
    ImageView back_arrow, dashboard_img;
    /**
     * The verse texts with an "Ad" placeholder after every fifth verse. It stays index-aligned
     * with verseNumber.
     */
    ArrayList<String> verseList;
    ArrayList<String> engVerse;
    RelativeLayout mainlayout;
    AdView adview, adviews;
    com.facebook.ads.AdView fbBannerAd;
    NativeExpressAdView adviewbig;
    LinearLayout linearad;
    ArrayList<String> verseNumber;
    IMBanner bannerAdView;


    public static ListView listview;
    public RecyclerView recyclerView;
    Parcelable state ;
    int current_Pos = -1;
    /**
     * The book last passed to showChapter. The chapter spinner listener reads it.
     */
    private int lIntBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        try
        {
            LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mCustomView = inflator.inflate( R.layout.titleview_fav, null);
            TextView mTitleTextView = (TextView) mCustomView .findViewById(R.id.title);

            recyclerView = (RecyclerView)findViewById(R.id.searchRecycleView);
            back_arrow=(ImageView) mCustomView.findViewById(R.id.search_backimg);
            dashboard_img=(ImageView) mCustomView.findViewById(R.id.search_dashboard);
            RelativeLayout header = (RelativeLayout) mCustomView.findViewById(R.id.header);

            mTitleTextView.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            mTitleTextView.setText(getString(R.string.search_tamil));

            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            // Font_color 0 gives a light header. Any other value gives a black header with blue
            // title text.
            if(MiddlewareInterface.Font_color ==0)
            {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));
            }
            else
            {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                header.setBackgroundColor(Color.parseColor("#000000"));
                mTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
            }

        }catch(Exception e){ e.printStackTrace();}
        try
        {
            back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dashboard_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch (Exception e){e.printStackTrace();}
        try
        {
            db = new DataBaseHelper(this);
            spinner_book = (Spinner) findViewById(R.id.spinner_book);
            spinner_chapter = (Spinner) findViewById(R.id.spinner_chapter);
            spinner_verse = (Spinner) findViewById(R.id.spinner_verse);
            mainlayout=(RelativeLayout) findViewById(R.id.mainlayout);

            mActionButtonfb = (FloatingActionButton) findViewById(R.id.fbshare1);
            mActionButtonfbn=(TextView)findViewById(R.id.fbshare2);
            mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
            mActionButtonNotesn=(TextView)findViewById(R.id.notes2);
            mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
            mActionButtonCopyn=(TextView)findViewById(R.id.copy2);
            mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
            mActionButtonSharen=(TextView)findViewById(R.id.share2);
            mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
            mActionButtonBmarkn=(TextView)findViewById(R.id.bmark2);
            LinearLayout linearLayout=(LinearLayout)findViewById(R.id.spinnerlayot);
            // Load animations for sliding up and down
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dashboard_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            List<String> spinnerList = new Vector<String>();
            // Font_color 0 gives a white background, 1 gives black, and any other value gives the
            // default background.
            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                linearLayout.setBackgroundColor(Color.BLACK);
            } else
            {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
            // The placeholder takes index 0, so each real book's spinner index equals its 1-based
            // book number.
            spinnerList.add("Select the Book");
            String[] lStrArr = this.getResources().getStringArray(
                    R.array.Book);
            for (int lIntcount = 0; lIntcount < lStrArr.length; lIntcount++) {
                spinnerList.add(lStrArr[lIntcount]);
            }
            // This only records that the user touched the spinner. Returning false lets the
            // spinner still open normally.
            spinner_book.setOnTouchListener(new Spinner.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selected = true;
                    return false;
                }
            });
            spinner_book.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try {
                        // Index 0 of the book spinner is the "Select the Book" placeholder. Before
                        // the first list load, the automatic selection of index 0 is treated as
                        // book 1. After that, the spinner index is used as the 1-based book number
                        // directly.
                        if (!isFirstTime) {
                            showChapter(position + 1);
                        } else {
                            showChapter(position);
                        }
                    }catch(Exception e){e.printStackTrace();}
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // Do Nothing
                }
            });
            try
            {
                SpinnerAdapter dataAdapter = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, spinnerList);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinner_book.setAdapter(dataAdapter);
            }catch(Exception e){e.printStackTrace();}

            //Ads
            try {
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                        if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                            setAdvertisebig();
                        } else {
                            setAdaptiveBanner();
                        }
                    } else {
                        if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                            setAdvertiseInmobi();
                        } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                            if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                                MiddlewareInterface.setNativeFBAD(this, linearad);
                            } else {
                                MiddlewareInterface.setBannerFBAD(this, linearad);
                            }
                        } else {
                            if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                                if (MiddlewareInterface.bigadenable.equalsIgnoreCase("1")) {
                                    setAdvertisebig();
                                } else {
                                    setAdaptiveBanner();
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }
    private void setAdvertisebig() {
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            String strgetid = MiddlewareInterface.getarrGoogleaditems.get(1).get(1);
            // In ad-free mode the method returns before any ad view is created or added.
            if (MiddlewareInterface.bAdFree)
                return;

            adviewbig = new NativeExpressAdView(this);
            adviewbig.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adviewbig.setAdUnitId(strgetid);
            adviewbig.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearad.addView(adviewbig);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adviewbig.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failed load hides the whole ad container and a successful load shows it, so no
            // blank space is left when there is no ad.
            adviewbig.setAdListener(new AdListener() {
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
    private void setAdaptiveBanner() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            // Initialization is started without waiting for its callback, and the ad request below
            // goes ahead at once.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            String strGetid = MiddlewareInterface.getarrGoogleaditems.get(0).get(0);
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            adviews = new AdView(this);
            adviews.setAdUnitId(strGetid);

            // Any earlier ad view is removed so that the container holds only this banner.
            linearad.removeAllViews();
            linearad.addView(adviews);
            // The size is computed after the view is added, but the container may not be laid out
            // yet. In that case getAdSize falls back to the full screen width.
            AdSize adsize = getAdSize();
            // Set the adaptive ad size to the ad view.
            adviews.setAdSize(adsize);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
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
     * Adaptive banners take their width in dp, which is pixels divided by density. A 1080 px
     * container at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = linearad.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    private void setAdvertise() {
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            String strgetid = MiddlewareInterface.getarrGoogleaditems.get(0).get(0);

            if (MiddlewareInterface.bAdFree)
                return;

            adview = new AdView(this);
            adview.setAdSize(AdSize.BANNER);
            adview.setAdUnitId(strgetid);
            adview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            linearad.addView(adview);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adview.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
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
            e.printStackTrace();
        }

    }

    private void setNativeFBAD() {
        try {
            final NativeAd nativeAd = new NativeAd(this, MiddlewareInterface.getFacebookNativeID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        Log.d("Error", adError.getErrorMessage());
                        if (linearad != null) {
                            linearad.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LinearLayout nativeAdContainer = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.facebook_nativead_layout, linearad, false);
                    if (linearad != null) {
                        linearad.removeAllViews();
                        linearad.setVisibility(View.VISIBLE);
                        linearad.addView(nativeAdContainer);
                    }
                    AdIconView adIcon = (AdIconView) nativeAdContainer.findViewById(R.id.native_ad_icon);
                    TextView nativeTitleHeadline = (TextView) nativeAdContainer.findViewById(R.id.native_ad_title);
                    MediaView nativeMedia = (MediaView) nativeAdContainer.findViewById(R.id.native_ad_media);
                    TextView nativeSocialContext = (TextView) nativeAdContainer.findViewById(R.id.native_ad_social_context);
                    TextView nativeBodyText = (TextView) nativeAdContainer.findViewById(R.id.native_ad_body);
                    Button nativeCallToAction = (Button) nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
                    try {
                        if (MiddlewareInterface.Font_color == 1) {
                            nativeAdContainer.setBackgroundColor(Color.BLACK);
                            nativeTitleHeadline.setTextColor(Color.WHITE);
                            nativeSocialContext.setTextColor(Color.WHITE);
                            nativeBodyText.setTextColor(Color.WHITE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nativeTitleHeadline.setText(nativeAd.getAdvertiserName());
                    nativeSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeBodyText.setText(nativeAd.getAdBodyText());
                    nativeCallToAction.setText(nativeAd.getAdCallToAction());
                    LinearLayout adChoicesView = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView1 = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    adChoicesView.addView(adChoicesView1);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeTitleHeadline);
                    clickableViews.add(nativeCallToAction);
                    nativeAd.registerViewForInteraction(linearad, nativeMedia, adIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBannerFBAD() {
        try {
            fbBannerAd = new com.facebook.ads.AdView(this, MiddlewareInterface.getFacebookBannerID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            linearad.addView(fbBannerAd);
            fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {
                        linearad.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("FB Ad Error", adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        linearad.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("FB Ad Loaded", ad.toString());
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fbBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdvertiseInmobi() {
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            String strgetid = MiddlewareInterface.getarrInmobiaditems.get(0).get(0);
            if (MiddlewareInterface.bAdFree)
                return;
            bannerAdView = new IMBanner(this, null);
            InMobi.initialize(this, strgetid);
            bannerAdView.setAppId(strgetid);
            bannerAdView.loadBanner();
            bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            linearad.addView(bannerAdView);
            AdBannerListener adBannerListener = new AdBannerListener();
            bannerAdView.setIMBannerListener(adBannerListener);
        } catch (Exception e) {
            try{e.printStackTrace();}catch (Exception e1){e1.printStackTrace();};
        }
    }

    /**
     * Shows the ad container when the banner is shown or its request succeeds. It hides the
     * container when the app is left, the banner screen is dismissed, the request fails, or the
     * user interacts with the banner.
     */
    class AdBannerListener implements IMBannerListener {

        public void onShowBannerScreen(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);
            }
        }

        public void onLeaveApplication(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        public void onDismissBannerScreen(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        public void onBannerRequestSucceeded(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);
            }
        }

        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the tapped row's selection. The action buttons open with an animation when the first
     * row is selected and close when the selection becomes empty. animationvisibleCheck keeps the
     * open animation from replaying while rows are added.
     */
    @Override
    public void ItemClicked(View view, int position) {
        try
        {
            listposition = position;
            m_adapter.toggleSelection(listposition, 1);
            m_adapter.notifyDataSetChanged();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                if (m_adapter.getSelectionCount() != 0 ) {
                    if (!animationvisibleCheck) {
                        mActionButtonNotes.startAnimation(animationfab_open);
                        mActionButtonNotesn.startAnimation(animationfab_open);
                        mActionButtonCopy.startAnimation(animationfab_open);
                        mActionButtonCopyn.startAnimation(animationfab_open);
                        mActionButtonShare.startAnimation(animationfab_open);
                        mActionButtonSharen.startAnimation(animationfab_open);
                        mActionButtonBmark.startAnimation(animationfab_open);
                        mActionButtonBmarkn.startAnimation(animationfab_open);
                        mActionButtonfb.startAnimation(animationfab_open);
                        mActionButtonfbn.startAnimation(animationfab_open);
                        mActionButtonfb.setClickable(true);
                        mActionButtonfbn.setClickable(true);
                        mActionButtonNotes.setClickable(true);
                        mActionButtonNotesn.setClickable(true);
                        mActionButtonCopy.setClickable(true);
                        mActionButtonCopyn.setClickable(true);
                        mActionButtonShare.setClickable(true);
                        mActionButtonSharen.setClickable(true);
                        mActionButtonBmark.setClickable(true);
                        mActionButtonBmarkn.setClickable(true);
                        animationvisibleCheck = true;
                    }
                }
                else
                {
                    animationvisibleCheck = false;
                    mActionButtonNotes.startAnimation(animationfab_close);
                    mActionButtonNotesn.startAnimation(animationfab_close);
                    mActionButtonCopy.startAnimation(animationfab_close);
                    mActionButtonCopyn.startAnimation(animationfab_close);
                    mActionButtonShare.startAnimation(animationfab_close);
                    mActionButtonSharen.startAnimation(animationfab_close);
                    mActionButtonBmark.startAnimation(animationfab_close);
                    mActionButtonBmarkn.startAnimation(animationfab_close);
                    mActionButtonfb.startAnimation(animationfab_close);
                    mActionButtonfbn.startAnimation(animationfab_close);
                    mActionButtonfb.setClickable(false);
                    mActionButtonfbn.setClickable(false);
                    mActionButtonNotes.setClickable(false);
                    mActionButtonNotesn.setClickable(false);
                    mActionButtonCopy.setClickable(false);
                    mActionButtonCopyn.setClickable(false);
                    mActionButtonShare.setClickable(false);
                    mActionButtonSharen.setClickable(false);
                    mActionButtonBmark.setClickable(false);
                    mActionButtonBmarkn.setClickable(false);
                }

            }
            else
            {
                if (m_adapter.getSelectionCount() != 0 )
                {
                    if (!animationvisibleCheck)
                    {
                        mActionButtonNotes.startAnimation(animationfab_open);
                        mActionButtonNotesn.startAnimation(animationfab_open);
                        mActionButtonShare.startAnimation(animationfab_open);
                        mActionButtonSharen.startAnimation(animationfab_open);
                        mActionButtonBmark.startAnimation(animationfab_open);
                        mActionButtonBmarkn.startAnimation(animationfab_open);
                        mActionButtonfb.startAnimation(animationfab_open);
                        mActionButtonfbn.startAnimation(animationfab_open);
                        mActionButtonfb.setClickable(true);
                        mActionButtonfbn.setClickable(true);
                        mActionButtonNotes.setClickable(true);
                        mActionButtonNotesn.setClickable(true);
                        mActionButtonCopy.setClickable(true);
                        mActionButtonCopyn.setClickable(true);
                        mActionButtonShare.setClickable(true);
                        mActionButtonSharen.setClickable(true);
                        mActionButtonBmark.setClickable(true);
                        mActionButtonBmarkn.setClickable(true);
                        animationvisibleCheck = true;
                    }
                }
                else
                {
                    animationvisibleCheck = false;
                    mActionButtonNotes.startAnimation(animationfab_close);
                    mActionButtonNotesn.startAnimation(animationfab_close);
                    mActionButtonShare.startAnimation(animationfab_close);
                    mActionButtonSharen.startAnimation(animationfab_close);
                    mActionButtonBmark.startAnimation(animationfab_close);
                    mActionButtonBmarkn.startAnimation(animationfab_close);
                    mActionButtonfb.startAnimation(animationfab_close);
                    mActionButtonfbn.startAnimation(animationfab_close);
                    mActionButtonfb.setClickable(false);
                    mActionButtonfbn.setClickable(false);
                    mActionButtonNotes.setClickable(false);
                    mActionButtonNotesn.setClickable(false);
                    mActionButtonCopy.setClickable(false);
                    mActionButtonCopyn.setClickable(false);
                    mActionButtonShare.setClickable(false);
                    mActionButtonSharen.setClickable(false);
                    mActionButtonBmark.setClickable(false);
                    mActionButtonBmarkn.setClickable(false);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }


    private void showChapter(int lIntBook) {
        // Book 0 is the placeholder row, so nothing is loaded for it.
        if (lIntBook == 0) {
            return;
        }
        try
        {
            this.lIntBook = lIntBook;
            Cursor chapterCursor = db.getChapter(lIntBook);
            // Spinner Drop down elements
            List<String> chapterSpinner = new Vector<String>();
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                // One entry per chapter row, labelled "CH 1" to "CH n". An empty cursor leaves the
                // spinner with no entries.
                for (int i = 1; i <= chapterCursor.getCount(); i++) {
                    chapterSpinner.add("CH " + i);
                }
            } else {
                for (int i = 1; i <= chapterCursor.getCount(); i++) {
                    chapterSpinner.add("CH " + i);
                }
            }
            chapterCursor.close();
            try{
                // Creating adapter for spinner
                SpinnerAdapter dataAdapter = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, chapterSpinner);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinner_chapter.setAdapter(dataAdapter);

                spinner_chapter .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        try
                        {
                            // The book is read from the field when the listener fires, so it
                            // reflects the latest showChapter call.
                            showVerse(SearchActivity.this.lIntBook, position, -1);
                        }catch(Exception e){e.printStackTrace();}
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do Nothing
                    }
                });
                // Selecting the first chapter makes the chapter listener fire, which fills the
                // verse spinner and reloads the list.
                spinner_chapter.setSelection(0);
            }catch (Exception e){e.printStackTrace();};
        }catch(Exception e){e.printStackTrace();}
    }

    private void showVerse(int lIntBook, int lIntchap, int lIntVerse) {
        try
        {
            // The chapter spinner index is 0-based, so 1 is added. The verse is passed as -1, the
            // same value callSearch_Number uses for the whole chapter. The returned row count sets
            // how many verse entries the spinner gets.
            Cursor VerseCursor = db.getBible(lIntBook, lIntchap + 1, lIntVerse);

            // Spinner Drop down elements
            List<String> VerseSpinner = new Vector<String>();

            // One entry per verse row, labelled " 1" to " n". Spinner index 0 is verse 1.
            for (int i = 1; i <= VerseCursor.getCount(); i++) {
                VerseSpinner.add(" " + i);
            }
            VerseCursor.close();
            try{
                // Creating adapter for spinner
                SpinnerAdapter dataAdapter = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, VerseSpinner);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spinner_verse.setAdapter(dataAdapter);
                spinner_verse.setSelection(lIntVerse);

                callSearch_Number();
            }catch (Exception e){e.printStackTrace();};

            spinner_verse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    try
                    {
                        // Skip the ad rows inserted after every fifth verse
                        int count = 0;
                        // The verse list holds an extra "Ad" row after every fifth verse, so a
                        // verse index from the spinner has to be shifted by the number of ad rows
                        // before it. The count is one for each multiple of 5 in 1..position. For
                        // example, position 4 gives 0 and row 4; position 5 gives 1 and row 6;
                        // position 10 gives 2 and row 12.
                        for (int itemcount = 1; itemcount <= position; itemcount++) {
                            if(itemcount % 5 == 0) {
                                count = count +1;
                            }
                        }
                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(position+count);
                        m_adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(position+count);

                        RefreshAds();
                    }catch(Exception e){e.printStackTrace();}
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // Do Nothing
                }
            });
            // Loading a new chapter clears any selection and closes the action buttons, so they
            // never act on rows from a previous chapter.
            if(animationvisibleCheck)
            {
                animationvisibleCheck =false;
                m_adapter.removeSelection();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonfb.startAnimation(animationfab_close);
                mActionButtonfbn.startAnimation(animationfab_close);
                mActionButtonfb.setClickable(false);
                mActionButtonfbn.setClickable(false);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }

        }catch(Exception e){e.printStackTrace();}
    }
    private void callSearch_Number() {
        try {
            int lIntSelBook;
            // On the first load the book spinner still sits on the placeholder, so its index plus
            // 1 is the book. It is then moved to index 1 so it shows that book. isFirstTime is set
            // right after, so later reads take the spinner index as the book number unchanged.
            if (!isFirstTime) {
                lIntSelBook = spinner_book.getSelectedItemPosition() + 1;
                spinner_book.setSelection(1);
            } else {
                lIntSelBook = spinner_book.getSelectedItemPosition();
            }
            isFirstTime = true;
            if (lIntSelBook < 1) {
                return;
            }
            int lIntSelChapter = spinner_chapter.getSelectedItemPosition();
            int lIntSelVerse = spinner_verse.getSelectedItemPosition();
            lIntSelChapter = lIntSelChapter + 1;
            // A verse index of 0 or less, including -1 when nothing is selected, becomes -1. The
            // query then covers the whole chapter rather than one verse.
            if (lIntSelVerse <= 0) {
                lIntSelVerse = -1;
            }
            if (lIntSelBook != -1 && lIntSelChapter != -1) {

                Cursor bookCursor = db
                        .getBible(lIntSelBook, lIntSelChapter, lIntSelVerse);

                // The static fields and the lIntBookId, lIntchapter and lIntVerse fields record
                // the passage now shown. The verse lookups, bookmarking and sharing below read
                // them instead of the spinners.
                getcurrent_book = lIntSelBook;
                getcurrent_chapter = lIntSelChapter;
                getcurrent_verse = lIntSelVerse;

                lIntBookId = lIntSelBook;
                lIntchapter = lIntSelChapter;
                lIntVerse = lIntSelVerse;
                // Generate ListView from Cursor
                verseList = new ArrayList<>();
                engVerse = new ArrayList<>();
                verseNumber = new ArrayList<>();
                // An empty cursor leaves verseList and verseNumber empty, so the list shows no
                // rows.
                if (bookCursor.moveToFirst()) {
                    int count = 1;
                    do
                    {
                        // "<br>" is stripped from both the verse text and the verse number before
                        // display.
                        String TB = bookCursor.getString(bookCursor
                                .getColumnIndex("TB")).replace(
                                "<br>", "");

                        verseList.add(TB);
                        String Version = bookCursor.getString(bookCursor
                                .getColumnIndex("Version")).replace(
                                "<br>", "");

                        verseNumber.add(Version);

                        // An "Ad" entry goes into both verseList and verseNumber so the two lists
                        // stay index-aligned. It follows every fifth verse, so 12 verses become 14
                        // entries, with ads at rows 5 and 11. The offset loop in the verse spinner
                        // listener depends on this exact spacing.
                        if(count % 5 == 0 ){
                            verseList.add("Ad");
                            verseNumber.add("Ad");
                        }
                        count++;
                    } while (bookCursor.moveToNext());
                }
                bookCursor.close();
                // The text of every bookmarked verse is collected so the adapter can mark rows
                // that are bookmarked.
                ArrayList<String> bookmark = new ArrayList<String>();
                List<Cursor> booksmark = db.getBookMarks();
                try {
                    for (int i = 0; i < booksmark.size(); i++) {
                        Cursor cursor = booksmark.get(i);
                        if (cursor.moveToFirst()) {
                            do {
                                if (MiddlewareInterface.lIntlanguage == 1) {
                                    bookmark.add(cursor
                                            .getString(
                                                    cursor.getColumnIndex("TB"))
                                            .replace("<br>", ""));

                                } else {
                                    bookmark.add(cursor
                                            .getString(
                                                    cursor.getColumnIndex("TB"))
                                            .replace("<br>", ""));

                                }

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                }catch(Exception e){e.printStackTrace();}
                if (MiddlewareInterface.lIntlanguage == 1 || MiddlewareInterface.lIntlanguage == 0) {
                    m_adapter = new SearchActivityAdapter(this, verseList, verseList,bookmark,verseNumber);
                } else {
                    m_adapter = new SearchActivityAdapter(this, verseList, engVerse,bookmark,verseNumber);
                }

                LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(m_adapter);
                m_adapter.setClickListener(this);

                // The container is emptied before a new ad view is added. Without this, a banner
                // would pile up each time a chapter loads.
                linearad.removeAllViews();
                // strEnable selects the ad source: "1" uses Google AdMob, "2" uses InMobi and "4"
                // uses Facebook native or banner. Any other value shows no ad here.
                if (MiddlewareInterface.strEnable.equalsIgnoreCase("1")) {
                    setAdaptiveBanner();
                } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("2")) {
                    setAdvertiseInmobi();
                } else if (MiddlewareInterface.strEnable.equalsIgnoreCase("4")) {
                    if (MiddlewareInterface.getFacebookBannerType.equalsIgnoreCase("1")) {
                        MiddlewareInterface.setNativeFBAD(this, linearad);
                    } else {
                        MiddlewareInterface.setBannerFBAD(this, linearad);
                    }
                }

                // The row codes passed to menushareUsage are 5 for note, 1 for copy, 3 for share,
                // 4 for bookmark and 2 for Facebook share. menuShare branches on these same
                // values.
                mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            menushareUsage(5);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            menushareUsage(1);
                        }catch (Exception e){e.printStackTrace();}

                    }
                });

                mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            menushareUsage(3);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
                mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            menushareUsage(4);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
                mActionButtonfb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try{
                            menushareUsage(2);
                        }
                        catch (Exception e){e.printStackTrace();}
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* Method to capture clicked item of menu and share */
    public void menushareUsage(int RowID) {
        try
        {
            String itemList = "";

            // SparseBooleanArray keeps its keys in ascending order. Walking it backwards builds
            // them in descending order, for example "7~4~2~". listsorting then puts them back in
            // ascending order.
            SparseBooleanArray checked = m_adapter.getSelectedIdsAd();
            for (int i = checked.size() - 1; i >= 0; i--) {
                itemList +=	 checked.keyAt(i)+ "~";
            }

            int[] arraypos = null;
            if(!itemList.equalsIgnoreCase(""))
            {
                arraypos =	listsorting(itemList);
            }
            int count = 0;

            // verse is reset on every call and set only for sharing, so the share screen never
            // gets a stale value from an earlier action.
            verse = 0;
            if(RowID == 3)
            {
                // For sharing, verse is the lowest selected position, because listsorting returns
                // positions in ascending order.
                verse = arraypos[0];
            }

            String strVerse ="";
            String ver_Str = "";
            // The i-th sorted position is paired with the i-th checked entry. Only entries still
            // marked true produce text, and current_Pos ends as the last one handled.
            for (int i = 0; i < checked.size(); i++)
            {
                if(checked.valueAt(i))
                {
                    if(arraypos!=null)
                    {
                        count =  arraypos[i];
                    }
                    else
                    {
                        count = 0;
                    }
                    current_Pos =  count;
                    m_adapter.setSelectedPosition(-1);
                    // Each selected verse becomes "verse text<br><br><b>Book
                    // chapter:verse</b><br>". Notes() recovers the book, chapter and verse by
                    // splitting on "<b>", "</b>", ":" and spaces, so changing this layout breaks
                    // note creation.
                    String Vers_Book_chapt = Select_verse(current_Pos)
                            + "<br><br><b>"
                            + Bookchap_Of_Selectverse(current_Pos)
                            + "</b><br>";

                    strVerse += Vers_Book_chapt;
                    // Positions are joined with '~', for example "2~4~7~". menuShare splits this
                    // back into selectPos_arr. The trailing empty piece is dropped by
                    // String.split.
                    ver_Str += current_Pos + "~";
                }
            }
            menuShare(current_Pos, 2, strVerse, ver_Str, RowID);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Parses a '~'-separated list of ints and returns it in ascending order. "7~4~2~" gives {2, 4,
     * 7}. If any piece fails to parse, the array is returned as far as it was filled, with zeros
     * for the rest and no sorting.
     */
    public int [] listsorting(String itemList)
    {
        int positions[] = new int [0];
        try
        {
            String data[] = itemList.split("~");
            positions = new int[data.length];
            for(int i=0;i<data.length;i++)
            {
                positions[i]= Integer.parseInt(data[i]);
            }
            int temp;
            int length = positions.length;
            // This is a bubble sort. Each pass moves the largest remaining value to the end, so
            // after pass i the last i entries are final.
            for (int i = 0; i < length; i++)
            {
                for (int j = 1; j < (length - i); j++)
                {
                    if (positions[j - 1] > positions[j])
                    {
                        temp = positions[j - 1];
                        positions[j - 1] = positions[j];
                        positions[j] = temp;
                    }
                }
            }

        }catch(Exception e){ e.printStackTrace();}
        return positions;
    }

    private void menuShare(final int map_pos, int pos, final String mSelectedverse,final String ver_str, final int RowID) {
        try {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            m_adapter.removeSelection();
            // menushareUsage always passes 2, so the '~' list of positions is parsed into
            // selectPos_arr before any branch that reads it.
            if(pos==2)
            {
                String data[] = ver_str.split("~");
                int[] arr = new int[data.length];
                for(int i=0;i<data.length;i++)
                {
                    arr[i]= Integer.parseInt(data[i]);
                }
                selectPos_arr = arr;
            }
            if (RowID == 4) { // Bookmark
                if (pos == 2) {
                    for (int m = 0; m < selectPos_arr.length; m++) {
                        bookmark_layout(selectPos_arr[m]);
                    }
                } else {
                    bookmark_layout(map_pos);
                }
            } else if (RowID == 3) { // Share
                if (pos == 2) {
                    Others_share(mSelectedverse);
                } else {
                    Others_share(mSelectedverse);
                }
            } else if (RowID == 1) { //Copy
                if (pos == 2) {
                    copy_layout(mSelectedverse);
                } else
                    copy_layout(mSelectedverse);
            } else if (RowID == 2) { //FB Share
                if (pos == 2) {
                    fbshare(selectPos_arr);
                } else {
                    fbshare(selectPos_arr);
                }
            } else { //Note
                if (pos == 2) {
                    Notes(mSelectedverse);
                } else {
                    Notes(mSelectedverse);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void fbshare(int[] arr) {
        try
        {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView .setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            m_adapter.removeSelection();
            String strVers="";
            String strThanova ="";
            String strTamil ="";
            String strVersFb ="";
            String booktitle = "";
            String booktitleS = "";
            // An empty arr leaves ver_str empty, and reading ver_str[0] below then throws. The
            // outer catch means nothing is shared.
            String ver_str[] = new String[arr.length];
            for (int k=0;k<arr.length;k++)
            {
                if(MiddlewareInterface.lIntlanguage==1)
                {
                    strVers += Select_verse(arr[k]);
                    strVers += "<br/>";
                    strVers += "<b>"+Bookchap_Of_Selectverse(arr[k])+"</b>";
                    booktitle = 	BooknameE(arr[k]);
                    ver_str[k]= String.valueOf( arr[k]);
                }
                else if (MiddlewareInterface.lIntlanguage==0)
                {
                    strTamil += Select_verse1(arr[k]);
                    strTamil += "<br/>";
                    strTamil += "<b>"+Bookchap_Of_Selectverse1(arr[k])+"</b>";
                    booktitle = 	BooknameS(arr[k]);
                    ver_str[k]= String.valueOf( arr[k]);
                }
                else
                {
                    strThanova += Select_verse1(arr[k]);
                    strThanova += "<br/>";
                    strThanova += "<b>"+Bookchap_Of_Selectverse1(arr[k])+"</b>";
                    strThanova += Select_verse(arr[k]);
                    strThanova += "<br/>";
                    strThanova += "<b>"+Bookchap_Of_Selectverse(arr[k])+"</b>";
                    strThanova += "<br/>";
                    booktitle = 	BooknameE(arr[k]);
                    ver_str[k]= String.valueOf( arr[k]);
                    booktitleS = 	BooknameS(arr[k]);
                    ver_str[k]= String.valueOf( arr[k]);
                }
            }
            String Vers ;
            if(MiddlewareInterface.lIntlanguage==1||MiddlewareInterface.lIntlanguage==0 )
            {
                Vers =  booktitle;
                // booktitle comes from BooknameE for the last element of arr, in the form
                // "Name~chapter~verse". Index 0 is the book name and index 1 is the chapter.
                String[] strVersArr = Vers.split("~");
                String strBookname = strVersArr[0];
                String strChapter = strVersArr[1];

                // The selected positions are joined with '~' for the search parameter. {2, 4, 7}
                // gives "2~4~7", sent as book^chapter^2~4~7.
                strVersFb = ver_str[0];
                for (int i = 1; i < ver_str.length; i++) {
                    strVersFb += "~"+ver_str[i];
                }

                String URL = "http://verse-share.example/appsharing.php?version=Bengali&search="+strBookname+"^"+strChapter+"^"+strVersFb+"&content=This content is shared from Bengali Bible app&downversion=Bengali&link=com.soltanex.bengalibible&hl=en";
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(URL))
                        .build();
                ShareDialog.show(this, content);

            }
            else
            {
                // The book name comes from booktitle and the chapter from booktitleS. Both are
                // built from the same lIntBookId and lIntchapter, so they give the same book and
                // chapter.
                Vers=  booktitle;
                String strBookname = Vers.split("~")[0];
                String[] strVersArr1 = booktitleS.split("~");
                String strBookname_H = strVersArr1[0];
                String strChapter = strVersArr1[1];
                BooknameH = strBookname_H;

                strVersFb = ver_str[0];
                for (int i = 1; i < ver_str.length; i++) {
                    strVersFb += "~"+ver_str[i];
                }
                String URL = "http://verse-share.example/appsharing.php?version=Bengali&search="+strBookname+"^"+strChapter+"^"+strVersFb+"&content=This content is shared from Bengali Bible app&downversion=Bengali&link=com.soltanex.bengalibible&hl=en";
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(URL))
                        .build();
                ShareDialog.show(this, content);
            }
        }catch(Exception e){e.printStackTrace();}
    }

    private void copy_layout(String mSelectedverse) {

        try
        {
            ClipboardManager android_clipboard = null;
            String lStrmsg = "";

            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            {
                // Html.fromHtml turns the <br> and <b> markup built in menushareUsage into line
                // breaks and plain text. The two-argument form is used from API 24 up and the
                // one-argument form before that.
                lStrmsg += Html.fromHtml(mSelectedverse,Html.FROM_HTML_MODE_LEGACY);
            }
            else
            {
                lStrmsg += Html.fromHtml(mSelectedverse);
            }

            android_clipboard =	(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String message = lStrmsg;
            // '~' separators become spaces. The replaces that follow remove any of these tag
            // sequences still present as literal text.
            message = message.replace('~',' ');
            message = message.replace("<font><strong><small>", "");
            message = message.replace("</small></strong></font>", "");
            message = message.replace("<br/>", "\n");
            message = message.replace("<b/>", "");
            message = message.replace("<b>", "");
            message = message.replace("</b>", "");

            // ClipData exists from Honeycomb. Older releases only have the plain setText clipboard
            // call.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipData clip = ClipData.newPlainText("text label", message);
                android_clipboard.setPrimaryClip(clip);
            }
            else
            {
                android_clipboard.setText(message);
            }
            Toast.makeText(this.getApplicationContext(), "Copied verse(s).",
                    Toast.LENGTH_LONG).show();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            if(animationvisibleCheck)
            {
                animationvisibleCheck =false;
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonfb.startAnimation(animationfab_close);
                mActionButtonfbn.startAnimation(animationfab_close);
                mActionButtonfb.setClickable(false);
                mActionButtonfbn.setClickable(false);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    protected void onResume() {
        try
        {
            super.onResume();
            // Coming back to this screen drops any selection left open and closes the action
            // buttons.
            if(animationvisibleCheck)
            {
                animationvisibleCheck =false;
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonfb.startAnimation(animationfab_close);
                mActionButtonfbn.startAnimation(animationfab_close);
                mActionButtonfb.setClickable(false);
                mActionButtonfbn.setClickable(false);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }

            if(state!=null)
            {
                listview.requestFocus();
                try{
                    listview.onRestoreInstanceState(state);
                }catch(Exception e){e.printStackTrace();}
            }
            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        }catch(Exception e){ e.printStackTrace();}
    }

    private void Others_share(String mSelectedverse)
    {

        try
        {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            m_adapter.removeSelection();
            // The share screen receives the 1-based book and chapter of the loaded passage, plus
            // the verse chosen in menushareUsage.
            Intent theIntent = new Intent(getApplicationContext(),DefaultImageShareActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("text", mSelectedverse);
            mBundle.putInt("book", lIntBookId);
            mBundle.putInt("chap", lIntchapter);
            mBundle.putInt("verse", verse);/* Share */
            theIntent.putExtras(mBundle);
            startActivity(theIntent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns '~' into spaces and appends the app's share text after a line break.
     */
    private String getselectverse(String Vers) {
        try {
            Vers = Vers.replace('~', ' ');
            Vers += "<br/>";
            Vers += MiddlewareInterface.ShareString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Vers;
    }

    private String BooknameS(int result) {
        String Book = null;
        try {
            // lIntBookId is 1-based, so 1 is subtracted to index the Book array. Book 3, chapter 4
            // and result 5 give the third entry followed by "~4~5". An index out of range is
            // caught and null is returned.
            Book = this.getResources().getStringArray(R.array.Book)[lIntBookId - 1] + "~" + String.valueOf(lIntchapter) + "~" + String.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Book;
    }

    private String Select_verse(int Verse) {
        String HtmlBible = null;
        try
        {
            // lIntBookId and lIntchapter come from the last callSearch_Number. Only the verse
            // varies per selected position.
            Cursor cursor_verse = db.getBible(lIntBookId, lIntchapter, Verse);
            HtmlBible = cursor_verse .getString(cursor_verse.getColumnIndex("TB"));
            try {
                HtmlBible = HtmlBible.replace(" he ", " He ");
                // The verse number from the "Version" column is put in front of the text with two
                // spaces, for example "3  text".
                HtmlBible = cursor_verse.getString(cursor_verse.getColumnIndex("Version")) + "  " + HtmlBible;
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor_verse.close();
            HtmlBible = HtmlBible.replace('~', ' ');
            HtmlBible = HtmlBible.replace("<font><strong><small>", "");
            HtmlBible = HtmlBible.replace("</small></strong></font>", "");
            HtmlBible = HtmlBible.replace("<br/>", "\n");
            HtmlBible = HtmlBible.replace("<b/>", "");
            HtmlBible = HtmlBible.replace("<b>", "");
            HtmlBible += "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HtmlBible;
    }
    private String Select_verse1 (int Verse)
    {

        String  HtmlBible = null;
        try
        {
            Cursor cursor_verse = db.getBible(lIntBookId, lIntchapter, Verse);
            HtmlBible =	cursor_verse.getString(cursor_verse	.getColumnIndex("TB"));
            try
            {
                HtmlBible = HtmlBible.replace(" he ", " He ");
                HtmlBible = cursor_verse.getString(cursor_verse	.getColumnIndex("Version"))	+ "  "	+ HtmlBible ;
            }catch(Exception e){e.printStackTrace();}
            cursor_verse.close();
            HtmlBible =	HtmlBible.replace('~',' ');
            HtmlBible =	HtmlBible.replace("<font><strong><small>","");
            HtmlBible =	HtmlBible.replace("</small></strong></font>", "");
            HtmlBible = HtmlBible.replace("<br/>", "\n");
            HtmlBible = HtmlBible.replace("<b/>", "");
            HtmlBible = HtmlBible.replace("<b>", "");
            HtmlBible = HtmlBible + "\n";
        }catch(Exception e){ e.printStackTrace();}
        return HtmlBible;
    }
    private String Bookchap_Of_Selectverse(int Verse) {
        String Book = null;
        try {
            // Builds "Name chapter:verse", for example the first book, chapter 2, verse 3 gives
            // the name followed by " 2:3". Notes() parses this exact form back out of the shared
            // text.
            Book = this.getResources().getStringArray(R.array.Book)[lIntBookId - 1] + " " + String.valueOf(lIntchapter) + ":" + String.valueOf(Verse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Book;
    }
    private String Bookchap_Of_Selectverse1(int Verse) {
        String Book = null;
        try {
            Book = this.getResources().getStringArray(R.array.Book)[lIntBookId - 1] + " " + String.valueOf(lIntchapter) + ":" + String.valueOf(Verse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Book;
    }

    private String BooknameE(int result) {
        String Book = null;
        try {
            Book = this.getResources().getStringArray(R.array.Book)[lIntBookId - 1] + "~" + String.valueOf(lIntchapter) + "~" + String.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Book;
    }
    private void bookmark_layout(int pos) {
        try {

            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
            }

            int p = 0;
            // When the list was loaded for a single verse, lIntVerse holds that verse and it is
            // bookmarked whatever row was chosen. For a whole chapter, which is -1, the selected
            // position is used.
            if (lIntVerse != -1) {
                p = lIntVerse;// Verse
            } else {
                p = pos;
            }
            // The database call returns the message shown to the user.
            String result = db.setBookMark(lIntBookId, lIntchapter, p, 0);
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            ArrayList<String> bookmark = new ArrayList<String>();
            List<Cursor> booksmark = db.getBookMarks();
            try {
                for (int i = 0; i < booksmark.size(); i++) {
                    Cursor cursor = booksmark.get(i);
                    if (cursor.moveToFirst()) {
                        do {
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                bookmark.add(cursor
                                        .getString(
                                                cursor.getColumnIndex("TB"))
                                        .replace("<br>", ""));

                            } else {
                                bookmark.add(cursor
                                        .getString(
                                                cursor.getColumnIndex("TB"))
                                        .replace("<br>", ""));

                            }

                        } while (cursor.moveToNext());
                    }
                }
            }catch(Exception e){e.printStackTrace();}

            // The adapter is rebuilt with a freshly read bookmark list so that the rows just
            // bookmarked show their marked state.
            m_adapter = new SearchActivityAdapter(this, verseList, engVerse,bookmark,verseNumber);

            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(m_adapter);
            m_adapter.setClickListener(this);

            m_adapter.notifyDataSetChanged();
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            if(animationvisibleCheck){
                animationvisibleCheck =false;
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonfb.startAnimation(animationfab_close);
                mActionButtonfbn.startAnimation(animationfab_close);
                mActionButtonfb.setClickable(false);
                mActionButtonfbn.setClickable(false);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void Notes(String mSelectedverse)
    {
        try
        {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            // The reference is read from the first bold block only. With several verses selected,
            // only the first reference reaches the notes screen.
            String [] verseArray  = mSelectedverse.split("<b>");
            String bookchapterVerse[] = verseArray[1].split("</b>");

            // For "Name 4:5" this split gives "Name 4" and "5". The part after ':' is the verse
            // number and the part before holds the book name and chapter.
            String mStrVerse[] = bookchapterVerse[0].split(":");

            String Vers_Book = mStrVerse[0];
            String Vers_chap_Verse = mStrVerse[1];

            String	strMergeBookname = Vers_Book;
            String strbook_Chapter = Vers_chap_Verse;
            String values[] = strMergeBookname.split(" ");
            // When the book name is one word, "Name 4" splits into two values: the book and the
            // chapter. When it has a leading word, "1 Name 4" becomes the book "1Name" and the
            // chapter "4". The parts are joined with a space, as in the Book array.
            if(values.length<=2)
            {
                strMergeBookname = values[0];
                strbook_Chapter = values[1];
            }
            else {
                strMergeBookname = values[0] + " " + values[1];
                strbook_Chapter = values[2] ;
            }
            // The verse number comes from the text after ':' in the first reference.
            int mIntnotesVerse[] = { Integer.parseInt(Vers_chap_Verse) };
            try
            {
                Intent intent = new Intent(this, NotesActivity.class);
                Bundle mBundle = new Bundle();
                int lIntarraycount = 0;
                String[] lStrBooks = this.getResources().getStringArray(R.array.Book);
                strMergeBookname = strMergeBookname.trim();
                // Book names are compared case-insensitively against the Book array. If nothing
                // matches, lIntarraycount stays 0. The "book" extra sent here is that zero-based
                // array index.
                for (int lIntcount = 0; lIntcount < lStrBooks.length; lIntcount++) {
                    if (strMergeBookname.equalsIgnoreCase(lStrBooks[lIntcount]))
                    {
                        lIntarraycount = lIntcount;
                    }
                }
                int lIntchap = Integer.parseInt(strbook_Chapter);
                mBundle.putString("notes", mSelectedverse);
                mBundle.putBoolean("notes_boolean", true);
                mBundle.putInt("book", lIntarraycount);
                mBundle.putInt("chap", lIntchap);
                mBundle.putIntArray("verse", mIntnotesVerse);
                intent.putExtras(mBundle);
                startActivity(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        try
        {
            // While the action buttons are open, back closes them and clears the selection instead
            // of leaving the screen.
            if(animationvisibleCheck)
            {
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                recyclerView.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonfb.startAnimation(animationfab_close);
                mActionButtonfbn.startAnimation(animationfab_close);
                mActionButtonfb.setClickable(false);
                mActionButtonfbn.setClickable(false);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
                animationvisibleCheck = false;

            } else {
                super.onBackPressed();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public class adClass extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            return null;
        }
    }
    private void RefreshAds()
    {
        try {
            if (MiddlewareInterface.bAdFree)
            {
                return;
            }
            // The banner is reloaded each time a verse is picked from the spinner. Any exception
            // here is ignored without logging.
            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adviewbig.loadAd(adRequest.build());
            } else {
                 AdRequest.Builder adRequest = new AdRequest.Builder();
                adviews.loadAd(adRequest.build());
            }
        }catch (Exception e){}

    }
}
