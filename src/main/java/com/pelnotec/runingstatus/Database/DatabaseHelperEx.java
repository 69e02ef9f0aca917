package com.pelnotec.runingstatus.Database;

import android.content.Context;

/**
 * Open helper of the express database (trains, stations, stops and running days).
 */
public class DatabaseHelperEx extends DatabaseAdapter.DatabaseHelper {

    public static final String DB_NAME = "expresstrain.db";

    public DatabaseHelperEx(Context context) {
        super(context, DB_NAME);
    }
}
