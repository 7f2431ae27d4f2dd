/*
 * Keeps usage counters in the default shared preferences. recordSession bumps two counts and
 * stamps the time, recordTaps bumps two more, and recordAction bumps a fifth. isThresholdReached
 * compares the session count with an integer resource. A missing key reads as 0, so the first
 * increment stores 1.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AdCounter {
    private Context context;
    private SharedPreferences prefs;

    public AdCounter(Context c) {
        this.context = c;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Three separate editors are applied in turn, and each increment reads the stored value
     * through prefs, which is the same default preferences file.
     */
    public void recordSession() {
        incrementCounter(PreferenceManager.getDefaultSharedPreferences(context).edit(), "dccc").apply();
        incrementCounter(PreferenceManager.getDefaultSharedPreferences(context).edit(), "tcc").apply();
        putLastTime(PreferenceManager.getDefaultSharedPreferences(context).edit()).apply();
    }

    public void recordTaps() {
        SharedPreferences.Editor editor = prefs.edit();
        incrementCounter(editor, "tvc");
        incrementCounter(editor, "dvc");
        editor.apply();
    }

    public void recordAction() {
        SharedPreferences.Editor editor = prefs.edit();
        incrementCounter(editor, "aoc");
        editor.apply();
    }

    /**
     * Returns true from the session that makes dccc reach the mc resource onward; with mc at 3,
     * the third recordSession is the first to return true.
     */
    public boolean isThresholdReached() {
        int sessionCount = prefs.getInt("dccc", 0);
        int threshold = context.getResources().getInteger(R.integer.mc);
        return sessionCount >= threshold;
    }

    private SharedPreferences.Editor incrementCounter(SharedPreferences.Editor editor, String key) {
        int value = prefs.getInt(key, 0);
        return editor.putInt(key, value + 1);
    }

    private SharedPreferences.Editor putLastTime(SharedPreferences.Editor editor) {
        return editor.putLong("lct", Clock.now().getTimeInMillis());
    }
}
