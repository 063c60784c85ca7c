/*
 * Shows radio channels fetched page by page from the bangla_radio.php endpoint in a RecyclerView.
 * Each request is a GenericAsyncTask that is given the shared mData list and this fragment as its
 * ServiceData callback. OnComplete treats the rows past total_size as new, runs their url and
 * image through Helping2.convert, and then either creates the adapter or refreshes it. The scroll
 * listener asks for the next page when the last row comes into view, and the loading flag keeps a
 * second request from starting while one is still pending. Taps hand mData and the position to
 * NotificationService and PlayerFragment.
 */
package com.mireno.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mireno.adapter.RadioAdapter;
import com.mireno.asynctasks.GenericAsyncTask;
import com.mireno.asynctasks.PopUpTask;
import com.mireno.helper.Helping2;
import com.mireno.helper.RecyclerItemClickListener;
import com.mireno.helper.ServiceData;
import com.mireno.service.NotificationService;

import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.MainActivity;
import live.bangla.radio.offline.record.R;

public class RadioChannels extends Fragment implements ServiceData
{
    Context mcontext;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last tapped row, kept for code outside this fragment.
     */
    public int PlayerPosition;

    public ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>();

    /**
     * Refreshed on each downward scroll from the layout manager.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    String init_url = PopUpTask.Domain_Url + "bangla_radio.php?";
    String url = "";

    /**
     * Next page to request; it only advances in OnComplete after a successful load.
     */
    int page = 1;
    /**
     * Item count when the last load finished; growth past it marks the pending load as done.
     */
    private int previousTotal = 0;
    /**
     * Starts true because the first request in onCreateView is already running.
     */
    private boolean loading = true;
    /**
     * Zero means the next page is requested only once the last row is visible.
     */
    private int visibleThreshold = 0;

    /**
     * Number of rows in mData that have already been converted.
     */
    int total_size = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mcontext = getActivity();
        View v = inflater.inflate(R.layout.radio_channels, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mcontext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                ((MainActivity) getActivity()).showAudioPlayer();
                PlayerPosition = position;
                // The service gets the same list reference, so rows added by later pages are
                // visible to it too.
                NotificationService.ListSong = mData;
                NotificationService.current_Postion = position;
                ((MainActivity) getActivity()).PlayerFragment.playAudioSong(mData.get(position));
            }

            @Override
            public void onLongClick(View view, int position)
            {

            }
        }));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only downward scrolls can trigger loading.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (loading)
                    {
                        // Example: previousTotal 0 and page 1 brings 30 rows, so loading becomes
                        // false and previousTotal becomes 30. If a load fails, the count never
                        // grows, loading stays true, and scrolling asks for nothing more.
                        if (totalItemCount > previousTotal)
                        {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 30 items, 8 visible, first visible 22: 30 - 8 = 22 <= 22 + 0, so
                    // page 2 is requested.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
                    {
                        //End has been reached

                        loading = true;
                        url = init_url + "page=" + page;
                        GenericAsyncTask task = new GenericAsyncTask(mcontext, RadioChannels.this, mData);
                        task.execute(new String[]{url, "30"});
                    }
                }
            }
        });

        // The first request is for page 1, so the URL ends in "page=1".
        url = init_url + "page=" + page;
        GenericAsyncTask task = new GenericAsyncTask(mcontext, this, mData);
        task.execute(new String[]{url, "30"});

        return v;
    }

    @Override
    public void OnComplete(boolean is_next)
    {
        // On failure a toast is shown and page is left unchanged.
        if (is_next)
        {
            // convert the fields of the newly loaded entries only
            for (int i = total_size; i < mData.size(); i++)
            {
                HashMap<String, String> map = mData.get(i);

                map.put("url", Helping2.convert(map.get("url")));
                map.put("image", Helping2.convert(map.get("image")));
                mData.set(i, map);

                // Example: after page 1 with 30 rows, total_size is 30, so page 2's 30 new rows
                // are converted by i = 30 to 59 and never converted twice.
                total_size++;
            }

            // The first successful page creates the adapter; later pages only notify the existing
            // one.
            if (page == 1)
            {
                mAdapter = new RadioAdapter(mcontext, mData);
                mRecyclerView.setAdapter(mAdapter);
            }
            else
            {
                mAdapter.notifyDataSetChanged();
            }
            page++;
        }
        else
        {
            Toast.makeText(mcontext, "No Channels Found...", Toast.LENGTH_SHORT).show();
        }
    }
}
