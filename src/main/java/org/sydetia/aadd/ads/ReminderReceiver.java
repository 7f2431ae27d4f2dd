/*
 * On any broadcast, dismisses through NotificationDismisser when PrefsCounter reports that a count
 * is stored.
 */
package org.sydetia.aadd.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrefsCounter.hasCount(context)) NotificationDismisser.dismiss(context);
    }
}
