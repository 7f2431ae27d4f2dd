package org.sydetia.aadd.ads;

/**
 * Receives the status that AdPresenter reads from the "rci" extra.
 */
public interface AdListener {
    void notifyListeners(Enum status);
}
