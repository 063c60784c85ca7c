/*
 * Supplies rows to a RecyclerView from a list of string maps, showing each map's "image" URL
 * through Picasso and its "title" text. onCreateViewHolder inflates a parts_item row and the
 * ViewHolder finds its image and title views once; onBindViewHolder fills them for each position.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.mireno.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.R;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> mData;
    Context mcontext;

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mRadioimg;
        TextView mTitletxt;

        public ViewHolder(View v) {
            super(v);
            mRadioimg = (ImageView) v.findViewById(R.id.radio_img);
            mTitletxt = (TextView) v.findViewById(R.id.partstitle_txt);
        }

    }

    public RadioAdapter(Context mcon, ArrayList<HashMap<String, String>> data) {
        mData = data;
        mcontext = mcon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding the row yet.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parts_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The app_image placeholder shows until Picasso finishes loading.
        Picasso.with(mcontext).load(mData.get(i).get("image"))
                .placeholder(R.drawable.app_image).into(viewHolder.mRadioimg);
        viewHolder.mTitletxt.setText(mData.get(i).get("title"));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
