/*
 * Drives train-number autocompletion. The adapter shows a working copy of the list, and its filter
 * rebuilds that copy from the full list for each typed text, matching the number or the name
 * without regard to case. Picking a suggestion fills the field with that train's number. Rows are
 * drawn by TrainListAdapter's getView, with the layout passed in here.
 */
package com.pelnotec.runingstatus.Adapter;

import android.content.Context;
import android.widget.Filter;

import com.pelnotec.runingstatus.Model.Train;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Train-number suggestions: offers the trains whose number or name holds the typed text, and
 * completes the field to the picked train's number.
 */
public class ExpressLiveCustomAdapter extends TrainListAdapter {

    /**
     * The full list that every filter pass searches; the adapter itself holds a copy, so clear and
     * addAll in publishResults never shrink this one.
     */
    private ArrayList<Train> allTrains;

    public ExpressLiveCustomAdapter(Context context, int layout, ArrayList<Train> trains) {
        super(context, layout, new ArrayList<Train>(trains));
        allTrains = trains;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes the empty string, which every number and name
                // contains, so an empty field offers all trains; after lower-casing, "12a" matches
                // the number "12AB".
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                ArrayList<Train> matches = new ArrayList<Train>();
                for (Train train : allTrains) {
                    if (train.getTrainNo().toLowerCase(Locale.US).contains(text)
                            || train.getTrainName().toLowerCase(Locale.US).contains(text)) {
                        matches.add(train);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((ArrayList<Train>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Completion writes only the number into the field, although the row shows both
                // number and name.
                return ((Train) resultValue).getTrainNo();
            }
        };
    }
}
