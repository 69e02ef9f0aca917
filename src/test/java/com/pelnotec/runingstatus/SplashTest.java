/*
 * Checks the start-up screens that copy the app's databases. landing copies both on a fresh
 * install, keeps databases already in place and opens LocalTrain after one second. InstallDbLocal
 * opens LocalTrain after three seconds, even when only the express copy fails, but a failed local
 * copy ends in an Error. InstallDbExpress opens LocalTrain after two seconds. A copy is made to
 * fail by putting a directory where a file has to be written.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnotec.runingstatus.Database.DatabaseAdapter;
import com.pelnotec.runingstatus.Database.DatabaseAdapterEx;
import com.pelnotec.runingstatus.Database.DatabaseHelperEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SplashTest extends AppTest {

    /**
     * Closes the cursor and the adapter so later opens start fresh.
     */
    private static int trainCount() {
        DatabaseAdapterEx express = new DatabaseAdapterEx(RuntimeEnvironment.getApplication());
        express.open();
        Cursor trains = express.getAllTrain();
        int count = trains.getCount();
        trains.close();
        express.close();
        return count;
    }

    private static void assertOpensLocalTrain(android.app.Activity splash, long delay) {
        // Checks that nothing starts 100 ms before the delay but something has started by the
        // delay. For a 1000 ms delay it checks at 900 and then at 1000.
        idle(delay - 100);
        assertNull(nextStarted(splash));
        idle(100);
        Intent next = nextStarted(splash);
        assertEquals(LocalTrain.class.getName(), next.getComponent().getClassName());
        assertEquals("other", next.getStringExtra("callfrom"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void landingOnAFreshInstallCopiesBothDatabasesThenOpensLocalTrain() {
        landing splash = Robolectric.buildActivity(landing.class).setup().get();

        // Four trains show the express database was copied during setup.
        assertEquals(4, trainCount());
        DatabaseAdapter local = new DatabaseAdapter(splash).open();
        // An existing save_pnr table shows the local database was copied too.
        assertTrue(local.doesTableExist("save_pnr"));
        local.close();
        assertOpensLocalTrain(splash, 1000);
    }

    @Test
    public void landingKeepsDatabasesThatAreInPlace() throws Exception {
        installDatabases();
        SQLiteDatabase express = openDatabase(DatabaseHelperEx.DB_NAME);
        // Both databases are changed. If landing copied them again, 10404 would return and the
        // saved PNR would be gone.
        express.execSQL("DELETE FROM train WHERE trainNO = '10404'");
        express.close();
        SQLiteDatabase local = openDatabase(DatabaseAdapter.DB_NAME);
        local.execSQL("INSERT INTO save_pnr (pnr, fromto) VALUES ('1234567890', 'ALJ-DLC')");
        local.close();

        Robolectric.buildActivity(landing.class).setup();

        assertEquals(3, trainCount());
        local = openDatabase(DatabaseAdapter.DB_NAME);
        assertEquals(1, local.rawQuery("SELECT * FROM save_pnr", null).getCount());
        local.close();
    }

    @Test
    public void landingAbortsWhenTheLocalCopyFails() {
        // A folder where the copy is written makes it fail.
        new File(RuntimeEnvironment.getApplication().getDatabasePath(DatabaseAdapter.DB_NAME).getPath() + ".tmp").mkdirs();
        try {
            Robolectric.buildActivity(landing.class).setup();
            // setup must throw, so reaching this line fails the test.
            fail("no Error");
        } catch (Error e) {
            // The failed local copy surfaces as an Error with this message.
            assertEquals("Unable to create database", e.getMessage());
        }
    }

    @Test
    public void installDbLocalCopiesBothDatabasesThenOpensLocalTrain() {
        InstallDbLocal splash = Robolectric.buildActivity(InstallDbLocal.class).setup().get();
        assertOpensLocalTrain(splash, 3000);
        assertEquals(4, trainCount());
    }

    @Test
    public void installDbLocalGoesOnWhenOnlyTheExpressCopyFails() {
        // A folder where the database belongs makes its copy fail.
        RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelperEx.DB_NAME).mkdirs();
        InstallDbLocal splash = Robolectric.buildActivity(InstallDbLocal.class).setup().get();
        // The express failure does not stop the screen, and LocalTrain still opens at three
        // seconds.
        assertOpensLocalTrain(splash, 3000);
    }

    @Test
    public void installDbLocalAbortsWhenTheLocalCopyFails() {
        RuntimeEnvironment.getApplication().getDatabasePath(DatabaseAdapter.DB_NAME).mkdirs();
        Robolectric.buildActivity(InstallDbLocal.class).setup();
        try {
            // Here the Error comes while the looper runs the delayed work, not from setup, so only
            // idling sits in the try.
            idle(3000);
            fail("no Error");
        } catch (Error e) {
            assertEquals("Unable to create database", e.getMessage());
        }
    }

    @Test
    public void installDbExpressOpensLocalTrain() {
        assertOpensLocalTrain(Robolectric.buildActivity(InstallDbExpress.class).setup().get(), 2000);
    }
}
