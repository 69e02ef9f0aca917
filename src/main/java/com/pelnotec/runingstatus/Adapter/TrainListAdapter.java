/*
 * Draws Train rows from a layout that must hold the views trainNo and trainName. The public
 * constructor uses simple_list_item, and subclasses in this package may pass another layout that
 * has the same two ids.
 */
package com.pelnotec.runingstatus.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnotec.runingstatus.Model.Train;
import com.pelnotec.runingstatus.R;

import java.util.ArrayList;

/**
 * Rows of the train list: the train number and name.
 */
public class TrainListAdapter extends ArrayAdapter<Train> {

    private int layout;

    public TrainListAdapter(Context context, ArrayList<Train> trains) {
        this(context, R.layout.simple_list_item, trains);
    }

    TrainListAdapter(Context context, int layout, ArrayList<Train> trains) {
        super(context, layout, trains);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new one is inflated; attachToRoot is false
        // because the list adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        Train train = getItem(position);
        ((TextView) convertView.findViewById(R.id.trainNo)).setText(train.getTrainNo());
        ((TextView) convertView.findViewById(R.id.trainName)).setText(train.getTrainName());
        return convertView;
    }
}
