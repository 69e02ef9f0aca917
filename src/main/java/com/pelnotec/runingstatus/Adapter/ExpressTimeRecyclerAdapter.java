/*
 * Binds each TimetableListBean to one row of the list of trains between two stations. The holder
 * looks up the row's five text views once, and each bind fills them from the bean at that
 * position. The adapter keeps a reference to the caller's list rather than a copy, so changes to
 * that list appear once the adapter is notified.
 */
package com.pelnotec.runingstatus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotec.runingstatus.Model.TimetableListBean;
import com.pelnotec.runingstatus.R;

import java.util.ArrayList;

/**
 * Rows of the trains between two stations. When alldays is 1, the day text lists the days the
 * train does not run.
 */
public class ExpressTimeRecyclerAdapter extends RecyclerView.Adapter<ExpressTimeRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TimetableListBean> trains;

    public ExpressTimeRecyclerAdapter(Context context, ArrayList<TimetableListBean> trains) {
        this.context = context;
        this.trains = trains;
    }

    /**
     * Caches the row's views, so binding does not search the layout again each time a row is
     * reused.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView trainname, fromstation, tostation, traveltime, days;

        ViewHolder(View itemView) {
            super(itemView);
            trainname = (TextView) itemView.findViewById(R.id.trainname);
            fromstation = (TextView) itemView.findViewById(R.id.fromstation);
            tostation = (TextView) itemView.findViewById(R.id.tostation);
            traveltime = (TextView) itemView.findViewById(R.id.traveltime);
            days = (TextView) itemView.findViewById(R.id.days);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_expresstrain, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimetableListBean train = trains.get(position);
        holder.trainname.setText(train.getTrainNo() + " " + train.getTrainName());
        holder.fromstation.setText(train.getSourceStation() + " " + train.getSourceArrival());
        holder.tostation.setText(train.getDestinationStation() + " " + train.getDestinationArrival());
        // A time of "05:30" and a stopcount of 3 read as "05:30, 3 stop(s)".
        holder.traveltime.setText(train.getTime() + ", " + train.getStopcount() + " stop(s)");
        // An alldays of 1 turns a day text of "Sun" into "Not on Sun"; any other value shows the
        // day text unchanged.
        holder.days.setText(train.getAlldays() == 1 ? "Not on " + train.getDay() : train.getDay());
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }
}
