/*
 * Lists the files in the BanglaRadio folder on external storage and shows them with
 * Recordings_Adapter. Tapping a row opens the file in an app picked from a chooser through an
 * ACTION_VIEW intent, while long-presses are taken without any action. The list is rebuilt each
 * time the view is created.
 */
package com.mireno.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mireno.adapter.Recordings_Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.R;

public class Recordings extends Fragment
{
    ListView mDown_list;
    ArrayList<HashMap<String, String>> mRecord_data = new ArrayList<HashMap<String, String>>();
    Recordings_Adapter adapter;
    File myMp3Dir;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.recordings, container, false);

        mDown_list = (ListView) v.findViewById(R.id.down_list);

        listAllSongsOnSdCard();

        adapter = new Recordings_Adapter(getActivity(), mRecord_data);
        mDown_list.setAdapter(adapter);

        mDown_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    //Open the recording in an external player
                    Uri audioUri;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                    {
                        String FILE_PATH = mRecord_data.get(position).get("url");
                        audioUri = FileProvider.getUriForFile(getActivity(), "live.bangla.radio.offline.record.provider", new File(FILE_PATH));
                    }
                    else
                    {

                        audioUri = Uri.parse("file://" + mRecord_data.get(position).get("url"));
                    }


                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The grant flags let the receiving app read the content URI.
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    viewIntent.setDataAndType(audioUri, "audio/*");
                    startActivity(Intent.createChooser(viewIntent, null));
                }
                catch (Exception e)
                {
                    // Errors such as no app to handle audio, or a path outside the provider's
                    // configured roots, are printed and ignored.
                    e.printStackTrace();
                }
            }
        });

        mDown_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Returning true consumes the long-press, so the click listener does not fire
                // after it.
                return true;
            }
        });
        return v;
    }

    public void listAllSongsOnSdCard()
    {

        String end = ".mp3";
        // Clearing keeps repeated calls from adding duplicates.
        mRecord_data.clear();
        File root = Environment.getExternalStorageDirectory();
        myMp3Dir = new File(root.getAbsolutePath() + "/BanglaRadio/");

        // list the files in the recordings folder; only .mp3 files get a title
        File[] fileList = myMp3Dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (!(fileList == null))
        {
            for (File f : fileList)
            {
                HashMap<String, String> song = new HashMap<String, String>();
                // Subdirectories are skipped; every other file is added, even one without ".mp3".
                if (!f.isDirectory())
                {
                    // This is a case-insensitive contains, not an ends-with test, so "a.mp3.bak"
                    // matches. Files without ".mp3" get no title key.
                    if (f.getName().toLowerCase().contains(end))
                    {
                        // Example: "Show.MP3" lowercases to "show.mp3", indexOf gives 4, and the
                        // title is "Show".
                        song.put("title", f.getName().substring(0, f.getName().toLowerCase().indexOf(end)));
                    }
                    song.put("url", f.getPath());
                    song.put("image", f.getPath());
                    mRecord_data.add(song);
                }
            }
        }
    }
}
