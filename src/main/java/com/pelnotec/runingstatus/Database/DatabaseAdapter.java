/*
 * Wraps one SQLite file through an open helper whose create and upgrade steps do nothing, because
 * the file's tables arrive with the copy from the assets. Callers must call open before any query
 * and close when done. Subclasses pass their own helper to reach another file.
 */
package com.pelnotec.runingstatus.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database. Its tables come with the copy from the assets, so the helper creates none.
 */
public class DatabaseAdapter {

    public static final String DB_NAME = "localtrain.db";
    static final int DB_VERSION = 1;

    protected SQLiteOpenHelper dbHelper;
    protected SQLiteDatabase db;

    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        /**
         * Left empty, so if the file is missing it is created with no tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DatabaseAdapter(Context context) {
        this(new DatabaseHelper(context, DB_NAME));
    }

    DatabaseAdapter(SQLiteOpenHelper helper) {
        dbHelper = helper;
    }

    public DatabaseAdapter open() {
        // Opens the file, creating it if needed; every query method reads db, which stays null
        // until this runs.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public boolean doesTableExist(String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        // The name is bound as a parameter; a count above zero means sqlite_master lists a table
        // with that name.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
