/*
 * Listener with two callbacks, each handed the App concerned.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

public interface AppLoadListener {
    public void onAppLoaded(App newApp);
    public void onAppFailed(App app);
}
