/*
 * Callbacks from a banner for closing it and for the app a user chose.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

public interface BannerListener {
    void onClose();

    void onAppChosen(App currentApp);
}
