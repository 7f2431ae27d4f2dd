package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

/**
 * One step that fills an app: from the local cache, the database or the store page.
 */
public interface AppEnricher {
    App process(App app) throws Exception;
}
