package org.sydetia.aadd.ads;

/**
 * Lets the receiver of an event end the flow that sent it.
 */
public interface Callback {
    void onFinished();
}
