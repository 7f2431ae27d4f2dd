package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

/**
 * Combines a database check and a loader. An app counts as allowed only when both of them accept
 * it.
 */
public class CrossPromoChain implements AppEnricher {
    private AppDatabase database;
    private AppLoader loader;

    public CrossPromoChain(AppDatabase database, AppLoader loader) {
        this.database = database;
        this.loader = loader;
    }

    @Override
    public App process(App app) throws Exception {
        // The loader runs first, and database.process works on its result. Exceptions from either step
        // propagate to the caller.
        App loadedApp = loader.fetch(app);
        return database.process(loadedApp);
    }

    public boolean isAllowed(App app) {
        return database.isStored(app) && loader.isAvailable(app);
    }

    public boolean isReady(App app) {
        return loader.isReady(app);
    }

    public void commit(App app) throws Exception {
        // The save happens before the loader stores the app, so the loader never stores it if
        // saveApp throws.
        database.saveApp(app);
        loader.store(app);
    }
}
