/*
 * Receives an ad request for the given ad; implementations may throw any Exception.
 */
package org.sydetia.aadd.ads;

public interface ShowCallback {
    void onAdRequest(ActivityAd nativeAd) throws Exception;
}
