package org.sydetia.aadd.ads;

/**
 * Reports what happened to a shown ad. Every event defaults to a no-op.
 */
public interface AdEventCallback {
    default void onAdReady(ActivityAd ad) throws Exception {
    }

    default void onAdShown(ActivityAd ad) throws Exception {
    }

    default void onAdClicked(ActivityAd ad) throws Exception {
    }

    default void onResult(ActivityAd ad) throws Exception {
    }
}
