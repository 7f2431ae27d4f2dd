package org.sydetia.aadd.ads;

import android.content.Context;

/**
 * Remembers that the user was asked for a rating, so the dialog is not offered again.
 */
public class RatingPrefs extends BasePreferences {

    public static boolean isRated(Context context) {
        return getPreferences(context).getBoolean("rated", false);
    }

    public static void setRated(Context context) {
        putBoolean(context, "rated", true);
    }
}
