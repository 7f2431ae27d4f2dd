package org.sydetia.aadd.ads;

/**
 * Load and playback events of a provider's ad. Every event defaults to a no-op.
 */
public interface LoadListener {
    default void onLoaded(ActivityAd ad) throws Exception {
    }

    default void onFailed(ActivityAd ad) throws Exception {
    }

    default void onFailedToLoad(ActivityAd ad) throws Exception {
    }

    default void onShown(ActivityAd ad) throws Exception {
    }

    default void onFinished(int amount, String name) throws Exception {
    }

    default void onClosed(ActivityAd ad) throws Exception {
    }

    default void onFailed() throws Exception {
    }
}
