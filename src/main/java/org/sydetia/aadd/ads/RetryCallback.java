/*
 * An AdCallbacks listener that also hears of success, or of an error code with its message.
 */
package org.sydetia.aadd.ads;

public interface RetryCallback extends AdCallbacks {
    void onSuccess() throws Exception;
    void onError(int errorCode, String errorMessage) throws Exception;
}
