/*
 * Lists the express trains that run between two station codes, read from a local database, and
 * opens a detail screen for the train the user taps. onCreateView opens the database, finds the
 * list and loader views and checks both station codes, so it has to run before the fragment is
 * made visible. Becoming visible starts the LoadingTrain background task, which turns each train
 * row into a TimetableListBean with a travel time and a running-days label and adds it to the
 * shared listOftrain. When the task ends, the list is attached to the RecyclerView with a click
 * handler, and the loader is hidden.
 */
package com.pelnotec.runingstatus.Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotec.runingstatus.Adapter.ExpressTimeRecyclerAdapter;
import com.pelnotec.runingstatus.Adapter.TimeTableListAdapter;
import com.pelnotec.runingstatus.CustomView.ItemClickSupport;
import com.pelnotec.runingstatus.Database.DatabaseAdapterEx;
import com.pelnotec.runingstatus.ExTimeTableDetails;
import com.pelnotec.runingstatus.Model.TimetableListBean;
import com.pelnotec.runingstatus.R;
import com.pelnotec.runingstatus.TrainTimetable;
import com.tuyenmonkey.mkloader.MKLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExpressTrainListFragment extends Fragment {
    RecyclerView lv;
    /**
     * traincursor holds the result of the last train query and is also read by setMenuVisibility
     * for the count label; the two station cursors are used only in onCreateView.
     */
    Cursor traincursor, fromstation, tostation;
    private DatabaseAdapterEx dbHelper;
    View fragmentView = null;
    MKLoader progressBar1;
    ArrayList<TimetableListBean> listOftrain;
    /**
     * Both flags become 1 in onCreateView once the matching station lookup returns at least one
     * row, and stay 0 otherwise.
     */
    Integer validstationfrom = 0;
    Integer validstationto = 0;
    TimeTableListAdapter adapter;
    int foundrecord = 0;
    String fromstationcode;
    /**
     * timefilter and filterbytime are set only by the four-argument constructor.
     */
    String tostationcode, timefilter;
    int filterbytime;
    SharedPreferences sp;
    LoadingTrain loadingTrain;

    public ExpressTrainListFragment() {

    }

    /**
     * The station codes and filters are set here. The station codes also go into the arguments,
     * so a fragment that the system restores through the no-argument constructor reads them back
     * in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public ExpressTrainListFragment(String fromcode, String tocode, String timefilter, int filterbytime) {
        fromstationcode = fromcode;
        tostationcode = tocode;
        this.timefilter = timefilter;
        this.filterbytime = filterbytime;
        Bundle args = new Bundle();
        args.putString("fromstation", fromcode);
        args.putString("tostation", tocode);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.layout_expresstrainlistfragment, null);
        dbHelper = new DatabaseAdapterEx(getActivity());
        // The helper is opened here and then queried by LoadingTrain on its worker thread, so this
        // method has to run before any load starts.
        dbHelper.open();
        progressBar1 = (MKLoader) fragmentView.findViewById(R.id.progressBar1);
        lv = (RecyclerView) fragmentView.findViewById(R.id.traintlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        lv.setLayoutManager(mLayoutManager);
        lv.setNestedScrollingEnabled(false);
        listOftrain = new ArrayList<>();
        sp = getActivity().getSharedPreferences("themeColor", getActivity().MODE_PRIVATE);
        // Falls back to 0 when no express colour has been saved under the "themeColor"
        // preferences.
        int expresscolor = sp.getInt("expressColor", 0);
        // Reading the codes from the arguments gives the same values whether the fragment came
        // from the four-argument constructor or was rebuilt by the system.
        fromstationcode = getArguments().getString("fromstation");
        tostationcode = getArguments().getString("tostation");
        fromstation = dbHelper.getStationName(fromstationcode);
        tostation = dbHelper.getStationName(tostationcode);
        // Each row that the lookup returns sets the flag again; a code with no match leaves it at
        // 0.
        if (fromstation.getCount() > 0) {
            while (fromstation.moveToNext()) {
                validstationfrom = 1;
                String stationname = fromstation.getString(fromstation.getColumnIndexOrThrow("stationName"));
                String stationCode = fromstation.getString(fromstation.getColumnIndexOrThrow("stationCode"));
            }
        }
        // The cursor is closed as soon as it has been read, because nothing else in the fragment
        // uses it.
        fromstation.close();
        if (tostation.getCount() > 0) {
            while (tostation.moveToNext()) {
                validstationto = 1;
                String stationname = tostation.getString(tostation.getColumnIndexOrThrow("stationName"));
                String stationcode = tostation.getString(tostation.getColumnIndexOrThrow("stationCode"));
            }
        }
        tostation.close();
        return fragmentView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {

        super.setMenuVisibility(visible);
        if (visible) {
            // The count label and the loader are views, so this work is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Before the first load traincursor is still null, so the NullPointerException
                    // is caught and the label keeps its previous text.
                    try {
                        TrainTimetable.totaltrain.setText(traincursor.getCount() + " Train(s)");
                    } catch (NullPointerException e) {

                    }
                    // Loading starts only while the list is empty and no load is running, so
                    // becoming visible again reuses the same rows instead of querying again.
                    if (listOftrain.size() == 0 && (loadingTrain == null || loadingTrain.getStatus() == AsyncTask.Status.FINISHED)) {
                        progressBar1.setVisibility(View.VISIBLE);
                        loadingTrain = new LoadingTrain();
                        loadingTrain.execute();
                    } else {
                        // Reached when the list already has rows or a load is still running; only
                        // the size is logged.
                        Log.e("VISIBLE ELSE", "" + listOftrain.size());

                    }
                }
            });

        } else {
            Log.e("NOT", "VISIBLE");
        }
    }


    /**
     * Runs the query and builds the beans on a worker thread, then attaches the adapter and sets
     * visibility on the UI thread in onPostExecute.
     */
    private class LoadingTrain extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // A query that returns no rows skips the loop, and foundrecord is set to 0.
            traincursor = dbHelper.getTrainList(fromstationcode, tostationcode);
            if (traincursor.getCount() > 0) {
                Log.e("called=**", "TRUE");
                // The count label belongs to the activity's view, so it is set on the UI thread,
                // through this fragment's own view: getActivity() is null once the user has left.
                lv.post(new Runnable() {
                    @Override
                    public void run() {
                        TrainTimetable.totaltrain.setText(traincursor.getCount() + " Train(s)");
                    }
                });
                while (traincursor.moveToNext()) {
                    Integer trainId = traincursor.getInt(traincursor.getColumnIndexOrThrow("trainId"));
                    String trainno = traincursor.getString(traincursor.getColumnIndexOrThrow("trainNo"));
                    String trainname = traincursor.getString(traincursor.getColumnIndexOrThrow("trainName"));
                    String SourceStation = traincursor.getString(traincursor.getColumnIndexOrThrow("SourceStation"));
                    String sourcestationcode = traincursor.getString(traincursor.getColumnIndexOrThrow("sourcestationcode"));
                    String sourcearrival = traincursor.getString(traincursor.getColumnIndexOrThrow("sourcearrival"));
                    String DestinationStation = traincursor.getString(traincursor.getColumnIndexOrThrow("DestinationStation"));
                    String destinationcode = traincursor.getString(traincursor.getColumnIndexOrThrow("destStationcode"));
                    String destinationarrival = traincursor.getString(traincursor.getColumnIndexOrThrow("destarrival"));
                    Integer ac_1 = 0;
                    Integer ac_2 = 0;
                    Integer ac_3 = 0;
                    Integer sleeper = 0;
                    Integer chairCar = 0;
                    Integer secondsitting = 0;
                    Integer general = 0;
                    Integer sun = traincursor.getInt(traincursor.getColumnIndexOrThrow("sun"));
                    Integer mon = traincursor.getInt(traincursor.getColumnIndexOrThrow("mon"));
                    Integer tue = traincursor.getInt(traincursor.getColumnIndexOrThrow("tue"));
                    Integer wed = traincursor.getInt(traincursor.getColumnIndexOrThrow("wed"));
                    Integer thu = traincursor.getInt(traincursor.getColumnIndexOrThrow("thu"));
                    Integer fri = traincursor.getInt(traincursor.getColumnIndexOrThrow("fri"));
                    Integer sat = traincursor.getInt(traincursor.getColumnIndexOrThrow("sat"));
                    String day = "";
                    int stopcount = 0;
                    int alldays = 0;
                    int runOnlySun = 0;
                    String time = "";
                    // The stop times have to be full "yyyy-MM-dd HH:mm:ss" strings; if either
                    // fails to parse, the ParseException is caught and time stays empty for that
                    // train.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The returned array holds the stop count as text at index 0 and the departure
                    // and arrival times at 1 and 2; a count that is not a number makes parseInt
                    // throw.
                    String trainarrivaldetail[] = dbHelper.getStationStop(trainId, fromstationcode, tostationcode);
                    stopcount = Integer.parseInt(trainarrivaldetail[0]);
                    String fromtime = trainarrivaldetail[1];
                    String totime = trainarrivaldetail[2];
                    // Travel time between the two stops, shown as hours and minutes
                    try {
                        Date date1 = format.parse(fromtime);
                        Date date2 = format.parse(totime);
                        long difference = date2.getTime() - date1.getTime();
                        long diffSeconds = difference / 1000 % 60;
                        // Only the minutes left over after whole hours are kept: a 90-minute gap
                        // of 5,400,000 ms gives 90 % 60 = 30 minutes and 1 hour.
                        long diffMinutes = difference / (60 * 1000) % 60;
                        // Hours include whole days: 10:15:00 to 13:45:00 is 12,600,000 ms, giving
                        // "3 H : 30 M", and a 26 h 30 min gap gives "26 H : 30 M".
                        long diffHours = difference / (60 * 60 * 1000);
                        long diffDays = difference / (24 * 60 * 60 * 1000);
                        Log.e(" days ", "" + diffDays);
                        Log.e(" hours ", "" + diffHours);
                        Log.e(" minutes ", "" + diffMinutes);
                        Log.e(" seconds ", "" + diffSeconds);
                        // Hours and minutes both non-zero print both, zero hours prints only
                        // minutes ("45 M", or "0 M" when the stops are equal), and whole hours
                        // print only hours ("2 H").
                        if (diffHours != 0 && diffMinutes != 0) {
                            time = diffHours + " H : " + diffMinutes + " M";
                        } else if (diffHours == 0) {
                            time = diffMinutes + " M";
                        } else if (diffMinutes == 0) {
                            time = diffHours + " H";
                        }
                    } catch (ParseException e) {
                        Log.e("e", "" + e);
                        e.printStackTrace();
                    }
                    // The day flags are 1 for a running day; a train that runs every day is
                    // labelled "All Days" and keeps alldays at 0.
                    if (sun == 1 && mon == 1 && tue == 1 && wed == 1 && thu == 1 && fri == 1 && sat == 1) {
                        day += "All Days";
                        alldays = 0;
                        runOnlySun = 0;
                    } else if (sun == 0 && mon == 0 && tue == 0 && wed == 0 && thu == 0 && fri == 0 && sat == 1) {
                        day += "Only Saturday";
                        alldays = 0;
                        runOnlySun = 1;
                    } else {
                        if (sun == 0) {
                            alldays = 1;
                            day += "Sun ";
                            runOnlySun = 0;
                        }
                        if (mon == 0) {
                            alldays = 1;
                            day += "Mon ";
                        }
                        if (tue == 0) {
                            alldays = 1;
                            day += "Tue ";
                        }
                        if (wed == 0) {
                            alldays = 1;
                            day += "Wed ";
                        }
                        if (thu == 0) {
                            alldays = 1;
                            day += "Thu ";
                        }
                        if (fri == 0) {
                            alldays = 1;
                            day += "Fri ";
                        }

                        if (sat == 0) {
                            alldays = 1;
                            day += "Sat ";
                            runOnlySun = 0;
                        }
                    }

                    TimetableListBean timelist = new TimetableListBean(trainId, trainno, trainname, SourceStation, sourcestationcode, sourcearrival, DestinationStation, destinationcode, destinationarrival, day, alldays, runOnlySun, "", stopcount, time);
                    // Rows are added to the same list the adapter receives later, which is also
                    // the list setMenuVisibility checks to avoid reloading.
                    listOftrain.add(timelist);
                }
                // foundrecord is 1 only when the query returned rows. onPostExecute uses it to decide
                // whether the list is shown.
                foundrecord = 1;
            } else {
                Log.e("No REcord Found", "TRUE");
                foundrecord = 0;
            }
            // The cursor is closed once every row has been copied into beans.
            traincursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter and the click handler share listOftrain, so a clicked position indexes
            // the same bean that is shown in that row.
            ExpressTimeRecyclerAdapter recyclerViewAdapter = new ExpressTimeRecyclerAdapter(getActivity(), listOftrain);
            lv.setAdapter(recyclerViewAdapter);
            ItemClickSupport.addTo(lv).setOnItemClickListener(
                    new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            TimetableListBean timetableListBean = listOftrain.get(position);
                            int trainId = timetableListBean.getTrainId();
                            String trainno = timetableListBean.getTrainNo();
                            // The details screen gets the train id and number, plus both station
                            // codes, as extras.
                            Intent it = new Intent(getActivity(), ExTimeTableDetails.class);
                            it.putExtra("trainId", trainId);
                            Log.v("tarinId", "aa=" + trainId + "==abb=" + trainno);
                            it.putExtra("trainNo", trainno);
                            it.putExtra("fromstation", fromstationcode);
                            it.putExtra("tostation", tostationcode);
                            startActivity(it);
                        }
                    }
            );

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("result==", "" + foundrecord);
            // The loader is hidden in both cases; the list is shown only when the query returned
            // rows.
            if (foundrecord == 0) {
                lv.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            } else {
                lv.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a "No train found!!" dialog whose OK button only closes it; it needs the fragment to
     * be attached to an activity.
     */
    public void noTrainAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("No train found!!");
        alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }
}
