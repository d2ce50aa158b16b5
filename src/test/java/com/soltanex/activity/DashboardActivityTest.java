/*
 * Starts the app as a launcher would, renders the dashboard to a PNG file, then walks through its
 * three buttons one by one. The button, screen-class and back-arrow arrays are parallel and must
 * keep the same length and order. A click only records the started intent on the shadow, so each
 * screen is built from that intent by hand before its back arrow is pressed.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soltanex.bengalibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {

    /**
     * The app's start: the launcher intent opens the dashboard, saved as target/dashboard.png; its
     * buttons open the three screens, whose back arrows finish back to it.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void launcherOpensDashboardWhoseButtonsOpenTheScreens() throws Exception {
        // Resolves the manifest's launcher intent for the package and hands it to the dashboard.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.soltanex.bengalibible");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, launch).setup();
        DashboardActivity dashboard = controller.get();

        View screen = dashboard.getWindow().getDecorView();
        // Sized from the laid-out decor view. Bitmap.createBitmap throws if either side is 0, and
        // under NATIVE graphics mode the draw produces real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);

        int[] buttons = {R.id.dashboard_search, R.id.dashboard_audio, R.id.dashboard_notes};
        Class<?>[] screens = {SearchActivity.class, AudioBibleActivity.class, NotesActivity.class};
        // Search and Audio share the back-arrow id search_backimg, while Notes has its own.
        int[] backArrows = {R.id.search_backimg, R.id.search_backimg, R.id.imgviewback};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The cast from the parallel array is unchecked, hence the suppression on the method.
            Activity screenOpened = Robolectric.buildActivity((Class<? extends Activity>) screens[i], opened).setup().get();
            screenOpened.findViewById(backArrows[i]).performClick();
            assertTrue(screenOpened.isFinishing());
        }
    }
}
