package org.sydetia.aadd.ads;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * Picks the app to promote: the first one in the promo list that AppFilter does not skip.
 */
public class AppSource {

    private final Context context;

    public AppSource(Context context) {
        this.context = context;
    }

    /**
     * Returns a new App on every call, or null when every listed app is skipped.
     */
    public App getApp() {
        for (App app : PromoAppList.load(context)) {
            if (!AppFilter.shouldSkip(context, app)) {
                return app;
            }
        }
        return null;
    }

    /**
     * The package name of the app getApp would give, or null when there is none.
     */
    public String getSourceKey() {
        App app = getApp();
        return app != null ? app.getPackageName() : null;
    }
}
