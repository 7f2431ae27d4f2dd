package org.sydetia.aadd.ads;

import android.content.Context;

/**
 * A provider's full-screen ad: load() sets the provider up through initialize(), and the ad is
 * ready once the provider reports it loaded.
 */
public abstract class AdUnit extends AdSpec.AdLifecycle {
    /**
     * Turns on the provider's test mode.
     */
    protected boolean enabled;

    public AdUnit(Context context) {
        super(context);
    }

    public String getPlacement() {
        return context.getString(R.string.appodeal);
    }

    public void initialize() {
    }

    @Override
    public void load() {
        initialize();
    }

    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isReady() {
        return isLoaded();
    }
}
