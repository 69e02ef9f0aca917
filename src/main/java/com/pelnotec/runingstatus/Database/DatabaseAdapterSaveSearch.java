/*
 * Reads the saved PNRs from the local database's save_pnr table, newest id first; open must be
 * called before getSavepnr.
 */
package com.pelnotec.runingstatus.Database;

import android.content.Context;
import android.database.Cursor;

/**
 * The saved PNRs of the local database.
 */
public class DatabaseAdapterSaveSearch extends DatabaseAdapter {

    public DatabaseAdapterSaveSearch(Context context) {
        super(context);
    }

    public Cursor getSavepnr() {
        return db.rawQuery("SELECT _id, pnr, fromto FROM save_pnr ORDER BY _id DESC", null);
    }
}
