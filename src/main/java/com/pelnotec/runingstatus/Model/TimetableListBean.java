/*
 * Value holding one row of the trains between two stations. The constructor takes all fifteen
 * values at once in a fixed order, and ExpressTimeRecyclerAdapter reads them back for display. The
 * class has no setters, so a row changes only by building a new bean.
 */
package com.pelnotec.runingstatus.Model;

/**
 * One train between two stations, as ExpressTrainListFragment builds it for the list rows.
 */
public class TimetableListBean {
    private int trainId;
    private String trainNo;
    private String trainName;
    private String sourceStation;
    private String sourceStationCode;
    private String sourceArrival;
    private String destinationStation;
    private String destinationCode;
    private String destinationArrival;
    /**
     * The day text shown in the row; when alldays is 1, the adapter prefixes it with "Not on ", so
     * it then names the days the train does not run.
     */
    private String day;
    /**
     * 1 marks day as a list of days off; any other value shows day as it is.
     */
    private int alldays;
    private int runOnlySun;
    private String extra;
    /**
     * Stops between the two stations, shown as "n stop(s)".
     */
    private int stopcount;
    private String time;

    /**
     * Several neighbouring arguments are Strings, so their order matters: swapping sourceArrival
     * and destinationStation still compiles but shows the wrong text.
     */
    public TimetableListBean(int trainId, String trainNo, String trainName, String sourceStation,
                             String sourceStationCode, String sourceArrival, String destinationStation,
                             String destinationCode, String destinationArrival, String day, int alldays,
                             int runOnlySun, String extra, int stopcount, String time) {
        this.trainId = trainId;
        this.trainNo = trainNo;
        this.trainName = trainName;
        this.sourceStation = sourceStation;
        this.sourceStationCode = sourceStationCode;
        this.sourceArrival = sourceArrival;
        this.destinationStation = destinationStation;
        this.destinationCode = destinationCode;
        this.destinationArrival = destinationArrival;
        this.day = day;
        this.alldays = alldays;
        this.runOnlySun = runOnlySun;
        this.extra = extra;
        this.stopcount = stopcount;
        this.time = time;
    }

    public int getTrainId() {
        return trainId;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public String getSourceArrival() {
        return sourceArrival;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public String getDestinationArrival() {
        return destinationArrival;
    }

    public String getDay() {
        return day;
    }

    public int getAlldays() {
        return alldays;
    }

    public int getStopcount() {
        return stopcount;
    }

    public String getTime() {
        return time;
    }
}
