package org.sydetia.aadd.ads;

/**
 * Bundles every ad callback interface so one listener receives load, show, state and event calls.
 * The ads report under the provider names (onAdReady, onLoaded, onFailed, onShown, onClosed); each
 * reaches the listener's onAd... name unless the listener overrides it.
 */
public interface AdCallbacks extends LoadCallback, ShowCallback, AdStateCallback, AdEventCallback, LoadListener {

    @Override
    default void onAdReady(ActivityAd ad) throws Exception {
        onLoaded(ad);
    }

    @Override
    default void onLoaded(ActivityAd ad) throws Exception {
        onAdLoaded(ad);
    }

    @Override
    default void onFailed(ActivityAd ad) throws Exception {
        onAdFailed(ad);
    }

    @Override
    default void onFailedToLoad(ActivityAd ad) throws Exception {
        onAdFailed(ad);
    }

    @Override
    default void onShown(ActivityAd ad) throws Exception {
        onAdShown(ad);
    }

    @Override
    default void onClosed(ActivityAd ad) throws Exception {
        onAdClosed(ad);
    }
}
