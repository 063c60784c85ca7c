/*
 * Loads the favourite stations from DBHandler into a list of maps and shows them in a ListView
 * through Favorites_Adapter. Tapping a row opens the audio player, hands the whole list and the
 * tapped index to NotificationService's static fields, then asks MainActivity's PlayerFragment to
 * play that row's map. The database is opened when the view is created and closed in
 * onDestroyView, so the adapter, which shares the same DBHandler, is only usable while the view
 * exists.
 */
package com.mireno.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mireno.adapter.Favorites_Adapter;
import com.mireno.database.DBHandler;
import com.mireno.service.NotificationService;

import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.MainActivity;
import live.bangla.radio.offline.record.R;

public class Favorites extends Fragment
{
    ListView favrt_list;
    Favorites_Adapter adapter;
    DBHandler db;
    public ArrayList<HashMap<String, String>> favrt_data = new ArrayList<HashMap<String, String>>();


    public int FavItemPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.favorties, container, false);

        db = new DBHandler(getActivity());
        db.open();

        favrt_list = (ListView) v.findViewById(R.id.fav_list);


        // Keys are filled by column index 0 to 5, so the order of this query's columns must stay
        // sqid, id, title, url, image, isrule.
        Cursor c = db.getFavoruritesRecords();
        // With no favourites, no adapter or click listener is set and the list stays empty.
        if (c.getCount() > 0)
        {
            c.moveToFirst();

            // Clearing first stops entries from doubling when the view is recreated, since
            // favrt_data outlives the view.
            favrt_data.clear();
            while (!c.isAfterLast())
            {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sqid", c.getString(0));
                map.put("id", c.getString(1));
                map.put("title", c.getString(2));
                map.put("url", c.getString(3));
                map.put("image", c.getString(4));
                map.put("isrule", c.getString(5));

                favrt_data.add(map);
                c.moveToNext();
            }

            adapter = new Favorites_Adapter(getActivity(), favrt_data, db);
            favrt_list.setAdapter(adapter);
            favrt_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    ((MainActivity) getActivity()).showAudioPlayer();
                    // Remembers the last tapped row for code outside this fragment.
                    FavItemPosition = position;
                    // hand the favourites list to the playback service; its position must match the
                    // index in ListSong.
                    NotificationService.ListSong = favrt_data;
                    NotificationService.current_Postion = position;
                    ((MainActivity) getActivity()).PlayerFragment.playAudioSong(favrt_data.get(position));
                }
            });
        }
        // Closed on both the empty and the filled path.
        c.close();

        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Closed here to match the open in onCreateView; anything that uses db after the view is
        // destroyed sees a closed handler.
        db.close();
    }
}
