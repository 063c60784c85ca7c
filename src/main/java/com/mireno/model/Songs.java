/*
 * Pairs a channel name with a MediaPlayer, created along with each instance, and a flag for
 * whether it is prepared. The flag is only stored here, so callers must set it themselves.
 */
package com.mireno.model;

import android.media.MediaPlayer;

/**
 * A channel's name with the media player that streams it.
 */
public class Songs {
    private String name;
    private MediaPlayer song = new MediaPlayer();
    private boolean prepare;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MediaPlayer getSong() {
        return song;
    }

    public void setSong(MediaPlayer song) {
        this.song = song;
    }

    public boolean isPrepare() {
        return prepare;
    }

    public void setPrepare(boolean prepare) {
        this.prepare = prepare;
    }
}
