/*
 * Checks the navigation drawer shared by the app's screens. select feeds a menu item straight to
 * the activity's listener and reports the started intent as a class name. It returns the data
 * address when the intent names no component, and null when nothing starts. Trains and LocalTrain
 * are run through every item, while Homepage, Pnr and feedback are run through their own item.
 * Other tests cover the header, which opens Welcome or Settings depending on whether an email is
 * stored, and back, which closes an open drawer before leaving.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NavigationDrawerTest extends AppTest {

    @Before
    public void installDatabasesFirst() throws Exception {
        installDatabases();
    }

    private static void storeUser(String name, String email) {
        // commit() writes synchronously, so the next activity built reads the stored name and
        // email.
        RuntimeEnvironment.getApplication().getSharedPreferences("userCred", Context.MODE_PRIVATE).edit()
                .putString("name", name).putString("email", email).commit();
    }

    private static NavigationView drawer(Activity screen) {
        return (NavigationView) screen.findViewById(R.id.nav_view);
    }

    /** The screen the item starts: its class name, or the address it views. */
    private static String select(Activity screen, int item) {
        ((NavigationView.OnNavigationItemSelectedListener) screen).onNavigationItemSelected(
                drawer(screen).getMenu().findItem(item));
        // Takes one start, so each select sees only what its own item started.
        Intent next = nextStarted(screen);
        if (next == null) {
            return null;
        }
        // Items that open an address use an intent without a component, so the data address is
        // returned instead.
        if (next.getComponent() == null) {
            return next.getData().toString();
        }
        // Only LocalTrain is started with callfrom set to other, and every other target must carry
        // no callfrom extra.
        assertEquals(next.getComponent().getClassName().equals(LocalTrain.class.getName()) ? "other" : null,
                next.getStringExtra("callfrom"));
        return next.getComponent().getClassName();
    }

    private static void assertEachItemOpensItsScreen(Activity screen) {
        assertEquals(Homepage.class.getName(), select(screen, R.id.nav_runningstatus));
        assertEquals(ActivityCancelTrain.class.getName(), select(screen, R.id.nav_cancelled));
        assertEquals(Pnr.class.getName(), select(screen, R.id.nav_pnrstatus));
        assertEquals(SaveSearch.class.getName(), select(screen, R.id.nav_saveroute));
        assertEquals(feedback.class.getName(), select(screen, R.id.nav_feedback));
        assertEquals("https://www.facebook.com/examplepage", select(screen, R.id.nav_fblike));
        assertEquals(WelcomeActivity.class.getName(), select(screen, R.id.nav_theme));
        assertEquals("market://details?id=com.pelnotec.runingstatus", select(screen, R.id.nav_rate));
        assertEquals(BuildWebsite.class.getName(), select(screen, R.id.nav_aboutus));
        assertEquals(Trains.class.getName(), select(screen, R.id.nav_traininfo));
    }

    @Test
    public void eachItemOpensItsScreen() {
        Trains trains = Robolectric.buildActivity(Trains.class).setup().get();
        // From Trains, the home item opens LocalTrain, and by the end of the items Trains is
        // finishing.
        assertEquals(LocalTrain.class.getName(), select(trains, R.id.nav_home));
        assertEachItemOpensItsScreen(trains);
        assertTrue(trains.isFinishing());

        LocalTrain home = Robolectric.buildActivity(LocalTrain.class).setup().get();
        // Home on LocalTrain itself starts nothing and does not finish it, while its other items
        // still open their screens.
        assertNull(select(home, R.id.nav_home));
        assertFalse(home.isFinishing());
        assertEachItemOpensItsScreen(home);
    }

    @Test
    public void aScreensOwnItemKeepsIt() {
        Activity[] screens = {Robolectric.buildActivity(Homepage.class).setup().get(),
                Robolectric.buildActivity(Pnr.class).setup().get(),
                Robolectric.buildActivity(feedback.class).setup().get()};
        int[] ownItems = {R.id.nav_runningstatus, R.id.nav_pnrstatus, R.id.nav_feedback};
        for (int i = 0; i < screens.length; i++) {
            // Drops any intent the screen started while being set up, so select sees only its
            // item's result.
            nextStarted(screens[i]);
            assertNull(select(screens[i], ownItems[i]));
            assertFalse(screens[i].isFinishing());
        }
    }

    @Test
    public void theHeaderShowsTheUserAndOpensWelcomeForAGuestOrSettings() {
        // An empty email counts as a guest. The header shows the name, and tapping it opens
        // WelcomeActivity and finishes the screen.
        storeUser("Asha", "");
        Homepage guest = Robolectric.buildActivity(Homepage.class).setup().get();
        TextView name = (TextView) drawer(guest).getHeaderView(0).findViewById(R.id.name);
        assertEquals("Asha", name.getText().toString());
        drawer(guest).getHeaderView(0).findViewById(R.id.headerFrame).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
        assertTrue(guest.isFinishing());

        storeUser("Asha", "asha@example.com");
        Pnr user = Robolectric.buildActivity(Pnr.class).setup().get();
        drawer(user).getHeaderView(0).findViewById(R.id.headerFrame).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(user).getComponent().getClassName());
        // With an email stored, the theme item also opens SettingsActivity instead of
        // WelcomeActivity, and the screen stays open.
        assertEquals(SettingsActivity.class.getName(), select(user, R.id.nav_theme));
        assertFalse(user.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerElseOpensLocalTrain() {
        Pnr open = Robolectric.buildActivity(Pnr.class).setup().get();
        ((DrawerLayout) open.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes it: nothing starts and the screen stays.
        open.onBackPressed();
        assertNull(nextStarted(open));
        assertFalse(open.isFinishing());

        Pnr closed = Robolectric.buildActivity(Pnr.class).setup().get();
        // With the drawer closed, back starts LocalTrain tagged callfrom other and finishes Pnr.
        closed.onBackPressed();
        Intent home = nextStarted(closed);
        assertEquals(LocalTrain.class.getName(), home.getComponent().getClassName());
        assertEquals("other", home.getStringExtra("callfrom"));
        assertTrue(closed.isFinishing());
    }
}
