/*
 * Base listener that gives every ad, retry, filter, page-load and ad-state callback a default
 * body, so a subclass overrides only the callbacks it needs. Request, shown and closed events all
 * go through notifyEvent. Most of the other callbacks do nothing.
 */
package org.sydetia.aadd.ads;

import java.util.List;

public abstract class AdListenerAdapter implements AdCallbacks, RetryCallback, AdListFilter, PageLoadListener, AdStateListener {

    /**
     * Request, shown and closed all pass the same ad to notifyEvent, so one override reacts to all
     * three.
     */
    @Override
    public void onAdRequest(ActivityAd ad) {
        notifyEvent(ad);
    }

    @Override
    public void onAdShown(ActivityAd ad) throws Exception {
        notifyEvent(ad);
    }

    @Override
    public void onAdClosed(ActivityAd ad) throws Exception {
        notifyEvent(ad);
    }

    /**
     * Empty hook. A subclass overrides it to react to any of the three forwarded events.
     */
    public void notifyEvent(ActivityAd ad) {

    }

    /**
     * Default filter that accepts nothing.
     * @param adapter Triggering adapter.
     * @param items list of items.
     * @return always false.
     */
    @Override
    public boolean filter(AdRecyclerAdapter adapter, List items) {
        return false;
    }

    /**
     * Like the callbacks after it, this has an empty default.
     */
    @Override
    public void onError(int errno, String descr) throws Exception {

    }

    @Override
    public void onSuccess() throws Exception {

    }

    @Override
    public void onResult(ActivityAd ad) throws Exception {

    }

    @Override
    public void onAdLoaded(ActivityAd ad) throws Exception {

    }

    @Override
    public void onLoadStart(int page) {

    }

    @Override
    public void onLoadSkip(int page) {

    }

    @Override
    public void onLoadRetry(int page) {

    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onPageChanged(int pages) {

    }

    @Override
    public void onFinished() {

    }


    @Override
    public void onPageLoaded(int page) {

    }

    @Override
    public void onPageFailed(int page) {

    }
}
