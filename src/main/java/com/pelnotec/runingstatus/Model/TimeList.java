package com.pelnotec.runingstatus.Model;

/**
 * A timetable entry; Pnr only names the type.
 */
public class TimeList {
}
