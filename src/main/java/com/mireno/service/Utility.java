/*
 * Holds a static SongDestroy flag and wraps the default SharedPreferences for string values.
 * Saving uses apply, so the write happens in the background, and a key never saved reads back as
 * an empty string.
 */
package com.mireno.service;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Shared player state and the app's preferences.
 */
public class Utility {
    public static boolean SongDestroy = false;

    public static void saveInPreferences(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getFromPreferences(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
