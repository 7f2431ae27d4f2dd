/*
 * Receives an ad that has loaded; implementations may throw any Exception.
 */
package org.sydetia.aadd.ads;

public interface LoadCallback {
    void onAdLoaded(ActivityAd ad) throws Exception;
}
