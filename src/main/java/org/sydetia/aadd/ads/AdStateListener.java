/*
 * Receives the index of a selected page, one page per call.
 */
package org.sydetia.aadd.ads;

public interface AdStateListener {
    void onPageSelected(int page);
}
