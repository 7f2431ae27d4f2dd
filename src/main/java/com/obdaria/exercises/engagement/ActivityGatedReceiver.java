/*
 * Broadcast receiver that extends an SDK reminder receiver, passes each broadcast on only when an
 * integer resource allows it, and names LaunchActivity as the activity the base class targets.
 */
package com.obdaria.exercises.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdaria.exercises.R;
import com.obdaria.exercises.activitys.LaunchActivity;

import org.engage.sdk.ads.ActivityReminderReceiver;

public class ActivityGatedReceiver extends ActivityReminderReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only hand the broadcast to the base receiver when the resource flag is 0.
        final int activated = context.getResources().getInteger(R.integer.ia_notifications_enabled);
        if (activated == 0) {
            super.onReceive(context, intent);
        }
    }

    @Override
    protected Class<? extends Activity> getTargetActivity() {
        // Overrides the base hook so the base receiver targets LaunchActivity.
        return LaunchActivity.class;
    }
}
