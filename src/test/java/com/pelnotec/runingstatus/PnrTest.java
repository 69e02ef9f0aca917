/*
 * Checks the PNR entry screen. PNRs saved in the local save_pnr table appear as tappable rows and
 * as suggestions in the input. A row, or the action button with a typed number, starts Pnrstatus
 * with the number in the pnrno extra. An empty input only shows a toast.
 */
package com.pelnotec.runingstatus;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotec.runingstatus.Database.DatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PnrTest extends AppTest {

    @Before
    public void installDatabasesFirst() throws Exception {
        installDatabases();
    }

    private static void assertStartsPnrstatus(Intent intent, String pnr) {
        assertEquals(Pnrstatus.class.getName(), intent.getComponent().getClassName());
        assertEquals(pnr, intent.getStringExtra("pnrno"));
    }

    @Test
    public void savedPnrsShowAsRowsAndSuggestionsAndARowOpensItsStatus() {
        SQLiteDatabase local = openDatabase(DatabaseAdapter.DB_NAME);
        // Rows go straight into the local database before the screen is built, so the screen finds
        // them when it starts.
        local.execSQL("INSERT INTO save_pnr (pnr, fromto) VALUES ('4211111111', 'ALJ-CHR'), ('4222222222', 'BVT-DLC')");
        local.close();

        Pnr pnr = Robolectric.buildActivity(Pnr.class).setup().get();
        // Runs work the screen posted while starting, before its views are checked.
        idle(0);

        assertEquals(View.VISIBLE, pnr.findViewById(R.id.savepnr).getVisibility());
        LinearLayout rows = (LinearLayout) pnr.findViewById(R.id.pnrsentry);
        // Rows sit at even child indexes 0 and 2, each reading fromto - pnr. The rows and the
        // suggestions both put the later insert first.
        assertEquals("BVT-DLC - 4222222222", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("ALJ-CHR - 4211111111", ((TextView) rows.getChildAt(2)).getText().toString());
        AutoCompleteTextView input = (AutoCompleteTextView) pnr.findViewById(R.id.pnrinput);
        assertEquals(2, input.getAdapter().getCount());
        assertEquals("4211111111", input.getAdapter().getItem(1));

        rows.getChildAt(2).performClick();
        assertStartsPnrstatus(nextStarted(pnr), "4211111111");
    }

    @Test
    public void theButtonSendsTheTypedPnrAndAsksForOneWhenEmpty() {
        Pnr pnr = Robolectric.buildActivity(Pnr.class).setup().get();
        idle(0);
        // With no saved PNRs the saved section is hidden.
        assertEquals(View.GONE, pnr.findViewById(R.id.savepnr).getVisibility());

        pnr.findViewById(R.id.action).performClick();
        assertEquals("Please Enter PNR  No!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(pnr));

        ((TextView) pnr.findViewById(R.id.pnrinput)).setText("4233333333");
        pnr.findViewById(R.id.action).performClick();
        assertStartsPnrstatus(nextStarted(pnr), "4233333333");

        // The API link button opens WebViewActivity.
        pnr.findViewById(R.id.btn_api_link).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted(pnr).getComponent().getClassName());
    }
}
