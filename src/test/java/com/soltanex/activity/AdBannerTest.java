/*
 * Robolectric checks of the ad container with id linear_ad that each ad-carrying screen fills. The
 * first child must be an ad view, and the container must end up hidden because no ad arrives
 * during the test run. The Facebook case changes the static MiddlewareInterface settings, and the
 * @After method puts them back so later tests see Google ads again.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.BaseAdView;
import com.soltanex.bengalibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    private static void assertAdViewHiddenForNoAd(Activity screen) {
        LinearLayout container = screen.findViewById(R.id.linear_ad);
        // The child count is checked first so that getChildAt(0) cannot return null in the next
        // check.
        assertTrue(container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof BaseAdView);
        assertEquals(View.GONE, container.getVisibility());
    }

    /** With the default settings every screen adds a Google ad view, and hides it when no ad loads. */
    @Test
    public void everyScreenHidesItsAdContainerWhenNoAdLoads() {
        assertAdViewHiddenForNoAd(Robolectric.buildActivity(SearchActivity.class).setup().get());
        assertAdViewHiddenForNoAd(Robolectric.buildActivity(AudioBibleActivity.class).setup().get());
        assertAdViewHiddenForNoAd(Robolectric.buildActivity(NotesActivity.class).setup().get());
        // These are the extras a saved chapter is opened with: flag false, book 1, chapter 1, and
        // Verse -1 for the whole chapter.
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), DetailPlaylistActivity.class)
                .putExtra("name", "chapter").putExtra("flag", false).putExtra("Book", 1).putExtra("Chapter", 1).putExtra("Verse", -1);
        assertAdViewHiddenForNoAd(Robolectric.buildActivity(DetailPlaylistActivity.class, chapter).setup().get());
    }

    @After
    public void restoreGoogleAds() {
        MiddlewareInterface.strEnable = "1";
        MiddlewareInterface.getFacebookBannerType = "0";
    }

    /** With the Facebook settings the Audio screen hands its container to the native ad and to the banner. */
    @Test
    public void audioScreenHidesItsContainerWhenNoFacebookAdLoads() {
        MiddlewareInterface.strEnable = "4";
        for (String bannerType : new String[]{"1", "0"}) {
            MiddlewareInterface.getFacebookBannerType = bannerType;
            Activity audio = Robolectric.buildActivity(AudioBibleActivity.class).setup().get();
            // Runs the callbacks posted to the main thread, such as a failed ad load, before the
            // container is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            LinearLayout container = audio.findViewById(R.id.linear_ad);
            // With "0" the first child must be a Facebook banner AdView, and with "1" it must be
            // something else; the container is hidden either way.
            assertEquals(bannerType.equals("0"), container.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertEquals(View.GONE, container.getVisibility());
        }
    }
}
