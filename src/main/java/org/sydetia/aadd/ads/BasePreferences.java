/*
 * Static helpers keeping no state; every call looks the preferences up again by context.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, written one value per apply.
 */
public class BasePreferences {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putInt(Context context, String key, int value) {
        // apply saves in the background: a read right after sees the new value, though the disk
        // write may still be pending.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
