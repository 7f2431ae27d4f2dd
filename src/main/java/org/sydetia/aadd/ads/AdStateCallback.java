package org.sydetia.aadd.ads;

/**
 * Reports how an ad ended up: skipped, failed or closed. Skip and failure default to no-ops, so a
 * listener only handles what it needs.
 */
public interface AdStateCallback {
    default void onAdSkipped(ActivityAd ad) throws Exception {
    }

    default void onAdFailed(ActivityAd ad) throws Exception {
    }

    void onAdClosed(ActivityAd ad) throws Exception;
}
