package com.pelnotec.runingstatus.Database;

import android.content.Context;
import android.database.Cursor;

/**
 * Queries on the express database. A stop's day counts the days after the train's first day, so a
 * stop after midnight has a later date than the stops before it.
 */
public class DatabaseAdapterEx extends DatabaseAdapter {

    public DatabaseAdapterEx(Context context) {
        super(new DatabaseHelperEx(context));
    }

    public Cursor getAllTrain() {
        return db.rawQuery("SELECT _id, trainNO, trainName FROM train ORDER BY trainNO", null);
    }

    public Cursor getAllTrainSearch(String text) {
        String like = "%" + text + "%";
        return db.rawQuery("SELECT _id, trainNO, trainName FROM train"
                + " WHERE trainNO LIKE ? OR trainName LIKE ? ORDER BY trainNO", new String[]{like, like});
    }

    public Cursor getStationName(String code) {
        return db.rawQuery("SELECT stationName, stationCode FROM station WHERE stationCode = ?",
                new String[]{code});
    }

    /**
     * The trains that stop at from and later at to, with the names and times of those two stops.
     */
    public Cursor getTrainList(String from, String to) {
        return db.rawQuery("SELECT t._id AS trainId, t.trainNO AS trainNo, t.trainName AS trainName,"
                + " fs.stationName AS SourceStation, f.stationCode AS sourcestationcode,"
                + " f.arrival AS sourcearrival, ds.stationName AS DestinationStation,"
                + " d.stationCode AS destStationcode, d.arrival AS destarrival,"
                + " t.sun, t.mon, t.tue, t.wed, t.thu, t.fri, t.sat"
                + " FROM train t JOIN stop f ON f.trainId = t._id AND f.stationCode = ?"
                + " JOIN stop d ON d.trainId = t._id AND d.stationCode = ? AND d.stopNo > f.stopNo"
                + " LEFT JOIN station fs ON fs.stationCode = f.stationCode"
                + " LEFT JOIN station ds ON ds.stationCode = d.stationCode"
                + " ORDER BY f.day, f.arrival", new String[]{from, to});
    }

    /**
     * {stops between the two, "yyyy-MM-dd HH:mm:ss" at from, the same at to}.
     */
    public String[] getStationStop(int trainId, String from, String to) {
        String[] detail = new String[]{"0", "", ""};
        Cursor cursor = db.rawQuery("SELECT (SELECT COUNT(*) FROM stop s WHERE s.trainId = f.trainId"
                + " AND s.stopNo > f.stopNo AND s.stopNo < d.stopNo),"
                + " date('2000-01-01', f.day || ' days') || ' ' || f.arrival,"
                + " date('2000-01-01', d.day || ' days') || ' ' || d.arrival"
                + " FROM stop f JOIN stop d ON d.trainId = f.trainId"
                + " WHERE f.trainId = ? AND f.stationCode = ? AND d.stationCode = ?",
                new String[]{String.valueOf(trainId), from, to});
        if (cursor.moveToFirst()) {
            for (int i = 0; i < detail.length; i++) {
                detail[i] = cursor.getString(i);
            }
        }
        cursor.close();
        return detail;
    }
}
