/*
 * Relays every activity lifecycle event from the Application to a list of registered callbacks, in
 * registration order. Each on* override forwards to the matching dispatch* method with force set
 * to false, so the interceptors are asked first, in list order. The first interceptor that returns
 * true ends the event: later interceptors and all callbacks never see it. Calling a dispatch*
 * method with force set to true skips the interceptors and goes straight to the callbacks.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Application wide events
 *
 */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Consulted in list order before any callback runs; one true result is enough to swallow the
     * event.
     */
    private List<ActivityInterceptor> interceptors = new ArrayList<ActivityInterceptor>(2);
    private List<Object> pendingInterceptors = new ArrayList<Object>(2);
    /**
     * Public, so outside code can add to it directly and skip the dispatcher check in
     * registerCallback.
     */
    public List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<Application.ActivityLifecycleCallbacks>(5);
    private Application application;
    public ActivityLifecycleDispatcher(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A false force value gives the interceptors the chance to veto the event.
        dispatchCreated(activity, bundle, false);
    }

    /**
     * With interceptors [A, B] where A returns true, B is never asked and no callback sees the
     * event; with force true, neither A nor B is asked and every callback runs.
     */
    public void dispatchCreated(Activity activity, Bundle bundle, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptCreated(activity, bundle)) {
                    return;
                }
            }
        }
        // Callbacks run in registration order. An exception from one stops the rest, and
        // registering a callback from inside a callback makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchStarted(activity, false);
    }

    /**
     * Same interceptor-then-callbacks rule as dispatchCreated.
     */
    public void dispatchStarted(Activity activity, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptStarted(activity)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchResumed(activity, false);
    }

    /**
     * Same interceptor-then-callbacks rule as dispatchCreated.
     */
    public void dispatchResumed(Activity activity, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptResumed(activity)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchPaused(activity, false);
    }

    /**
     * Same interceptor-then-callbacks rule as dispatchCreated.
     */
    public void dispatchPaused(Activity activity, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptPaused(activity)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchStopped(activity, false);
    }

    /**
     * Same interceptor-then-callbacks rule as dispatchCreated.
     */
    public void dispatchStopped(Activity activity, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptStopped(activity)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        dispatchSaveInstanceState(activity, bundle, false);
    }

    /**
     * The same Bundle instance goes to every interceptor and callback, so anything one of them
     * writes is visible to the ones after it.
     */
    public void dispatchSaveInstanceState(Activity activity, Bundle bundle, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptSaveInstanceState(activity, bundle)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchDestroyed(activity, false);
    }

    /**
     * Same interceptor-then-callbacks rule as dispatchCreated.
     */
    public void dispatchDestroyed(Activity activity, boolean force) {
        if (!force) {
            for (ActivityInterceptor interceptor : interceptors) {
                if (interceptor.interceptDestroyed(activity)) {
                    return;
                }
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }

    /**
     * Register a callback for receiving activity lifecycle callbacks; returns true, without registering,
     * if the callback is itself a dispatcher.
     */
    public boolean registerCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallback) {
        // Keeps any dispatcher, this one included, out of the list, so an event cannot be relayed
        // through it a second time.
        if (activityLifecycleCallback instanceof ActivityLifecycleDispatcher) {
            return true;
        }
        // Duplicates are not checked: a callback registered twice receives each event twice.
        callbacks.add(activityLifecycleCallback);
        return false;
    }
}
