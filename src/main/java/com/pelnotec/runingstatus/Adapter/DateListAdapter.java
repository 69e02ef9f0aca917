/*
 * Backs the journey date list with the framework's one-line row layout, and replaces each row's
 * text with its DateList's label.
 */
package com.pelnotec.runingstatus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnotec.runingstatus.Model.DateList;

import java.util.ArrayList;

/**
 * Rows of the journey date list: each shows its date label.
 */
public class DateListAdapter extends ArrayAdapter<DateList> {

    public DateListAdapter(Context context, ArrayList<DateList> dates) {
        super(context, android.R.layout.simple_list_item_1, dates);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses simple_list_item_1, whose root is a TextView, so the
        // cast holds; the label then overwrites the text the base class set.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTextLabel());
        return row;
    }
}
