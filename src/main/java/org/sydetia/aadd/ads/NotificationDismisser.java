package org.sydetia.aadd.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Removes or posts again the unlock notification that NotificationReceiver posts under id 0.
 */
public class NotificationDismisser {

    public static void dismiss(Context context) {
        NotificationManagerCompat.from(context).cancel(0);
    }

    public static void cancel(Context context) {
        dismiss(context);
    }

    /**
     * Asks NotificationReceiver, with a broadcast addressed to this package, to post the
     * notification.
     */
    public static void notifyCount(Context context) {
        context.sendBroadcast(new Intent(context, NotificationReceiver.class).setPackage(context.getPackageName()));
    }
}
