// Stand-in for the Appodeal ad SDK (not served by any registry here): native ad events, the
// methods NativeAdAdapter overrides.
package com.appodeal.ads;

import java.util.List;

public interface NativeCallbacks {

    void onNativeLoaded(List<NativeAd> ads);

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd ad);

    void onNativeClicked(NativeAd ad);
}
