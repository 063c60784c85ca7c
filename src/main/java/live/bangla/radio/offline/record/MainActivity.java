/*
 * Runs the app's main screen: a fullscreen activity with a navigation drawer whose five rows
 * either swap the content fragment (channels, recordings, favorites) or fire share and mail
 * intents, plus a sliding-up panel holding the audio player fragment. The panel is collapsed or
 * hidden depending on whether NotificationService's static player is playing or preparing. The
 * launch intent must carry a "Result" JSON string and a "Flag" boolean. The JSON is kept
 * statically and handed to PopupActivity, which registers itself here through Data.act so back
 * presses can read its state and close it.
 */
package live.bangla.radio.offline.record;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mireno.adapter.NavDrawerListAdapter;
import com.mireno.asynctasks.PopUpTask;
import com.mireno.fragments.AudioPlayerFragment;
import com.mireno.fragments.Favorites;
import com.mireno.fragments.RadioChannels;
import com.mireno.fragments.Recordings;
import com.mireno.helper.AdmobAds;
import com.mireno.helper.Data;
import com.mireno.helper.ShowDialog;
import com.mireno.model.NavDrawerItem;
import com.mireno.service.NotificationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Also listens for NavigationView selections, but navigation itself runs through the ListView in
 * the drawer.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    NavDrawerListAdapter adapter;
    ListView mDrawerList;
    Context mcontext;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    public SlidingUpPanelLayout mLayout;
    public LinearLayout playerLayout;
    LinearLayout mContainer;
    ImageButton mNaviIcon;
    public Toolbar toolbar;
    public AudioPlayerFragment PlayerFragment;
    public LinearLayout dragView;
    DrawerLayout drawer;
    /**
     * Index of the last tapped drawer row, written before the adapter is told to redraw.
     */
    public int selected_index;
    /**
     * Raw launch JSON. onBackPressed reuses it both to forward to PopupActivity and to read
     * result.status_end.
     */
    public static String Result;
    RelativeLayout Banner_Adview;
    AdmobAds ad;
    /**
     * Filled in by PopupActivity.onCreate through Data.act and never cleared, so whether the popup
     * is open is judged by its popupFlag, not by null.
     */
    public PopupActivity popActivity = null;
    /**
     * True once the end popup has been relaunched from the back handler, so the next back press
     * goes to the exit dialog; the three fragment rows in displayView reset it.
     */
    Boolean status = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // configured before any layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mcontext = MainActivity.this;
        // getExtras() is null for an intent with no extras, so launching without extras throws
        // here.
        Result = getIntent().getExtras().getString("Result");
        // With no settings reply there are no ad ratios: the app opens without ads.
        try {
            // Two helpers are attempted; the second, built with the banner container, replaces the
            // first in ad when it succeeds. Failures are swallowed.
            ad = new AdmobAds(MainActivity.this);
        } catch (Exception e) {
        }
        Banner_Adview = (RelativeLayout) findViewById(R.id.Banner_Ad);
        // Empties the banner container before the ad helper is attached to it.
        Banner_Adview.removeAllViews();
        try {
            ad = new AdmobAds(MainActivity.this, Banner_Adview);
        } catch (Exception e) {
        }
        NotificationService.isMainDestroyed = false;
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (toolbar != null) {
            toolbar.setBackgroundResource(R.drawable.navigation_bar_bg);

        }

        // This custom toolbar button opens and closes the drawer, because the toggle's own
        // indicator is turned off below.
        mNaviIcon = (ImageButton) toolbar.findViewById(R.id.navi_icon);
        mNaviIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {

                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        dragView = (LinearLayout) findViewById(R.id.dragView);
        playerLayout = (LinearLayout) findViewById(R.id.container);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.lst_menu_items);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Disabled after syncState, so the toggle still tracks drawer state but draws no indicator
        // of its own.
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // adding nav drawer items to array
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1)));
        // Five rows, read by index from two resource arrays; both arrays need at least five
        // entries, and getResourceId yields -1 for a missing icon.
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1)));
        navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1)));

        // Recycle the typed array
        navMenuIcons.recycle();
        adapter = new NavDrawerListAdapter(mcontext, navDrawerItems);
        mDrawerList.setAdapter(adapter);
        selected_index = 0;
        // Shows RadioChannels and runs CheckPlayer; LoadAudioPlayer then sets the panel HIDDEN, so
        // the panel is hidden after onCreate even if CheckPlayer collapsed it here.
        displayView(0);
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selected_index = position;
                adapter.notifyDataSetChanged();
                displayView(position);
            }
        });

        // A tap on the player container expands a collapsed panel; a tap on an already expanded
        // panel does nothing.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);


                }
            }
        });


        LoadAudioPlayer();

        // show the popup when requested by the launcher
        Boolean Flag = getIntent().getExtras().getBoolean("Flag");

        // getBoolean gives false when the key is absent. Data.act is set before starting the popup
        // so the popup can store itself in popActivity.
        if (Flag == true) {
            Intent i = new Intent(mcontext, PopupActivity.class);
            i.putExtra("Json", Result);
            Data.act = MainActivity.this;
            startActivity(i);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reports every touch that reaches the activity as unhandled.
        return false;
    }

    /**
     * Hides the panel and puts a freshly built AudioPlayerFragment into the container, keeping a
     * public reference to it; each call replaces the previous fragment.
     */
    public void LoadAudioPlayer() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        PlayerFragment = new AudioPlayerFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, PlayerFragment)
                .commit();

    }

    public void showAudioPlayer() {
        // COLLAPSED shows only the panel's drag bar, while HIDDEN removes the panel from view.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }

    public void hideAudioPlayer() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Three cases. The popup is registered and popupFlag is 1: a close_btn of "false" keeps it
     * open with a toast; otherwise it is finished. The popup is registered and closed: if its
     * status_end is "true" and status is false, it is launched again; otherwise it is finished and
     * the exit dialog shown. No popup is registered: Result's status_end decides the same way.
     * Example: status_end "true" and no popup yet. The first back opens the popup and sets status.
     * Once the popup is closed, the next back finds status true and shows the exit dialog.
     */
    public void onBackPressed() {
        if (popActivity != null) {
            if (popActivity.popupFlag == 1) {
                if (popActivity.close_button.equals("false")) {
                    // The button label comes from the static PopUpTask.btn_text, not from the
                    // popup's own parsed btn_text.
                    Toast.makeText(MainActivity.this, "Please click on \"" + PopUpTask.btn_text + "\" Button", Toast.LENGTH_SHORT).show();

                } else {
                    if (popActivity != null) {
                        popActivity.popupFlag = 0;
                        popActivity.finish();
                    }
                }


            } else {
                try {
                    // status is a Boolean, so the comparison unboxes it.
                    if (popActivity.status_end.equals("true") && status != true) {
                        Intent i = new Intent(mcontext, PopupActivity.class);
                        i.putExtra("Json", Result);
                        Data.act = MainActivity.this;
                        startActivity(i);
                        status = true;
                    } else {

                        try {
                            popActivity.popupFlag = 0;
                            popActivity.finish();
                        } catch (Exception e) {
                        }
                        showExitDialog();
                    }
                } catch (Exception e) {
                    // Any exception in this branch, including a null status_end on the popup, ends
                    // the activity at once.
                    finish();

                }
            }
        } else {
            try {
                // A null or malformed Result, or a missing result.status_end, lands in the catch
                // below and finishes the activity.
                JSONObject json = new JSONObject(Result);
                String status_end = (json.getJSONObject("result").getString("status_end"));
                if (status_end.equals("true")) {
                    Intent i = new Intent(mcontext, PopupActivity.class);
                    i.putExtra("Json", Result);
                    Data.act = MainActivity.this;
                    startActivity(i);
                    status = true;
                } else {
                    showExitDialog();
                }
            } catch (Exception e) {
                finish();

            }

        }
    }


    /**
     * When the drawer is open, back only closes it. Otherwise the ad helper's Show runs first,
     * then the exit confirmation dialog.
     */
    private void showExitDialog() {


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            ad.Show();

            ShowDialog dialog = new ShowDialog(MainActivity.this);
            dialog.showAlert(MainActivity.this, "Are you sure you want to exit?");

        }
    }


    /**
     * Rows 0 to 2 build a new fragment, refresh the player panel and clear status. Row 3 opens a
     * share chooser and row 4 a mail intent; for these two fragment stays null, so the error log
     * below is written and the drawer is not closed.
     */
    private void displayView(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;

        String Tag = "";
        switch (position) {
            case 0:
                status = false;
                fragment = new RadioChannels();
                Tag = "RadioChannels";
                CheckPlayer();
                break;

            case 1:
                status = false;
                // Added with the empty tag, unlike the other two fragments.
                fragment = new Recordings();
                CheckPlayer();
                break;

            case 2:
                status = false;
                fragment = new Favorites();
                Tag = "Favorites";
                CheckPlayer();
                break;

            case 3:
                String text1 = "I want to share this awesome app (" + "Bangla Radio" + ") with you. \n" +
                        "Please Share with Your friends and visit to Install this app:" + PopUpTask.Rate_url;
                Intent sendIntent1 = new Intent();
                sendIntent1.setAction(Intent.ACTION_SEND);
                sendIntent1.putExtra(Intent.EXTRA_TEXT,
                        text1);
                sendIntent1.setType("text/plain");
                try {
                    // If the chooser cannot be started, a toast is shown instead.
                    startActivityForResult(Intent.createChooser(sendIntent1, "Share " + "Bangla Radio" + " App with"), 1);
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "No App for sharing available in this device.", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                // If no mail app takes the intent, the exception is ignored and nothing is shown.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mailto:" + "feedback@radio.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Bangla Radio");
                    intent.putExtra(Intent.EXTRA_TEXT, "your_feedback");
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }

        // replace drops whatever fragment was in content_main, so every row tap builds a fresh
        // fragment.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_main, fragment, Tag).commit();

            drawer.closeDrawer(GravityCompat.START);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    public void CheckPlayer() {

        // The null check comes first, so getSong() and isPrepare() are only called on an existing
        // player; playing or preparing shows the collapsed panel.
        if ((NotificationService.player != null)
                && (NotificationService.player.getSong().isPlaying()
                || NotificationService.player.isPrepare())) {
            showAudioPlayer();

        } else {

            hideAudioPlayer();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The selected item is ignored; the only effect is closing the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the false set in onCreate.
        NotificationService.isMainDestroyed = true;
    }


}
