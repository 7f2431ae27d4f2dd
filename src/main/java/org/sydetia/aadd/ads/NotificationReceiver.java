/*
 * Receives broadcasts and acts only on those aimed explicitly at this app's own package. When the
 * integer resource si3 is zero, it posts notification id 0 with the unlock title, text and
 * launcher icon. Dismissing or tapping it sends a "notification_cancelled" or
 * "notification_clicked" broadcast back to the package. For any other si3 value it calls
 * NotificationDismisser.dismiss instead.
 */
package org.sydetia.aadd.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

public class NotificationReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String targetPackage = intent.getPackage();
        // Intents with no explicit package, or with another app's package, are ignored.
        if (targetPackage != null && targetPackage.equals(context.getPackageName())) {

            if (!isFeatureEnabled(context)) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(context.getString(ResourceIds.StringIds.unlock_notification_title));
                builder.setContentText(context.getString(ResourceIds.StringIds.unlock_notification_content));
                // Since the id is fixed at 0, a repeat post replaces the earlier one.
                // setOnlyAlertOnce keeps that update from alerting again.
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(setupIconColor(builder));
                builder.setDeleteIntent(createPendingIntent(context, "notification_cancelled"));
                builder.setContentIntent(createPendingIntent(context, "notification_clicked"));
                builder.setAutoCancel(true);

                NotificationManagerCompat.from(context).notify(0, builder.build());
            } else {
                NotificationDismisser.dismiss(context);
            }
        }
    }

    private PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        // Both intents use request code 0 but differ in action, so they stay separate
        // PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one with the same action.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private int setupIconColor(NotificationCompat.Builder builder) {
        int iconId = ResourceIds.DrawableIds.ic_launcher;
        // The color is set only on API 21 and up.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setColor(32768);
        }

        return iconId;
    }

    private boolean isFeatureEnabled(Context context) {
        // Any nonzero value counts as enabled.
        return context.getResources().getInteger(ResourceIds.IntegerIds.si3) != 0;
    }
}
