package com.pelnotec.runingstatus.Model;

/**
 * A train of the express database, as listed for the train-number search.
 */
public class Train {
    private String trainNo;
    private String trainName;
    private String fromStation;
    private String toStation;

    public Train(String trainNo, String trainName, String fromStation, String toStation) {
        this.trainNo = trainNo;
        this.trainName = trainName;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }
}
