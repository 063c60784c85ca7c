/*
 * Binds each map in the list to a one-line platform row, putting the value under the "title" key
 * into its text view; any other keys in the map are not shown.
 */
package com.mireno.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recording rows: the title of each file.
 */
public class Recordings_Adapter extends SimpleAdapter {

    public Recordings_Adapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, android.R.layout.simple_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1});
    }
}
