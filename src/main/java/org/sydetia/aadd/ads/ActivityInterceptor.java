/*
 * One hook per activity lifecycle stage, from creation to destruction, each returning a boolean;
 * the creation and state-saving hooks also receive the Bundle.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Consulted by ActivityLifecycleDispatcher before its callbacks; true swallows the event.
 */
public interface ActivityInterceptor {
    boolean interceptCreated(Activity activity, Bundle bundle);

    boolean interceptStarted(Activity activity);

    boolean interceptResumed(Activity activity);

    boolean interceptPaused(Activity activity);

    boolean interceptStopped(Activity activity);

    boolean interceptSaveInstanceState(Activity activity, Bundle bundle);

    boolean interceptDestroyed(Activity activity);
}
