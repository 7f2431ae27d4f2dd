package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Finishes the given Activity when a matching local broadcast arrives. Any exception from finish
 * is ignored. Once the Activity is destroyed the receiver is unregistered.
 */
public final class ActivityCloser extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    private static final byte[] encodedData = {
            32, 83, 95, 177 - 258, 244 - 256, 2, 63, 205 - 256, 254 - 256, 239 - 256, 11, 250 - 256, 1, 64, 186 - 256, 12, 255 - 256, 246 - 256, 69, 237 - 256, 222 - 256, 239 - 256, 11, 250 - 256, 1,
            };
    private static int seed = 93 + 54;
    private Activity activity;

    public ActivityCloser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            activity.finish();
        }
        catch (Exception ignore) {}
    }

    /**
     * Registers with the local broadcast manager only, so broadcasts sent by other apps never
     * reach this receiver. The filter action is rebuilt from the byte table. The registration
     * lasts until the activity is destroyed, so the manager keeps neither after that.
     */
    public static void register(Activity activity){
        ActivityCloser closer = new ActivityCloser(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                closer,
                new IntentFilter(decode(encodedData[12] - 1, (byte) (encodedData[12]-1), (short) encodedData[16]).intern()));
        activity.getApplication().registerActivityLifecycleCallbacks(closer);
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    // Rebuilds a string from the running differences stored in the byte table.
    private static String decode(int start, byte size, int position) {
        // Produces size * 3 + 22 characters; size 2 gives 28. The first delta is read from
        // position + 5, and each later character subtracts the next table byte from the one
        // before.
        int value = start * 2 + 99;
        byte[] data = ActivityCloser.encodedData;
        int index = 0;
        int count = size * 3 + 22;
        int offset = position + 4;
        byte[] chars = new byte[count];
        int last = count - 1;
        if (data == null) {
            value = last + -value;
        }
        while (true) {
            chars[index] = (byte) value;
            offset++;
            if (index == last) {
                return new String(chars, 0);
            }
            index++;
            value += -data[offset];
        }
    }
}
