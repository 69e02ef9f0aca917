package com.pelnotec.runingstatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.pelnotec.runingstatus.Fragment.ExpressTrainListFragment;

/**
 * Hosts the express trains between the stations of the extras fromstation and tostation; the
 * fragment writes the train count into totaltrain.
 */
public class TrainTimetable extends AppCompatActivity {

    public static TextView totaltrain;
    ExpressTrainListFragment trainList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traintimetable);
        totaltrain = (TextView) findViewById(R.id.totaltrain);
        trainList = new ExpressTrainListFragment(getIntent().getStringExtra("fromstation"),
                getIntent().getStringExtra("tostation"), "", 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.trainlistcontainer, trainList).commitNow();
    }

    /**
     * The fragment loads its trains when it is shown; by now its view is made.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        trainList.setMenuVisibility(true);
    }
}
