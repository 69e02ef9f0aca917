/*
 * Checks the timetable of trains between two stations. Each list is reached as a user would:
 * station codes are typed on LocalTrain, its find button is pressed, and the started intent builds
 * TrainTimetable. Its list fragment loads the trains through an AsyncTask. Rows show number and
 * name, travel time with stops, and running days, and a tap starts ExTimeTableDetails. The tests
 * also cover a trip past midnight, a fragment rebuilt from its saved arguments, leaving before the
 * load ends, and a pair with no trains.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnotec.runingstatus.Database.DatabaseHelperEx;
import com.pelnotec.runingstatus.Fragment.ExpressTrainListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TrainTimetableTest extends AppTest {

    @Before
    public void installDatabasesFirst() throws Exception {
        installDatabases();
    }

    private static TrainTimetable timetable(String from, String to) {
        LocalTrain home = Robolectric.buildActivity(LocalTrain.class).setup().get();
        ((TextView) home.findViewById(R.id.fromstation)).setText(from);
        ((TextView) home.findViewById(R.id.tostation)).setText(to);
        home.findViewById(R.id.findtrains).performClick();
        Intent intent = nextStarted(home);
        assertEquals(TrainTimetable.class.getName(), intent.getComponent().getClassName());
        TrainTimetable timetable = Robolectric.buildActivity(TrainTimetable.class, intent).setup().get();
        // Runs the load result posted to the main looper, so the list is filled before returning.
        idle(0);
        return timetable;
    }

    private static RecyclerView list(TrainTimetable timetable) {
        RecyclerView list = (RecyclerView) timetable.findViewById(R.id.traintlist);
        // Robolectric lays nothing out by itself. Measuring and laying out at a fixed 1080 by 1920
        // makes the RecyclerView bind its rows, so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Child index matches adapter position only while every row fits on screen, which holds
        // for these short lists.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theTrainsBetweenTwoStationsAreListedAndATapOpensTheTrain() {
        TrainTimetable timetable = timetable("ALJ", "CHR");
        // totaltrain is static, so it holds the count from the latest timetable shown.
        assertEquals("2 Train(s)", TrainTimetable.totaltrain.getText().toString());
        RecyclerView list = list(timetable);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("10101 Alpha Bravo Express", row(list, 0, R.id.trainname));
        // The ALJ to CHR trip on 10101 takes 4 h 15 min with one stop between. 10202 takes exactly
        // 2 h, so no minutes are shown.
        assertEquals("4 H : 15 M, 1 stop(s)", row(list, 0, R.id.traveltime));
        assertEquals("All Days", row(list, 0, R.id.days));
        assertEquals("2 H, 0 stop(s)", row(list, 1, R.id.traveltime));
        assertEquals("Only Saturday", row(list, 1, R.id.days));

        list.getChildAt(1).performClick();
        Intent details = nextStarted(timetable);
        assertEquals(ExTimeTableDetails.class.getName(), details.getComponent().getClassName());
        // trainId comes from the data, where 10202 has id 2, and the stations pass through as
        // typed.
        assertEquals(2, details.getIntExtra("trainId", 0));
        assertEquals("10202", details.getStringExtra("trainNo"));
        assertEquals("ALJ", details.getStringExtra("fromstation"));
        assertEquals("CHR", details.getStringExtra("tostation"));
    }

    @Test
    public void travelTimeAcrossMidnightAndTheDaysATrainSkips() {
        RecyclerView list = list(timetable("BVT", "DLC"));
        assertEquals("10303 Night Mail", row(list, 1, R.id.trainname));
        // BVT 22:30 to DLC 01:10 crosses midnight: 1 h 30 min to midnight plus 1 h 10 min gives 2
        // H : 40 M. The days a train skips are listed, each followed by a space.
        assertEquals("2 H : 40 M, 1 stop(s)", row(list, 1, R.id.traveltime));
        assertEquals("Not on Sun Tue Thu Sat ", row(list, 1, R.id.days));
        // A trip under an hour shows only minutes.
        assertEquals("40 M, 0 stop(s)", row(list(timetable("DLC", "ALJ")), 0, R.id.traveltime));

        SQLiteDatabase express = openDatabase(DatabaseHelperEx.DB_NAME);
        // The new stop has day 1, so it counts a day later. CHR at 10:15 (06:00 plus the 4 H : 15
        // M above) to ECH at 16:45 is 6 H : 30 M, and adding 24 hours gives 30 H : 30 M.
        express.execSQL("INSERT INTO stop (trainId, stationCode, stopNo, arrival, day) VALUES (1, 'ECH', 5, '16:45:00', 1)");
        express.close();
        assertEquals("30 H : 30 M, 1 stop(s)", row(list(timetable("CHR", "ECH")), 0, R.id.traveltime));
    }

    @Test
    public void aFragmentRestoredByTheSystemKeepsItsStations() {
        TrainTimetable timetable = timetable("ALJ", "CHR");
        Fragment shown = timetable.getSupportFragmentManager().findFragmentById(R.id.trainlistcontainer);
        // As the system restores it: the no-argument constructor and the saved arguments.
        Fragment restored = Fragment.instantiate(timetable, ExpressTrainListFragment.class.getName(), shown.getArguments());
        timetable.getSupportFragmentManager().beginTransaction().replace(R.id.trainlistcontainer, restored).commitNow();
        restored.setMenuVisibility(true);
        idle(0);
        // The rebuilt fragment, given only the saved arguments, still loads both ALJ to CHR
        // trains.
        assertEquals(2, list(timetable).getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheTrainsLoadDoesNotCrash() {
        List<Runnable> loads = new ArrayList<>();
        // Tasks are queued instead of run, so the load can be released after the screen is gone.
        // This replaces the inline executor set in AppTest.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<TrainTimetable> screen = Robolectric.buildActivity(TrainTimetable.class,
                new Intent().putExtra("fromstation", "ALJ").putExtra("tostation", "CHR")).setup();
        screen.pause().stop().destroy();
        // The held load runs against a destroyed screen, then its posted result runs too. The test
        // passes if neither throws.
        loads.get(0).run();
        idle(0);
    }

    @Test
    public void aPairWithNoTrainHidesTheList() {
        // With no train between ALJ and ECH, the list view is GONE.
        assertEquals(View.GONE, timetable("ALJ", "ECH").findViewById(R.id.traintlist).getVisibility());
    }
}
