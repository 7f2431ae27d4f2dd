package org.sydetia.aadd.zdxd;

/**
 * Statuses AdPresenter.toEnum reads by index: he is the fallback, wg asks for a rating.
 */
public enum yz {
    he, wg
}
