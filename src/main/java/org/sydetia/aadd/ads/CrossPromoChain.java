package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

/**
 * Combines a database check and a loader. An app counts as allowed only when both of them accept
 * it.
 */
public class CrossPromoChain implements AppEnricher {
    private AppDatabase filter;
    private AppLoader loader;

    public CrossPromoChain(AppDatabase filter, AppLoader loader) {
        this.filter = filter;
        this.loader = loader;
    }

    @Override
    public App process(App app) throws Exception {
        // The loader runs first, and filter.process works on its result. Exceptions from either step
        // propagate to the caller.
        App loadedApp = loader.fetch(app);
        return filter.process(loadedApp);
    }

    public boolean isAllowed(App app) {
        return filter.isStored(app) && loader.isAvailable(app);
    }

    public boolean isReady(App app) {
        return loader.isReady(app);
    }

    public void commit(App app) throws Exception {
        // The save happens before the loader stores the app, so the loader never stores it if
        // saveApp throws.
        filter.saveApp(app);
        loader.store(app);
    }
}
