package com.pelnotec.runingstatus.Adapter;

/**
 * Timetable list adapter; ExpressTrainListFragment only names the type for a field.
 */
public class TimeTableListAdapter {
}
