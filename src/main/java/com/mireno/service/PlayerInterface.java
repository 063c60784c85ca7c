/*
 * Callbacks the playback service sends its player screen, such as Play with a prepared song,
 * onCompletion, onError and StopService.
 */
package com.mireno.service;

import com.mireno.model.Songs;

public interface PlayerInterface {
    public void StopService();

    public void pause();

    public void playNext();

    public void playPrevious();

    public void Play(Songs player);

    public void onCompletion();

    public void onCleanMemory();

    public void onError();
}
