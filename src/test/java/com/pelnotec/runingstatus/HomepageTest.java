/*
 * Exercises the running-status home screen over the installed express data. The train drawer lists
 * and filters trains, the date drawer lists five journey days, and the number field completes from
 * train names. Once a train and a date are both set, the timetable button starts Running with the
 * number and a day key. One test fixes Calendar.getInstance to the first of a month to check days
 * that fall in the previous month.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotec.runingstatus.Model.DateList;
import com.pelnotec.runingstatus.Model.Train;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomepageTest extends AppTest {

    private Homepage homepage;

    @Before
    public void openHomepage() throws Exception {
        installDatabases();
        homepage = Robolectric.buildActivity(Homepage.class).setup().get();
    }

    private ListView list(int id) {
        return (ListView) homepage.findViewById(id);
    }

    /**
     * The adapters hold Train objects, and only their numbers are compared.
     */
    private static List<String> trainNumbers(ListAdapter adapter) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            numbers.add(((Train) adapter.getItem(i)).getTrainNo());
        }
        return numbers;
    }

    private static void click(ListView list, int position) {
        // Calls the item click listener with the position as both position and id. No row view is
        // needed, hence null.
        list.performItemClick(null, position, position);
    }

    @Test
    public void aTrainAndADatePickedFromTheDrawerStartRunning() {
        homepage.findViewById(R.id.searchImg).performClick();
        assertEquals(Arrays.asList("10101", "10202", "10303", "10404"), trainNumbers(list(R.id.trainlist).getAdapter()));
        // Position 2 is 10303 in the listed order, and picking it fills the train number field.
        click(list(R.id.trainlist), 2);
        assertEquals("10303", ((TextView) homepage.findViewById(R.id.trainnoinput)).getText().toString());

        homepage.findViewById(R.id.searchImg2).performClick();
        ListAdapter dates = list(R.id.DateList).getAdapter();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < dates.getCount(); i++) {
            keys.add(((DateList) dates.getItem(i)).getTextValue());
        }
        Calendar day = Calendar.getInstance();
        // The day of month is unpadded, so 2 March 2026 gives 2026032, the form the screen uses
        // for days other than yesterday and tomorrow.
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMd");
        // Expected key order is today, yesterday, tomorrow, then two and three days back.
        day.add(Calendar.DATE, -2);
        String twoDaysBack = key.format(day.getTime());
        day.add(Calendar.DATE, -1);
        assertEquals(Arrays.asList("today", "yesterday", "tomorrow", twoDaysBack, key.format(day.getTime())), keys);
        // Row 1 is yesterday. Its label goes into the date field, and its key, yesterday, becomes
        // the dayofjourney extra.
        click(list(R.id.DateList), 1);
        assertEquals(((DateList) dates.getItem(1)).getTextLabel(),
                ((TextView) homepage.findViewById(R.id.date_val_dropdown)).getText().toString());

        homepage.findViewById(R.id.bttntimetable).performClick();
        Intent running = nextStarted(homepage);
        assertEquals(Running.class.getName(), running.getComponent().getClassName());
        assertEquals("10303", running.getStringExtra("trainno"));
        assertEquals("yesterday", running.getStringExtra("dayofjourney"));
    }

    @Test
    public void theDateListStaysInTheRightMonthOnTheFirstDay() {
        // Only getInstance is stubbed, and each call gets a fresh calendar, so the screen's date
        // shifts cannot move the next call's start. The mock lasts only for this block, so the
        // list must be built inside it.
        try (MockedStatic<Calendar> clock = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS)) {
            clock.when(Calendar::getInstance).thenAnswer(call -> new GregorianCalendar(2026, Calendar.MARCH, 1));
            homepage.findViewById(R.id.searchImg2).performClick();
        }
        ListAdapter dates = list(R.id.DateList).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < dates.getCount(); i++) {
            labels.add(((DateList) dates.getItem(i)).getTextLabel());
        }
        // From 1 March 2026 the earlier days fall in February: 28, 27 and 26. Month and year
        // therefore follow each shifted date. The spacing is copied from the screen's labels.
        assertEquals(Arrays.asList("1  March, 2026  (Today)", "28  February, 2026 (Yesterday)",
                "2  March, 2026  (Tomorrow)", "27  February, 2026", "26  February, 2026"), labels);
    }

    @Test
    public void theButtonAsksForTheTrainNumberThenForTheDate() {
        homepage.findViewById(R.id.bttntimetable).performClick();
        // The train number is checked first, so with it missing the date is not asked for.
        assertEquals("Please Enter Train No!", ShadowToast.getTextOfLatestToast());
        ((TextView) homepage.findViewById(R.id.trainnoinput)).setText("10101");
        homepage.findViewById(R.id.bttntimetable).performClick();
        assertEquals("Please Select journey Date!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(homepage));
    }

    @Test
    public void typingInTheDrawerFiltersTheTrainList() {
        homepage.findViewById(R.id.searchImg).performClick();
        ((TextView) homepage.findViewById(R.id.searchtrainbox)).setText("Special");
        assertEquals(Arrays.asList("10202"), trainNumbers(list(R.id.trainlist).getAdapter()));
        ((TextView) homepage.findViewById(R.id.searchtrainbox)).setText("");
        assertEquals(4, list(R.id.trainlist).getAdapter().getCount());
    }

    @Test
    public void theTrainNumberFieldOffersMatchingTrainsAndCompletesToTheNumber() {
        AutoCompleteTextView trainno = (AutoCompleteTextView) homepage.findViewById(R.id.trainnoinput);
        trainno.setText("mail");
        assertEquals(Arrays.asList("10303"), trainNumbers(trainno.getAdapter()));
        // The drop-down is shown and the looper idled before row 0 can be selected. Completing it
        // replaces the typed text mail with the train number.
        trainno.showDropDown();
        ShadowLooper.idleMainLooper();
        trainno.setListSelection(0);
        trainno.performCompletion();
        assertEquals("10303", trainno.getText().toString());
    }
}
