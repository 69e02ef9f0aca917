/*
 * Base for the Robolectric screen tests: AsyncTasks run on the calling thread, and static helpers
 * copy both app databases into place, open one for direct edits, advance the paused main looper,
 * and read what a screen started.
 */
package com.pelnotec.runingstatus;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.pelnotec.runingstatus.Database.CopyDbClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the app's databases in place, AsyncTasks run where they are
 * started, and the main looper driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void runAsyncTasksInline() {
        // Background work now runs as soon as a task is executed. TrainTimetableTest overrides
        // this again to hold tasks back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void installDatabases() throws Exception {
        CopyDbClass copy = new CopyDbClass(RuntimeEnvironment.getApplication());
        copy.CopyLocalDB();
        copy.copyExDataBase();
    }

    static SQLiteDatabase openDatabase(String name) {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * With the paused looper, posted and delayed work runs only here, so idle(0) runs just what is
     * already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call takes one recorded start and returns null when none is left, so tests also call it
     * to drop earlier starts.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
