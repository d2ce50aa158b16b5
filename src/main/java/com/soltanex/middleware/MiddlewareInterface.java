/*
 * Keeps app-wide settings in public static fields that any screen reads and may change at any
 * time. One shared instance stores the speech rate and pitch in the default SharedPreferences. Two
 * helpers place Facebook ads into a LinearLayout that the caller owns. Each ad helper builds the
 * ad, attaches a listener and starts loading, then returns at once; the listener later fills and
 * shows the container or hides it. Because the fields are static, a value set by one screen or
 * test stays in force for every later caller in the same process.
 */
package com.soltanex.middleware;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.soltanex.bengalibible.R;

import java.util.Arrays;
import java.util.List;

/**
 * The app's settings: font colour, language, typefaces, the ad choice and its unit ids, and the
 * speech rate and pitch, which are kept in the default SharedPreferences as the value x 100.
 */
public class MiddlewareInterface {

    /**
     * Created by the first GetInstance call and reused after that.
     */
    private static MiddlewareInterface instance;

    /** 0 white, 1 black, any other value the default background. */
    public static int Font_color = 0;
    public static int lIntlanguage = 0;
    /** Null keeps the system font. */
    public static Typeface tf, tf_MyriadPro;
    /** "1" Google, "2" InMobi, "4" Facebook. */
    public static String strEnable = "1";
    public static String bannerType = "1";
    public static String bigadenable = "0";
    /**
     * The Audio screen tests expect "0" to put a Facebook banner AdView first in the ad container
     * and "1" not to.
     */
    public static String getFacebookBannerType = "0";
    public static String getFacebookNativeID = "placeholder-facebook-native";
    public static String getFacebookBannerID = "placeholder-facebook-banner";
    public static boolean bAdFree = false;
    /**
     * Two lists of four Google ids each; the InMobi table below holds one list of one id.
     */
    public static List<List<String>> getarrGoogleaditems = Arrays.asList(
            Arrays.asList("placeholder-google-0-0", "placeholder-google-0-1", "placeholder-google-0-2", "placeholder-google-0-3"),
            Arrays.asList("placeholder-google-1-0", "placeholder-google-1-1", "placeholder-google-1-2", "placeholder-google-1-3"));
    public static List<List<String>> getarrInmobiaditems = Arrays.asList(
            Arrays.asList("placeholder-inmobi-0-0"));

    /**
     * Lazy creation: the first call builds the object, and every later call returns that same one.
     */
    public static MiddlewareInterface GetInstance() {
        if (instance == null) {
            instance = new MiddlewareInterface();
        }
        return instance;
    }

    /**
     * Returns the rate as stored, that is times 100, or 100 (a rate of 1.0) when nothing has been
     * saved yet.
     */
    public long getSpeechRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("speechRate", 100);
    }

    public void setSpeechRate(Context context, double speechRate) {
        // Scales by 100 and rounds to a whole number, so only two decimals survive: 0.5 is stored
        // as 50 and 1.234 as 123. commit() writes synchronously before returning, and its success
        // flag is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("speechRate", Math.round(speechRate * 100)).commit();
    }

    public long getPitch(Context context) {
        // Same scale as the speech rate: the stored value times 100, with 100 meaning a pitch of
        // 1.0.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("pitch", 100);
    }

    public void setPitch(Context context, double pitch) {
        // Rounds pitch x 100 the same way, so 1.1 is stored as 110.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pitch", Math.round(pitch * 100)).commit();
    }

    public static String ShareString(Context context) {
        return context.getString(R.string.share_text);
    }

    /** A Facebook native ad in the container, which is hidden when no ad loads. */
    public static void setNativeFBAD(final Context context, final LinearLayout linearad) {
        try {
            // Declared final so the listener's onAdLoaded can read the loaded ad's texts from it.
            final NativeAd nativeAd = new NativeAd(context, getFacebookNativeID);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the container is hidden, and any views it already held stay
                    // inside it.
                    Log.d("Error", adError.getErrorMessage());
                    linearad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflated without attaching, and the container is emptied before the add, so
                    // a second load replaces the old ad instead of stacking under it.
                    LinearLayout nativeAdContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.facebook_nativead_layout, linearad, false);
                    linearad.removeAllViews();
                    linearad.setVisibility(View.VISIBLE);
                    linearad.addView(nativeAdContainer);
                    TextView nativeTitleHeadline = (TextView) nativeAdContainer.findViewById(R.id.native_ad_title);
                    TextView nativeSocialContext = (TextView) nativeAdContainer.findViewById(R.id.native_ad_social_context);
                    TextView nativeBodyText = (TextView) nativeAdContainer.findViewById(R.id.native_ad_body);
                    Button nativeCallToAction = (Button) nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
                    // Only value 1 switches to white text on black; any other Font_color keeps the
                    // layout's own colours.
                    if (Font_color == 1) {
                        nativeAdContainer.setBackgroundColor(Color.BLACK);
                        nativeTitleHeadline.setTextColor(Color.WHITE);
                        nativeSocialContext.setTextColor(Color.WHITE);
                        nativeBodyText.setTextColor(Color.WHITE);
                    }
                    nativeTitleHeadline.setText(nativeAd.getAdvertiserName());
                    nativeSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeBodyText.setText(nativeAd.getAdBodyText());
                    nativeCallToAction.setText(nativeAd.getAdCallToAction());
                    ((LinearLayout) nativeAdContainer.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(context, nativeAd, true));
                    // The whole container is registered as the ad view, together with the media
                    // and icon views, and only the title and call-to-action button are passed as
                    // the clickable views.
                    nativeAd.registerViewForInteraction(linearad, (MediaView) nativeAdContainer.findViewById(R.id.native_ad_media),
                            (AdIconView) nativeAdContainer.findViewById(R.id.native_ad_icon), Arrays.<View>asList(nativeTitleHeadline, nativeCallToAction));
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
            // A failure while building or starting the ad is only printed, and the container is
            // left as it was.
            e.printStackTrace();
        }
    }

    /** A Facebook banner in the container, which is hidden when no ad loads. */
    public static void setBannerFBAD(Context context, final LinearLayout linearad) {
        try {
            // A fixed banner 50 dp high.
            AdView fbBannerAd = new AdView(context, getFacebookBannerID, AdSize.BANNER_HEIGHT_50);
            // Added before loading, so the AdView is already the container's child when a load
            // fails and the container is hidden around it.
            linearad.addView(fbBannerAd);
            fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    linearad.setVisibility(View.GONE);
                    Log.d("FB Ad Error", adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    linearad.setVisibility(View.VISIBLE);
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
}
