/*
 * Checks what screens share beyond their own content. The first test covers the theme colour kept
 * in the themeColor preferences, and the second covers the screen name each screen sets on the
 * app's analytics tracker. expressColor tints Homepage and Pnr, and localColor tints Trains and
 * feedback. The status bar and the Homepage field take the dark shade of the stored colour. One
 * test only checks that the fare screen opens without finishing.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class ScreensTest extends AppTest {

    @Before
    public void installDatabasesFirst() throws Exception {
        installDatabases();
    }

    private static int color(int id) {
        // Resolves a colour resource to its int value, the form compared with backgrounds and the
        // status bar.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static void storeColor(String key, int id) {
        // The preference holds the resolved colour value, not the resource id.
        RuntimeEnvironment.getApplication().getSharedPreferences("themeColor", Context.MODE_PRIVATE).edit()
                .putInt(key, color(id)).commit();
    }

    private static void assertTinted(Activity screen, int viewId, int colorId) {
        View view = screen.findViewById(viewId);
        // The cast expects a plain ColorDrawable background. Any other drawable fails the test
        // with a ClassCastException.
        assertEquals(color(colorId), ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void theStoredColourTintsTheToolbarButtonFieldsAndStatusBar() {
        Pnr plain = Robolectric.buildActivity(Pnr.class).setup().get();
        // With nothing stored, the status bar takes colorExpressStatus.
        assertEquals(color(R.color.colorExpressStatus), plain.getWindow().getStatusBarColor());

        storeColor("expressColor", R.color.themePink);
        Homepage homepage = Robolectric.buildActivity(Homepage.class).setup().get();
        assertTinted(homepage, R.id.toolbar, R.color.themePink);
        assertTinted(homepage, R.id.trainnoinput, R.color.themePinkDark);
        assertEquals(color(R.color.themePinkDark), homepage.getWindow().getStatusBarColor());
        Pnr pnr = Robolectric.buildActivity(Pnr.class).setup().get();
        assertTinted(pnr, R.id.action, R.color.themePink);
        assertEquals(color(R.color.themePinkDark), pnr.getWindow().getStatusBarColor());

        storeColor("localColor", R.color.themeTeal);
        Trains trains = Robolectric.buildActivity(Trains.class).setup().get();
        assertTinted(trains, R.id.toolbar, R.color.themeTeal);
        assertEquals(color(R.color.themeTealDark), trains.getWindow().getStatusBarColor());
        feedback form = Robolectric.buildActivity(feedback.class).setup().get();
        assertTinted(form, R.id.send, R.color.themeTeal);
        // The feedback subject hint uses the base teal, not the dark shade.
        assertEquals(color(R.color.themeTeal), ((TextInputLayout) form.findViewById(R.id.input_layout_subject))
                .getDefaultHintTextColor().getDefaultColor());
        assertEquals(color(R.color.themeTealDark), form.getWindow().getStatusBarColor());
    }

    @Test
    public void eachScreenSendsItsScreenViewThroughTheAppsTracker() {
        Tracker tracker = ((GoogleAnalyticsApp) RuntimeEnvironment.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        Robolectric.buildActivity(Homepage.class).setup();
        // &cd holds the screen name. Each screen sets it during setup, so it shows the last screen
        // built.
        assertEquals("Running Homepage", tracker.get("&cd"));
        Robolectric.buildActivity(feedback.class).setup();
        assertEquals("Feedback", tracker.get("&cd"));
        Robolectric.buildActivity(Pnr.class).setup();
        // Pnr's screen name is checked only after 200 ms of posted work has run.
        idle(200);
        assertEquals("PNR Status", tracker.get("&cd"));
        // getTracker hands back the same tracker each time, which is why one instance sees every
        // screen's name.
        assertSame(tracker, ((GoogleAnalyticsApp) RuntimeEnvironment.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER));
    }

    @Test
    public void approxFareOpens() {
        assertFalse(Robolectric.buildActivity(ApproxFareActivity.class).setup().get().isFinishing());
    }
}
