/*
 * Checks the express database queries against the data copied in by installDatabases. The queries
 * covered are a text search over train number and name, trains between an ordered pair of
 * stations, a station's name, and the stop count with dated times between two stations of one
 * train. The adapter is opened before each test and closed after it.
 */
package com.pelnotec.runingstatus;

import android.database.Cursor;

import com.pelnotec.runingstatus.Database.DatabaseAdapterEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DatabaseAdapterExTest extends AppTest {

    private DatabaseAdapterEx express;

    @Before
    public void openExpressDatabase() throws Exception {
        installDatabases();
        express = new DatabaseAdapterEx(RuntimeEnvironment.getApplication());
        express.open();
    }

    @After
    public void closeExpressDatabase() {
        express.close();
    }

    /**
     * Collects one named column from every row, then closes the cursor. getColumnIndexOrThrow
     * fails the test if the query lacks that column.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void searchMatchesTextInTheNumberOrTheName() {
        assertEquals(Arrays.asList("10202"), column(express.getAllTrainSearch("202"), "trainNO"));
        assertEquals(Arrays.asList("10303"), column(express.getAllTrainSearch("mail"), "trainNO"));
        // Search text with quotes and SQL words is matched only as text. Nothing matches, and the
        // count after it shows the train table still holds all four trains.
        assertEquals(Arrays.asList(), column(express.getAllTrainSearch("x'; DROP TABLE train; --"), "trainNO"));
        assertEquals(4, express.getAllTrain().getCount());
    }

    @Test
    public void trainListKeepsTheOrderOfFromAndTo() {
        // Direction matters: ALJ then DLC returns only 10101, the reverse returns only 10404, and
        // a pair no train serves returns nothing.
        assertEquals(Arrays.asList("10101"), column(express.getTrainList("ALJ", "DLC"), "trainNo"));
        assertEquals(Arrays.asList("10404"), column(express.getTrainList("DLC", "ALJ"), "trainNo"));
        assertEquals(Arrays.asList(), column(express.getTrainList("ALJ", "ECH"), "trainNo"));
        assertEquals(Arrays.asList("Echo Halt"), column(express.getStationName("ECH"), "stationName"));
    }

    @Test
    public void stationStopCountsTheStopsBetweenAndDatesAStopAfterMidnightLater() {
        // The result is stops between, departure and arrival. For id 3 the train leaves BVT at
        // 22:30 and reaches DLC at 01:10, so the arrival is dated a day later, 2000-01-02.
        assertArrayEquals(new String[]{"2", "2000-01-01 06:00:00", "2000-01-01 13:45:00"},
                express.getStationStop(1, "ALJ", "DLC"));
        assertArrayEquals(new String[]{"1", "2000-01-01 22:30:00", "2000-01-02 01:10:00"},
                express.getStationStop(3, "BVT", "DLC"));
    }
}
