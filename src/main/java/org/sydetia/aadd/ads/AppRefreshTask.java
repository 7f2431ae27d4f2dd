package org.sydetia.aadd.ads;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

/**
 * Loads the given app once more, in place, for CrossPromoBanner's rotation.
 * Loader and listener are held weakly so a pending task does not keep them alive. If either is
 * collected, its step is skipped.
 */
public class AppRefreshTask extends AsyncTask<App, Void, App> {


    private final WeakReference<AppInterstitialLoader> loaderRef;
    private final WeakReference<AppLoadListener> listenerRef;

    public AppRefreshTask(AppInterstitialLoader loader, AppLoadListener listener) {
        loaderRef = new WeakReference<>(loader);
        listenerRef = new WeakReference<>(listener);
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
        App app = apps[0];

        AppInterstitialLoader loader = loaderRef.get();
        // If the loader has been collected, the input app is returned unchanged and still reported
        // as loaded.
        if (loader == null)
            return app;
        else
            return loader.load(app);


    }

    protected void deliverResult(App app) {
        AppLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onAppLoaded(app);
        }
    }

    protected void deliverCancel(App app) {
        AppLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onAppFailed(app);
        }

    }

}
