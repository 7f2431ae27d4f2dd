/*
 * Callbacks for paged loading: a page loaded, failed or changed, plus a signal that loading has
 * finished.
 */
package org.sydetia.aadd.ads;

public interface ProgressCallback {
    public void onPageLoaded(int page);

    public void onPageFailed(int page);

    public void onFinished();

    public void onPageChanged(int page);
}
