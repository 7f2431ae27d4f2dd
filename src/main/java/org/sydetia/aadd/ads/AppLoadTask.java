/*
 * Loads an App off the main thread by asking the loader for the source's key, then reports the
 * result to the listener on the main thread. All three collaborators are held weakly, so the task
 * does not keep them alive. If the loader or the source is gone the result is null, and if the
 * listener is gone nothing is reported.
 */
package org.sydetia.aadd.ads;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

public class AppLoadTask extends AsyncTask<Void, Void, App> {

    private final WeakReference<AppInterstitialLoader> loaderRef;
    private final WeakReference<AppSource> sourceRef;
    private final WeakReference<AppLoadListener> listenerRef;

    public AppLoadTask(AppInterstitialLoader loader, AppSource source, AppLoadListener listener) {
        this.loaderRef = new WeakReference<>(loader);
        this.sourceRef = new WeakReference<>(source);
        this.listenerRef = new WeakReference<>(listener);
    }

    protected App fetchApp(Void... params) {

        AppInterstitialLoader loader = loaderRef.get();
        AppSource source = sourceRef.get();

        if(loader == null || source == null) {
            return null;
        }

        return loader.loadApp(source.getSourceKey());
    }

    @Override
    protected App doInBackground(Void... params) {
        return fetchApp(params);
    }

    @Override
    protected void onPostExecute(App app) {
        deliverResult(app);
    }

    protected void deliverResult(App app) {
        AppLoadListener listener = listenerRef.get();
        if(listener != null) {
            // A null App, or one that is not online, counts as a failure, so onAppFailed may
            // receive null.
            if (app != null && app.isOnline()) {
                listener.onAppLoaded(app);
            } else {
                listener.onAppFailed(app);
            }
        }
    }
}
