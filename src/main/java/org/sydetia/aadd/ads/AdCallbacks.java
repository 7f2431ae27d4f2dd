package org.sydetia.aadd.ads;

/**
 * Bundles every ad callback interface so one listener receives load, show, state and event calls.
 */
public interface AdCallbacks extends LoadCallback, ShowCallback, AdStateCallback, AdEventCallback, LoadListener {

}
