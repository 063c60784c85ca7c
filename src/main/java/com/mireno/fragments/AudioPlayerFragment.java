/*
 * Runs the radio player panel. It shows a compact bar and an expanded player inside the activity's
 * sliding panel, swaps which controls take taps as the panel collapses or expands, and plays,
 * pauses and steps through channels. playAudioSong stores the channel map, refreshes the favourite
 * icon, images and titles, and hands the URL to NotificationService. The service answers through
 * the PlayerInterface callbacks: Play leads to readyToPlay, which starts playback, and onError
 * leads to ErrorInPlay. Recording copies the channel URL's bytes into a file on a background
 * thread while a timer shows the elapsed time, then asks for a file name. The click handlers and
 * callbacks share the flags isPrepare, isPlay, isRecord and isPressed, and these decide what each
 * tap does.
 */
package com.mireno.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireno.database.DBHandler;
import com.mireno.model.Songs;
import com.mireno.service.NotificationService;
import com.mireno.service.PlayerInterface;
import com.mireno.service.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import live.bangla.radio.offline.record.MainActivity;
import live.bangla.radio.offline.record.R;

/**
 * Implements PlayerInterface so NotificationService can report playback events here. Every panel
 * call casts getActivity() to MainActivity, so the host activity must be of that type.
 */
public class AudioPlayerFragment extends Fragment implements PlayerInterface {

    RelativeLayout smallPlayer;
    RelativeLayout largePlayer;
    ImageButton btnPlay;
    ImageButton LargebtnPlay;
    ImageButton btnNext;
    ImageButton btnPrevious;
    ImageButton btnFavourite;
    ImageButton btnRecord;
    ProgressBar progress;
    ImageView mRadioimg;
    ImageView mLargeRadioimg;
    TextView tvSongTitle;
    TextView mLargeRadiotxt;
    TextView mRecTimertxt;
    Animation animFadeIn;
    Animation animFadeOut;
    ImageButton btnDownArrow;
    /**
     * Static, so its value belongs to the class rather than one fragment instance. onResume sets
     * it to true when the service's player is playing. While it is false, taps on either play
     * button are ignored and readyToPlay does not start playback.
     */
    public static boolean isPrepare = false;
    /**
     * True while the pause icon is shown. Each play tap flips it and pauses or starts the media
     * player to match.
     */
    boolean isPlay;
    View view;
    /**
     * True means the playing channel is not stored as a favourite. CheckFavimage sets it from the
     * database, and the favourite tap flips it.
     */
    boolean isPressed = true;
    /**
     * Non-null only between a recording start and stop. RecordTimer creates it on start and
     * cancels and clears it on stop.
     */
    Timer timer = null;
    /**
     * Holds wrappers that reached readyToPlay with isPrepare set. onCleanMemory releases the media
     * player of each entry.
     */
    public ArrayList<Songs> ListSong;
    /**
     * playAudioSong sets this wrapper to null, and Play or onResume set a new one around the
     * service's media player. The record tap refuses to start while it is null.
     */
    public Songs player;
    /**
     * The channel that plays, as its list entry: the favourite button and the recording use it.
     */
    HashMap<String, String> playingSong;
    /**
     * Set to true in readyToPlay once playback starts. It is cleared when a new request is made,
     * on pause and on completion.
     */
    boolean IsSongLoaded;
    DBHandler db;
    /**
     * Works in reverse: true means no recording is running. The record, next and previous handlers
     * check it, and the copy loop keeps going only while it is false.
     */
    boolean isRecord = true;
    /**
     * The record tap opens it, the download thread writes to it, and the stop tap closes it.
     */
    FileOutputStream out;
    /**
     * The path is always the same, so each new recording truncates whatever a cancelled save left
     * there. showDialogue renames it afterwards.
     */
    File filePath;
    InputMethodManager imm;
    String rename = "RadioRecording";
    /**
     * Elapsed recording time. It is counted up on the UI thread and reset to zero when recording
     * stops.
     */
    int seconds, minute, hour;
    /**
     * RecordLiveStream builds this thread, RecordTimer starts it, and the stop path interrupts it
     * and sets it to null.
     */
    Thread DownloadThread;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflation and control lookup must come before any listener is attached, because every
        // listener below reads those fields.
        view = inflater.inflate(R.layout.audio_player, container, false);
        initilizeControl();

        ((MainActivity) getActivity()).mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Panel states are compared by their string names.
                if (newState.toString().equals(SlidingUpPanelLayout.PanelState.COLLAPSED.toString())) {
                    // Collapsed: fade the compact bar in and make the panel surface and small play
                    // button take taps again. The favourite button stops taking taps.
                    animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                    smallPlayer.startAnimation(animFadeIn);
                    smallPlayer.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).mLayout.setClickable(true);
                    btnPlay.setClickable(true);
                    mRadioimg.setVisibility(View.VISIBLE);
                    mRadioimg.setClickable(false);
                    btnFavourite.setClickable(false);

                } else if (newState.toString().equals(SlidingUpPanelLayout.PanelState.EXPANDED.toString())) {
                    // Expanded: after a 500 ms delay, fade the compact bar out and hide it. The
                    // panel surface and small play button then stop taking taps, and the favourite
                    // button starts taking them.
                    animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            smallPlayer.startAnimation(animFadeOut);
                            smallPlayer.setVisibility(View.GONE);
                            ((MainActivity) getActivity()).mLayout.setClickable(false);
                            btnPlay.setClickable(false);
                            mRadioimg.setVisibility(View.GONE);
                            mRadioimg.setClickable(false);
                            btnFavourite.setClickable(true);
                        }
                    }, 500);

                }
            }
        });

        // Both play buttons run the same toggle and update both icons, so either button can pause
        // what the other started.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrepare) {
                    // Example: while playing with isPlay true, a tap shows play icons, sets isPlay
                    // to false and pauses the media player. The next tap reverses each step.
                    if (isPlay) {
                        btnPlay.setBackgroundResource(R.drawable.play);
                        LargebtnPlay.setBackgroundResource(R.drawable.large_play);
                        isPlay = false;
                        player.getSong().pause();
                    } else {
                        btnPlay.setBackgroundResource(R.drawable.pause);
                        LargebtnPlay.setBackgroundResource(R.drawable.large_pause);
                        isPlay = true;
                        player.getSong().start();
                    }
                }
            }
        });

        LargebtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrepare) {
                    if (isPlay) {
                        btnPlay.setBackgroundResource(R.drawable.play);
                        LargebtnPlay.setBackgroundResource(R.drawable.large_play);
                        isPlay = false;
                        player.getSong().pause();
                    } else {
                        btnPlay.setBackgroundResource(R.drawable.pause);
                        LargebtnPlay.setBackgroundResource(R.drawable.large_pause);
                        isPlay = true;
                        player.getSong().start();
                    }
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refused while a recording runs; see playNextChannel.
                playNextChannel();
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playPreviousChannel();
            }
        });

        // The first tap starts a recording and the second stops it, as tracked by isRecord.
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isRecord) {
                    // player is null while a channel is loading after playAudioSong, so a tap
                    // during loading only shows a wait message.
                    if (player != null && player.getSong().isPlaying()) {
                        isRecord = false;
                        btnRecord.setBackgroundResource(R.drawable.recording_start);

                        filePath = new File(Environment.getExternalStorageDirectory(), "BanglaRadio/recording" + ".mp3");

                        try {
                            out = new FileOutputStream(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // If the file cannot be opened, the flag and icon go back to idle, and
                            // the timer and copy thread are never started.
                            isRecord = true;
                            btnRecord.setBackgroundResource(R.drawable.record);
                            Toast.makeText(getActivity(), "Can't save the recording", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // out must be open before this call, because the thread it starts writes
                        // to out straight away.
                        RecordTimer(true);

                    } else {
                        Toast.makeText(getActivity(), "Please wait while playing...", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The flag is set back to true first, so the copy loop leaves after its
                    // current read. The file is then closed, and RecordTimer(false) resets the
                    // display and asks for a name.
                    isRecord = true;
                    btnRecord.setBackgroundResource(R.drawable.record);
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    RecordTimer(false);
                }
            }
        });


        btnDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collapses the panel unless it is already collapsed.
                if (((MainActivity) getActivity()).mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {

                    ((MainActivity) getActivity()).mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                }
            }
        });

        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isPressed true means the current station is not a favourite. State and icon
                // change only when a channel plays, and the entry used is that channel's.
                if (isPressed) {
                    if (playingSong != null) {

                        isPressed = false;
                        btnFavourite.setBackgroundResource(R.drawable.favourite);

                        // Stores the channel's id, title, url, image and is_rule values. A later
                        // CheckFavimage call with the same id then shows the favourite icon.
                        db.insertFavouriteRecords(playingSong.get("id"),
                                playingSong.get("title"),
                                playingSong.get("url"),
                                playingSong.get("image"),
                                playingSong.get("is_rule"));
                    }
                } else {
                    if (playingSong != null) {

                        isPressed = true;
                        btnFavourite.setBackgroundResource(R.drawable.unfavourite);
                        // The entry is removed by its id alone.
                        db.deleteFavRecords(playingSong.get("id"));
                    }
                }
            }

        });

        return view;
    }

    /**
     * Must run after inflation, since every lookup goes through view. The database opened here
     * stays open until onDestroy closes it.
     */
    private void initilizeControl() {

        smallPlayer = (RelativeLayout) view.findViewById(R.id.small_player);
        largePlayer = (RelativeLayout) view.findViewById(R.id.large_player);
        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        LargebtnPlay = (ImageButton) view.findViewById(R.id.lplay_btn);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        mRadioimg = (ImageView) view.findViewById(R.id.radio_img);
        mLargeRadioimg = (ImageView) view.findViewById(R.id.lradio_img);
        tvSongTitle = (TextView) view.findViewById(R.id.tv_playing_song_title);
        mLargeRadiotxt = (TextView) view.findViewById(R.id.lradio_txt);
        mRecTimertxt = (TextView) view.findViewById(R.id.record_txt);
        btnNext = (ImageButton) view.findViewById(R.id.lnext_btn);
        btnPrevious = (ImageButton) view.findViewById(R.id.lback_btn);
        btnFavourite = (ImageButton) view.findViewById(R.id.fav_btn);
        btnRecord = (ImageButton) view.findViewById(R.id.record_btn);
        btnDownArrow = (ImageButton) view.findViewById(R.id.down_arrow);
        db = new DBHandler(getActivity());
        db.open();
        ListSong = new ArrayList<>();
        IsSongLoaded = false;
        // Both title views are marked selected, which a TextView needs before marquee scrolling
        // runs.
        tvSongTitle.setSelected(true);
        mLargeRadiotxt.setSelected(true);
    }

    /**
     * Called with true while no timer exists, it starts a daemon timer that first ticks after one
     * second and then every second, and it starts the copy thread. Any other call, meaning false
     * or true while a timer already exists, takes the stop path: it resets the counters and label,
     * cancels the timer, interrupts the thread and opens the name dialog.
     */
    private void RecordTimer(boolean status) {
        if (timer == null && status) {
            timer = new Timer("hello", true);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // The tick runs on the timer's thread, so the counting and the label update
                    // are posted to the UI thread.
                    mRecTimertxt.post(new Runnable() {
                        public void run() {

                            // Example: at 00 : 00 : 59 the next tick makes seconds 60, which
                            // resets to 0 and raises minute, so the label shows 00 : 01 : 00.
                            // Sixty minutes roll into one hour the same way.
                            seconds++;
                            if (seconds == 60) {
                                seconds = 0;
                                minute++;
                            }
                            if (minute == 60) {
                                minute = 0;
                                hour++;
                            }
                            // Each part below 10 gets a leading zero. Example: hour 3, minute 7,
                            // second 12 gives 03 : 07 : 12.
                            mRecTimertxt.setText("" + (hour > 9 ? hour : ("0" + hour)) + " : "
                                    + (minute > 9 ? minute : ("0" + minute)) + " : "
                                    + ((seconds > 9) ? seconds : ("0" + seconds)));
                        }
                    });
                }
            };

            timer.schedule(task, 1000, 1000);
            // RecordLiveStream builds a thread only when DownloadThread is null, and the stop path
            // ensures that by clearing it.
            RecordLiveStream();
            DownloadThread.start();

        } else {

            seconds = 0;
            minute = 0;
            hour = 0;
            mRecTimertxt.setText("Record Current Channel");
            // Cancel stops further ticks. The timer is set to null so the next start creates a new
            // one.
            timer.cancel();
            timer = null;

            if (DownloadThread != null) {
                DownloadThread.interrupt();
                DownloadThread = null;
            }

            // The rename prompt opens every time a recording stops.
            showDialogue();
        }
    }

    /**
     * Builds the copy thread but does not start it; RecordTimer starts it. The thread opens its
     * own connection to the channel URL, separate from the media player, and writes the raw bytes
     * into out.
     */
    void RecordLiveStream() {
        if (DownloadThread == null) {
            DownloadThread = new Thread(new Runnable() {
                public void run() {

                    try {

                        // The station URL is the one of the channel that plays. Without one,
                        // nothing is written and the file stays empty.
                        if (playingSong != null) {

                            URL url = new URL(playingSong.get("url"));

                            // connect and getInputStream block on the network, which is why this
                            // work runs off the UI thread.
                            URLConnection cn = url.openConnection();
                            cn.connect();
                            InputStream stream = cn.getInputStream();

                            if (stream == null) {
                                Log.e(getClass().getName(), "Unable to create InputStream for mediaUrl:" +
                                        playingSong.get("url"));

                            }

                            // Copy the live stream into the file until recording is stopped
                            byte buf[] = new byte[16384];
                            int numread;
                            // Each pass reads up to 16384 bytes and writes exactly the number
                            // read. A read of -1 at the end of the stream ends the copy early.
                            do {
                                numread = stream.read(buf);
                                if (numread <= 0)
                                    break;

                                out.write(buf, 0, numread);

                            } while (!isRecord);
                            stream.close();
                        }
                    } catch (Exception e) {
                        // A network or write failure ends the thread after printing the trace. The
                        // timer keeps counting until the user taps stop.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Proposes a name built from the current time, in the pattern dd_MM_yyyy_HH_mm after the
     * prefix Radio-Name-. The typed name then becomes the new name of the recording file.
     */
    public void showDialogue() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Enter File Name");

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open. Each dialog button toggles it again to hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final EditText input = new EditText(getActivity());
        String fileName = new SimpleDateFormat("dd_MM_yyyy_HH_mm").format(new Date());
        input.setText("Radio-Name-" + fileName);
        // The whole suggestion is selected, so typing replaces it.
        input.setSelectAllOnFocus(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        // Setup the Buttons

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                rename = input.getText().toString();
                // The file keeps its folder and gets .mp3 appended. renameTo reports failure by
                // returning false instead of throwing, and that result chooses the toast.
                File to = new File(Environment.getExternalStorageDirectory(), "BanglaRadio/" + rename + ".mp3");
                if (filePath.renameTo(to))
                    Toast.makeText(getActivity(), "Recording saved", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), "Can't save the recording", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Cancel leaves the recording under the fixed name, where the next recording
                // overwrites it.
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Pauses whatever is playing and updates the favourite icon. It then hands the URL to
     * NotificationService, which releases the old player; playback resumes through
     * Play/readyToPlay or ErrorInPlay.
     */
    public void playAudioSong(final HashMap<String, String> song) {
        // The old wrapper is dropped after pausing its media player, so the record tap refuses
        // until Play supplies a new wrapper.
        if (player != null) {
            if (player.getSong().isPlaying()) {
                player.getSong().pause();
            }
            player = null;
        }
        // Stored before the request, so the favourite button and the recorder use the new channel
        // at once.
        playingSong = song;

        CheckFavimage(song.get("id"));

        // Shows the spinner and hides the small play button until readyToPlay or ErrorInPlay
        // restores it.
        CreatSongRequest(song.get("url"), song.get("title"));
        Picasso.with(getActivity())
                .load(song.get("image"))
                .placeholder(R.drawable.app_image)
                .into(mRadioimg);

        Picasso.with(getActivity())
                .load(song.get("image"))
                .placeholder(R.drawable.app_image)
                .into(mLargeRadioimg);

        tvSongTitle.setText(song.get("title"));
        mLargeRadiotxt.setText(song.get("title"));
        // The title is saved in preferences under the key songName through Utility.
        Utility.saveInPreferences("songName", song.get("title"), getActivity());
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in initilizeControl and sends the stop action to the service.
        super.onDestroy();
        db.close();
        stopNotificationService();
    }


    @Override
    public void onPause() {
        // Starts the foreground service only when a prepared player is playing. If nothing is
        // playing, no service is started.
        super.onPause();
        IsSongLoaded = false;
        if (player != null) {
            if (isPrepare) {
                if (player.getSong().isPlaying()) {
                    startNotificationService();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Builds a new NotificationService with this fragment when there is no instance, or when
        // the instance's getPointer returns null.
        if (NotificationService.instance == null) {
            new NotificationService(this);
        } else if (NotificationService.instance.getPointer() == null) {
            new NotificationService(this);
        }

        // Shows the panel if the service's player is playing or prepared. The title and image come
        // from the service's list at its current position, and a null or empty value leaves the
        // current text or image in place.
        if (NotificationService.player != null
                && (NotificationService.player.getSong().isPlaying()
                || NotificationService.player.isPrepare())) {

            ((MainActivity) getActivity()).showAudioPlayer();

            //SET IMAGE and TITLE
            playingSong = NotificationService.ListSong.get(NotificationService.current_Postion);
            String imagUrl = playingSong.get("image");
            String title = playingSong.get("title");

            if (title != null && !title.equals("")) {
                tvSongTitle.setText(title);
                mLargeRadiotxt.setText(title);
            }

            if (imagUrl != null && !imagUrl.equals("")) {
                Picasso.with(getActivity())
                        .load(imagUrl)
                        .placeholder(R.drawable.app_image)
                        .into(mRadioimg);

                Picasso.with(getActivity())
                        .load(imagUrl)
                        .placeholder(R.drawable.app_image)
                        .into(mLargeRadioimg);
            }
        } else {
            ((MainActivity) getActivity()).hideAudioPlayer();
        }

        // If the service was running, it is stopped and its player is wrapped again here.
        // readyToPlay then restores the controls, and it resumes playback when isPrepare is set.
        // Any exception in this block is swallowed, leaving the panel as set above.
        try {
            if (NotificationService.isServiceRunning) {
                getActivity().stopService(new Intent(getActivity(), NotificationService.class));
                player = new Songs();
                player.setName(NotificationService.player.getName());
                player.setSong(NotificationService.player.getSong());
                if (NotificationService.player.getSong().isPlaying()) {
                    isPrepare = true;
                }
                readyToPlay();
                tvSongTitle.setText(NotificationService.player.getName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts the UI into its loading state and sets Utility.SongDestroy to false before passing the
     * URL and name to the service. Exceptions are swallowed, so on failure the spinner stays.
     */
    private void CreatSongRequest(String url, String name) {
        try {
            IsSongLoaded = false;

            progress.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.GONE);
            btnPlay.setEnabled(false);
            Utility.SongDestroy = false;

            NotificationService.SongRequest(url, name);
        } catch (Exception e) {
        }
    }

    /**
     * The start and stop methods differ only in the action string sent through startService. The
     * service picks its behaviour from that action.
     */
    public void startNotificationService() {
        Intent serviceIntent = new Intent(getActivity(), NotificationService.class);
        serviceIntent.setAction("com.marothiatechs.customnotification.action.startforeground");
        getActivity().startService(serviceIntent);
    }

    public void stopNotificationService() {
        Intent serviceIntent = new Intent(getActivity(), NotificationService.class);
        serviceIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        getActivity().startService(serviceIntent);
    }


    /**
     * Always swaps the spinner for the play buttons and enables them. Only when isPrepare is set
     * does it show pause icons, start the media player, mark the channel loaded and add the
     * wrapper to ListSong.
     */
    private void readyToPlay() {
        try {
            progress.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            LargebtnPlay.setVisibility(View.VISIBLE);
            if (isPrepare) {
                btnPlay.setBackgroundResource(R.drawable.pause);
                LargebtnPlay.setBackgroundResource(R.drawable.large_pause);
                player.getSong().start();
                isPlay = true;
                IsSongLoaded = true;
                ListSong.add(player);
            }
            btnPlay.setEnabled(true);
            LargebtnPlay.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void pausePreviousSong() {
        try {
            for (Songs s : ListSong) {
                if (s.getSong().isPlaying())
                    s.getSong().pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Songs IsSongLoaded(String name) {
        for (Songs s : ListSong) {
            if (s.getName().equals(name))
                return s;
        }
        return null;
    }

    @Override
    public void Play(Songs s) {
        try {
            player = new Songs();
            player.setName(s.getName());
            player.setSong(s.getSong());
            readyToPlay();
        } catch (Exception ex) {

        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void StopService() {
        ((MainActivity) getActivity()).hideAudioPlayer();
    }

    @Override
    public void playNext() {
        playNextChannel();
    }

    @Override
    public void playPrevious() {
        playPreviousChannel();
    }

    @Override
    public void onError() {
        ErrorInPlay();
    }

    /**
     * Leaves the loading state with play icons and enabled buttons, so the user can tap again or
     * pick another channel.
     */
    public void ErrorInPlay() {
        try {
            progress.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            btnPlay.setBackgroundResource(R.drawable.play);
            LargebtnPlay.setBackgroundResource(R.drawable.large_play);
            btnPlay.setEnabled(true);
            LargebtnPlay.setEnabled(true);
            Toast.makeText(getActivity(), "Can't Play this channel", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
        }

    }

    @Override
    public void onCompletion() {
        IsSongLoaded = false;
    }


    @Override
    public void onCleanMemory() {
        try {
            if (ListSong != null) {
                for (Songs songs : ListSong)
                    songs.getSong().release();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Refused while recording. The Favorites and RadioChannels fragments are each looked up by
     * tag. Each one that is found and not yet at its last item advances its own position, points
     * the service's list and position at its data, and plays that entry. Example: RadioChannels at
     * position 3 of 10 items moves to 4, while at position 9 nothing happens.
     */
    public void playNextChannel() {
        try {
            if (isRecord) {
                Favorites favfragment = (Favorites) getFragmentManager()
                        .findFragmentByTag("Favorites");
                if (favfragment != null) {
                    if (favfragment.FavItemPosition < favfragment.favrt_data.size() - 1) {
                        favfragment.FavItemPosition++;
                        NotificationService.ListSong = favfragment.favrt_data;
                        NotificationService.current_Postion = favfragment.FavItemPosition;
                        playAudioSong(favfragment.favrt_data.get(favfragment.FavItemPosition));
                    }
                }

                RadioChannels fragment = (RadioChannels) getFragmentManager()
                        .findFragmentByTag("RadioChannels");
                if (fragment != null) {
                    if (fragment.PlayerPosition < fragment.mData.size() - 1) {
                        fragment.PlayerPosition++;
                        NotificationService.ListSong = fragment.mData;
                        NotificationService.current_Postion = fragment.PlayerPosition;
                        playAudioSong(fragment.mData.get(fragment.PlayerPosition));
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Please stop recording...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works like playNextChannel in reverse. A position above 0 steps back by one, and at 0
     * nothing happens.
     */
    public void playPreviousChannel() {
        try {
            if (isRecord) {
                Favorites favfragment = (Favorites) getFragmentManager()
                        .findFragmentByTag("Favorites");
                if (favfragment != null) {
                    if (favfragment.FavItemPosition > 0) {
                        favfragment.FavItemPosition--;
                        NotificationService.ListSong = favfragment.favrt_data;
                        NotificationService.current_Postion = favfragment.FavItemPosition;
                        playAudioSong(favfragment.favrt_data.get(favfragment.FavItemPosition));
                    }
                }

                RadioChannels fragment = (RadioChannels) getFragmentManager()
                        .findFragmentByTag("RadioChannels");
                if (fragment != null) {
                    if (fragment.PlayerPosition > 0) {
                        fragment.PlayerPosition--;
                        NotificationService.ListSong = fragment.mData;
                        NotificationService.current_Postion = fragment.PlayerPosition;
                        playAudioSong(fragment.mData.get(fragment.PlayerPosition));
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Please stop recording...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets isPressed and the icon from the database by id. If the lookup throws, both keep their
     * old values.
     */
    public void CheckFavimage(String id) {
        try {
            if (db.isFavAvalaible(id)) {
                isPressed = false;
                btnFavourite.setBackgroundResource(R.drawable.favourite);
            } else {
                isPressed = true;
                btnFavourite.setBackgroundResource(R.drawable.unfavourite);
            }
        } catch (Exception e) {

        }
    }
}
