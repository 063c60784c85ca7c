/*
 * Streams radio audio in a started service through a shared static Songs holder and shows an
 * ongoing foreground notification with previous, play/pause, next and close buttons. Each button
 * sends an intent back to this service, and onStartCommand dispatches on its action string. Track
 * changes go to the AudioPlayerFragment while it is alive, or to ListSong and current_Postion here
 * once isMainDestroyed is set. SongRequest swaps in a new MediaPlayer and prepares it
 * asynchronously, and onPrepared, onCompletion and onError then forward to the PlayerInterface in
 * Pointer or act on their own without it.
 */
package com.mireno.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mireno.fragments.AudioPlayerFragment;
import com.mireno.model.Songs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import live.bangla.radio.offline.record.R;

/**
 * Play Audio in background.
 *
 */
public class NotificationService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener {
    /**
     * Used as both the id and the visible name of the notification channel on Android O and above.
     */
    public String CHANNEL_ID = "Bangla Radio";
    /**
     * SongRequest is static and registers this object as listener on each new MediaPlayer, so it
     * must be set by onStartCommand or the fragment constructor first.
     */
    public static NotificationService instance = null;
    /**
     * Holds the current MediaPlayer, its name and its prepared flag, and each SongRequest replaces
     * the MediaPlayer inside it.
     */
    public static Songs player = new Songs();
    static AudioPlayerFragment playerFragment;
    PlayerInterface Pointer;
    /**
     * Index into ListSong of the playing channel; playNextChannel and playPreviousChannel keep it
     * between 0 and size minus 1.
     */
    public static int current_Postion;
    public static Bitmap bitmap;
    private final String LOG_TAG = "NotificationService";
    public static boolean isServiceRunning = false;
    /**
     * When true, prev and next use this service's own list instead of the fragment, and onPrepared
     * starts playback itself.
     */
    public static boolean isMainDestroyed = false;
    RemoteViews views;
    RemoteViews bigViews;
    Notification status;
    /**
     * Set only by the close action, so onDestroy pauses playback just when the user closed from
     * the notification.
     */
    boolean isStopSelf;
    /**
     * Each entry is read by its "title" and "url" keys.
     */
    public static ArrayList<HashMap<String, String>> ListSong = new ArrayList<>();

    public NotificationService() {

    }

    /**
     * The system creates the running service through the no-argument constructor, so on that
     * object Pointer stays null unless set elsewhere.
     */
    public NotificationService(AudioPlayerFragment fragment) {
        instance = this;
        Pointer = fragment;
        playerFragment = fragment;
    }

    /**
     * Returns the player callback
     *
     * @return
     */
    public PlayerInterface getPointer() {
        return Pointer;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            isServiceRunning = true;
            instance = this;
            isStopSelf = false;
            // The action strings match those set in showNotification, and an unmatched action does
            // nothing but still returns START_STICKY.
            if (intent.getAction().equals("com.marothiatechs.customnotification.action.startforeground")) {
                showNotification(false);

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.prev")) {
                if (isMainDestroyed) {
                    playPreviousChannel();
                } else {
                    playerFragment.playPrevious();
                }
                showNotification(false);
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {
                // After pausing, showNotification(true) draws the play icon; after starting, false
                // draws the pause icon.
                if (player.getSong().isPlaying()) {
                    player.getSong().pause();
                    showNotification(true);
                } else {
                    player.getSong().start();
                    showNotification(false);
                }

            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.next")) {
                if (isMainDestroyed) {
                    playNextChannel();
                } else {
                    playerFragment.playNext();
                }
                showNotification(false);
            } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.stopforeground")) {
                // Set before stopSelf so onDestroy sees it and pauses the shared player.
                isStopSelf = true;
                stopForeground(true);
                stopSelf();
                player.setPrepare(false);
                if (Pointer != null)
                    Pointer.StopService();
            }
        } catch (Exception e) {
        }
        return START_STICKY;
    }

    public void playNextChannel() {
        try {
            // Stops at the last entry instead of wrapping: with 3 entries and position 2 nothing
            // happens. The title is saved first because showNotification reads the track name back
            // from preferences.
            if (current_Postion < ListSong.size() - 1) {
                current_Postion++;
                Utility.saveInPreferences("songName", ListSong.get(current_Postion).get("title"), instance);
                SongRequest(ListSong.get(current_Postion).get("url"), ListSong.get(current_Postion).get("title"));
            }
        } catch (Exception e) {
        }
    }

    public void playPreviousChannel() {
        try {
            // Stops at the first entry instead of wrapping, so position 0 stays 0.
            if (current_Postion > 0) {
                current_Postion--;
                Utility.saveInPreferences("songName", ListSong.get(current_Postion).get("title"), instance);
                SongRequest(ListSong.get(current_Postion).get("url"), ListSong.get(current_Postion).get("title"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is static and outlives the service, so a destroy not caused by the close
        // button leaves it playing.
        if (player.getSong().isPlaying() && isStopSelf) {
            player.getSong().pause();
        }
        isServiceRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * isPlay true means playback is paused, so the button shows the play icon; false shows the
     * pause icon.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(boolean isPlay) {
        try {
            String SongName = Utility.getFromPreferences("songName", getApplicationContext());
            // Using RemoteViews to bind custom layouts into Notification
            views = new RemoteViews(getPackageName(), R.layout.status_bar);
            bigViews = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

            Intent previousIntent = new Intent(this, NotificationService.class);
            previousIntent.setAction("com.marothiatechs.customnotification.action.prev");

            // All four PendingIntents share request code 0, but their intents differ by action, so
            // each button keeps its own intent.
            PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                    previousIntent, 0);

            Intent playIntent = new Intent(this, NotificationService.class);
            playIntent.setAction("com.marothiatechs.customnotification.action.play");
            PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                    playIntent, 0);

            Intent nextIntent = new Intent(this, NotificationService.class);
            nextIntent.setAction("com.marothiatechs.customnotification.action.next");
            PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                    nextIntent, 0);

            Intent closeIntent = new Intent(this, NotificationService.class);
            closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
            PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                    closeIntent, 0);

            views.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
            bigViews.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

            views.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
            bigViews.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

            views.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
            bigViews.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

            views.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
            bigViews.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

            if (!isPlay) {
                views.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_pause);
            } else {
                views.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.apollo_holo_dark_play);
            }
            views.setTextViewText(R.id.status_bar_track_name, SongName);
            bigViews.setTextViewText(R.id.status_bar_track_name, SongName);
            // Creating the channel on every call is allowed because an existing id is reused
            // rather than duplicated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //only since oreo and higher you can create notification channels
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
                status = new Notification.Builder(this, CHANNEL_ID).build();
                status.contentView = views;
                status.bigContentView = bigViews;
                status.flags = Notification.FLAG_ONGOING_EVENT;
                status.icon = R.drawable.app_image;
                // Each call with the same id replaces the shown notification instead of adding
                // one.
                startForeground(1, status);
            } else {
                status = new Notification.Builder(this).build();
                status.contentView = views;
                status.bigContentView = bigViews;
                status.flags = Notification.FLAG_ONGOING_EVENT;
                status.icon = R.drawable.app_image;
                startForeground(101, status);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prepare player for streaming
     *
     * @param url  Url for Streaming
     * @param name Name or Channel or title
     */
    public static void SongRequest(String url, String name) {
        try {
            // The old player is released, so a stream still preparing never reports to the new
            // request.
            if (player != null) {
                if (player.getSong().isPlaying()) {
                    player.getSong().pause();
                }
                player.getSong().release();
            }
            // Marks the stream as not ready until onPrepared sets it back to true.
            AudioPlayerFragment.isPrepare = false;
            player.setName(name);
            player.setSong(new MediaPlayer());
            String mUrl = url.replace(" ", "%20");

            player.getSong().setDataSource(mUrl);

            // Notify the MediaPlayer that it will be streaming Music
            player.getSong().setAudioStreamType(
                    AudioManager.STREAM_MUSIC);

            player.getSong().setOnPreparedListener(instance);
            player.getSong().setOnErrorListener(instance);

            // When the song has been prepared the MediaPlayer
            // calls back onPrepared() below
            player.getSong().setOnCompletionListener(instance);

            // Returns at once; onPrepared or onError follows later on this same listener.
            player.getSong().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // Errors while setting up are reported to the fragment from its constructor.
            playerFragment.onError();
        } catch (Exception e) {
            playerFragment.onError();
        }
    }

    /**
     * Call On play audio
     *
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            player.setSong(mp);
            // Okay we're done the song is prepared to play
            AudioPlayerFragment.isPrepare = true;
            player.setPrepare(true);
            // With a live fragment callback, the fragment decides how playback starts; otherwise
            // the service starts it itself.
            if (!isMainDestroyed && Pointer != null) {
                Pointer.Play(player);
            } else {
                // Starting the song
                player.getSong().start();
            }
        } catch (Exception p) {
            p.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Without a callback the exception is caught and completion is ignored.
            Pointer.onCompletion();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {

            // Without a callback the error can only be shown as a toast.
            if (Pointer == null) {
                Toast.makeText(NotificationService.this, "Can't Play this channel", Toast.LENGTH_SHORT).show();
            } else {
                Pointer.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion.
        return false;
    }
}
