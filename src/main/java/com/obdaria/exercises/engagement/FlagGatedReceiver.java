package com.obdaria.exercises.engagement;

import android.content.Context;
import android.content.Intent;

import com.obdaria.exercises.R;

import org.sydetia.aadd.ads.ReminderReceiver;

/**
 * Gates the base reminder receiver behind an integer resource flag that is read on every
 * broadcast.
 */
public class FlagGatedReceiver extends ReminderReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only hand the broadcast to the base receiver when the resource flag is 0.
        final int activated = context.getResources().getInteger(R.integer.ia_notifications_enabled);
        // Any nonzero value, not just 1, drops the broadcast.
        if (activated == 0) {
            super.onReceive(context, intent);
        }
    }
}
