package org.sydetia.aadd.ads;

import android.content.Context;
import android.util.Log;

import com.android.crosspromote.model.App;

/**
 * Loads an app through the cache first: a cached app is served by the chain without the network,
 * any other app is read from its store page and then cached. Nothing is thrown at the caller; a
 * failed load leaves the app offline.
 */
public class AppInterstitialLoader {

    private static final String TAG = "AppInterstitialLoader";

    private final CrossPromoChain chain;
    private final PlayStoreEnricher enricher;

    public AppInterstitialLoader(Context context, CrossPromoChain chain, PlayStoreEnricher enricher) {
        this.chain = chain;
        this.enricher = enricher;
    }

    /**
     * Fills the given app in place and returns it, online only if this load succeeded. A null
     * app gives null.
     */
    public App load(App app) {
        if (app == null) {
            return null;
        }
        // A requeued app starts over, so an earlier success does not hide this failure.
        app.setOnline(false);
        try {
            if (chain.isAllowed(app)) {
                chain.process(app);
                app.setOnline(true);
                return app;
            }
            // The enricher sets online itself once every step has passed.
            enricher.process(app);
        } catch (Exception e) {
            Log.w(TAG, "cannot load " + app.getPackageName(), e);
            return app;
        }
        // A failed commit only costs the cache: the app read from the page stays loaded.
        try {
            chain.commit(app);
        } catch (Exception e) {
            Log.w(TAG, "cannot cache " + app.getPackageName(), e);
        }
        return app;
    }

    /**
     * Same as load for a new App with this package name; a null name gives null.
     */
    public App loadApp(String packageName) {
        if (packageName == null) {
            return null;
        }
        return load(new App(packageName));
    }
}
