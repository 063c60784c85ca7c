/*
 * Backs a ListView of saved favorites, each held as a map of strings, and lets the user remove
 * entries from it. getView reuses row views through a ViewHolder kept in the view tag, loads the
 * "image" URL with Picasso and shows the "title". The remove button deletes the entry's "id"
 * through DBHandler, then drops the map from the list and refreshes. The list given to the
 * constructor is kept by reference, so removals change the caller's list too.
 */
package com.mireno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireno.database.DBHandler;
import com.mireno.service.NotificationService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.R;

public class Favorites_Adapter extends BaseAdapter {


    Context mContext;
    /**
     * Each map is read for the "id", "image" and "title" keys; rows follow list order.
     */
    ArrayList<HashMap<String, String>> mData;
    LayoutInflater inflate;
    DBHandler mDB;

    public Favorites_Adapter(Context context, ArrayList<HashMap<String, String>> data, DBHandler db) {
        mContext = context;
        mData = data;
        mDB = db;
        inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an entry is removed.
        return position;
    }

    public class ViewHolder {
        ImageView mRadioimg;
        TextView mTitletxt;
        ImageButton mRemoveFavbtn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // With no row to recycle, inflate one and cache its child views in a holder stored as the
        // tag; a recycled row reuses its tagged holder instead.
        if (v == null) {
            holder = new ViewHolder();
            v = inflate.inflate(R.layout.favorite_item, parent, false);
            holder.mRadioimg = (ImageView) v.findViewById(R.id.radio_img);
            holder.mTitletxt = (TextView) v.findViewById(R.id.partstitle_txt);
            holder.mRemoveFavbtn = (ImageButton) v.findViewById(R.id.removefav);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Picasso.with(mContext).load(mData.get(position).get("image"))
                .placeholder(R.drawable.app_image).into(holder.mRadioimg);
        holder.mTitletxt.setText(mData.get(position).get("title"));

        // The listener is set again on every bind, so a recycled row's button acts on the position
        // it now shows, not its earlier one.
        holder.mRemoveFavbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database record goes first, looked up by the entry's "id", before the map
                // leaves the in-memory list.
                mDB.deleteFavRecords(mData.get(position).get("id"));
                // The service keeps the list it plays from, so its position stays on that entry.
                if (NotificationService.ListSong == mData)
                    NotificationService.ListSong = new ArrayList<HashMap<String, String>>(mData);
                // Removing shifts later entries up one index; notifyDataSetChanged rebinds the
                // rows so each listener's captured position matches again.
                mData.remove(position);
                notifyDataSetChanged();
                Toast.makeText(mContext,"Removed Favorite",Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }
}
