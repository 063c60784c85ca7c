/*
 * Turns a list of NavDrawerItem entries into drawer rows, using the platform's one-line text
 * layout with the item's icon drawn to the left of its title. The row whose position equals
 * MainActivity's selected_index is activated and given a light grey background. Every other row
 * has both cleared on each bind, which matters because a reused row keeps whatever state it was
 * last given.
 */
package com.mireno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireno.model.NavDrawerItem;

import java.util.ArrayList;

import live.bangla.radio.offline.record.MainActivity;

/**
 * Drawer rows: icon and title; the row at MainActivity.selected_index is marked current.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        mContext = context;
        this.navDrawerItems = navDrawerItems;
    }

    public int getCount() {
        return navDrawerItems.size();
    }

    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) convertView;
        if (v == null) {
            v = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        v.setText(navDrawerItems.get(position).getTitle());
        v.setCompoundDrawablesWithIntrinsicBounds(navDrawerItems.get(position).getIcon(), 0, 0, 0);
        // The context must be a MainActivity or this cast throws ClassCastException.
        // selected_index is read again on every bind, so the mark only moves when rows are bound
        // again.
        boolean current = position == ((MainActivity) mContext).selected_index;
        v.setActivated(current);
        v.setBackgroundColor(current ? Color.LTGRAY : Color.TRANSPARENT);
        return v;
    }
}
