/*
 * Single-callback listener that is passed the App in question.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

public interface AppReadyListener {
    public void onAppReady(App app);
}
