package org.sydetia.aadd.ads;

/**
 * Paged loading with the start, skip and retry of each page.
 */
public interface PageLoadListener extends ProgressCallback {
    void onLoadStart(int page);

    void onLoadSkip(int page);

    void onLoadRetry(int page);
}
