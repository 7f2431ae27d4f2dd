package org.sydetia.aadd.ads;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

/**
 * Loader and listener are held weakly so a pending task does not keep them alive. If either is
 * collected, its step is skipped.
 */
public class AppLoadTask2 extends AsyncTask<App, Void, App> {


    private final WeakReference<AppInterstitialLoader> appRef;
    private final WeakReference<AppLoadListener> callbackRef;

    public AppLoadTask2(AppInterstitialLoader appLoader, AppLoadListener loadCallback) {
        appRef = new WeakReference<>(appLoader);
        callbackRef = new WeakReference<>(loadCallback);
    }

    @Override
    protected App doInBackground(App... apps) {
        return loadApp(apps);
    }

    @Override
    protected void onPostExecute(App app) {
        deliverResult(app);
    }

    /**
     * On cancellation the listener hears onAppFailed, given whatever result exists, possibly null.
     */
    @Override
    protected void onCancelled(App app) {
        deliverCancel(app);
    }


    protected App loadApp(App... apps) {

        // Only the first app is used. An empty array throws ArrayIndexOutOfBoundsException.
        App ac = apps[0];

        AppInterstitialLoader appLoader = appRef.get();
        // If the loader has been collected, the input app is returned unchanged and still reported
        // as loaded.
        if (appLoader == null)
            return ac;
        else
            return appLoader.load(ac);


    }

    protected void deliverResult(App app) {
        AppLoadListener callback = callbackRef.get();
        if (callback != null) {
            callback.onAppLoaded(app);
        }
    }

    protected void deliverCancel(App app) {
        AppLoadListener callback = callbackRef.get();
        if (callback != null) {
            callback.onAppFailed(app);
        }

    }

}
