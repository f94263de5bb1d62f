package com.renleza.eastondic.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.renleza.eastondic.R;

import java.util.ArrayList;

/**
 * One grid cell per name, in list order.
 */
public class AdapterBookNameList extends ArrayAdapter<String> {
    public AdapterBookNameList(Activity activity, ArrayList<String> names) {
        super(activity, R.layout.item_goto_grid_cell, names);
    }
}
